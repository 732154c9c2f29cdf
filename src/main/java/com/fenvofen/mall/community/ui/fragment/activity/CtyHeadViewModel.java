/*
 * Builds the header of a community screen with a group-chat button, a group-settings button and an
 * unread badge, all keyed by the community's emChatId. createHeadView must run before
 * showUnreadCount or hideUnreadCount, because it inflates the layout and fills the view fields
 * they use.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.jxm_content.chat.ChatActivity;
import com.fenvofen.jxm_content.group.GroupDetailsActivity;
import com.fenvofen.jxm_content.group.PreferenceTopGroupUtils;
import com.orhanobut.logger.Logger;

public class CtyHeadViewModel {
    View headView;
    Context context;
    private CommunityEntity mCommunityEntity;
    private TextView mTvChat;
    private TextView mTvSetting;
    private TextView mTvUnread;
    private String mEmChatId;
    public CtyHeadViewModel(Context context) {
        this.context = context;
    }

    /**
     * Copies emChatId from the entity once; the click handlers use this copy together with the
     * entity's name.
     */
    public CtyHeadViewModel(Context context, CommunityEntity mCommunityModel) {
        this.context = context;
        mCommunityEntity = mCommunityModel;
        mEmChatId = mCommunityModel.emChatId;
    }

    public View createHeadView() {
        headView = View.inflate(context, R.layout.community_headview, null);
        mTvChat = (TextView) headView.findViewById(R.id.tv_chat);
        mTvSetting = (TextView) headView.findViewById(R.id.tv_setting);
        mTvUnread = (TextView) headView.findViewById(R.id.tv_unread);
        mTvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== headView emChatId: " + mEmChatId);
                }
                // Opens ChatActivity as a group chat (chatType 2) for emChatId, titled with the
                // community name.
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", mEmChatId);
                // 群聊
                intent.putExtra("chatType", 2);
                Logger.d("Constant.EXTRA_USER_NAME from mCommunityEntity.name: " + mCommunityEntity.name);
                intent.putExtra("userName", mCommunityEntity.name);
                // A nickname stored for the current user (_id) in this group is looked up under
                // emChatId followed by 27, and it is passed only when it isn't empty.
                PreferenceTopGroupUtils mPtg = PreferenceTopGroupUtils.getInstance(context, FLApplication.dbsp.getString("_id"));
                String specialNameInGroup = mPtg.getGroupNickName(mEmChatId + "27");
                if(!TextUtils.isEmpty(specialNameInGroup)) {
                    intent.putExtra("special_name_in_group", specialNameInGroup);
                }
                context.startActivity(intent);
            }
        });
        mTvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.DEBUG) {
                    Log.d(getClass().getSimpleName(), "===== footView emChatId: " + mEmChatId);
                }
                // Settings opens the group details for the same id.
                context.startActivity(new Intent(context, GroupDetailsActivity.class).putExtra("groupId", mEmChatId));
            }
        });
        return headView;
    }

    public void showUnreadCount(int unreadCount) {
        mTvUnread.setVisibility(View.VISIBLE);
        // Counts above nine show 9+, so 12 gives 9+ and 3 gives 3; zero still makes the badge
        // visible, showing 0.
        if (unreadCount > 9) {
            mTvUnread.setText("9+");
        } else {
            mTvUnread.setText(String.valueOf(unreadCount));
        }
    }
    public void hideUnreadCount() {
        mTvUnread.setVisibility(View.GONE);
    }
}
