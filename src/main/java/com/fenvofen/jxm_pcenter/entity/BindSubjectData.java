/*
 * Holds one subject entry's fields, including a selection flag, with no behavior.
 */
package com.fenvofen.jxm_pcenter.entity;

public class BindSubjectData {

    public boolean isChecked;
    public String id;
    public String name;
    public int type;
    public String imageUrl;
    public String subjectId;

}
