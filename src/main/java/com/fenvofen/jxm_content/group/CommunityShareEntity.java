/*
 * Carries one shared community post; Serializable so it can travel in an Intent or Bundle, with
 * top starting at 0.
 */
package com.fenvofen.jxm_content.group;

import java.io.Serializable;

public class CommunityShareEntity implements Serializable {

    public String id;
    public String userId;
    public String communityId;
    public String nickName;
    public String time;
    public String title;
    public String content;
    public String imageUrl;
    public int type;
    public int top = 0;
}
