/*
 * Immutable event holding one int position, set once in the constructor and read back through
 * getPosition.
 */
package com.fenvofen.mall.notify.entity.eventEntry;

public class NotifyDeleteEventBusEntry {
    private int position;

    public NotifyDeleteEventBusEntry(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
