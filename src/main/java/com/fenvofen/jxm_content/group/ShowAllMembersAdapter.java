/*
 * Shows group members as rows of nickname and round avatar. Clicking a row opens that member's
 * account page, unless the member is the signed-in user. The list can be null or swapped at any
 * time through setDatas. getItemCount reports zero rows for null, and the adapter never notifies
 * itself, so the caller must refresh after each swap.
 */
package com.fenvofen.jxm_content.group;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.fenvofen.utils.UserUtils;

import java.util.List;

public class ShowAllMembersAdapter extends RecyclerView.Adapter<ShowAllMembersAdapter.ViewHolder> {

    /**
     * Not final, because setDatas replaces it; it may be null before data arrives.
     */
    private      List<FlContactUser>    mDatas;
    private final Context               mContext;
    private final LayoutInflater        mInflater;

    
    public ShowAllMembersAdapter(Context context, List<FlContactUser> dataList) {
        this.mContext = context;
        this.mDatas = dataList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns this so a caller can chain notifyDataSetChanged; nothing refreshes without that
     * call.
     */
    public ShowAllMembersAdapter setDatas(List<FlContactUser> datas) {
        this.mDatas = datas;
        return this;
    }

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.jxm_content_show_all_members_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The index stays within range because getItemCount bounds it by the same list.
        final FlContactUser item = getDatas().get(i);
        holder.name.setText(item.nickName);
        // The avatar URL goes to GlideUtils, which loads it as a circular image into the row.
        GlideUtils.getInstance(mContext).loadCircleImageView(item.avator,holder.avatar);

        // A new listener is set on every bind, replacing the one from the view's previous item, so
        // a recycled row opens the right member.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the signed-in user's id, so tapping your own row does nothing;
                // item.userId must be non-null here.
                if (!item.userId.equals(UserUtils.getOwnUserId())) {
                    Intent intent = new Intent(mContext, OtherAccountCenterActy.class);
                    intent.putExtra("person_id_for_postuser", item.userId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With a null list there are zero rows, so the adapter can be attached before data loads.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up the three child views once per inflated row so binds reuse them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView  name;
        ImageView avatar;
        LinearLayout ll_item;


        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }
}
