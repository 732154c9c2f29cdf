/*
 * Renders a notice feed with two row types keyed by each MultiNotifyType's item type: received
 * notices (1) and sent notices (2). convert unwraps the Notify and dispatches on the holder's view
 * type to the matching bind method. Both rows show avatar, group, sender, subject, time, title,
 * expandable content and a nine-grid of media whose item taps go to the optional
 * OnNineGridViewClick. They differ in how read status is shown and in which child views report
 * clicks. The Config.AppForStudent flag changes only the received row.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.ninegrid.MediaType;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.mall.notify.common.Config;
import com.fenvofen.mall.notify.entity.MultiNotifyType;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.listener.OnNineGridViewClick;
import com.fenvofen.mall.notify.utils.ComUtils;
import com.fenvofen.mall.notify.utils.NineClickUtils;
import com.fenvofen.mall.notify.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.text.ParseException;
import java.util.List;

public class MainAdapter extends BaseMultiItemQuickAdapter<MultiNotifyType, BaseViewHolder> {
    /**
     * Optional; grid taps are dropped while it is null.
     */
    private OnNineGridViewClick mOnNineGridViewClick;

    public void setOnNineGridViewClick(OnNineGridViewClick onNineGridViewClick) {
        mOnNineGridViewClick = onNineGridViewClick;
    }

    public MainAdapter(List<MultiNotifyType> data) {
        super(data);
        // 1: received notice, 2: sent notice
        addItemType(1, R.layout.notify_receive_item);
        addItemType(2, R.layout.notify_send_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiNotifyType item) {
        Notify notify = item.getResult();
        // Dispatches on the view type registered in the constructor, so an item reporting any type
        // other than 1 or 2 leaves the row unbound.
        switch (helper.getItemViewType()) {
            case 1:
                handleReceive(helper, notify);
                break;
            case 2:
                handleSend(helper, notify);
                break;
            default:
                break;
        }
    }


    private void handleReceive(BaseViewHolder helper, Notify item) {
        //头像
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);
        //是否已阅
        if (item.getIsRead() == 1) {
            helper.setText(R.id.card_bottom_right, "已阅");
            helper.setBackgroundColor(R.id.card_right, ContextCompat.getColor(mContext,
                    R.color.notify_read));
        } else {
            helper.setText(R.id.card_bottom_right, "未阅");
            helper.setBackgroundColor(R.id.card_right, ContextCompat.getColor(mContext,
                    R.color.notify_unread));
        }
        //班级
        helper.setText(R.id.come, item.getGroupName());
        //发送姓名
        helper.setText(R.id.name, item.getUserName());
        //科目
        ComUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubject());
        //发送时间
        try {
            // If the time fails to parse, the time view is cleared.
            helper.setText(R.id.time, TimeUtils.getDataString(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        //标题
        helper.setText(R.id.title, item.getTitle());
        //通知内容
        ExpandableTextView expTv1 = helper.getView(R.id.detail);
        expTv1.setText(item.getContent());
        NineGridView nineGridView = helper.getView(R.id.nine_gride);
        // Fills the grid from this notice; the click listener below is set on every bind,
        // replacing the one left by the row's previous notice.
        NineClickUtils.setNineData(item, nineGridView);
        //大图查看事件
        nineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
            @Override
            public void onClickItem(int position, List<MediaType> urls) {
                if (mOnNineGridViewClick != null)
                    mOnNineGridViewClick.onNiGridClick(position, urls);
            }
        });
        // When AppForStudent is false, the read-status card reports clicks through the base
        // adapter's child-click listener. Otherwise view1 and bottom_item are hidden and the card
        // gets no click.
        if (!Config.AppForStudent) {
            helper.addOnClickListener(R.id.card_right);
        } else {
            helper.setVisible(R.id.view1, false);
            helper.setVisible(R.id.bottom_item, false);
        }
    }


    private void handleSend(BaseViewHolder helper, Notify item) {
        //头像
        ImageView avatar = helper.getView(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(item.getAvatar(), avatar);

        //是否已阅
        helper.setText(R.id.card_bottom_right, item.getReadCount() + "/" + (item.getReadCount() + item.getUnReadCount()));

        //班级
        helper.setText(R.id.come, item.getGroupName());
        //发送姓名
        helper.setText(R.id.name, item.getUserName());
        //科目
        ComUtils.getIns().setSubject(mContext, (TextView) helper.getView(R.id.subject), item.getSubject());
        //发送时间
        try {
            helper.setText(R.id.time, TimeUtils.getDataString(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        //标题
        helper.setText(R.id.title, item.getTitle());
        //通知内容
        ExpandableTextView expTv1 = helper.getView(R.id.detail);
        expTv1.setText(item.getContent());
        NineGridView nineGridView = helper.getView(R.id.nine_gride);
        NineClickUtils.setNineData(item, nineGridView);
        //大图查看事件
        nineGridView.setOnItemClickListener(new NineGridView.OnItemClickListener() {
            @Override
            public void onClickItem(int position, List<MediaType> urls) {
                if (mOnNineGridViewClick != null)
                    mOnNineGridViewClick.onNiGridClick(position, urls);
            }
        });
        // The content, delete and read-count views are registered as child clicks, so the base
        // adapter's child-click listener can tell them apart by view id.
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.right_delete);
        helper.addOnClickListener(R.id.card_right);
    }

}
