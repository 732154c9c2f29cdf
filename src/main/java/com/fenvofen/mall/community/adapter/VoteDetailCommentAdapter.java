/*
 * Binds each PartInContentDto to a partcontentin_listitem row showing the avatar, name, content,
 * formatted time and a grid of media built from the item's box file entities. Rows are recycled
 * through a holder kept in the view's tag. Tapping a grid cell opens a single-image screen or a
 * video player, depending on the cell type the layout reports. An image tap first writes the
 * item's id to a static field on HomeWorkDoodleActivity.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.model.PartInContentDto;
import com.fenvofen.mall.community.ui.fragment.activity.HomeWorkDoodleActivity;
import com.fenvofen.mall.community.ui.fragment.activity.SingleImageActy;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;

public class VoteDetailCommentAdapter extends FLBaseAdapter<PartInContentDto>{

    public VoteDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getXView(int position, View convertView, ViewGroup parent) {
        // The holder type comes from HomeworkcontentAdater, not from the nested ViewHolder below;
        // the tag cast relies on every reused view having been created in this branch with that
        // type.
        HomeworkcontentAdater.ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.partcontentin_listitem, null);
            holder = new HomeworkcontentAdater.ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (HomeworkcontentAdater.ViewHolder) convertView.getTag();
        }

        final PartInContentDto item = getItem(position);

        // The avatar loads through Universal Image Loader with the application-wide display
        // options.
        ImageLoader.getInstance().displayImage(item.avator, holder.partinAvtar, FLApplication.imageOptions);
        holder.partinContent.setText(item.information);
        // A time that fails to parse is logged and the view is cleared.
        try {
            holder.partinTime.setText(item.getTimeFormat());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.partinTime.setText("");
        }
        holder.partinUserName.setText(item.nickName);

        // A new grid adapter is set on every bind so a recycled row shows this item's files, and
        // the click handler reads cells back from this same adapter.
        final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(),
                item.getBoxFileEntities());
        holder.partinGvPhoto.setAdapter(mImageNineAdapter);
        holder.partinGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                switch (type) {
                    case 0: //图片
                        //点击了图片九宫格的某张图片跳转到单一图片页并传入图片地址
                        HomeWorkDoodleActivity.homeworkPartContentId = item.partInContentId;
                        Intent mSingleImageActyIntent = new Intent(getContext(), SingleImageActy.class);
                        mSingleImageActyIntent.putExtra("image_path",
                                mImageNineAdapter.getItem(position).imageUrl);
                        getContext().startActivity(mSingleImageActyIntent);
                        break;
                    case 1: //视频
                        // Videos open from the cell's sourceUrl rather than its imageUrl, passed
                        // under the videoUrl extra.
                        WeiboFileEntity item1 = mImageNineAdapter.getItem(position);
                        Intent intent = new Intent(getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item1.sourceUrl);
                        getContext().startActivity(intent);
                        break;

                    // Cell types other than 0 and 1 are ignored.
                    default:
                        break;
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.partin_avtar)
        ImageView partinAvtar;
        @BindView(R.id.partin_userName)
        TextView partinUserName;
        @BindView(R.id.partin_content)
        TextView partinContent;
        @BindView(R.id.partin_gv_photo)
        BoxCommonImageLayout partinGvPhoto;

        @BindView(R.id.partin_time)
        TextView partinTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
