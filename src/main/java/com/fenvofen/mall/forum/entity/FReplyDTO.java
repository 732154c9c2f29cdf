package com.fenvofen.mall.forum.entity;

import com.fenvofen.boxcom.WeiboFileEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子的一条回复（楼层，forum/fReply.do）。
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
     * 最多 9 个：先图片（type 0），再视频（type 1）。
     */
    public List<WeiboFileEntity> getFileList() {
        List<WeiboFileEntity> fileList = new ArrayList<>();
        if (imageList != null) {
            for (String url : imageList) {
                if (fileList.size() < 9) {
                    WeiboFileEntity entity = new WeiboFileEntity();
                    entity.type = 0;
                    entity.imageUrl = url;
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
     * 全部图片，再加上每个视频的封面。
     */
    public List<String> getAllImageList() {
        List<String> allImageList = new ArrayList<>();
        if (imageList != null) {
            allImageList.addAll(imageList);
        }
        if (videoList != null) {
            for (VideoModel video : videoList) {
                allImageList.add(video.imageUrl);
            }
        }
        return allImageList;
    }
}
