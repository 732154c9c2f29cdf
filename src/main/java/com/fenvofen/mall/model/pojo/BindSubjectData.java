package com.fenvofen.mall.model.pojo;

public class BindSubjectData {


    /**
     * id : 带头大哥
     * name :
     * imageUrl :
     * subjectId :
     * type :
     */

    public String id;
    public String name;
    public String imageUrl;
    public String subjectId;
    public int type;

    /**
     * isChecked is not among the sample keys above and defaults to false.
     */
    public boolean isChecked;
}
