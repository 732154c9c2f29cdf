/*
 * Plain holder for a week range and a day range, each with a start time, an end time and an hour
 * value, all kept as strings. The accessors do no parsing or checking, so any text a caller sets
 * comes back unchanged.
 */
package com.fenvofen.managerstudent.parent.bean;

public class EachDayData {

    /**
     * These fields are private and reached only through the accessors, unlike the public fields of
     * the other beans here. This class is also not Serializable.
     */
    private String weekStartTime;
    private String weekHour;
    private String weekEndTime;
    private String dayHour;
    private String dayStartTime;
    private String dayEndTime;

    public String getWeekStartTime() {
        return weekStartTime;
    }

    public void setWeekStartTime(String weekStartTime) {
        this.weekStartTime = weekStartTime;
    }

    public String getWeekHour() {
        return weekHour;
    }

    public void setWeekHour(String weekHour) {
        this.weekHour = weekHour;
    }

    public String getWeekEndTime() {
        return weekEndTime;
    }

    public void setWeekEndTime(String weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public String getDayHour() {
        return dayHour;
    }

    public void setDayHour(String dayHour) {
        this.dayHour = dayHour;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }
}
