/*
 * Renders chat messages from a SingleChatInfo list as rows with a time label and either a left or
 * a right bubble. The isOwner flag of each message picks the bubble. Whether the time label shows
 * depends on the message before it, so binding position n also reads item n-1. The list is kept by
 * reference, and getItemCount returns 0 while it is null.
 */
package com.fenvofen.managerstudent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.SingleChatInfo;
import com.fenvofen.managerstudent.util.Tools;

import java.util.List;

public class ChatDetailsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SingleChatInfo> mData;

    public ChatDetailsAdapter(Context context, List<SingleChatInfo> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sm_itme_chatdetails, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SingleChatInfo singleChatInfo = mData.get(position);
        MyHolder myHolder = (MyHolder) holder;
        String nowSubmitDay = singleChatInfo.getSubmitDay();
        String nowTimeStr = singleChatInfo.getTimeStr();
        // The time label holds the submit day and the time, joined by a space, and is cleared
        // when the submit day is empty.
        if(!TextUtils.isEmpty(nowSubmitDay)){
            myHolder.mTime.setText(nowSubmitDay+" "+nowTimeStr);
        } else {
            myHolder.mTime.setText("");
        }

        // Both time strings must have at least five characters, or substring throws. Take this row
        // at "10:09…" and the previous one at "10:02…": "10:09" and "10:02" go to
        // Tools.getTwoHour. A result of 7 is at least 5 and shows the label; a result of 3 hides
        // it. The first row always shows its label.
        if (position >= 1) {
            SingleChatInfo last = mData.get(position - 1);
            String timeStr = last.getTimeStr();
             String submitDay = last.getSubmitDay();
            String now = nowTimeStr.substring(0, 5);
            String last2 = timeStr.substring(0, 5);

            //只比较小时:分
            int differ = Tools.getTwoHour(now, last2);

            if (differ >= 5) {
                myHolder.mTime.setVisibility(View.VISIBLE);

            } else {
                myHolder.mTime.setVisibility(View.GONE);
            }
        } else {
            myHolder.mTime.setVisibility(View.VISIBLE);
        }
        // Each bind makes exactly one of the two bubble layouts visible and hides the other, so a
        // recycled row never keeps the side from its previous message. The avatar is loaded as a
        // circle image through GlideUtils.
        if (singleChatInfo.isOwner()) {
            myHolder.mRlLeft.setVisibility(View.GONE);
            myHolder.mRlRight.setVisibility(View.VISIBLE);
            myHolder.mRightName.setText(singleChatInfo.getUserName());
            myHolder.mRightDetails.setText(singleChatInfo.getContent());
            GlideUtils.getInstance(mContext).loadCircleImageView(singleChatInfo.getAvatar(),myHolder.mRightHead);


        } else {
            myHolder.mRlRight.setVisibility(View.GONE);
            myHolder.mRlLeft.setVisibility(View.VISIBLE);
            myHolder.mLeftName.setText(singleChatInfo.getUserName());
            myHolder.mLeftDetails.setText(singleChatInfo.getContent());
            GlideUtils.getInstance(mContext).loadCircleImageView(singleChatInfo.getAvatar(),myHolder.mLeftHead);
        }


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Caches the time label and the views of both bubbles. Each bind shows one bubble and hides
     * the other.
     */
    private class MyHolder extends RecyclerView.ViewHolder {
        private TextView mTime;
        private RelativeLayout mRlLeft;
        private ImageView mLeftHead;
        private TextView mLeftName;
        private TextView mLeftDetails;
        private RelativeLayout mRlRight;
        private ImageView mRightHead;
        private TextView mRightName;
        private TextView mRightDetails;

        public MyHolder(View itemView) {
            super(itemView);
            mTime = (TextView) itemView.findViewById(R.id.tv_chattime);
            mRlLeft = (RelativeLayout) itemView.findViewById(R.id.rl_left);
            mLeftHead = (ImageView) itemView.findViewById(R.id.iv_left_head);
            mLeftName = (TextView) itemView.findViewById(R.id.tv_left_name);
            mLeftDetails = (TextView) itemView.findViewById(R.id.tv_left_text);
            mRlRight = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            mRightHead = (ImageView) itemView.findViewById(R.id.iv_right_head);
            mRightName = (TextView) itemView.findViewById(R.id.tv_right_name);
            mRightDetails = (TextView) itemView.findViewById(R.id.tv_right_text);

        }
    }
}
