/*
 * Package-private record of a video URL, cover image URL, time and user id. PartInContentDto reads
 * its video and cover URLs; toString prints all four fields quoted.
 */
package com.fenvofen.mall.community.model;

class VideoHotShareEntity {


    /**
     * videoUrl : string
     * imageUrl : string
     * time : string
     * userId : string
     */

    public String videoUrl;
    public String imageUrl;
    public String time;
    public String userId;

    @Override
    public String toString() {
        return "VideoHotShareEntity{" +
                "videoUrl='" + videoUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", time='" + time + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
