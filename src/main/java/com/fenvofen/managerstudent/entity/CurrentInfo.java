package com.fenvofen.managerstudent.entity;

/**
 * The class's current control state and the free period.
 */
public class CurrentInfo {
    private int isControl;
    private int time;
    private Dto dto;

    public int getIsControl() {
        return isControl;
    }

    public int getTime() {
        return time;
    }

    public Dto getDto() {
        return dto;
    }

    /**
     * A period.
     */
    public static class Dto {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
