package com.fenvofen.audiorecoder.DB;

import java.io.Serializable;

/**
 * 一段录音：文件路径、时长（秒）和是否播放过。
 */
public class Record implements Serializable {
    private String path;
    private int second;
    private boolean played;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }
}
