/*
 * Shows a list of contacts as forward targets in a RecyclerView and reports a tap on a row to the
 * registered ClickItem by position. Binding a row also copies that contact into the chat-info
 * store through ChatInfoDao, when the store has no record of it, at most once per user id per
 * adapter instance. The adapter works on the list passed to its constructor: setDatas,
 * setDefaultData and resumeDefaultData all clear and refill that same list in place, so the
 * caller's list changes along with them.
 */
package com.fenvofen.jxm_content.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.db.ChatInfoDao;
import com.fenvofen.jxm_content.chat.entity.ChatUserInfo;
import com.fenvofen.jxm_content.friend.entity.FlContactUser;
import com.orhanobut.logger.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForwardContactAdapter extends RecyclerView.Adapter<ForwardContactAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<FlContactUser> mDatas;
    private List<FlContactUser>       mDefaultData;
    private Context      mContext;
    private ClickItem    clickItem;
    /**
     * User ids this adapter has already queued for insertion. The insert runs on a background
     * thread, so checkExistById can still report false while it is pending. This set stops a row
     * that is bound again in that window from queuing a second insert.
     */
    private final Set<Object> mAddedIds = new HashSet<>();

    public ForwardContactAdapter(Context context, List<FlContactUser> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(context);
    }

    public List<FlContactUser> getDatas() {
        return mDatas;
    }

    public void setDatas(List<FlContactUser> datas) {
        // Refills the list in place rather than replacing the reference, so the constructor must
        // have been given a non-null list.
        mDatas.clear();
        mDatas.addAll(datas);
        Logger.d("in setData ready to notifyDataSetChanged");
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater
                .inflate(R.layout.jxm_content_fl_row_contact_copy, parent,
                        false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Unread badges are hidden on every bind, whatever the contact's unread state.
        holder.unread_msg_number.setVisibility(View.INVISIBLE);
        holder.unread_msg_bg.setVisibility(View.INVISIBLE);

        FlContactUser flContactUser = getDatas().get(position);
        //将联系人信息拷贝到聊天信息
        ChatUserInfo chatUserInfo = new ChatUserInfo();
        chatUserInfo.userId = flContactUser.userId;
        chatUserInfo.userName = flContactUser.userName;
        chatUserInfo.nickName = flContactUser.nickName;
        chatUserInfo.avator = flContactUser.avator;

        ChatInfoDao chatInfoDao = ChatInfoDao.getInstance(mContext);
        boolean isExist = chatInfoDao.checkExistById(flContactUser.userId);

        // add returns false for an id already in the set, so the insert is skipped even while
        // isExist is still false.
        if(!isExist && mAddedIds.add(flContactUser.userId)){
            chatInfoDao.addNewInfo(chatUserInfo);
        }

        GlideUtils.getInstance(mContext).loadCircleImageView(flContactUser.avator,holder.avatar);
        holder.name.setText(flContactUser.getName());

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound.
                if(clickItem != null)
                    clickItem.clickItem(position);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView avatar;
        TextView name;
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

    public void setUnread(int number){
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(true);
        flContactUser.setUnreadCount(number);
        notifyDataSetChanged();
    }

    public void hideUnread(){
        FlContactUser flContactUser = getDatas().get(0);
        flContactUser.setUnread(false);
        flContactUser.setUnreadCount(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public List<FlContactUser> getDefaultData() {
        return mDefaultData;
    }

    public void resumeDefaultData(){
        // mDefaultData is assigned only by setDefaultData, which must run before this method.
        if(mDefaultData.size() > 0){
            mDatas.clear();
            mDatas.addAll(mDefaultData);
            notifyDataSetChanged();
        }
    }

    public void setDefaultData(List<FlContactUser> datas) {
        if(mDatas != null){
            // Keeps the caller's list as the default snapshot and copies its elements into mDatas;
            // no notifyDataSetChanged is issued here.
            mDefaultData = datas;
            mDatas.clear();
            mDatas.addAll(datas);
        }
    }

    public void setClickItem(ClickItem clickItem){
        this.clickItem = clickItem;
    }

    public interface ClickItem{
        void clickItem(int position);
    }
}
