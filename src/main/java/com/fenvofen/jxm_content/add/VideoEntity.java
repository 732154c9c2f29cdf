package com.fenvofen.jxm_content.add;

public class VideoEntity {
    public int ID;
    public String title; // 视频标题
    public int duration; // 视频时长
    public int size; // 视频大小
    public String filePath; // 视频路径
}
