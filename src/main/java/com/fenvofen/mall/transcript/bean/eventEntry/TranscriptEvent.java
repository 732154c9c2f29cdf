package com.fenvofen.mall.transcript.bean.eventEntry;

public class TranscriptEvent {
    private String state;
    private String classType;
    private String subject;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
