/*
 * Holds a page of comments on an institute together with tallies by rating. The outer object wraps
 * a code and the message. InstituteCommentBean carries paging numbers, the good, normal and bad
 * counts and the comment list, and CommentBean is one comment with its author's avatar and
 * nickname. The toString methods print every field for logging and read nested objects through
 * their own toString.
 */
package com.fenvofen.mall.train.model;

import java.util.List;

public class InstituteCommentModel {


    public String code;
    public InstituteCommentBean message;



    @Override
    public String toString() {
        return "InstituteCommentModel{" +
                "code='" + code + '\'' +
                ", message=" + message +
                '}';
    }

    public static class InstituteCommentBean {


        /**
         * The three rating tallies feed getTotalCount; count is kept separate and is not part of
         * that sum.
         */
        public int goodCount;
        public int count;
        public int page;
        public int pageSize;
        public int badCount;
        public int normalCount;

        /**
         * Adds the three tallies: 5 good, 2 normal and 1 bad give 8. count is not consulted, so
         * the two values can differ.
         */
        public int getTotalCount() {
            return goodCount + badCount + normalCount;
        }

        /**
         * Stays null until assigned; toString then prints "null" for it.
         */
        public List<CommentBean> list;

        @Override
        public String toString() {
            return "InstitutesMessage{" +
                    "goodCount=" + goodCount +
                    ", count=" + count +
                    ", page=" + page +
                    ", pageSize=" + pageSize +
                    ", badCount=" + badCount +
                    ", normalCount=" + normalCount +
                    ", list=" + list +
                    '}';
        }


        /**
         * One comment; TrainCommentAdapter reads avatar, nickName and comment from it to fill a
         * row.
         */
        public static class CommentBean {
            public String id;
            public String instituteId;
            public String userId;
            public String comment;
            public int score;
            public String avatar;
            public String nickName;
            public List<Integer> scoreList;
            public List<Integer> unScoreList;

            @Override
            public String toString() {
                return "InstituteBean{" +
                        "id='" + id + '\'' +
                        ", instituteId='" + instituteId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", comment='" + comment + '\'' +
                        ", score=" + score +
                        ", avatar='" + avatar + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", scoreList=" + scoreList +
                        ", unScoreList=" + unScoreList +
                        '}';
            }
        }
    }
}
