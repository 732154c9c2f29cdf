/*
 * Holds a community search result list and turns it into merged list entries: getMergeBean maps
 * each CommunityEntity in message, in order, to one CommunityUserMergeInfo with isCommunity set to
 * 1.
 */
package com.fenvofen.jxm_content.community;

import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.friend.entity.CommunityUserMergeBean;
import com.fenvofen.retrofit.HttpStateModel;

import java.util.List;

public class SearchResponse extends HttpStateModel{
    public List<CommunityEntity> message;

    @Override
    public String toString() {
        return "SearchResponse{" +
                "message=" + message +
                '}';
    }
    /**
     * Requires message to be non-null, or message.size() throws; an empty message adds no entries
     * to the returned list.
     */
    public List<CommunityUserMergeBean.CommunityUserMergeInfo> getMergeBean() {
        CommunityUserMergeBean bean = new CommunityUserMergeBean();
        for(int i = 0; i < message.size(); i++) {
            CommunityEntity bean2 = message.get(i);

            CommunityUserMergeBean.CommunityUserMergeInfo info = new CommunityUserMergeBean.CommunityUserMergeInfo();
            info.isCommunity = 1;
            info.id = bean2.id;
            info.firstName = bean2.name;
            // A community without a head gets an empty SecondName rather than null; otherwise
            // SecondName is the head's nickName.
            if(bean2.head == null) {
                info.SecondName = "";
            }
            else{
                info.SecondName = bean2.head.nickName;
            }
            info.avator = bean2.logo;
            info.isJoin = bean2.isJoin;
            info.isOpen = bean2.open;
            bean.list.add(info);
        }
        return bean.list;
    }
}
