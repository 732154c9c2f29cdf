package com.fenvofen.errorbook.bean;

/**
 * 错题本里的孩子（家长）和学生（老师）。
 */
public class ChildListBean {
    /**
     * 一个孩子/学生：错题数和未读数。
     */
    public static class ListBean {
        private String userName;
        private String imageUrl;
        private int unReadNum;
        private int allNum;
        private int studyNum;

        public String getUserName() {
            return userName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getUnReadNum() {
            return unReadNum;
        }

        public int getAllNum() {
            return allNum;
        }

        public int getStudyNum() {
            return studyNum;
        }
    }

    /**
     * 可选的一个孩子。
     */
    public static class TopListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
