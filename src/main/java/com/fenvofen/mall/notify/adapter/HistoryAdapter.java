/*
 * Fills each history row from a HomeNotify: the sender name, the recipients prefixed with 收阅人, the
 * formatted time, the title and a thumbnail of the first attached image. Taps on the cv_tutorial
 * view are not handled here but reported through the adapter's child-click listener.
 */
package com.fenvofen.mall.notify.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.HomeNotify;

import java.text.ParseException;
import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<HomeNotify,BaseViewHolder> {

    public HistoryAdapter(@Nullable List<HomeNotify> data) {
        super(R.layout.notify_history_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomeNotify item) {
        helper.setText(R.id.name, item.getUserName());
        //收阅人
        helper.setText(R.id.to, "收阅人："+item.getSubject());
        // A time that fails to parse clears the time view, and the rest of the row is still
        // filled.
        try {
            helper.setText(R.id.time, TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.time, "");
        }
        helper.setText(R.id.title,item.getTitle());

        // Only the first image is shown. With a null or empty image list the picture is cleared
        // explicitly, because a recycled row would otherwise still show the previous item's image.
        if(item.getImageList()!=null&&item.getImageList().size()>0){
            ImageView imageView= helper.getView(R.id.pic);
            GlideUtils.getInstance(mContext).loadImageView(item.getImageList().get(0).getUrl(),imageView);
        }else{
            ImageView imageView= helper.getView(R.id.pic);
            imageView.setImageDrawable(null);
        }
        helper.addOnClickListener(R.id.cv_tutorial);
    }

}
