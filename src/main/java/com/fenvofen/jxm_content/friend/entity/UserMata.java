/*
 * Holds a user's tags and free times. Its getters fill an empty list with a placeholder and record
 * whether real data was present; the string-list getters then read that record.
 */
package com.fenvofen.jxm_content.friend.entity;

import java.util.ArrayList;
import java.util.List;

public class UserMata {
    @Override
    public String toString() {
        return "UserMata{" +
                "tags=" + tags +
                ", freeTimes=" + times +
                '}';
    }

    public List<TagEntity> tags;
    public List<FreeTime> times;

    /**
     * Both flags start false and only getTags and getFreeTimes change them. Until those run,
     * getHobbiesList and getFreeTimeList return null.
     */
    private boolean isHobby = false;
    private boolean isTime = false;

    public List<TagEntity> getTags() {
        // An empty list gets the placeholder with code "2" and clears isHobby; any other case,
        // null included, sets it. A second call sees the added placeholder and sets isHobby to
        // true.
        if (tags != null && tags.size() == 0) {
            TagEntity entity = new TagEntity();
            entity.tag = "未设置标签";
            entity.code = "2";
            tags.add(entity);
            isHobby = false;
            return tags;
        } else {
            isHobby = true;
            return tags;
        }

    }
    public List<FreeTime> getFreeTimes()
    {
        // Same rule for times, with placeholder code 12 and the isTime flag.
        if (times != null && times.size() == 0) {
            FreeTime freeTime = new FreeTime();
            freeTime.time = "未设置时间";
            freeTime.code = 12;
            times.add(freeTime);
            isTime = false;
            return times;
        }else {
            isTime = true;
            return times;
        }

    }

    // 当前没有数据时返回null
    public ArrayList<String> getHobbiesList()
    {
        // Returns null unless the last getTags call set isHobby; otherwise returns each tag's text
        // in order.
        ArrayList<String> mStrings = null;
        if (isHobby)
        {
            mStrings = new ArrayList<>();
            for (TagEntity tagEntity : tags)
            {
                mStrings.add(tagEntity.tag);
            }
        } return mStrings;
    }
    // 当前没有数据时返回null
    public ArrayList<String> getFreeTimeList()
    {
        // Returns null unless the last getFreeTimes call set isTime; otherwise returns each
        // entry's time text.
        ArrayList<String> mStrings = null;
        if (isTime)
        {
            mStrings = new ArrayList<>();
            for (FreeTime freeTimeTag : times)
            {
                mStrings.add(freeTimeTag.time);
            }
        } return mStrings;
    }

}
