/*
 * Renders second-level replies as single styled lines: the user name, then the reply word and the
 * target name when one exists, then a colon and the reply text. Tapping a line posts an
 * RvWithRvEvent to the default EventBus. The event carries the parent row position and the tapped
 * reply, so the handler knows both the outer row and the nested reply. The parent position is set
 * only by the two-argument constructor; the other constructors leave it at 0.
 */
package com.fenvofen.mall.notify.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.mall.notify.common.RvWithRvEvent;
import com.fenvofen.mall.notify.entity.SecondReply;
import com.fenvofen.mall.notify.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyListAdapter extends BaseQuickAdapter<SecondReply, BaseViewHolder> {
    ClickableSpan clickableSpan = new ClickableSpan() {
        //去掉下划线
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
        }
    };


    //父的postion
    private int PPosition;

    public ReplyListAdapter(@Nullable List<SecondReply> data) {
        super(R.layout.notify_reply_list_item, data);
    }

    public ReplyListAdapter(int position, @Nullable List<SecondReply> data) {
        super(R.layout.notify_reply_list_item, data);
        // Fixed at construction; every event this adapter posts reports this position.
        PPosition = position;
    }


    public ReplyListAdapter() {
        super(R.layout.notify_reply_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondReply item) {
        TextView mTvAboutSpannable = helper.getView(R.id.text);
        // LinkMovementMethod lets clickable spans in this text receive touches.
        mTvAboutSpannable.setMovementMethod(LinkMovementMethod.getInstance());

        // With an empty user name, the text and the click listener are cleared.
        if (!TextUtils.isEmpty(item.getUserName())) {
            // With a back name the line reads name, tab, reply word, tab, target, colon, text; for
            // example, A replying to B with "ok" gives A, the reply word, B, then ":ok". Without a
            // back name it is just "A:ok".
            if (TextUtils.isEmpty(item.getBackName())) {
                RxTextTool.getBuilder(mContext, item.getUserName()).
                        setForegroundColor(ContextCompat.getColor(mContext, R.color.notify_text_orange)
                        ).append(":").setForegroundColor(ContextCompat.getColor(mContext, R.color.notify_text_orange)
                ).append(item.getDescription()
                ).into(mTvAboutSpannable);
            } else {
                RxTextTool.getBuilder(mContext, item.getUserName()).
                        setForegroundColor(ContextCompat.getColor(mContext, R.color.notify_text_orange)
                        ).append("\t回复\t").append(item.getBackName()).
                        setForegroundColor(ContextCompat.getColor(mContext, R.color.notify_text_orange)
                        ).append(":").setForegroundColor(ContextCompat.getColor(mContext, R.color.notify_text_orange)
                ).append(item.getDescription()
                ).into(mTvAboutSpannable);
            }
            mTvAboutSpannable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is set again on each bind, so it posts the reply shown at this
                    // bind.
                    EventBus.getDefault().post(new RvWithRvEvent(PPosition, item));
                }
            });
        } else {
            mTvAboutSpannable.setText("");
            // Clearing the listener stops a recycled row from posting the reply it showed before.
            mTvAboutSpannable.setOnClickListener(null);
        }

    }
}
