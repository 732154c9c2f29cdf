package com.fenvofen.managerstudent.newHomeManage.entry;

import java.util.List;

/**
 * The parent's requests and their progress.
 */
public class CheckProgressEntry {
    private List<ProgressInfo> list;
    private int count;

    public List<ProgressInfo> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * One request.
     */
    public static class ProgressInfo {
        private String reason;
        private int role;
        private int status;
        private String target;
        private String userName;

        public String getReason() {
            return reason;
        }

        public int getRole() {
            return role;
        }

        public int getStatus() {
            return status;
        }

        public String getTarget() {
            return target;
        }

        public String getUserName() {
            return userName;
        }
    }
}
