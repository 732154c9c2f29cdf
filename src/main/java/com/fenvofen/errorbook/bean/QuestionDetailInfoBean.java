package com.fenvofen.errorbook.bean;

import java.util.List;

/**
 * 一道错题的详情（questionBook/getEntry）：题目、老师答案（list1）、解析（list2）、孩子的答案（list3）。
 */
public class QuestionDetailInfoBean {
    private ObjBean obj;
    private List<List1Bean> list1;
    private List<List2Bean> list2;
    private List<List3Bean> list3;

    public ObjBean getObj() {
        return obj;
    }

    public List<List1Bean> getList1() {
        return list1;
    }

    public List<List2Bean> getList2() {
        return list2;
    }

    public List<List3Bean> getList3() {
        return list3;
    }

    /**
     * 题目。
     */
    public static class ObjBean {
        private String gradeName;
        private String subjectName;
        private String questionTypeName;
        private String testName;
        private String description;
        private int level;
        private List<String> imageList;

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

    /**
     * 老师答案。
     */
    public static class List1Bean {
        private String content;
        private List<String> answerList;

        public String getContent() {
            return content;
        }

        public List<String> getAnswerList() {
            return answerList;
        }
    }

    /**
     * 解析。
     */
    public static class List2Bean {
        private String content;
        private List<String> answerList;

        public String getContent() {
            return content;
        }

        public List<String> getAnswerList() {
            return answerList;
        }
    }

    /**
     * 孩子的答案。
     */
    public static class List3Bean {
        private String content;
        private List<String> answerList;
        private String createTime;

        public String getContent() {
            return content;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
