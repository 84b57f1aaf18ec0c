/*
 * Builds document numbers from a mask. getNext copies ordinary characters and replaces each %-code
 * with a counter, a part of today's date, or the unit strings. The counter is the sequence field,
 * raised by one for each %N or %n expanded, so it holds the last number issued.
 */
package com.jalmevio.mosquito.core.enumeration;

import java.util.Date;

public class Enumeration {

    private long id;
    private String mask;
    private int sequence;
    private String unit;
    private String parentUnit;

    public Enumeration(long id, String mask, int sequence, String unit, String parentUnit) {
        this.id = id;
        this.mask = mask;
        this.sequence = sequence;
        this.unit = unit;
        this.parentUnit = parentUnit;
    }

    /**
     * Synchronized, so two threads cannot receive the same counter value. Example: mask "A-%N/%m"
     * with sequence 41 in March yields "A-42/03" and leaves sequence at 42.
     */
    public synchronized String getNext() {
        StringBuilder out = new StringBuilder();
        boolean escape = false;
        for(char c : mask.toCharArray()) {
            if(escape) {
                switch(c) {
                    case 'N': case 'n':
                    {
                        // Pre-increment means the first number issued is the constructor's
                        // sequence plus one.
                        out.append(++sequence);
                        escape = false;
                    } break;
                    case 'Y': {
                        // Date.getYear counts years from 1900, hence the addition; each code reads
                        // a fresh Date.
                        out.append(String.valueOf( (new Date()).getYear() + 1900 ));
                        escape = false;
                    } break;
                    case 'y' : {
                        // Characters 2 and 3 of the four-digit year are its last two digits.
                        out.append(String.valueOf( (new Date()).getYear() + 1900 ).substring(2,4));
                        escape = false;
                    } break;
                    case 'M': case 'm' : {
                        String m = String.valueOf((new Date()).getMonth() + 1 );
                        // getMonth is zero-based, hence the +1; padding turns month 3 into "03".
                        if(m.length() == 1) m = "0" + m;
                        out.append(m);
                        escape = false;
                    } break;
                    case 'D': case 'd' : {
                        String d = String.valueOf((new Date()).getDate());
                        if(d.length() == 1) d = "0" + d;
                        out.append(d);
                        escape = false;
                    } break;
                    case 'p' : {
                        out.append(unit);
                        escape = false;
                    } break;
                    case 'P' : {
                        out.append(parentUnit);
                        escape = false;
                    } break;
                }
            } else {
                if( c == '%') {
                    escape = true;
                    continue;
                }
                out.append(c);
            }
        }
        return out.toString();
    }

    public long getId() {
        return id;
    }

    public String getMask() {
        return mask;
    }

    public int getSequence() {
        return sequence;
    }


}
