/*
 * Holds search parameters: a longitude and latitude, tag, distance, ons and aged filters, and
 * paging.
 */
package com.fenvofen.jxm_content.friend.entity;

public class FindFriendRequestBody
{
    

    public double lon;
    public double lat;
    public String tags = "";
    /**
     * These defaults equal the leading menu ids from SortTypeModel.getMsg: 10000000 for DISTANCE
     * and -1 for AGE and TIME. tags starts as the HOBBY entry's empty id.
     */
    public int distance=10000000;
    public int ons=-1;
    public int aged=-1;
    /**
     * Paging starts at page 1, 10 per page.
     */
    public int page=1;
    public int pageSize=10;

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
