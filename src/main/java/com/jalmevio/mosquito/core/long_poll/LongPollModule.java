/*
 * Caps how many long-poll AJAX connections each person may hold and reaps finished ones.
 * insertAJAX admits a connection into the shared queue only while that person's counter is below
 * MAX_AJAXES, and step walks the queue, disposing, removing and uncounting each inactive
 * connection. Counters are keyed by person id and locked per person.
 */
package com.jalmevio.mosquito.core.long_poll;

import com.jalmevio.mosquito.core.module_manager.long_poll.ILongPollManager;
import com.jalmevio.mosquito.core.pojos.long_poll.AJAXConnectionWrap;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.commons.lang3.mutable.MutableByte;

public class LongPollModule implements ILongPollManager {

    /**
     * With five connections open for one person, a sixth insert returns false until step reaps
     * one.
     */
    static final byte MAX_AJAXES = 5;

    private volatile ConcurrentLinkedQueue<AJAXConnectionWrap> ajaxQ;
    private volatile Map<Long, MutableByte> ajaxCounters;

    public LongPollModule() {
        ajaxQ = new ConcurrentLinkedQueue<>();
        ajaxCounters = new ConcurrentHashMap<>();
    }

    @Override
    public boolean insertAJAX(AJAXConnectionWrap ajax) {
        // Per-person counter of open connections, created on first use
        MutableByte c = ajaxCounters.computeIfAbsent(ajax.getLinkedPerson().getId(), id -> new MutableByte());
        // computeIfAbsent is atomic, but the compare-then-increment is not, so the lock stops two
        // concurrent inserts from both passing the check at four.
        synchronized (c) {
            if (c.byteValue() < MAX_AJAXES) {
                ajaxQ.add(ajax);
                c.increment();
                return true;
            }
        }
        return false;
    }

    @Override
    public void step() {
        // The iterator is weakly consistent, so connections inserted during the walk never cause
        // an exception but may not be visited until the next step.
        Iterator<AJAXConnectionWrap> it = ajaxQ.iterator();
        while (it.hasNext()) {
            AJAXConnectionWrap ajax = it.next();
            MutableByte c = ajaxCounters.get(ajax.getLinkedPerson().getId());
            if (!ajax.isActive()) {
                ajax.disposeConnection();
                it.remove();
                synchronized (c) {
                    c.decrement();
                }
            }
        }
    }

    @Override
    public void stopModule() {
        // ignored
    }
}
