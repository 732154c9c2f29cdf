/*
 * Turns each new-message entry into a list row showing the sender's avatar and name, the post that
 * was acted on, either the reply text or a like icon, and the time. getXView reuses a recycled row
 * and its holder when one is given. It sets every view's visibility on each pass, so state left
 * over from a reused row is always overwritten. It also registers the row container with the row's
 * position for the base adapter's child-click handling.
 */
package com.fenvofen.jxm_pcenter.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;

import java.text.ParseException;

public class NewMessageAdapter extends FLBaseAdapter<NewMessageBean.MessageBean.ListBean> {
    public NewMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        NewMessageBean.MessageBean.ListBean item = getItem(position);
        ViewHolder viewHolder;
        // A row is inflated and its holder kept in the tag only when nothing is recycled.
        // Otherwise the holder saved earlier is reused and the view lookups are skipped.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.pcter_item_new_message, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type 2 shows the like icon; every other type shows the reply text
        if (item.type == 2) {
            viewHolder.mTvAltReplyText.setVisibility(View.GONE);
            viewHolder.mIvAltZan.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvAltZan.setVisibility(View.GONE);
            viewHolder.mTvAltReplyText.setVisibility(View.VISIBLE);
            // A reply whose text is null or empty falls back to a fixed prompt asking the user to
            // tap for the reply details.
            if (TextUtils.isEmpty(item.reply.plainText)) {
                viewHolder.mTvAltReplyText.setText("点击查看回复详情");
            } else {
                viewHolder.mTvAltReplyText.setText(item.reply.plainText);
            }
        }

        // The post shows as text when its image list is null or empty, and otherwise as an image.
        // Each branch hides the other view because the row may be a reused one.
        if (TextUtils.isEmpty(item.post.appImageList)) {
            viewHolder.mIvAltContent.setVisibility(View.GONE);
            viewHolder.mTvAltContent.setVisibility(View.VISIBLE);
            viewHolder.mTvAltContent.setText(item.post.plainText);
        } else {
            viewHolder.mTvAltContent.setVisibility(View.GONE);
            viewHolder.mIvAltContent.setVisibility(View.VISIBLE);
            // 防止有多个图片的情况
            int i = item.post.appImageList.indexOf(",");
            // For example, "a.jpg,b.jpg" gives i = 5 and loads only "a.jpg", while a value with no
            // comma is loaded whole.
            if (i == -1) {
                GlideUtils.getInstance(getContext()).loadImageView(item.post.appImageList, viewHolder.mIvAltContent);
            } else {
                GlideUtils.getInstance(getContext()).loadImageView(item.post.appImageList.substring(0, i), viewHolder.mIvAltContent);
            }
        }

        // If the timestamp cannot be formatted, the exception is printed and time stays null,
        // which leaves the time view empty.
        String time = null;
        try {
            time = TimeUtils.getIns().getDataString(item.time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.mTvTime.setText(time);
        GlideUtils.getInstance(getContext()).loadCircleImageView("http://images.example/" + item.user.avt, viewHolder.mIvAvatar);
        viewHolder.mTvName.setText(item.user.name);
        // Registers the row container with this row's position, which the click callback receives
        // as its position argument.
        addOnClickListener(viewHolder.mLlItemNewMessage, position);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ivAvatar) ImageView mIvAvatar;
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_alt_content) TextView mTvAltContent;
        @BindView(R.id.iv_alt_content) ImageView mIvAltContent;
        @BindView(R.id.tv_alt_reply_text) TextView mTvAltReplyText;
        @BindView(R.id.iv_alt_zan) ImageView mIvAltZan;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.rl_content_detail) RelativeLayout mRlContentDetail;
        @BindView(R.id.ll_item_new_message) LinearLayout mLlItemNewMessage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
