package com.fenvofen.mall.community.model;

import com.fenvofen.mall.friend.model.TagEntity;

import java.util.ArrayList;
import java.util.List;

public class UserMata {
    private boolean isHobby = false;
    private boolean isTime = false;

    @Override
    public String toString() {
        return "UserMata{" +
                "tags=" + tags +
                ", freeTimes=" + times +
                '}';
    }

    /**
     * An empty tags list gets a placeholder tag with code "2" appended and isHobby cleared. A null
     * or non-empty list, other than one holding only that placeholder, sets isHobby true.
     */
    public List<TagEntity> getTags() {

        // The placeholder stays in tags, so a later call recognises it and keeps isHobby false.
        if (tags != null && tags.size() == 0) {
            TagEntity tag = new TagEntity();
            tag.tag = "未设置标签";
            tag.code = "2";
            tags.add(tag);
            isHobby = false;
            return tags;
        } else if (tags != null && tags.size() == 1 && "2".equals(tags.get(0).code)
                && "未设置标签".equals(tags.get(0).tag)) {
            isHobby = false;
            return tags;
        } else {
            isHobby = true;
            return tags;
        }
    }

    /**
     * Same rule for times: the placeholder has code 12 and controls isTime.
     */
    public List<FreeTime> getFreeTimes() {
        if (times != null && times.size() == 0) {
            FreeTime tag = new FreeTime();
            tag.time = "未设置时间";
            tag.code = 12;
            times.add(tag);
            isTime = false;
            return times;

        } else {
            isTime = true;
            return times;
        }
    }


    /**
     * Returns null unless getTags has run and set isHobby, so call getTags first.
     */
    public ArrayList<String> getHobbiesList() {
        if (isHobby && tags != null) {
            ArrayList<String> list = new ArrayList<>();
            for (TagEntity tag : tags) {
                list.add(tag.tag);
            }
            return list;
        }
        return null;
    }

    /**
     * Returns null unless getFreeTimes has run and set isTime.
     */
    public ArrayList<String> getFreeTimeList() {
        if (isTime && times != null) {
            ArrayList<String> list = new ArrayList<>();
            for (FreeTime time : times) {
                list.add(time.time);
            }
            return list;
        }
        return null;
    }

    public List<TagEntity> tags;
    public List<FreeTime> times;
}
