/*
 * Plain mutable holder for a subject entry's id, name, image URL and checked flag.
 */
package com.fenvofen.liveclass.bean;

public class BindSubjectData {
    public int type;
    public String id;
    public String name;
    public boolean isChecked;
    public String imageUrl;
    public String subjectId;
}
