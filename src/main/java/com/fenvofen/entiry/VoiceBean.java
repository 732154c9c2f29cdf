package com.fenvofen.entiry;

import java.io.Serializable;

public class VoiceBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
