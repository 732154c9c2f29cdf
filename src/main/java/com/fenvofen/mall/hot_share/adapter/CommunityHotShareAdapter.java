/*
 * Fills one list row per NewCommunityShareEntity in the community feed. Each row shows the avatar,
 * name, time, content, title, source community, a nine-image grid, the first video, the like
 * state, the delete button and the read count. Rows are recycled through a ViewHolder kept in the
 * view tag. Because of that, each row sets every piece of state it uses. Click handling for
 * delete, like and stick-top is attached through the base adapter's addOnClickListener.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.VideoBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.entity.NewCommunityShareEntity;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.text.ParseException;
import java.util.ArrayList;

public class CommunityHotShareAdapter extends FLBaseAdapter<NewCommunityShareEntity> {

    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    public CommunityHotShareAdapter(Context context) {
        super(context);
    }


    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A view is inflated only when the list offers nothing to recycle. Reused views bring
        // their ViewHolder back from the tag, along with whatever the previous item left in it.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.hot_share_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewCommunityShareEntity item = getItem(position);


        GlideUtils.getInstance(getContext()).loadCircleImageView(item.getImageUrl(),holder.hotshare_avtar);

        holder.hotshare_userName.setText(UserUtils.subStringStr(item.getNickName(),10));

        // If the time fails to parse, the time text is cleared for this row.
        try {
            holder.hotshare_time.setText(TimeUtils.getTimeFormat(item.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.hotshare_time.setText("");
        }

        holder.hotshare_content.setText(item.getContent());

        holder.hotshare_title.setText(item.getTitle());

        holder.mTv_forum_name.setText("来源于："+item.getCommunityName());

        ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();

        // The same URL serves as both thumbnail and large image. Each ImageInfo is added to the
        // list at once, before its bitmap has loaded.
        for (final ImageBean imageBean : item.getImages()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());


            // The load is asynchronous, so the size is set later on an ImageInfo already in the
            // grid's list. Integer division counts only clearly tall images: 300×1200 gives 4 and
            // records the real size, while 300×900 gives 3 and leaves the size unset.
            Glide.with(getContext()).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    final int width = resource.getWidth();
                    final int height = resource.getHeight();
                    int i = height / width;
                    if (i > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                    }
                }
            });
            imageInfo.add(info);
        }
        // With no images the grid is set to GONE. Without that, a recycled row would keep the
        // previous item's pictures.
        if (imageInfo.size()>0){
            holder.hotshare_gv_photo.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
            holder.hotshare_gv_photo.setVisibility(View.VISIBLE);
        }else {
            holder.hotshare_gv_photo.setVisibility(View.GONE);
        }

        // Only the first entry of getVideoDTOs is shown, however many there are.
        if (!item.getVideoDTOs().isEmpty()){
            holder.video_item.setVisibility(View.VISIBLE);
            holder.video_item.setPreviewUrl(item.getVideoDTOs().get(0).getImageUrl());
            holder.video_item.setVideoUrl(item.getVideoDTOs().get(0).getVideoUrl());
        }else {
            holder.video_item.setVisibility(View.GONE);
        }


        // Only an isZan of 1 shows the liked icon. Any other value shows the unliked one.
        if (item.getIsZan()==1){
            holder.iv_star.setImageResource(R.drawable.hot_share_zaned_small);
        }else {
            holder.iv_star.setImageResource(R.drawable.hot_share_small_zan);
        }
        holder.tv_star_count.setText(String.valueOf(item.getZanCount()));

        // The stick-top button stays hidden on every row. Delete becomes visible only when
        // getOperation returns 1.
        holder.tvDelete.setVisibility(View.GONE);
        holder.tvStickTop.setVisibility(View.GONE);
        if (item.getOperation() ==1 ){
            holder.tvDelete.setVisibility(View.VISIBLE);
        }else {
            holder.tvDelete.setVisibility(View.GONE);
        }


        holder.tvReadCount.setText(String.valueOf(item.getYueNum()));


        // Each handler is registered with the row position so the click can be traced back to its
        // item.
        addOnClickListener(holder.tvDelete,position);
        addOnClickListener(holder.ll_star,position);
        addOnClickListener(holder.tvStickTop,position);
        return convertView;

    }


    /**
     * These fields are filled when ButterKnife.bind runs in the constructor, through the generated
     * binding class for this holder.
     */
    class ViewHolder {
        @BindView(R.id.hotshare_avtar)
        ImageView hotshare_avtar;
        @BindView(R.id.hotshare_userName)
        TextView hotshare_userName;
        @BindView(R.id.hotshare_time)
        TextView hotshare_time;
        @BindView(R.id.hotshare_content)
        TextView hotshare_content;
        @BindView(R.id.hot_share_title)
        TextView hotshare_title;
        @BindView(R.id.hotshare_gv_photo)
        NineGridView hotshare_gv_photo;
        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.tv_home_page_stick_top)
        TextView tvStickTop;
        @BindView(R.id.tv_stick_top_tag)
        TextView tvStickTopTag;
        @BindView(R.id.tv_star_count)
        TextView tv_star_count;
        @BindView(R.id.iv_star)
        ImageView iv_star;
        @BindView(R.id.ll_star)
        LinearLayout ll_star;
        @BindView(R.id.hot_share_forum_name)
        TextView mTv_forum_name;
        @BindView(R.id.video_item)
        VideoItem video_item;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
