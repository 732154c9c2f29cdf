/*
 * Supplies list rows for training institutes, each showing a round image, the name, the address
 * and a distance label from one InstituteBean. Rows are inflated once and their ViewHolder is kept
 * in the view's tag, so recycled rows are only refilled. The distance label prefers the bean's
 * range text and otherwise falls back to the raw distance with a meter unit.
 */
package com.fenvofen.mall.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.R;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.base.FLBaseAdapter;

public class TrainInstitutesAdapter extends FLBaseAdapter<InstitutesModel.InstitutesMessage.InstituteBean> {
    Context mContext;

    public TrainInstitutesAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getXView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the list attaches the row itself.
            view = mInflater.inflate(R.layout.find_train_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        InstitutesModel.InstitutesMessage.InstituteBean item = getItem(position);
        GlideUtils.getInstance(getContext()).loadCircleImageView(item.getImageUrl(), viewHolder.mIvTrainAvatar);
        viewHolder.mTvTrainName.setText(item.getName());
        viewHolder.mTvTrainDesc.setText(item.getAddress());
        // This text is always replaced by the branch below, which sets the final label.
        viewHolder.mTvTrainDistance.setText(item.getDistance() + "米");
        // A non-empty range string takes priority and is shown unchanged.
        if (!TextUtils.isEmpty(item.getRangeMeter())) {
            viewHolder.mTvTrainDistance.setText(item.getRangeMeter());
        } else {
            // Without a range, an empty or null distance is shown as it is rather than as a bare
            // unit; a distance of "350" becomes "350米".
            viewHolder.mTvTrainDistance.setText(TextUtils.isEmpty(item.getDistance()) ? item.getDistance() : item.getDistance() + "米");
        }
        return view;
    }


    class ViewHolder {
        @BindView(R.id.iv_train_avatar)
        ImageView mIvTrainAvatar;
        @BindView(R.id.tv_train_name)
        TextView mTvTrainName;
        @BindView(R.id.tv_train_desc)
        TextView mTvTrainDesc;
        @BindView(R.id.tv_train_distance)
        TextView mTvTrainDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
