/*
 * Shows contacts where the first row is a fixed new-friend-requests entry with an unread badge and
 * every later row is a friend. Tapping the first row with pending requests and a data connection
 * opens NewFriendsMsgActivity with the bean from setUnreadBean, then clears the badge. Binding a
 * friend row also saves that contact into ChatInfoDao when its id is not stored yet; tapping it
 * opens OthersAccountCenter with a FReplyDTO built from the contact. setUnread and hideUnread
 * change item 0 and redraw all rows, so the list needs at least one entry before either is called.
 */
package com.fenvofen.mall.easemob.adapter;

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

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.easemob.db.ChatInfoDao;
import com.fenvofen.mall.easemob.model.ChatUserInfo;
import com.fenvofen.mall.easemob.model.FlContactUser;
import com.fenvofen.mall.easemob.ui.NewFriendsMsgActivity;
import com.fenvofen.mall.model.pojo.FReplyDTO;
import com.fenvofen.mall.model.pojo.NewFriendsListBean;
import com.fenvofen.mall.view.activity.OthersAccountCenter;
import com.hyphenate.util.NetUtils;

import java.util.List;

public class FlContactAdapterCopy extends RecyclerView.Adapter<FlContactAdapterCopy.ViewHolder> {

    private List<FlContactUser> mDatas;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Null until setUnreadBean is called; it is put into the bundle as it is when the first row is
     * tapped.
     */
    private NewFriendsListBean mNewFriendsListBean;

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list reference without notifying, so the caller must trigger a refresh; returns
     * this for chaining.
     */
    public FlContactAdapterCopy setDatas(List<FlContactUser> datas) {
        mDatas = datas;
        return this;
    }

    public FlContactAdapterCopy(Context context, List<FlContactUser> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.fl_row_contact_copy, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The badge is hidden first on every bind because holders are recycled; otherwise a friend
        // row reusing the first row's view would keep its badge.
        holder.unread_msg_number.setVisibility(View.INVISIBLE);
        holder.unread_msg_bg.setVisibility(View.INVISIBLE);
        final FlContactUser flContactUser = getDatas().get(position);
        // Position 0 is treated as the request entry whatever it holds, so the first element of
        // the data must be that placeholder item.
        if (position == 0) {
            holder.name.setText(flContactUser.getName());
            holder.avatar.setImageResource(R.drawable.new_friend);
            // The click handler uses this value read at bind time; setUnread and hideUnread redraw
            // the list, so the value is refreshed after each change.
            final int unreadCount = flContactUser.getUnreadCount();
            // Badge visibility follows the unread flag, not the count; setUnread and hideUnread
            // set both together so they match.
            if (flContactUser.isUnread()) {
                holder.unread_msg_number.setVisibility(View.VISIBLE);
                holder.unread_msg_bg.setVisibility(View.VISIBLE);
                // Counts up to 99 are shown as they are, e.g. 5 shows "5", while 150 shows "99+"
                // to fit the badge.
                if (unreadCount <= 99) {
                    holder.unread_msg_number.setText(unreadCount + "");
                } else if (unreadCount > 99) {
                    holder.unread_msg_number.setText("99+");
                }
            }
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      // The tap is decided by the count alone: zero shows
                                                      // a no-requests toast and opens nothing.
                                                      if (unreadCount == 0) {
                                                          Toast.makeText(mContext, "您没有收到新的好友请求", Toast.LENGTH_SHORT).show();
                                                      } else {
                                                          // With no data connection a retry toast is shown and
                                                          // the badge is kept, so the user can tap again
                                                          // later.
                                                          if (NetUtils.hasDataConnection(mContext)) {
                                                              // 进入申请与通知页面
                                                              Bundle bundle = new Bundle();
                                                              bundle.putSerializable("new_friends_list", mNewFriendsListBean);
                                                              Intent intent = new Intent(mContext, NewFriendsMsgActivity.class);
                                                              intent.putExtras(bundle);
                                                              mContext.startActivity(intent);
                                                              // Clears the badge only after the request screen has
                                                              // been started, by resetting item 0 and redrawing.
                                                              hideUnread();
                                                          } else {
                                                              Toast.makeText(mContext, "网络连接不畅,请稍候重试...", Toast.LENGTH_SHORT).show();
                                                          }
                                                      }
                                                  }
                                              }
            );
        } else {
            // 添加通讯录好友信息到数据库
            ChatUserInfo chatUserInfo = new ChatUserInfo();
            chatUserInfo.userId = flContactUser.userId;
            chatUserInfo.userName = flContactUser.userName;
            chatUserInfo.nickName = flContactUser.nickName;
            chatUserInfo.avator = flContactUser.avator;
            ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mContext);
            boolean enable = chatInfoDao.checkExistById(flContactUser.userId);
            if (!enable) {
                chatInfoDao.addNewInfo(chatUserInfo);
            }
            GlideUtils.getInstance(mContext).loadCircleImageView(flContactUser.avator, holder.avatar);
            holder.name.setText(flContactUser.getName());
            // 点击进入他人的个人中心
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      Intent intent = new Intent(mContext, OthersAccountCenter.class);
                                                      // The profile screen gets the avatar, id and display
                                                      // name in this DTO under the key "reply_detail".
                                                      FReplyDTO fReplyDTO = new FReplyDTO();
                                                      fReplyDTO.imageSrc = flContactUser.avator;
                                                      fReplyDTO.personId = flContactUser.userId;
                                                      fReplyDTO.replyNickName = flContactUser.getName();
                                                      Bundle bundle = new Bundle();
                                                      bundle.putSerializable("reply_detail", fReplyDTO);
                                                      intent.putExtras(bundle);
                                                      mContext.startActivity(intent);
                                                  }
                                              }
            );
        }

    }

    /**
     * Marks item 0 as unread with the given count and redraws every row; an empty list makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public void setUnread(int unreadCount) {
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(true);
        flContactUser.setUnreadCount(unreadCount);
        notifyDataSetChanged();
    }

    /**
     * Resets item 0 to no unread and a zero count, so later taps on the first row show the
     * no-requests toast.
     */
    public void hideUnread() {
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(false);
        flContactUser.setUnreadCount(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Does not redraw; the bean is only read when the first row is tapped.
     */
    public void setUnreadBean(NewFriendsListBean newFriendsListBean) {
        mNewFriendsListBean = newFriendsListBean;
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
}
