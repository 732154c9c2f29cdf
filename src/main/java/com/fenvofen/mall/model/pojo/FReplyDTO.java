package com.fenvofen.mall.model.pojo;

import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.model.VideoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子的一条回复（楼层）
 */
public class FReplyDTO implements Serializable {
    public String fReplyId;
    public String postId;
    public String postSectionId;
    public String personId;
    public String imageSrc;
    public String replyNickName;
    public String nickName;
    public String plainText;
    public String time;
    public int floor;
    public int isZan;
    public int praiseCount;
    public int remove;
    public String pdf;
    public String wordName;
    public List<String> audioList = new ArrayList<>();
    public List<RepliesDTO> repliesList = new ArrayList<>();
    public List<String> imageList = new ArrayList<>();
    public List<VideoModel> videoList = new ArrayList<>();

    /**
     * 最多 9 个：先图片（type 0），再视频（type 1）；相对路径补上 Constant.SERVER_ADDRESS
     */
    public List<WeiboFileEntity> getFileList() {
        List<WeiboFileEntity> fileList = new ArrayList<>();
        if (imageList != null) {
            for (String url : imageList) {
                if (fileList.size() < 9) {
                    WeiboFileEntity entity = new WeiboFileEntity();
                    entity.type = 0;
                    entity.imageUrl = url.contains("http") ? url : Constant.SERVER_ADDRESS + url;
                    fileList.add(entity);
                }
            }
        }
        if (videoList != null) {
            for (VideoModel video : videoList) {
                if (fileList.size() < 9) {
                    WeiboFileEntity entity = new WeiboFileEntity();
                    entity.type = 1;
                    entity.sourceUrl = video.videoUrl;
                    entity.imageUrl = video.imageUrl;
                    fileList.add(entity);
                }
            }
        }
        return fileList;
    }

    /**
     * 全部图片的完整地址，再加上每个视频的封面
     */
    public List<String> getAllImageList() {
        List<String> allImageList = new ArrayList<>();
        if (imageList != null) {
            for (String url : imageList) {
                allImageList.add(url.contains("http") ? url : Constant.SERVER_ADDRESS + url);
            }
        }
        if (videoList != null) {
            for (VideoModel video : videoList) {
                allImageList.add(video.imageUrl);
            }
        }
        return allImageList;
    }

    @Override
    public String toString() {
        return "FReplyDTO{" +
                "fReplyId='" + fReplyId + '\'' +
                ", personId='" + personId + '\'' +
                ", replyNickName='" + replyNickName + '\'' +
                ", plainText='" + plainText + '\'' +
                ", floor=" + floor +
                ", isZan=" + isZan +
                ", praiseCount=" + praiseCount +
                ", repliesList=" + repliesList +
                '}';
    }
}
