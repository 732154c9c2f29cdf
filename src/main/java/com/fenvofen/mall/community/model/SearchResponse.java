/*
 * Holds community search results as a list of CommunityEntity items. getMergeBean converts each
 * item into a CommunityUserMergeInfo, so communities can be shown in the same shape as merged user
 * entries.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

import java.util.List;

/**
 * "code": 0,
 * "status": "success",
 * "message": [{
 * "name": "string",
 * "description": "string",
 * "open": true,
 * "logo": "string",
 * "categoryByType": {
 * "name": "string",
 * "id": 0
 * },
 * "head": "string",
 * "headDetail": {
 * "id": "string",
 * "userId": "string",
 * "avatar": "string",
 * "realName": "123456"
 * },
 * "id": "string"
 * }],
 * "valid": true
 */

public class SearchResponse extends HttpStateModel {

    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "SearchResponse{" +
                "message=" + message +
                '}';
    }

    /**
     * Walks message in order and builds one info for each community. Each info gets isCommunity 1,
     * the id, the name as firstName, the head's nick name as SecondName, the logo as avator, and
     * the join and open flags copied across. Each info is appended to the list of a new
     * CommunityUserMergeBean, and that list is returned.
     */
    public List<CommunityUserMergeBean.CommunityUserMergeInfo> getMergeBean() {

        CommunityUserMergeBean userMergeBean = new CommunityUserMergeBean();
        for (int i = 0; i < message.size(); i++) {
            CommunityEntity communitiesBean = message.get(i);
            CommunityUserMergeBean.CommunityUserMergeInfo userMergeInfo = new CommunityUserMergeBean.CommunityUserMergeInfo();

            userMergeInfo.isCommunity = 1;
            userMergeInfo.id = communitiesBean.id;
            userMergeInfo.firstName = communitiesBean.name;
            // A community with no head gets an empty SecondName rather than null, so display code
            // can use the value directly.
            if (communitiesBean.head == null) {
                userMergeInfo.SecondName = "";
            } else {
                userMergeInfo.SecondName = communitiesBean.head.nickName;
            }
            userMergeInfo.avator = communitiesBean.logo;
            userMergeInfo.isJoin = communitiesBean.isJoin;
            userMergeInfo.isOpen = communitiesBean.open;
            userMergeBean.list.add(userMergeInfo);
        }
        return userMergeBean.list;
    }
}
