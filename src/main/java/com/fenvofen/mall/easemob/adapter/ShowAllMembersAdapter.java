/*
 * Shows every contact as a row with a nickname and a circular avatar, and opens another user's
 * account page when a row is tapped. The list comes from the constructor or from setDatas, and
 * rows are bound straight from it by position.
 */
package com.fenvofen.mall.easemob.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.view.activity.OthersAccountCenter;

import java.util.List;

/**
 * 显示所有联系人界面的适配器
 */
public class ShowAllMembersAdapter extends RecyclerView.Adapter<ShowAllMembersAdapter.ViewHolder> {

    // 上下文
    private final Context mContext;
    // 数据集
    private List<FlContactUser> mDatas;
    // inflater
    private final LayoutInflater mInflater;

    public ShowAllMembersAdapter(Context mContext, List<FlContactUser> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and returns this for chaining. It does not notify the adapter,
     * so the caller must trigger a refresh.
     */
    public ShowAllMembersAdapter setDatas(List<FlContactUser> datas){
        this.mDatas = datas;
        return this;
    }

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.show_all_members_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener captures this item, and each bind sets a fresh listener, so a tap always
        // acts on the contact last bound to the row.
        final FlContactUser item = getDatas().get(position);
        holder.name.setText(item.nickName);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.avator,  holder.avatar);
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own row does nothing. The page opens only when the contact's userId
                // differs from the value stored under _id, and the id is passed under the extra
                // key person_id_for_postuser.
                if(!item.userId.equals(FLApplication.dbsp.getString("_id"))){
                    Intent intent = new Intent(mContext, OthersAccountCenter.class);
                    intent.putExtra("person_id_for_postuser", item.userId);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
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
