package com.fenvofen.errorbook.bean;

import java.util.List;

/**
 * 筛选抽屉里的一组（年级、学科、题型、考试类型），每组有一个选中项。
 */
public class ExpandEntity {
    private String type_name;
    private List<ListBean> list;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 组里的一个选项。
     */
    public static class ListBean {
        private String id;
        private String name;
        private boolean choose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
