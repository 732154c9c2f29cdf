package com.fenvofen.entiry.vote;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvofen.entiry.ImageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票：创建时以 JSON 提交，列表和详情中由服务端返回。
 */
public class AppVoteDTO implements Parcelable {
    private String id;
    private String title;
    private String content;
    private String avatar;
    private String userName;
    private String groupName;
    private String subjectId;
    private String subjectName;
    private String submitTime;
    private String deadTime;
    private String deadFormatTime;
    private int voteDeadFlag;
    private int isVoted;
    private int visiblePermission;
    private boolean isOwner;
    private int voteType;
    private int voteMaxCount;
    private int manageDelete;
    private List<String> voteContent;
    private List<ImageBean> imageList;
    private List<VoteResult> voteResultList;
    private List<User> voteUsers;
    private List<GroupOfCommunityDTO> groupExamDetailDTOs;
    /**
     * 由 voteContent 生成的可勾选选项，不参与 JSON。
     */
    private transient List<VoteOption> voteAndroidList;

    public AppVoteDTO() {
    }

    protected AppVoteDTO(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        avatar = in.readString();
        userName = in.readString();
        groupName = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        submitTime = in.readString();
        deadTime = in.readString();
        deadFormatTime = in.readString();
        voteDeadFlag = in.readInt();
        isVoted = in.readInt();
        visiblePermission = in.readInt();
        isOwner = in.readByte() != 0;
        voteType = in.readInt();
        voteMaxCount = in.readInt();
        manageDelete = in.readInt();
        voteContent = in.createStringArrayList();
        imageList = in.readArrayList(ImageBean.class.getClassLoader());
        voteResultList = in.createTypedArrayList(VoteResult.CREATOR);
        voteUsers = in.createTypedArrayList(User.CREATOR);
        groupExamDetailDTOs = in.readArrayList(GroupOfCommunityDTO.class.getClassLoader());
    }

    public static final Creator<AppVoteDTO> CREATOR = new Creator<AppVoteDTO>() {
        @Override
        public AppVoteDTO createFromParcel(Parcel in) {
            return new AppVoteDTO(in);
        }

        @Override
        public AppVoteDTO[] newArray(int size) {
            return new AppVoteDTO[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getDeadTime() {
        return deadTime;
    }

    public void setDeadFormatTime(String deadFormatTime) {
        this.deadFormatTime = deadFormatTime;
    }

    public int getVoteDeadFlag() {
        return voteDeadFlag;
    }

    public int getIsVoted() {
        return isVoted;
    }

    public int getVisiblePermission() {
        return visiblePermission;
    }

    public void setVisiblePermission(int visiblePermission) {
        this.visiblePermission = visiblePermission;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public int getVoteMaxCount() {
        return voteMaxCount;
    }

    public void setVoteMaxCount(int voteMaxCount) {
        this.voteMaxCount = voteMaxCount;
    }

    public int getManageDelete() {
        return manageDelete;
    }

    public List<String> getVoteContent() {
        return voteContent;
    }

    public void setVoteContent(List<String> voteContent) {
        this.voteContent = voteContent;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public List<VoteResult> getVoteResultList() {
        return voteResultList;
    }

    public List<User> getVoteUsers() {
        return voteUsers;
    }

    public void setGroupExamDetailDTOs(List<GroupOfCommunityDTO> groupExamDetailDTOs) {
        this.groupExamDetailDTOs = groupExamDetailDTOs;
    }

    public List<VoteOption> getVoteAndroidList() {
        if (voteAndroidList == null) {
            voteAndroidList = new ArrayList<>();
            if (voteContent != null) {
                for (String option : voteContent) {
                    voteAndroidList.add(new VoteOption(option));
                }
            }
        }
        return voteAndroidList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeString(userName);
        dest.writeString(groupName);
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(submitTime);
        dest.writeString(deadTime);
        dest.writeString(deadFormatTime);
        dest.writeInt(voteDeadFlag);
        dest.writeInt(isVoted);
        dest.writeInt(visiblePermission);
        dest.writeByte((byte) (isOwner ? 1 : 0));
        dest.writeInt(voteType);
        dest.writeInt(voteMaxCount);
        dest.writeInt(manageDelete);
        dest.writeStringList(voteContent);
        dest.writeList(imageList);
        dest.writeTypedList(voteResultList);
        dest.writeTypedList(voteUsers);
        dest.writeList(groupExamDetailDTOs);
    }
}
