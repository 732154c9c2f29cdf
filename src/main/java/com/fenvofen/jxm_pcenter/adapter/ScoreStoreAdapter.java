/*
 * Binds each goods item of the score store to its cell. A cell holds the click target, thumbnail,
 * name, unit cost and times exchanged. It also holds up to two label chips, which are built at
 * runtime from a delimited label string.
 */
package com.fenvofen.jxm_pcenter.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.ScoreStoreBean;

import java.util.List;

/**
 * @description: 积分商城适配器
 */
public class ScoreStoreAdapter extends BaseQuickAdapter<ScoreStoreBean.GoodsDto, BaseViewHolder> {

    public ScoreStoreAdapter(@Nullable List<ScoreStoreBean.GoodsDto> data) {
        super(R.layout.pcter_item_score_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreStoreBean.GoodsDto item) {
        // Lets the list's item-child click listener receive taps on the store cell view.
        helper.addOnClickListener(R.id.pcter_socre_store);
        ImageView avatar = helper.getView(R.id.score_img);

        GlideUtils.getInstance(mContext).loadImageView(item.getAvatar(), avatar);

        helper.setText(R.id.score_title, item.getName());
        // Unlike the history list, this cell shows the unit cost, not cost multiplied by quantity.
        helper.setText(R.id.score_num, String.valueOf(item.getCost()));
        helper.setText(R.id.change_sum, String.valueOf(item.getTimes()));
        LinearLayout labelContainer = helper.getView(R.id.label_ll);
        // Rows are recycled, so chips added for a previous item are removed first. Without this
        // step, labels would pile up across binds.
        labelContainer.removeAllViews();
        if (!TextUtils.isEmpty(item.getLabel())) {
            // Labels are separated by the ideographic comma 、. For example, "包邮、热卖、新品" splits into
            // three parts, and only the first two become chips.
            String[] labels = item.getLabel().split("\\、");
            for (int i = 0; i < labels.length; i++) {
                if (i < 2) {   //只展示两个
                    String label = labels[i];
                    TextView textView = new TextView(mContext);
                    textView.setText(label);
                    textView.setGravity(Gravity.CENTER);

                    // The text size of 12 is in sp. A single line capped at six ems keeps long
                    // labels from widening the chip.
                    textView.setTextSize(12);
                    textView.setMaxLines(1);
                    textView.setMaxEms(6);
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.orange));
                    // Padding and the right margin are raw pixel values, so adjacent chips sit 10
                    // px apart.
                    textView.setPadding(10, 5, 10, 5);
                    textView.setBackgroundResource(R.drawable.pcter_textview_shape);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 10, 0);
                    textView.setLayoutParams(layoutParams);
                    labelContainer.addView(textView);
                }
            }
        }

    }
}
