/*
 * Shows StuChatList entries with an avatar, a nickname and a coloured count of chat partners.
 * Tapping an entry whose count is nonzero starts StuChatListActy directly from mContext, with the
 * entry's userId plus page 1 and pageSize 20 as extras. The list is kept by reference, and
 * getItemCount returns 0 while it is null. Every bind resets each view, including the click
 * listener, so recycled rows do not keep values from earlier items.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.StuChatList;
import com.fenvofen.managerstudent.parent.StuChatListActy;
import com.orhanobut.logger.Logger;

import java.util.List;

public class StuChatListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<StuChatList> mDatas;

    public StuChatListAdapter(List<StuChatList> datas, Context context) {
        this.mDatas = datas;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_itme_stuchat_list, parent, false);

        return new StuchatListViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StuChatList stuChatList = mDatas.get(position);
        StuchatListViewholder mHolder = (StuchatListViewholder) holder;
        String nickName = stuChatList.getNickName();
        final int chatCount = stuChatList.getChatCount();
        String avatar = stuChatList.getAvatar();

        // The divider is hidden only on the last row. With 4 entries, position 3 hides it.
        if (position == mDatas.size() - 1) {
            mHolder.line.setVisibility(View.GONE);
        } else {
            mHolder.line.setVisibility(View.VISIBLE);
        }

        // Avatar and nickname are written when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.getInstance(mContext).loadCircleImageView(avatar, mHolder.mIvHead);
        } else {
            mHolder.mIvHead.setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(nickName)) {
            mHolder.mTvName.setText(nickName);
        } else {
            mHolder.mTvName.setText("");
        }
        // Html.fromHtml turns the three font spans into one styled text. With chatCount 3, the
        // fixed prefix and suffix come out grey and the "3" between them comes out in the second
        // colour.
        String str = "<font color='#ADAAA8'>已聊天对象 </font>" + "<font color='#FEB191'>" + chatCount + "</font>" + "<font color='#ADAAA8'> 个</font>";
        mHolder.mTvCount.setText(Html.fromHtml(str));

        // A row with zero chats has its listener cleared. Otherwise a recycled row that was
        // clickable for an earlier item would still open the activity.
        if (chatCount != 0) {
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, StuChatListActy.class);
                    intent.putExtra("userId", stuChatList.getUserId());
                    // The extras always request the first page with 20 items, whatever the entry.
                    intent.putExtra("page", 1);
                    intent.putExtra("pageSize", 20);
                    mContext.startActivity(intent);
                    Logger.d("userId:" + stuChatList.getUserId());
                }
            });
        } else {
            mHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the avatar, name, count and divider views of one row.
     */
    private class StuchatListViewholder extends RecyclerView.ViewHolder {
        private ImageView mIvHead;
        private TextView mTvName;
        private TextView mTvCount;
        private View line;

        public StuchatListViewholder(View itemView) {
            super(itemView);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvCount = (TextView) itemView.findViewById(R.id.tv_count);
            line = itemView.findViewById(R.id.line);
        }
    }
}
