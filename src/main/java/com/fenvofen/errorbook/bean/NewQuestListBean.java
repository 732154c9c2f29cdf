package com.fenvofen.errorbook.bean;

import java.util.List;

/**
 * 一页错题和总条数（questionBook/getBigQuestionList.do）。
 */
public class NewQuestListBean {
    private List<ListBean> list;
    private int count;

    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * 一道错题（level 1、2、3：1、7、30 天后复习）。
     */
    public static class ListBean {
        private String id;
        private String gradeName;
        private String subjectName;
        private String questionTypeName;
        private String testName;
        private String description;
        private int level;
        private List<String> imageList;

        public String getId() {
            return id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public String getTestName() {
            return testName;
        }

        public String getDescription() {
            return description;
        }

        public int getLevel() {
            return level;
        }

        public List<String> getImageList() {
            return imageList;
        }
    }
}
