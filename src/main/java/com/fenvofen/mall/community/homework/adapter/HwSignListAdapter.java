/*
 * Shows each sign entry as a circular avatar, a name and a time, reusing row views through a
 * ViewHolder kept in the view's tag. Times in "yyyy-MM-dd HH:mm:ss" form go through
 * TimeDateUtils.format. A string that fails to parse is shown unchanged, and an empty time hides
 * the field while keeping its space.
 */
package com.fenvofen.mall.community.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.homework.model.HwSignDataBean;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.base.FLBaseAdapter;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HwSignListAdapter extends FLBaseAdapter<HwSignDataBean.HwSignData> {
    private AbActivity mContext;

    /**
     * The context must be an AbActivity; any other Context fails the cast below with a
     * ClassCastException.
     */
    public HwSignListAdapter(Context context) {
        super(context);
        mContext = (AbActivity) context;
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_hw_sign_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HwSignDataBean.HwSignData data = getItem(position);

        GlideUtils.getInstance(mContext).loadCircleImageView(data.avator, holder.avatar);
        holder.name.setText(data.userName);

        // TextUtils.isEmpty covers both null and "". VISIBLE is set again here because a recycled
        // row may have been made invisible by an earlier entry without a time.
        if (!TextUtils.isEmpty(data.time)) {
            holder.time.setVisibility(View.VISIBLE);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                Date date = sdf.parse(data.time);
                String resultStr = TimeDateUtils.format(date);
                holder.time.setText(resultStr);
            } catch (ParseException e) {
                e.printStackTrace();
                // Unlike the comment list, which blanks the field, a parse failure here shows the
                // raw text. A value such as "yesterday" would appear exactly as received.
                holder.time.setText(data.time);
                Logger.e("HwSignListActivity, format date EX : " + e.getMessage());
            }
        } else {
            // INVISIBLE rather than GONE keeps the time's space, so rows keep the same layout
            // whether or not a time is present.
            holder.time.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_avatar_hw_sign_list)
        ImageView avatar;
        @BindView(R.id.tv_name_hw_sign_list)
        TextView name;
        @BindView(R.id.tv_time_hw_sign_list)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
