/*
 * A single product comment with author, date text, goods id, content, an int score and attached
 * images as IdValuePairDTO entries. toString prints every field, and images prints through the
 * list's own toString.
 */
package com.fenvofen.mall.ebussness.model.entity;

import java.util.ArrayList;
import java.util.List;

public class EGoodCommentDTO {

        public String eCommentId;
        public String userId;
        public String userName;
        public String userAvatar;
        public String date;
        public String goodsId;
        public String content;
        public int score;
        /**
         * Starts as an empty list rather than null, so callers can iterate or add to it without a
         * null check unless something later sets it to null.
         */
        public List<IdValuePairDTO> images = new ArrayList<>();

        @Override
        public String toString() {
                return "EGoodCommentDTO{" +
                        "eCommentId='" + eCommentId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", userName='" + userName + '\'' +
                        ", userAvatar='" + userAvatar + '\'' +
                        ", date='" + date + '\'' +
                        ", goodsId='" + goodsId + '\'' +
                        ", content='" + content + '\'' +
                        ", score=" + score +
                        ", images=" + images +
                        '}';
        }
}
