package com.fenvofen.managerstudent.newHomeManage.entry;

import java.util.List;

/**
 * The parents of a child, the number of new requests and my role.
 */
public class HisParentEntry {
    private int number;
    private List<ParentInfo> list;
    private int role;

    public int getNumber() {
        return number;
    }

    public List<ParentInfo> getList() {
        return list;
    }

    public int getRole() {
        return role;
    }

    /**
     * A parent of the child.
     */
    public static class ParentInfo {
        private String userId;
        private String userName;
        private int status;
        private String avatar;
        private String call;
        private String id;
        private String jiaId;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getStatus() {
            return status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCall() {
            return call;
        }

        public String getId() {
            return id;
        }

        public String getJiaId() {
            return jiaId;
        }
    }
}
