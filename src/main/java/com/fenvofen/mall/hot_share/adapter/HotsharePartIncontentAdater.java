/*
 * Fills the rows of a list of hot-topic participant posts, one PartInContentDTO per row. getXView
 * either reuses a row's ViewHolder from its tag or inflates a new row and binds one. It then
 * writes the avatar, text, time, image grid, optional video and like state into the row. The
 * delete button appears only in manager mode, and setManager switches that mode and redraws the
 * rows. Clicks on the like row and the delete button are routed through addOnClickListener with
 * the row position.
 */
package com.fenvofen.mall.hot_share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.FLBaseAdapter;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.entity.PartInContentDTO;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.video.VideoItem;
import com.fenvofen.widget.NineGridViewClickAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:热点参与者
 * <br/>
 */

public class HotsharePartIncontentAdater extends FLBaseAdapter<PartInContentDTO> {
      /**
       * When true, each row shows a clickable delete button. Set by the constructor or setManager.
       */
      private boolean mIsManager;
    public HotsharePartIncontentAdater(Context context, boolean isManager) {
        super(context);
        mIsManager = isManager;
    }

    @Override
    public View getXView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        // A new row gets a holder stored as its tag. A recycled row reuses that holder, so every
        // view state must be set again below for each item.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hot_share_partcontentin_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PartInContentDTO incontent = getItem(position);
        holder.ll_star.setVisibility(View.VISIBLE);
        GlideUtils.getInstance(getContext()).loadCircleImageView(incontent.avator, holder.partinAvtar);
        holder.partinContent.setText(incontent.information);
        // If parsing fails, the time text is cleared, so a reused row never keeps the time it
        // showed before.
        try {
            holder.partinTime.setText(TimeUtils.getTimeFormat(incontent.time));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.partinTime.setText("");
        }
        holder.partinUserName.setText(incontent.nickName);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each URL serves as both thumbnail and large image. An empty list gives the grid an empty
        // adapter, which replaces any images left from a previous item.
        List<String> imageList = incontent.getImageList();
        for (String imageBean : imageList) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean);
            info.setBigImageUrl(imageBean);
            imageInfo.add(info);
        }
        holder.partinGvPhoto.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo));
        // Only the first video is shown. With no videos the player is hidden, so a recycled row
        // does not show a previous item's video.
        if (!incontent.getVideoList().isEmpty()) {
            holder.video_item.setVisibility(View.VISIBLE);
            holder.video_item.setPreviewUrl(incontent.getVideoList().get(0).getImageUrl());
            holder.video_item.setVideoUrl(incontent.getVideoList().get(0).getVideoUrl());
        } else {
            holder.video_item.setVisibility(View.GONE);
        }
        holder.ll_star.setVisibility(View.VISIBLE);
        holder.tv_star_count.setText(String.valueOf(incontent.zan));
       // Only ownerZan equal to 1 shows the filled like icon. Any other value shows the outline
       // icon.
       if (incontent.ownerZan==1){
           holder.iv_star.setImageResource(R.drawable.hot_share_zaned_small);
       }else {
           holder.iv_star.setImageResource(R.drawable.hot_share_small_zan);
       }
        // Registered on every bind so the click reports this row's current position, not the
        // position it had before recycling.
        addOnClickListener(holder.ll_star, position);
        // Both branches set visibility, because a recycled row may come from the other mode.
        if(mIsManager){
            holder.tvDelete.setVisibility(View.VISIBLE);
            addOnClickListener(holder.tvDelete, position);
        }else{
            holder.tvDelete.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes visible rows rebind, so the delete button appears or disappears
     * without reloading data.
     */
    public void setManager(boolean IsManager){
        this.mIsManager = IsManager;
        notifyDataSetChanged();
    }

    /**
     * The annotated ids are filled in by ButterKnife.bind in the constructor, and the call fails
     * if any of them is missing from the row layout.
     */
    static class ViewHolder {
        @BindView(R.id.partin_avtar)
        ImageView partinAvtar;
        @BindView(R.id.partin_userName)
        TextView partinUserName;
        @BindView(R.id.partin_time)
        TextView partinTime;
        @BindView(R.id.partin_content)
        TextView partinContent;
        @BindView(R.id.partin_gv_photo)
        NineGridView partinGvPhoto;
        @BindView(R.id.tv_home_page_delete)
        TextView tvDelete;
        @BindView(R.id.tv_home_page_stick_top)
        TextView tvStickTop;
        @BindView(R.id.tv_star_count)
        TextView tv_star_count;

        @BindView(R.id.iv_star)
        ImageView iv_star;
        @BindView(R.id.ll_star)
        LinearLayout ll_star;
        @BindView(R.id.video_item)
        VideoItem video_item;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
