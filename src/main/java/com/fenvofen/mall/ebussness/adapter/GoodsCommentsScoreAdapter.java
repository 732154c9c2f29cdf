/*
 * Renders one row per star level from name/value pairs. Each row shows a level label, a star
 * count, the number of ratings and a progress bar for that number's share of the total. The total
 * comes from setSum and is held in a field, so it must be set before rows are bound for the bars
 * to use it.
 */
package com.fenvofen.mall.ebussness.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.R;
import com.fenvofen.mall.ebussness.model.entity.NameValuePairDTO;
import com.fenvofen.mall.utils.view.RatingBar;
import com.fenvofen.mall.view.adapter.FLBaseAdapter;

public class GoodsCommentsScoreAdapter extends FLBaseAdapter<NameValuePairDTO> {
    private static final String TAG = "GoodsCommentsAdapter";
    /**
     * The total across all levels, used as the denominator for each row's progress percentage.
     */
    private int sum;

    public GoodsCommentsScoreAdapter(Context context) {
        super(context);
    }
    public void setSum(int sum){
        this.sum = sum;
    }
    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ebussscore_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NameValuePairDTO item = getItem(position);
        String name = item.name;//等级
        int value = item.value;
        // Maps the level strings "5" down to "1" to labels; name must also parse as an integer for
        // the star count set below.
        switch (name) {
            case "5":
                holder.tvStarlevel.setText("极好");
                break;
            case "4":
                holder.tvStarlevel.setText("较好");
                break;
            case "3":
                holder.tvStarlevel.setText("一般");
                break;
            case "2":
                holder.tvStarlevel.setText("较差");
                break;
            case "1":
                holder.tvStarlevel.setText("极差");
                break;
        }
        holder.rbStarLevel.setStarCount(Integer.parseInt(name));
        holder.tvStarscore.setText(""+value);

        double sum1 = sum * 1.0;
        // The division runs in double and is then truncated: value 3 of sum 8 gives 37.5, shown as
        // progress 37.
        int progress = (int) ((value) / sum1 * 100);
        holder.progressBar.setProgress(progress);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.rb_star_level2)
        RatingBar rbStarLevel;
        @BindView(R.id.progressBaR)
        ProgressBar progressBar;
        @BindView(R.id.tv_starscore2)
        TextView tvStarscore;
        @BindView(R.id.tv_starlevel2)
        TextView tvStarlevel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
