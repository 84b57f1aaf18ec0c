package com.jalmevio.mosquito.core.utils.mutex;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One lock for readers and writers of a resource.
 */
public class SimpleMutex {
    private final ReentrantLock lock = new ReentrantLock();

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }
}
