/*
 * Describes one study-data record: a file user list string, a forum name and id, a user id, a file
 * creation time string, and a list of NewCommunityFileEntity files. The fields are private and are
 * reached through getters and setters whose names drop the m prefix. StudydataBeen groups several
 * of these records into one list.
 */
package com.fenvofen.mall.community.model;

import java.util.ArrayList;
import java.util.List;

public class StudydataBean {
    /**
     * mFileUserList : string
     * mForum_name : string
     * mForum_id : string
     * mUser_id : string
     * mFileCreatTime : string
     * fileList : [{"url":"string","flnm":"string"}]
     */


    private String mFileUserList;
    private String mForum_name;
    private String mForum_id;
    private String mUser_id;
    private String mFileCreatTime;
    /**
     * Starts as an empty list, so getFileList returns non-null unless setFileList has been given
     * null.
     */
    private List<NewCommunityFileEntity> fileList = new ArrayList<>();

    public String getFileUserList() {
        return mFileUserList;
    }

    public void setFileUserList(String fileUserList) {
        mFileUserList = fileUserList;
    }

    public String getForum_name() {
        return mForum_name;
    }

    public void setForum_name(String Forum_name) {
        mForum_name = Forum_name;
    }

    public String getForum_id() {
        return mForum_id;
    }

    public void setForum_id(String Forum_id) {
        mForum_id = Forum_id;
    }

    public String getUser_id() {
        return mUser_id;
    }

    public void setUser_id(String User_id) {
        mUser_id = User_id;
    }

    public String getFileCreatTime() {
        return mFileCreatTime;
    }

    public void setFileCreatTime(String FileCreatTime) {
        mFileCreatTime = FileCreatTime;
    }

    /**
     * Returns the live list, so adding to the result changes this record directly.
     */
    public List<NewCommunityFileEntity> getFileList() {
        return fileList;
    }

    /**
     * Stores the reference it is given rather than copying the entries, so later changes to the
     * caller's list show up here too.
     */
    public void setFileList(List<NewCommunityFileEntity> fileList) {
        this.fileList = fileList;
    }

    /**
     * Prints the fields under their m-prefixed names, and prints each file entry through that
     * entry's own toString.
     */
    @Override
    public String toString() {
        return "StudydataBean{" +
                "mFileUserList='" + mFileUserList + '\'' +
                ", mForum_name='" + mForum_name + '\'' +
                ", mForum_id='" + mForum_id + '\'' +
                ", mUser_id='" + mUser_id + '\'' +
                ", mFileCreatTime='" + mFileCreatTime + '\'' +
                ", fileList=" + fileList +
                '}';
    }
}
