package com.fenvofen.entiry;

import java.io.Serializable;

public class FileBean implements Serializable {
    private String url;

    private String flnm;

    public String getFlnm() {
        return flnm;
    }

    public void setFlnm(String flnm) {
        this.flnm = flnm;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
