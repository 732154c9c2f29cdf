/*
 * Shows a grid of picked videos as thumbnail cells, each with a delete button and a play button.
 * Cell size comes either from the caller or from a third of the screen width. Delete clicks are
 * passed to an optional OnDeleteVideoLisenter with the cell position, and play clicks open
 * VideoPreviewActivity. limitVideoCountNine lets callers check the upload limit before adding
 * another video.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.video.VideoPreviewActivity;

public class VideoGridAdapter extends FLBaseAdapter<VideoBean> {
    /**
     * Applied to the thumbnail's layout params only when a cell is first inflated.
     */
    private int width;
    private int height;
    /**
     * May be null, in which case delete clicks do nothing.
     */
    public OnDeleteVideoLisenter lisenter;

    public VideoGridAdapter(Context context, int widht, int height) {
        super(context);
        this.width = widht;
        this.height = height;
    }

    /**
     * 获取Grid的宽度
     *
     * @return grid的宽度
     */
    private int getGridWitgh() {
        // Uses integer division, so a 1080-pixel-wide screen gives 360 and 1081 also gives 360.
        int width = WindowsUtil.getScreenWH(getContext())[0];
        return width / 3;
    }

    public VideoGridAdapter(Context context) {
        super(context);
        // Both sides use the same value, so cells are square, for example 360 by 360.
        width = getGridWitgh();
        height = getGridWitgh();
    }

    /**
     * 判断是否已经达到视频数量上限（1个）
     *
     * @return 是否已达上限
     */
    public boolean limitVideoCountNine() {
        boolean b = false;
        // Only a count of exactly one shows the toast and returns true. A count of zero returns
        // false without a message.
        if (getCount() == 1) {
            Toast.makeText(getContext(), "只能上传1个视频。", Toast.LENGTH_SHORT).show();
            b = true;
        }
        return b;
    }

    @Override
    public View getXView(final int position, View convertView,
                         final ViewGroup parent) {
        ViewHolder holder = null;
        final VideoBean entity = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hot_share_weibo_video_item,
                    null);
            holder.iv_video_image = (ImageView) convertView.findViewById(R.id.iv_video_image);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);

            // Size is set once at inflate time. Recycled cells keep it because all cells share the
            // same width and height.
            ViewGroup.LayoutParams para = holder.iv_video_image.getLayoutParams();
            para.width = width;
            para.height = height;

            holder.iv_video_image.setLayoutParams(para);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlideUtils.getInstance(getContext()).loadImageView(entity.getImageUrl(), holder.iv_video_image);
        // Listeners are replaced on every bind so they capture this call's position and entity
        // rather than those of a recycled cell.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisenter != null) {
                    lisenter.deleteVideo(position);
                }
            }
        });
        holder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty thumbnail URL is treated as the video still being processed. Preview is
                // blocked until the URL is present.
                if (TextUtils.isEmpty(entity.getImageUrl())) {
                    Toast.makeText(getContext(), "请稍等,正在解析视频！", Toast.LENGTH_SHORT).show();
                    return;
                }
                VideoPreviewActivity.newInstance(getContext(), entity.getVideoUrl());
            }
        });
        return convertView;
    }

    public void setLisenter(OnDeleteVideoLisenter lisenter) {
        this.lisenter = lisenter;
    }

    static class ViewHolder {
        ImageView iv_video_image;
        ImageView iv_delete;
        ImageView iv_play;
    }

    public interface OnDeleteVideoLisenter {
        void deleteVideo(int position);
    }
}
