/*
 * Supplies list rows for forum notifications from a single MessageBean. Each item is either a like
 * of the user's post (type 2) or a reply to it. getView reuses rows through a ViewHolder tagged on
 * each row. It switches between the like icon and the reply text, and between the post's first
 * image and its text. It also shows an age measured against the timeNow given at construction. Row
 * taps go to the listener passed to setCardItemClickListener, which has to be set before any row
 * is tapped.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.NewMessageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewMessageAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private NewMessageBean.MessageBean mBean;

    private ForumCardListAdapter.CardItemClickListener mListener;

    /**
     * Reference time, fixed when the adapter is built. Ages shown in rows do not advance until a
     * new adapter is created with a later value.
     */
    private long timeNow;


    public NewMessageAdapter(NewMessageBean.MessageBean messageBean, Context context, long timeNow) {
        mBean = messageBean;
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.timeNow = timeNow;
    }


    @Override
    public int getCount() {
        // The count comes from the bean's count field, not from the list's size. getItem indexes
        // the list directly, so count must not exceed the list length.
        return mBean.count;
    }

    @Override
    public Object getItem(int position) {
        return mBean.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        final NewMessageBean.MessageBean.ListBean item = (NewMessageBean.MessageBean.ListBean) getItem(position);

        ViewHolder viewHolder;
        // A row is inflated and tagged with its holder only once, and recycled rows reuse that
        // holder. Every visibility and text must therefore be set on each call, which is why both
        // branches below set both views.
        if (contentView == null) {
            contentView = mInflater.inflate(R.layout.item_new_message,
                    null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        //type	消息类型：
        // 2此条消息是别人赞了你的帖子
        // 其他为回复帖子的消息

        if (item.type == 2){ //别人赞了你的帖子，将该评论布局隐藏
            viewHolder.mTvAltReplyText.setVisibility(View.GONE);
            viewHolder.mIvAltZan.setVisibility(View.VISIBLE);

        }else { //回复的帖子
            viewHolder.mIvAltZan.setVisibility(View.GONE);
            viewHolder.mTvAltReplyText.setVisibility(View.VISIBLE);
            // A null or empty reply text falls back to a fixed prompt instead of leaving the
            // previous row's text in a recycled view.
            if (TextUtils.isEmpty(item.reply.plainText)){
                viewHolder.mTvAltReplyText.setText("点击查看回复详情");
            }else {
                viewHolder.mTvAltReplyText.setText(item.reply.plainText);
            }
        }

        if (TextUtils.isEmpty(item.post.appImageList)){ //如果没有图片，将图片隐藏
            viewHolder.mIvAltContent.setVisibility(View.GONE);
            viewHolder.mTvAltContent.setVisibility(View.VISIBLE);
            viewHolder.mTvAltContent.setText(item.post.plainText);
        }else {
            viewHolder.mTvAltContent.setVisibility(View.GONE);
            viewHolder.mIvAltContent.setVisibility(View.VISIBLE);
            // Only the part before the first comma is loaded. For example, "a.jpg,b.jpg" gives
            // index 5 and loads "a.jpg"; a value without a comma is loaded whole.
            int index = item.post.appImageList.indexOf(",");
            if (index == -1){
                ImageLoader.getInstance()
                        .displayImage(item.post.appImageList, viewHolder.mIvAltContent, FLApplication.imageVideoOptions);
            }else {
                ImageLoader.getInstance()
                        .displayImage(item.post.appImageList.substring(0, index), viewHolder.mIvAltContent, FLApplication.imageVideoOptions);
            }
        }

        String timeFormat = getTimeFormat(AbDateUtil.getOffectMinutes(timeNow, item.time));

        viewHolder.mTvTime.setText(timeFormat);

        // The avatar URL is the user's avt appended to a fixed host prefix.
        ImageLoader.getInstance()
                .displayImage("http://cdn.example/" + item.user.avt, viewHolder.mIvAvatar, FLApplication.imageOptions);

        viewHolder.mTvName.setText(item.user.name);

        // The listener is replaced on every bind, so a recycled row opens the post of its current
        // item, not the one it showed before.
        viewHolder.mLlItemNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.goForumActivity(item.post);
            }
        });

        return contentView;
    }

    /**
     * Offsets under 60 minutes print as minutes, and a negative offset also lands in this branch.
     * Otherwise half a minute is added and the result is truncated to hours, so 119 becomes 1 hour
     * and 120 becomes 2 hours. At 24 hours or more the hours are divided by 24 and truncated, so
     * 2879 minutes gives 47 hours and then 1 day.
     */
    private String getTimeFormat(int offectMinutes) {
        String timeIntroduce = "";

        if (offectMinutes < 60) {
            timeIntroduce = offectMinutes + "分钟前";
        } else {
            int i = (int) ((offectMinutes * 1.0f + 0.5f) / 60);
            if (i < 24) {
                timeIntroduce = i + "小时前";
            } else {
                timeIntroduce = i / 24 + "天前";
            }
        }
        return timeIntroduce;
    }

    public void setCardItemClickListener(ForumCardListAdapter.CardItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and cleared by the generated
     * binding's unbind.
     */
    static class ViewHolder {
        @BindView(R.id.ivAvatar)
        ImageView mIvAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_alt_content)
        TextView mTvAltContent;
        @BindView(R.id.iv_alt_content)
        ImageView mIvAltContent;
        @BindView(R.id.tv_alt_reply_text)
        TextView mTvAltReplyText;
        @BindView(R.id.iv_alt_zan)
        ImageView mIvAltZan;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_content_detail)
        RelativeLayout mRlContentDetail;
        @BindView(R.id.ll_item_new_message)
        LinearLayout mLlItemNewMessage;


        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
