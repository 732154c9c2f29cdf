/*
 * Plain data holder pairing a list of NewBindDto entries with an isMessage flag, read and written
 * through getters and setters.
 */
package com.fenvofen.managerstudent.newHomeManage.entry;

import java.util.List;

public class NewHomeMainEntry {
    private List<NewBindDto> list;
    private boolean isMessage;

    public List<NewBindDto> getList() {
        return list;
    }

    public void setList(List<NewBindDto> list) {
        this.list = list;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public void setMessage(boolean message) {
        isMessage = message;
    }
}
