/*
 * Binds each course to a card. The cover is loaded through GlideUtils with fit-center scaling, a
 * placeholder color and full disk caching, then the title, price, lesson count, teacher and
 * trimmed start and end times are filled in. showRecommend, fixed by the constructor, adds a
 * rounded orange badge before the titles of courses whose open value is 0. type, set through
 * setType and read on every bind, decides whether the price and hint show.
 */
package com.fenvofen.liveclass.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.liveclass.R;
import com.fenvofen.liveclass.bean.CourseListBean;
import com.fenvofen.liveclass.util.DataDetail;
import com.fenvofen.liveclass.view.RoundBackgroundColorSpan;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<CourseListBean.ListBean, BaseViewHolder> {

    private boolean showRecommend = false;
    /**
     * The value 1 or 2 hides the price and hint; any other value, including the default 0, shows
     * them.
     */
    private int type;

    public MainAdapter(List<CourseListBean.ListBean> data) {
        super(R.layout.live_group_item, data);
    }

    public MainAdapter(List<CourseListBean.ListBean> data, boolean showRecommend) {
        super(R.layout.live_group_item, data);
        this.showRecommend = showRecommend;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.ListBean item) {
        handleParentReceive(helper, item);
    }


    private void handleParentReceive(BaseViewHolder helper, CourseListBean.ListBean item) {
        ImageView photo = helper.getView(R.id.img_photo);
        TextView mTV_tab = helper.getView(R.id.tv_tab);
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(com.mrzhang.componentservice.R.color.color_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        GlideUtils.getInstance(mContext).loadImageView(item.getCover(), photo, options);

        if (showRecommend) {  // 推荐
            if (item.getOpen() == 0) {
                String teach = "推荐" + item.getTitle();
                SpannableString spannableString = new SpannableString(teach);

                // The span covers indices 0 to 2, exactly the two-character prefix, so only the
                // badge gets the rounded background.
                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(
                        Color.parseColor("#FF6C00"), Color.parseColor("#FF6C00"), 5);
                spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title, spannableString);
            } else {
                helper.setText(R.id.tv_title, item.getTitle());
            }

        } else {
            helper.setText(R.id.tv_title, item.getTitle());
        }

        helper.setText(R.id.tv_money, "¥" + DataDetail.saveCount(2, item.getNewPrice()));
        helper.setText(R.id.tv_course_time, item.getAllClassCount() + "课时");
        helper.setText(R.id.tv_owner, item.getUserName() + " 老师");
        String startTime = item.getStartTime();
        String endTime = item.getEndTime();
        // Strings longer than four characters lose their first five, so a five-character string
        // becomes empty. A shorter value is printed unchanged, and null appears as "null".
        // Example: a 16-character time keeps its last 11 characters.
        if (startTime != null && startTime.length() > 4) {
            startTime = startTime.substring(5, startTime.length());
        }

        if (endTime != null && endTime.length() > 4) {
            endTime = endTime.substring(5, endTime.length());
        }

        helper.setText(R.id.tv_time, "上课时间 " + startTime + "至 " + endTime);

        if (type == 1 || type == 2) {
            // setGone with false removes both views from the layout, so the card closes up where
            // the price was.
            helper.setGone(R.id.tv_money, false);
            helper.setGone(R.id.tv_hint, false);
        } else {
            helper.setGone(R.id.tv_money, true);
            helper.setGone( R.id.tv_hint, true);
        }

    }

    public void setType( int type) {
        this.type = type;
    }
}
