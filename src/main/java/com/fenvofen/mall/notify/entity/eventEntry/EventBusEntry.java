package com.fenvofen.mall.notify.entity.eventEntry;

import com.fenvofen.mall.notify.entity.Notify;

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

    /**
     * Asks the fragment named by the string to refresh its list.
     */
    public static class FrgChangeItem {

        private String string;

        public FrgChangeItem(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }
}
