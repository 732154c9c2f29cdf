/*
 * Shows forum posts in a list and lets the user tick collected posts and then take them off.
 * getXView fills a recycled row from the PostEntity at that position, shows a checkbox only for
 * collected posts, and for posts that are not pinned builds a nine-grid of images and videos that
 * opens an image browser or a video player. reFreshItem and appendList pass data to the base
 * adapter and also keep mPostEntities. getCancelIdList reads the isChecked flags set by the
 * checkbox clicks and removes the ticked posts from mPostEntities.
 */
package com.fenvofen.mall.view.adapter;

import com.fenvofen.base.FLBaseAdapter;

import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.model.pojo.PostEntity;
import com.fenvofen.mall.model.pojo.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.boxcom.BoxGridWeiboLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ForumEntityAdapter extends FLBaseAdapter<PostEntity> {
    private static final String TAG = "ForumEntityAdapter";
    /**
     * Holds the posts of the list last passed to reFreshItem and of every list appended after it.
     * getCancelIdList scans only this list.
     */
    List<PostEntity> mPostEntities = new ArrayList<>();
    /**
     * Created on the first getCancelIdList call and then reused, so a list returned earlier is
     * cleared and refilled by the next call.
     */
    private ArrayList<String> mCancelIdList;
    /**
     * Scratch list that holds the ticked posts for the removeAll step of getCancelIdList.
     */
    private List<PostEntity> mCancelEntityList = new ArrayList<>();

    public ForumEntityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.postentity_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PostEntity item = getItem(position);
        ImageLoader.getInstance().displayImage(item.image, viewHolder.ivAvatar, FLApplication.imageOptions);
        viewHolder.tvPostTitle.setText(item.postTitle + "");
        viewHolder.tvPostContent.setText(item.plainText + "");

        viewHolder.tv_name.setText(item.personName + "");
        viewHolder.tvViewCount.setText(item.scanCount + "");
        viewHolder.tvComentcount.setText(item.commentCount + "");
        viewHolder.tvStar.setText(item.praiseCount + "");
        viewHolder.tv_time.setText(TimeDateUtils.dateToStr(item.time) + "");
        // Only collected posts show the checkbox. A tap flips isChecked on the PostEntity itself
        // and redraws the list, so the icon is swapped on the next bind.
        if (item.isCollect) {
            viewHolder.rl_colinfo_checkbox.setVisibility(View.VISIBLE);
            if (item.isChecked)
                viewHolder.iv_checked.setImageResource(R.drawable.radio_bt_checked);
            else
                viewHolder.iv_checked.setImageResource(R.drawable.radio_bt_normal);

            viewHolder.iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked = !item.isChecked;
                    notifyDataSetChanged();
                }
            });
            viewHolder.rl_colinfo_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked = !item.isChecked;
                    notifyDataSetChanged();
                }
            });
        } else {
            viewHolder.rl_colinfo_checkbox.setVisibility(View.GONE);
            // A post shown without the checkbox is forced to unchecked. Once it has been rendered,
            // getCancelIdList cannot pick it up.
            item.isChecked = false;
        }


        // A pinned post (isTop 1) shows only the pinned label with title, time and counts. The
        // grid is hidden and gets no new adapter or listener in this branch.
        if (item.isTop == 1) {
            viewHolder.tv_stick.setVisibility(View.VISIBLE);
            viewHolder
                    .lvGridView
                    .setVisibility(View.GONE);
            viewHolder.ivAvatar
                    .setVisibility(View.GONE);
            viewHolder.tv_name
                    .setVisibility(View.GONE);
            viewHolder.tvPostContent
                    .setVisibility(View.GONE);
        } else {
            viewHolder.tv_stick.setVisibility(View.GONE);
            viewHolder.lvGridView
                    .setVisibility(View.VISIBLE);
            viewHolder.tv_name
                    .setVisibility(View.VISIBLE);
            viewHolder.tvPostContent
                    .setVisibility(View.VISIBLE);
            viewHolder.ivAvatar
                    .setVisibility(View.VISIBLE);
            //图片的展示
            List<WeiboFileEntity> fileList = item.getFileList();

            // Only an empty list hides the grid. A null fileList leaves it visible and is still
            // handed to the grid adapter below.
            if (fileList != null && fileList.size() == 0) {
                viewHolder
                        .lvGridView
                        .setVisibility(View.GONE);
            } else {

                viewHolder
                        .lvGridView
                        .setVisibility(View.VISIBLE);

            }
            // A new grid adapter is built on every bind so that the click handler resolves
            // positions against this post's files.
            final ChildWeiboImageNineGridViewAdapter adapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getFileList());
            viewHolder
                    .lvGridView
                    .setAdapter(adapter);
            viewHolder
                    .lvGridView
                    .setOnItemClickListerner(new BoxGridWeiboLayout.OnItemClickListerner() {
                        @Override
                        public void onItemClick(View view, int position, int mType) {
                            // mType 0 opens the image browser at the tapped position over all of
                            // the post's images. mType 1 plays the tapped video file. Any other
                            // type is ignored.
                            switch (mType) {
                                case 0:
                                    /**
                                     * 图片
                                     */
                                    ImageUtils.imageBrower(getContext(), position, item
                                            .getAllImageList());
                                    break;
                                case 1:
                                    /**
                                     * 视频
                                     */
                                    WeiboFileEntity weiboFile = adapter.getItem(position);
                                    if (Constant.DEBUG)
                                        Log.d(TAG, "onItemClick:item " + weiboFile.type + weiboFile.sourceUrl);
                                    // The player receives the file's sourceUrl under the extra key
                                    // "videoUrl".
                                    Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                                    intent.putExtra("videoUrl", weiboFile.sourceUrl);
                                    getContext().startActivity(intent);
                                    break;
                            }
                        }
                    });


        }
        return convertView;
    }

    @Override
    public void reFreshItem(List<PostEntity> list) {
        super.reFreshItem(list);
        // mPostEntities keeps the caller's list itself, not a copy, so the removeAll in
        // getCancelIdList also changes that list.
        mPostEntities = list;
    }

    @Override
    public void appendList(List<PostEntity> list) {
        super.appendList(list);
        // The null check comes after super, so the base class receives a null list first, and
        // mPostEntities stays unchanged.
        if (list == null) {
            return;
        }
        // The lists are joined into a new list so the list passed to reFreshItem is not extended.
        // Only the first removal after a refresh reaches the caller's list.
        List<PostEntity> all = new ArrayList<>(mPostEntities);
        all.addAll(list);
        mPostEntities = all;
    }

    public List<PostEntity> getPostEntities() {
        return mPostEntities;
    }

    /**
     * Collects the collectedId of each ticked post and drops those posts from mPostEntities. For
     * posts A, B and C with only B ticked, it returns [B.collectedId] and leaves [A, C]. The
     * method does not call notifyDataSetChanged.
     */
    public List<String> getCancelIdList() {
        if (mCancelIdList == null) {
            mCancelIdList = new ArrayList<>();
        } else {
            mCancelIdList.clear();
        }
        mCancelEntityList.clear();
        for (PostEntity item : mPostEntities) {
            if (item.isChecked) {
                mCancelIdList.add(item.collectedId);
                mCancelEntityList.add(item);
            }
        }
        // removeAll matches with equals, so if PostEntity overrides equals, an equal but unticked
        // post is also removed.
        mPostEntities.removeAll(mCancelEntityList);
        return mCancelIdList;
    }

    /**
     * Fields are package-visible so that the generated ForumEntityAdapter$ViewHolder_ViewBinding
     * can assign them during ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_postTitle)
        TextView tvPostTitle;
        @BindView(R.id.tv_postContent)
        TextView tvPostContent;
        @BindView(R.id.lv_gridView)
        BoxGridWeiboLayout lvGridView;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_star)
        TextView tvStar;
        @BindView(R.id.tv_viewCount)
        TextView tvViewCount;
        @BindView(R.id.tv_comentcount)
        TextView tvComentcount;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_stick)
        TextView tv_stick;
        @BindView(R.id.colinfo_checkbox)
        ImageView iv_checked;
        @BindView(R.id.ll_post_entity_list_item)
        LinearLayout ll_post_entity_list_item;
        @BindView(R.id.rl_colinfo_checkbox)
        RelativeLayout rl_colinfo_checkbox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
