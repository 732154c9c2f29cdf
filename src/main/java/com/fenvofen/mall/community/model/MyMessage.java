package com.fenvofen.mall.community.model;

import java.util.ArrayList;
import java.util.List;

/**
 * community/getMyMessageByType.do: one page of the user's posts of a type (votes for type 7).
 */
public class MyMessage {

    public static class MessageBean {
        private int totalCount;
        private int totalPages;
        private List<ResultBean> result;

        public int getTotalCount() { return totalCount; }
        public int getTotalPages() { return totalPages; }
        public List<ResultBean> getResult() { return result; }

        public static class ResultBean {
            private String id;
            private String communityId;
            private String communityName;
            private String title;
            private String content;
            private String time;
            private String nickName;
            private String imageUrl;
            private String userId;
            private int voteCount;
            private int partIncotentCount;
            private int hasVoted;
            private int voteType;
            private int voteDeadFlag;
            private List<Attachement> images = new ArrayList<>();

            public String getId() { return id; }
            public String getCommunityId() { return communityId; }
            public String getCommunityName() { return communityName; }
            public String getTitle() { return title; }
            public String getContent() { return content; }
            public String getTime() { return time; }
            public String getNickName() { return nickName; }
            public String getImageUrl() { return imageUrl; }
            public String getUserId() { return userId; }
            public int getVoteCount() { return voteCount; }
            public int getPartIncotentCount() { return partIncotentCount; }
            public int getHasVoted() { return hasVoted; }
            public int getVoteType() { return voteType; }
            public int getVoteDeadFlag() { return voteDeadFlag; }
            public List<Attachement> getImages() { return images; }

            public static class Attachement {
                private String url;

                public String getUrl() { return url; }
            }
        }
    }
}
