package com.fenvofen.jxm_pcenter.entity;

import java.util.List;

/**
 * 常见问题列表
 */
public class QuestionListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
