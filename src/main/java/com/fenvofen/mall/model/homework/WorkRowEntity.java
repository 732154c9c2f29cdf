/*
 * Describes one work row: string identifiers, text content, author and subject names, a time
 * string, several int counters and a list of attached DocFile entries.
 */
package com.fenvofen.mall.model.homework;

import java.io.Serializable;
import java.util.List;

public class WorkRowEntity implements Serializable{
    public String id;
    public String content;
    public String ids;
    public String schoolId;
    public String userId;
    public String contentTxt;
    public String time;
    public int count;
    public String  userName;
    public String  subjectName;
    public int sign;
    public int signCount;
    public int allCount;
    public int fileCount;
    /**
     * Not initialised, so this stays null until assigned. It is also the one field that toString
     * does not print.
     */
    public List<DocFile> fileDto;

    @Override
    public String toString() {
        // Quoted fields show a null value as 'null' inside the quotes, for example id='null',
        // while the int counters print as bare numbers.
        return "WorkRowEntity{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", ids='" + ids + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", userId='" + userId + '\'' +
                ", contentTxt='" + contentTxt + '\'' +
                ", time='" + time + '\'' +
                ", count=" + count +
                ", userName='" + userName + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", sign=" + sign +
                ", signCount=" + signCount +
                ", allCount=" + allCount +
                ", fileCount=" + fileCount +
                '}';
    }
}
