/*
 * Plain record for one video: number, title, play path, size and duration, all set directly by
 * callers.
 */
package com.fenvofen.mall.easemob.domain;

public class VideoEntity {
    public int ID;              // 视频编号
    public String title;        // 视频标题
    public String filePath;     // 播放地址
    public int size;
    public int duration;        // 视频时长
}
