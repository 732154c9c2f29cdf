/*
 * Renders a text message as a study announcement. The visible text is built from the sendName,
 * sendTitle and resultType attributes, plus sendRole when resultType is 5, and a view button
 * carries an eye icon. A long press on the text goes to itemClickListener as a bubble long-click,
 * and a click on the view button goes to it tagged with R.id.scan. handleTextMessage then drives
 * the send indicators from the message status or sends a read ack for received one-to-one
 * messages.
 */
package com.fenvofen.jxm_content.chat.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.utils.EaseSmileUtils;
import com.fenvofen.jxm_content.widget.CenterImageSpan;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

public class EaseStudyDataRowText extends EaseChatRow {
    private TextView contentView;

    /**
     * 查看按钮
     */
    private TextView scan;

    public EaseStudyDataRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction picks between the received and sent announcement layouts.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.jxm_content_ease_studydata_received_message : R.layout.jxm_content_ease_studydata_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        scan = (TextView) findViewById(R.id.scan);
        // Returning true consumes the long press, so no ordinary click follows it.
        contentView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                return true;
            }
        });

        // This looks up the same view already stored in scan.
        findViewById(R.id.scan).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                itemClickListener.onItemViewClick(R.id.scan, message);

            }
        });
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        EaseSmileUtils.getSmiledText(context, txtBody.getMessage());
        String titleName = message.getStringAttribute("sendTitle", "");
        String SendName = message.getStringAttribute("sendName", "");
        int resultType = message.getIntAttribute("resultType", 0);
        String type = getTitle(resultType);
        // The shown text comes from attributes, not from the body: sendName, the type label and a
        // colon, then a newline and the quoted title; a missing resultType reads as 0 and gets the
        // fallback label.
        String content = SendName + "发布了" + type + ": \n" + "\"" + titleName + "\"";
        // Voting announcements add a third line listing the participants taken from sendRole.
        if (resultType == 5) {
            String role = message.getStringAttribute("sendRole", "");
            content = SendName + "发布了" + type + ": \n" + "\"" + titleName + "\"" + "\n" + ("投票参与者：" + role);
        }

        // As in the gift row, the first two of the three spaces are replaced by a 12dp eye icon,
        // and the third stays as a gap before the label.
        SpannableString spannableString = new SpannableString("   查看");
        Drawable drawable = getResources().getDrawable(R.drawable.jxm_conent_eye);
        drawable.setBounds(0, 0, dip2px(context, 12), dip2px(context, 12));
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scan.setText(spannableString);
        // SPANNABLE lets the TextView's text be given spans later.
        contentView.setText(content, TextView.BufferType.SPANNABLE);

        handleTextMessage();
    }


    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Maps resultType codes 1 to 6 to fixed labels; any other value, including the default 0, gets
     * the fallback label.
     */
    private String getTitle(int type) {
        String str;
        switch (type) {
            case 1:
                str = "作业";
                break;
            case 2:
                str = "通知";
                break;
            case 3:
                str = "火热分享";
                break;
            case 4:
                str = "参考资料";
                break;
            case 5:
                str = "投票";
                break;
            case 6:
                str = "学业质量";
                break;
            default:
                str = "其他";
        }

        return str;
    }

    /**
     * handle message
     */
    protected void handleTextMessage() {
        // Unlike the gift row, every sent message gets indicators from its status alone; a status
        // outside these four leaves both views as they were.
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // Read acks are sent only for one-to-one chats not yet acked; a failure is only
            // printed.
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
    protected void onUpdateView() {
        // An update only asks the adapter to redraw its rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

}
