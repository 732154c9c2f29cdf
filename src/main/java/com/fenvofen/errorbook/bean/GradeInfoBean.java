package com.fenvofen.errorbook.bean;

import java.util.List;

/**
 * 孩子错题涉及的年级、学科、题型和考试类型（wrongQuestion/getGradeAndSubjectForParent）。
 */
public class GradeInfoBean {
    private List<GradeListBean> gradeList;
    private List<SubjectListBean> subjectList;
    private List<QuestionTypeListBean> questionTypeList;
    private List<TestTypeListBean> testTypeList;

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public List<QuestionTypeListBean> getQuestionTypeList() {
        return questionTypeList;
    }

    public List<TestTypeListBean> getTestTypeList() {
        return testTypeList;
    }

    /**
     * 一个年级。
     */
    public static class GradeListBean {
        private String id;
        private String gradeName;

        public String getId() {
            return id;
        }

        public String getGradeName() {
            return gradeName;
        }
    }

    /**
     * 一个学科。
     */
    public static class SubjectListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 一个题型。
     */
    public static class QuestionTypeListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 一个考试类型。
     */
    public static class TestTypeListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
