package com.fenvofen.managerstudent.ThirdSchoolManage;

/**
 * A request to join a class: who applied, for which class, why, and its state.
 */
public class ClassHistoryBean {
    private int status;
    private String applyPerson;
    private String applyTarget;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getApplyPerson() {
        return applyPerson;
    }

    public String getApplyTarget() {
        return applyTarget;
    }

    public String getReason() {
        return reason;
    }
}
