package com.fenvofen.mall.DDComponentBase.transcript.bean.eventEntry;

/**
 * The drawer's filter (state, exam type, subject ids; "" = any) for the received list.
 */
public class MessageReceiveEvent {
    private String state;
    private String type;
    private String subject;

    public MessageReceiveEvent(String state, String type, String subject) {
        this.state = state;
        this.type = type;
        this.subject = subject;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getSubject() {
        return subject;
    }
}
