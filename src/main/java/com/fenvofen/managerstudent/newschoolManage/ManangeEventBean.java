package com.fenvofen.managerstudent.newschoolManage;

/**
 * Event posted when a class's app times were changed, so the class screens reload.
 */
public class ManangeEventBean {
    private String code;

    public ManangeEventBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
