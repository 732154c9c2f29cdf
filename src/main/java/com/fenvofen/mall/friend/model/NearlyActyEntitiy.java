/*
 * Data for one nearby activity: ids, texts, times, sign-up count, poster and signed-up users,
 * theme tag, and whether the current user has signed up. ActySignHeadView reads user,
 * activityTheme, distance, signCount and the text fields when filling its header.
 */
package com.fenvofen.mall.friend.model;

import com.fenvofen.jxm_content.friend.entity.MenuTag;

import java.util.List;

public class NearlyActyEntitiy {
    public String acid;
    public String userId;
    public String title;
    public String description;
    public String createTime;
    public String activityTime;
    public int signCount;
    public int activityCode;
    /**
     * Kept as text, and ActySignHeadView hides its label when this is empty.
     */
    public String distance;
    public NearActyUser user;
    public List<NearActyUser> signSheets;
    /**
     * Its data string appears in the header after a #.
     */
    public MenuTag activityTheme;
    public boolean youSigned;


    @Override
    public String toString() {
        return "NearlyActyEntitiy{" +
                "acid='" + acid + '\'' +
                ", userId='" + userId + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", createTime='" + createTime + '\'' +
                ", activityTime='" + activityTime + '\'' +
                ", signCount=" + signCount +
                ", activityCode=" + activityCode +
                ", distance='" + distance + '\'' +
                ", user=" + user +
                ", signSheets=" + signSheets +
                ", activityTheme=" + activityTheme +
                ", youSigned=" + youSigned +
                '}';
    }
}
