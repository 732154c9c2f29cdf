package com.fenvofen.mall.transcript.bean;

public class VersionBean {
    private long version;


    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
