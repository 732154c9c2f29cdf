/*
 * Shows the contact list in a RecyclerView. Row 0 is a fixed new-friends entry with an unread
 * badge, and every other row is a contact. Binding a contact row also stores that user in
 * ChatInfoDao if no record with its userId exists, and clicking the row opens
 * OtherAccountCenterActy. setUnread and hideUnread change row 0's flags and refresh the list.
 * setDefaultData keeps a default list that resumeDefaultData copies back into the displayed list
 * after setDatas has replaced it.
 */
package com.fenvofen.jxm_content.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.chat.entity.FReplyDTO;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.fenvofen.jxm_content.ui.OtherAccountCenterActy;
import com.hyphenate.util.NetUtils;
import com.orhanobut.logger.Logger;

import java.util.List;

public class FlContactAdapterCopy extends RecyclerView.Adapter<FlContactAdapterCopy.ViewHolder> {
    /**
     * 好友申请数量
     */
    private int friendApplyNum = -1;
    private Context mContext;
    /**
     * The caller's own list, not a copy. setDatas, setDefaultData and resumeDefaultData clear and
     * refill it in place, so the caller sees these changes.
     */
    private List<FlContactUser> mDatas;
    /**
     * Null until setDefaultData runs, and resumeDefaultData needs it to be set first.
     */
    private List<FlContactUser> mDefaultData;
    private LayoutInflater mInflater;


    public FlContactAdapterCopy(Context context, List<FlContactUser> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    public void setDatas(List<FlContactUser> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        Logger.d("in setData ready to notifyDataSetChanged");
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.jxm_content_fl_row_contact_copy, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Holders are recycled, so the badge is hidden first; otherwise a contact row could keep
        // the badge from an earlier new-friends row.
        holder.unread_msg_number.setVisibility(View.INVISIBLE);
        holder.unread_msg_bg.setVisibility(View.INVISIBLE);
        final FlContactUser flContactUser = getDatas().get(position);
        // Row 0 is always treated as the new-friends entry, so the list must start with that
        // placeholder item.
        if (0 == position) {
            holder.name.setText(flContactUser.getName()); //新朋友
            GlideUtils.getInstance(mContext).loadCircleImageView(R.drawable.jxm_content_new_friend, holder.avatar);
            int unreadCount = flContactUser.getUnreadCount();
            if (flContactUser.isUnread()) {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_bg.setVisibility(View.VISIBLE);
                // Counts up to 99 are shown as they are, e.g. 7 shows 7; anything above, e.g. 150,
                // shows 99+.
                if (unreadCount <= 99)
                    holder.unread_msg_number.setText("" + unreadCount);
                else if (unreadCount > 99) {
                    holder.unread_msg_number.setText("99+");
                }
            }

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看新的朋友
                    if (NetUtils.hasDataConnection(mContext)) {
                        mContext.startActivity(new Intent(mContext, NewMsgActy.class)
                                .putExtra("friendApplyNum", friendApplyNum));
                        // Clears the badge locally once the new-friends screen is opened. Without
                        // a connection the badge stays and only a toast is shown.
                        hideUnread();
                    } else {
                        Toast.makeText(mContext, "网络连接不畅,请稍候重试...", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else {

            ChatUserInfo chatUserInfo = new ChatUserInfo();
            chatUserInfo.userId = flContactUser.userId;
            chatUserInfo.userName = flContactUser.userName;
            chatUserInfo.nickName = flContactUser.nickName;
            chatUserInfo.avator = flContactUser.avator;
            ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mContext);
            // Runs on every bind, so each row scrolled into view does a lookup; only users not yet
            // stored by userId are inserted.
            boolean isExist = chatInfoDao.checkExistById(flContactUser.userId);
            if (!isExist) {
                chatInfoDao.addNewInfo(chatUserInfo);
            }
            GlideUtils.getInstance(mContext).loadCircleImageView(flContactUser.avator, holder.avatar);
            holder.name.setText(flContactUser.getName());
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OtherAccountCenterActy.class);
                    FReplyDTO tempfReplyDTO = new FReplyDTO();
                    tempfReplyDTO.imageSrc = flContactUser.avator;
                    tempfReplyDTO.personId = flContactUser.userId;
                    tempfReplyDTO.replyNickName = flContactUser.getName();
                    Bundle bundle = new Bundle();
                    // The account page receives the contact as an FReplyDTO under the reply_detail
                    // key, with getName() as the nickname.
                    bundle.putSerializable("reply_detail", tempfReplyDTO);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /**
     * @param num 未读数
     */
    public void setUnread(int num) {
        // Needs a non-empty list, because row 0 holds the badge state; the whole list is then
        // refreshed.
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(true);
        flContactUser.setUnreadCount(num);
        notifyDataSetChanged();
    }

    public void hideUnread() {
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(false);
        flContactUser.setUnreadCount(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView avatar;
        LinearLayout ll_item;
        TextView unread_msg_number;
        ImageView unread_msg_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            unread_msg_number = (TextView) itemView.findViewById(R.id.unread_msg_number);
            unread_msg_bg = (ImageView) itemView.findViewById(R.id.unread_msg_bg);
        }
    }

    private NewFriendsListBean mNewFriendsListBean;

    public void setUnreadBean(NewFriendsListBean mNewFriendsListBean) {
        this.mNewFriendsListBean = mNewFriendsListBean;
    }

    public void setFriendApplyNum(int friendApplyNum) {
        this.friendApplyNum = friendApplyNum;
    }

    public List<FlContactUser> getDefaultData() {
        return mDefaultData;
    }

    public void resumeDefaultData() {
        // Does nothing when the default list is empty. setDefaultData must have been called first,
        // or mDefaultData is null.
        if (mDefaultData.size() > 0) {
            mDatas.clear();
            mDatas.addAll(mDefaultData);
            notifyDataSetChanged();
        }
    }

    public void setDefaultData(List<FlContactUser> defaultData) {
        // Keeps a reference to defaultData rather than a copy, so later changes to that list show
        // up in resumeDefaultData. No notify is sent, so the view updates only on the next
        // refresh.
        if (mDatas != null) {
            mDefaultData = defaultData;
            mDatas.clear();
            mDatas.addAll(defaultData);
        }

    }
}
