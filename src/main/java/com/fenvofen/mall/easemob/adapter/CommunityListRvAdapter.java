/*
 * Binds community entries to rows showing a name and a round avatar. Tapping a row opens
 * ChatActivity for that community's chat id as a group chat, and adds the user's stored in-group
 * nickname when there is one. The host then gets RESULT_OK and is finished, so the community list
 * closes once the chat opens.
 */
package com.fenvofen.mall.easemob.adapter;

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

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.easemob.ui.ChatActivity;
import com.fenvofen.mall.easemob.utils.PreferenceTopGroupUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class CommunityListRvAdapter extends RecyclerView.Adapter<CommunityListRvAdapter.CommunityListRvViewHolder> {
    private final List<CommunityEntity> mData;
    /**
     * Typed as an activity rather than a plain Context because the click handler must start a new
     * screen and then set a result on this host and finish it.
     */
    private final AbActivity mContext;

    public CommunityListRvAdapter(List<CommunityEntity> data, AbActivity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public CommunityListRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new CommunityListRvViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_list_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityListRvViewHolder holder, int position) {
        // The entity is captured as final for the listener, and a new listener is attached on
        // every bind, so a recycled row always opens the entity it currently shows.
        final CommunityEntity data = mData.get(position);
        holder.name.setText(data.name);
        GlideUtils.getInstance(holder.avatar.getContext()).loadCircleImageView(data.logo, holder.avatar);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  Intent intent = new Intent(mContext, ChatActivity.class);
                                                  // it is group chat
                                                  intent.putExtra("userId", data.emChatId);
                                                  intent.putExtra("chatType", 2);
                                                  Logger.d("Constant.EXTRA_USER_NAME from mCommunityEntity.name: " + data.name);
                                                  intent.putExtra("userName", data.name);
                                                  // 读取本人在群内的昵称
                                                  PreferenceTopGroupUtils prefUtils = PreferenceTopGroupUtils.getInstance(mContext, FLApplication.dbsp.getString("_id"));
                                                  // The key is the chat id with "27" appended, e.g.
                                                  // chat id "abc" reads key "abc27"; storing code must
                                                  // use the same suffix or nothing is found.
                                                  String nickeName = prefUtils.getGroupNickName(data.emChatId+"27");
                                                  // TextUtils.isEmpty treats null and "" alike, so the
                                                  // extra is put only when a non-empty nickname is
                                                  // stored.
                                                  if (!TextUtils.isEmpty(nickeName)) {
                                                      intent.putExtra("special_name_in_group", nickeName);
                                                  }
                                                  // setResult comes before finish because a result set
                                                  // after finishing does not reach the caller; the
                                                  // result carries no data intent.
                                                  mContext.startActivity(intent);
                                                  mContext.setResult(Activity.RESULT_OK);
                                                  mContext.finish();
                                              }
                                          }
        );
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so changes the owner makes appear
        // only after a notify call on this adapter.
        return mData.size();
    }


    class CommunityListRvViewHolder extends RecyclerView.ViewHolder {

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
