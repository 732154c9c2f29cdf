/*
 * Mutable query for a nearby-friend search, holding position, filter values and paging. Its
 * defaults apply until the sort menu overwrites them.
 */
package com.fenvofen.mall.friend.model;

public class FindFriendRequestBody {

    public double lon;
    public double lat;
    public String tags = "";
    public int distance = 10000000;
    public int ons = -1;
    public int aged = -1;
    /**
     * Pages start at 1, and the sort menu resets page to 1 on each filter change.
     */
    public int page = 1;
    public int pageSize = 10;

    @Override
    public String toString() {
        return "FindFriendRequestBody{" +
                "lon=" + lon +
                ", lat=" + lat +
                ", tags='" + tags + '\'' +
                ", distance=" + distance +
                ", ons=" + ons +
                ", aged=" + aged +
                ", page=" + page +
                ", pageSize=" + pageSize +
                '}';
    }
}
