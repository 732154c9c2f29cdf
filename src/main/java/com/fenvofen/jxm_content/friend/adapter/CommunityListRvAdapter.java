/*
 * Shows community groups as rows with a name and a circular logo, and turns a tap on a row into
 * opening that group's chat. onBindViewHolder fills each holder from mData and attaches a click
 * listener. The listener builds a ChatActivity intent, adds an optional per-user nickname read
 * from preferences, starts the chat, then closes the hosting activity with RESULT_OK. The adapter
 * never changes the list it is given.
 */
package com.fenvofen.jxm_content.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.Constant;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.ChatActivity;
import com.fenvofen.jxm_content.friend.entity.CommunityEntity;
import com.fenvofen.jxm_content.group.PreferenceTopGroupUtils;
import com.fenvofen.utils.UserUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CommunityListRvAdapter extends RecyclerView.Adapter<CommunityListRvAdapter.CommunityListRvViewHolder> {

    /**
     * Held by reference, so a caller that changes the list must notify the adapter itself.
     */
    private final List<CommunityEntity> mData;
    /**
     * Serves three roles: the Glide context, the activity that starts the chat, and the activity
     * that finishes afterwards.
     */
    private final AbActivity mContext;

    public CommunityListRvAdapter(List<CommunityEntity> data, AbActivity activity) {
        this.mData = data;
        this.mContext = activity;
    }

    @Override
    public CommunityListRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityListRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jxm_content_item_community_list_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityListRvViewHolder holder, final int position) {
        // The entity is captured as final so the click listener uses this row's values as they
        // were at bind time.
        final CommunityEntity communityEntity = mData.get(position);
        holder.name.setText(communityEntity.name);
        GlideUtils.getInstance(mContext).loadCircleImageView(communityEntity.logo, holder.avatar);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", communityEntity.emChatId);
                // group chat
                intent.putExtra("chatType", Constant.CHATTYPE_GROUP);
                Logger.d("Constant.EXTRA_USER_NAME from mCommunityEntity.name: " + communityEntity.name);
                intent.putExtra("userName", communityEntity.name);
                intent.putExtra("groupStyle", "community");
                // Preferences are scoped to the current user's id, so the nickname lookup reads
                // only that user's settings.
                PreferenceTopGroupUtils sp = PreferenceTopGroupUtils.getInstance(mContext, UserUtils.getOwnUserId());
                // The key is derived from the group's emChatId; the extra below is added only when
                // a non-empty nickname is stored, so otherwise ChatActivity receives no
                // special_name_in_group.
                String groupNickName = sp.getGroupNickName(communityEntity.emChatId+27+"");
                if(!TextUtils.isEmpty(groupNickName)){
                    intent.putExtra("special_name_in_group", groupNickName);
                }
                // The chat starts before the host finishes, so the chat stays on top and the host
                // does not return to view when the user goes back.
                mContext.startActivity(intent);

                // The result is set before finish so whoever started this screen for a result
                // receives RESULT_OK.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the backing list directly.
        return mData.size();
    }

    class CommunityListRvViewHolder extends RecyclerView.ViewHolder{

        private TextView name;
        private ImageView avatar;
        private LinearLayout ll_item;

        public CommunityListRvViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
