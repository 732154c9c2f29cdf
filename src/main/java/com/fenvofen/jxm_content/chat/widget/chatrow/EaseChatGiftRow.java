/*
 * Renders a gift message from its extension attributes, with the gift itself stored as JSON that
 * Gson turns into a GiftItemBean. A bean of type 1 is drawn as a card with an image and details.
 * On received rows addressed to the current user, the card also gets a thanks button. Any other
 * type is drawn as one coloured line in the timestamp view, with a logo that Glide loads
 * asynchronously. Clicks on the thanks button and the logo go to itemClickListener tagged with
 * their view id. handleTextMessage then either updates the send indicators or acknowledges the
 * message as read.
 */
package com.fenvofen.jxm_content.chat.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.entity.GiftListBean;
import com.fenvofen.jxm_content.widget.CenterImageSpan;
import com.fenvofen.utils.UserUtils;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 礼物卡片
 */
public class EaseChatGiftRow extends EaseChatRow {

    /**
     * tv_thanks is looked up only on received rows and stays null on sent ones.
     */
    private TextView tv_thanks, tv_gift_details;
    private ImageView iv_gift;
    private FrameLayout fl_gift_logo;
    /**
     * Values read from message attributes on every onSetUpView; id_2 reads the same attribute as
     * mReceiverId.
     */
    private String mReceiverId, mJsonInfo, id_2,mReceiverName;
    private String mNickName;
    private GiftListBean.GiftItemBean mGiftItemBean;
    /**
     * Whether the message_gift_thanks attribute is set, which selects the thanked or unthanked
     * look of the button.
     */
    private boolean isThanksed;
    private RelativeLayout mBubble;

    public EaseChatGiftRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction picks the layout; only the received layout is searched for tv_thanks below.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.jxm_content_ease_row_received_gift : R.layout.jxm_content_ease_row_sent_gift, this);
    }

    @Override
    protected void onFindViewById() {
        // The thanks button is wired only for received rows; onSetUpView touches it only under the
        // same RECEIVE check.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            tv_thanks = (TextView) findViewById(R.id.tv_thanks);
            tv_thanks.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passing the view id lets the listener tell a thanks click from a logo
                        // click on the same message.
                        itemClickListener.onItemViewClick(R.id.tv_thanks, message);
                    }
                }
            });
        }
        fl_gift_logo = (FrameLayout) findViewById(R.id.fl_gift_logo);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        tv_gift_details = (TextView) findViewById(R.id.tv_gift_details);
        fl_gift_logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(R.id.fl_gift_logo, message);
                }

            }
        });

        mBubble = (RelativeLayout) findViewById(R.id.bubble);

    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        //先从扩展中获取信息
        mReceiverId = message.getStringAttribute("message_gift_receiver_id", "");
        mReceiverName = message.getStringAttribute("message_gift_receiver_name", "");
        mJsonInfo = message.getStringAttribute("message_gift_info", "");
        isThanksed = message.getBooleanAttribute("message_gift_thanks", false);
        id_2 = message.getStringAttribute("message_gift_receiver_id", "");
        mNickName = message.getStringAttribute("nickName", "");
        Gson gson = new Gson();
        // Gson returns null for an empty string, so a message without message_gift_info leaves
        // mGiftItemBean null, and both content views stay hidden.
        mGiftItemBean = gson.fromJson(mJsonInfo, GiftListBean.GiftItemBean.class);

        // Both views are hidden first, and each branch below shows only the one it fills, so a
        // null bean shows nothing.
        timeStampView.setVisibility(View.GONE);
        rl_message_content.setVisibility(View.GONE);

        if (mGiftItemBean != null) {
            // Type 1 fills the card in rl_message_content; every other type value goes to the
            // one-line timestamp form.
            if (mGiftItemBean.getType() == 1) {
                // Builds white text holding the send count and gift name, then a larger @ line
                // with the receiver name; a count of 3 gives 送你3个“name”.
                String html = "<font color = #ffffff > 送你" + mGiftItemBean.getSendCount() + "个“" + mGiftItemBean.getName() + "”</font>"
                        + "<br><br><big><font color = #ffffff > @" + mReceiverName + " </font><big>";
                tv_gift_details.setText(Html.fromHtml(html));
                timeStampView.setVisibility(View.GONE);
                rl_message_content.setVisibility(View.VISIBLE);
                String logo = mGiftItemBean.getBackground();
                GlideUtils.getInstance(context).loadImageViewCenterInSide(logo, iv_gift);
                if (message.direct() == EMMessage.Direct.RECEIVE) {//显示“感谢”逻辑
                    // The thanks button appears only when the receiver id is non-empty and equals
                    // the current user's id; an empty id falls to the branch that hides it.
                    if (!TextUtils.isEmpty(mReceiverId) && mReceiverId.equals(UserUtils.getOwnUserId())) {
                        mBubble.setBackground(getResources().getDrawable(R.drawable.jxm_content_tea_receive_bubble));
                        tv_thanks.setVisibility(View.VISIBLE);
                        if (isThanksed) {
                            tv_thanks.setText("已感谢");
                            tv_thanks.setBackground(getResources().getDrawable(R.drawable.jxm_content_click_tksed));
                        } else {
                            tv_thanks.setBackground(getResources().getDrawable(R.drawable.jxm_content_click_tks));
                            // The three leading spaces leave room for the icon: the span over
                            // indexes 0 to 2 replaces the first two spaces with the heart, and the
                            // third stays as a gap before the label.
                            SpannableString spannableString = new SpannableString("   感谢");
                            Drawable drawable = getResources().getDrawable(R.drawable.jxm_content_small_heart);
                            // Icon bounds are 12dp; at density 2.0, dip2px gives 12 * 2 + 0.5 =
                            // 24.5, truncated to 24 px.
                            drawable.setBounds(0, 0, dip2px(context, 12), dip2px(context, 12));
                            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
                            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_thanks.setText(spannableString);
                        }
                    } else {
                        mBubble.setBackground(getResources().getDrawable(R.drawable.jxm_content_other_receive_bubble));
                        tv_thanks.setVisibility(View.GONE);
                    }

                }

            } else {
                //显示送了XXXX花
                timeStampView.setVisibility(View.VISIBLE);
                rl_message_content.setVisibility(View.GONE);
                timeStampView.setBackground(getResources().getDrawable(R.drawable.jxm_content_pink_timeview_bg));

                // Nickname and gift name are coloured, and the middle part with the receiver name
                // and count is grey, all in one line of the timestamp view.
                String html = "<font color = #FC6867 >“" + mNickName + "”</font>" +
                        "<font color = #A0A0A0 >送给“"
                        + mReceiverName + "”" + mGiftItemBean.getSendCount() + "个</font>" + "<font color = #FC6867 >“" + mGiftItemBean.getName() + "”</font>";
                timeStampView.setText(Html.fromHtml(html));
                // The load is asynchronous, so the logo appears after onSetUpView has returned.
                Glide.with(context).asDrawable().load(mGiftItemBean.getLogo()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        if (resource == null) {
                            resource = getResources().getDrawable(R.drawable.jxm_content_small_flower);
                        }
                        // The logo is scaled to 14dp and placed left of the text; the padding of
                        // 10 passed below is in pixels.
                        resource.setBounds(0, 0, dip2px(context, 14), dip2px(context, 14));
                        timeStampView.setCompoundDrawables(resource, null, null, null);

                        timeStampView.setCompoundDrawablePadding(10);

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Drawable drawable = getResources().getDrawable(R.drawable.jxm_content_small_flower);
                        drawable.setBounds(0, 0, dip2px(context, 14), dip2px(context, 14));
                        timeStampView.setCompoundDrawables(drawable, null, null, null);

                        timeStampView.setCompoundDrawablePadding(10);
                    }
                });

            }
        }

        // Runs for every bean outcome, including a null bean.
        handleTextMessage();
    }

    /**
     * handle message
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            // Send indicators are shown only for type 1 beans; CREATE and FAIL show the status
            // view, and INPROGRESS shows the progress bar.
            if (message.status() == EMMessage.Status.CREATE
                    && mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
            } else if (message.status() == EMMessage.Status.SUCCESS
                    && mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
            } else if (message.status() == EMMessage.Status.FAIL
                    && mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
            } else if (message.status() == EMMessage.Status.INPROGRESS
                    && mGiftItemBean != null && mGiftItemBean.getType() == 1) {
                progressBar.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            } else {
                // Other types and a null bean hide both indicators, since they have no card to
                // attach them to.
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
            }
        } else {
            // Read acks are sent only for one-to-one chats that are not yet acked; a
            // HyphenateException is only printed, and the row still renders.
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // A bubble click only asks the adapter to redraw its rows.
        adapter.notifyDataSetChanged();
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating them.
        return (int) (dpValue * scale + 0.5f);
    }
}
