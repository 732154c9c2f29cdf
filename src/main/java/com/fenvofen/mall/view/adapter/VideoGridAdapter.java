/*
 * Shows selected videos as a grid of thumbnails, each with a delete button, on top of
 * FLBaseAdapter. The cell size is either passed in, or, with the single-argument constructor, a
 * third of the screen width on both sides, which gives square cells. The size is applied only when
 * a cell is first inflated, so recycled cells keep it. Delete taps report the cell position to the
 * listener given to setLisenter.
 */
package com.fenvofen.mall.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.VideoEntity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VideoGridAdapter extends FLBaseAdapter<VideoEntity> {

    private int width;
    private int height;


    public VideoGridAdapter(Context context,int width,int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    private int getGridWitgh() {
        int screenwidth = WindowsUtil.getScreenWH(getContext())[0];
        // Integer division drops the remainder, so a 1080 px screen gives 360 px cells and a 1081
        // px screen still gives 360.
        int itemwidth = screenwidth / 3;
        return itemwidth;
    }

    public VideoGridAdapter(Context context) {
        super(context);
        width = getGridWitgh();
        height = getGridWitgh();
    }

    /**
     * Returns true and shows a toast only when exactly one item is present. With zero items, or
     * more than one, it returns false silently.
     */
    public boolean limitVideoCountNine() {
        boolean flag = false;
        if (this.getCount() == 1) {
            Toast.makeText(getContext(), "只能上传1个视频。", Toast.LENGTH_SHORT).show();
            flag = true;
        }
        return flag;
    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.weibo_video_item, null);
            holder.iv_video_image = (ImageView) convertView
                    .findViewById(R.id.iv_video_image);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);


            // The size is set here only, on first inflation, and reused cells carry it over.
            ViewGroup.LayoutParams para = holder.iv_video_image
                    .getLayoutParams();
            para.width = width;
            para.height = height;
            holder.iv_video_image.setLayoutParams(para);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoEntity entity = this.getItem(position);
        ImageLoader.getInstance().displayImage(entity.imageUrl, holder.iv_video_image, FLApplication.imageVideoOptions);
        // The click handler is rebuilt on each bind so that position matches the cell's current
        // item. When no listener is set, the tap is ignored.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.deleteVideo(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_video_image;
        ImageView iv_delete;
    }

    /**
     * Public and possibly null; read at tap time, so it can be set after cells exist.
     */
    public OnDeleteVideoLisenter lisenter;

    public interface OnDeleteVideoLisenter {
        public void deleteVideo(int position);
    }

    public void setLisenter(OnDeleteVideoLisenter lisenter) {
        this.lisenter = lisenter;
    }
}
