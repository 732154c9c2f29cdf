package com.fenvofen.mall.vote.newVote;

import java.util.List;

/**
 * 申请结果（appnewvote/selectOptionList.do）：已选为投票选项的申请和未选的申请。
 */
public class SelectBean {
    private DtoBean dto;
    private List<SelectOptionBean> selectOption;
    private List<SelectOptionBean> unSelectOption;

    public DtoBean getDto() {
        return dto;
    }

    public List<SelectOptionBean> getSelectOption() {
        return selectOption;
    }

    public List<SelectOptionBean> getUnSelectOption() {
        return unSelectOption;
    }

    /**
     * applyCount 最多可选的申请数，level 投票所处阶段。
     */
    public static class DtoBean {
        private int applyCount;
        private int level;

        public int getApplyCount() {
            return applyCount;
        }

        public int getLevel() {
            return level;
        }
    }

    public static class SelectOptionBean {
        private String id;
        private String description;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }
}
