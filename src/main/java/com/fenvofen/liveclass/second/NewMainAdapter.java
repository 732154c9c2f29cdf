/*
 * Binds course list entries into a shared item layout, showing each course's cover, title, lesson
 * count, teacher and class period, plus a state badge and an action button. BaseQuickAdapter calls
 * convert for each visible row, and convert hands every row to handleParentReceive. The field set
 * by setType decides the badge and button styling for all rows: types 1 and 2 show every row as a
 * replay, and any other value styles each row by whether it was bought.
 */
package com.fenvofen.liveclass.second;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CourseListBean;

import java.util.List;

public class NewMainAdapter extends BaseQuickAdapter<CourseListBean.ListBean, BaseViewHolder> {
    /**
     * Stays 0 until setType is called, so rows use the bought or not-bought styling by default;
     * changing it does not rebind rows already on screen.
     */
    private int type;
    /**
     * Only the two-argument constructor sets this; with either value the title is set the same
     * way.
     */
    private boolean showRecommend = false;

    public NewMainAdapter(List<CourseListBean.ListBean> datas) {
        super(R.layout.live_new_group_item, datas);
    }

    public NewMainAdapter(List<CourseListBean.ListBean> datas, boolean showRecommend) {
        super(R.layout.live_new_group_item, datas);
        this.showRecommend = showRecommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.ListBean item) {
        handleParentReceive(helper, item);
    }

    private void handleParentReceive(BaseViewHolder helper, CourseListBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.img_photo);
        ImageView img = helper.getView(R.id.img_state);
        RequestOptions requestOptions = new RequestOptions().fitCenter()
                .placeholder(com.mrzhang.componentservice.R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The cover loads through Glide with the placeholder colour showing until it arrives, and
        // the result is cached on disk.
        GlideUtils.getInstance(mContext).loadImageView(item.getCover(), imageView, requestOptions);
        if (showRecommend) {
            if (item.getOpen() == 0) {
                helper.setText(R.id.tv_title, item.getTitle());
            } else {
                helper.setText(R.id.tv_title, item.getTitle());
            }
        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }
        helper.setText(R.id.tv_course_time, "共" + item.getAllClassCount() + "课时");
        helper.setText(R.id.tv_owner, item.getUserName() + " 老师");

        String start = item.getStartTime();
        String stop = item.getEndTime();
        // strip the leading year part of the dates
        if (start != null && start.length() > 4) {
            start = start.substring(5, start.length());
        }
        if (stop != null && stop.length() > 4) {
            stop = stop.substring(5, stop.length());
        }
        helper.setText(R.id.tv_time, "上课时间 " + start + "至 " + stop);
        // The adapter's child-click listener receives taps on the action button, whatever label it
        // shows.
        helper.addOnClickListener(R.id.tv_detail);
        int isBuy = item.getIsBuy();
        int mType = item.getType();
        // In replay mode the badge and button colour come from the item's own type; an item type
        // other than 1 or 2 gets only the replay label and white text, and no badge or background
        // is set.
        if (type == 1 || type == 2) {
            helper.setText(R.id.tv_detail, "看回放");
            helper.setTextColor(R.id.tv_detail, ContextCompat.getColor(mContext, R.color.white));
            if (mType == 1) {
                img.setBackgroundResource(R.mipmap.live_going);
                helper.setBackgroundRes(R.id.tv_detail,R.color.ccColorPrimary);
            } else if (mType == 2) {
                img.setBackgroundResource(R.mipmap.live_end);
                helper.setBackgroundRes(R.id.tv_detail,R.color.live_violet);
            }

        } else {
            // An isBuy value other than 0 or 1 sets no badge, label or colours on the button.
            if (isBuy == 1) {
                img.setBackgroundResource(R.mipmap.live_opened);
                helper.setText(R.id.tv_detail, "去上课");
                helper.setTextColor(R.id.tv_detail, ContextCompat.getColor(mContext, R.color.white));
                helper.setBackgroundRes(R.id.tv_detail,R.color.live_new_green);
            } else if (isBuy == 0) {
                img.setBackgroundResource(R.mipmap.live_unopen);
                helper.setText(R.id.tv_detail, "去开通");
                helper.setTextColor(R.id.tv_detail, ContextCompat.getColor(mContext, R.color.white));
                helper.setBackgroundRes(R.id.tv_detail,R.color.ccColorPrimary);
            }
        }

    }

    /**
     * Call this before the list is bound or refreshed, because convert reads the value on every
     * bind.
     */
    public void setType(int type) {
        this.type = type;
    }


}
