package com.fenvofen.mall.DDComponentBase.notify.entity.eventEntry;

import com.fenvofen.mall.DDComponentBase.notify.entity.Notify;

public class EventBusEntry {
    /**
     * Posted after a notice is saved, carrying the Notify that was submitted.
     */
    public static class CreateNotifyEvent{

        private Notify message;

        public CreateNotifyEvent(Notify message) {
            this.message = message;
        }

        public Notify getMessage() {
            return message;
        }

        public void setMessage(Notify message) {
            this.message = message;
        }
    }
}
