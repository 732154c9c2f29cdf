/*
 * Immutable event pairing an int position with a count kept as a String, both fixed by the
 * constructor and exposed through getters.
 */
package com.fenvofen.mall.notify.entity.eventEntry;

public class NotifyReadCountEventBusEntry {
    private int position;
    private String count;


    public NotifyReadCountEventBusEntry(int position, String count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public String getCount() {
        return count;
    }
}
