/*
 * Carries one lesson's details together with two lists of children, split into selected and
 * unselected, each child having an avatar, id, name and apply flag. Parceling covers only dto:
 * writeToParcel writes it and the Parcel constructor reads it back, so a bean rebuilt through
 * CREATOR has both lists null. The lists are filled only through their setters.
 */
package com.fenvofen.mall.developmentclass.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ClassDetailsBean implements Parcelable {
    private LessonBean dto;
    private List<Child> selectList;
    private List<Child> unSelectList;

    public ClassDetailsBean() {

    }

    protected ClassDetailsBean(Parcel in) {
        // Reads must match writeToParcel field for field and in the same order, so a field added
        // to one side has to be added to the other.
        dto = in.readParcelable(LessonBean.class.getClassLoader());
    }

    public static final Creator<ClassDetailsBean> CREATOR = new Creator<ClassDetailsBean>() {
        @Override
        public ClassDetailsBean createFromParcel(Parcel in) {
            return new ClassDetailsBean(in);
        }

        @Override
        public ClassDetailsBean[] newArray(int size) {
            return new ClassDetailsBean[size];
        }
    };

    public LessonBean getDto() {
        return dto;
    }

    public void setDto(LessonBean dto) {
        this.dto = dto;
    }

    public List<Child> getSelectList() {
        return selectList;
    }

    public void setSelectList(List<Child> selectList) {
        this.selectList = selectList;
    }

    public List<Child> getUnSelectList() {
        return unSelectList;
    }

    public void setUnSelectList(List<Child> unSelectList) {
        this.unSelectList = unSelectList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dto, flags);
    }

    /**
     * Child is an inner, non-static class, so every instance holds a reference to an enclosing
     * ClassDetailsBean and cannot be created without one.
     */
    public class Child {
        private String avatar;
        private String id;
        private String name;
        private boolean isApply;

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

        public boolean isApply() {
            return isApply;
        }

        public void setApply(boolean apply) {
            isApply = apply;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
