/*
 * Fills the rows of a list of homework submissions and handles what can be done with them.
 * getXView recycles row views through a ViewHolder kept in the view's tag. It shows the avatar,
 * name, time, text and a media grid for one PartInContentDto, and sends grid taps to an image
 * screen or a video player. The delete button appears for the submission's author or for a manager
 * and leads to performDelete. performDelete confirms, calls the server, and on success drops the
 * row and reports the new count to the host activity, which must be a HomeWorkDetailActy.
 */
package com.fenvofen.mall.community.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.PartInContentDto;
import com.fenvofen.mall.community.ui.fragment.activity.HomeWorkDetailActy;
import com.fenvofen.mall.community.ui.fragment.activity.HomeWorkDoodleActivity;
import com.fenvofen.mall.community.ui.fragment.activity.SingleImageActy;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkcontentAdater extends FLBaseAdapter<PartInContentDto> {

    /**
     * Set once in the constructor. When true, the delete button shows on every row, not just on
     * the user's own rows.
     */
    private final boolean mIsManager;
    private final AbActivity mContext;
    private final MainService mService;

    public HomeworkcontentAdater(Context context, boolean isManager) {
        super(context);
        mIsManager = isManager;
        // The passed context must be an AbActivity, because performDelete uses its progress dialog
        // and toast helpers; any other context throws ClassCastException here.
        mContext = (AbActivity)context;
        // One service instance is shared by every delete request this adapter makes.
        mService = DataResource.createService(MainService.class);

    }

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated and its
        // holder is stored in the tag, so later binds skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.partcontentin_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PartInContentDto item = getItem(position);
        ImageLoader.getInstance().displayImage(item.avator, holder.partinAvtar, FLApplication.imageOptions);
        holder.partinContent.setText(item.information);
        // If getTimeFormat throws ParseException, the time view is cleared so a recycled row does
        // not keep the previous item's time.
        try {
            holder.partinTime.setText(item.getTimeFormat());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.partinTime.setText("");
        }
        holder.partinUserName.setText(item.nickName);
        // A new grid adapter is built on each bind, so a recycled row shows only this item's
        // files. The click listener below captures this adapter, so a tapped index is resolved
        // against the same file list.
        final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getBoxFileEntities());
        holder.partinGvPhoto.setAdapter(mImageNineAdapter);
        holder.partinGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index, int type) {
                // Type 0 opens the tapped image on its own, type 1 plays the tapped video, and any
                // other type does nothing.
                switch (type) {
                    // image
                    case 0: {
                        // This is written to a static field of HomeWorkDoodleActivity before the
                        // image screen starts. That field is state shared across the process, and
                        // the next image tap in any row overwrites it.
                        HomeWorkDoodleActivity.homeworkPartContentId = item.partInContentId;
                        Intent mSingleImageActyIntent = new Intent(HomeworkcontentAdater.this.getContext(), SingleImageActy.class);
                        mSingleImageActyIntent.putExtra("image_path", mImageNineAdapter.getItem(index).imageUrl);
                        HomeworkcontentAdater.this.getContext().startActivity(mSingleImageActyIntent);
                    }
                    break;
                    // video
                    case 1: {
                        // This local item hides the row's PartInContentDto. Inside this case, item
                        // is the tapped grid entry.
                        WeiboFileEntity item = mImageNineAdapter.getItem(index);
                        Logger.d("homework adapter item: " + item.toString());
                        Intent intent = new Intent(HomeworkcontentAdater.this.getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item.sourceUrl);
                        HomeworkcontentAdater.this.getContext().startActivity(intent);
                    }
                    break;

                }
            }
        });
        // The non-short-circuit | runs the equals call even for managers, so item.userId must be
        // non-null on every row. Example: a manager looking at someone else's row gets false |
        // true, so the button shows.
        if (item.userId.equals(UserInfoDetail.getOwnUserId(mContext)) | mIsManager) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            // The listener is set again on each bind, so a recycled row deletes the item at its
            // current position.
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    performDelete(item, position);
                }
            });
        } else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Asks for confirmation, then calls deletePartInContent. Every response hides the progress
     * dialog. Only an HTTP success with a valid body removes the row at position, refreshes the list and passes
     * the new count to the host activity. position must still point at item when the response
     * arrives.
     */
    public void performDelete(final PartInContentDto item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
        builder.setTitle(R.string.friend_delete_title).setView(view).
                setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.showProgressDialog("请稍候");
                        mService.deletePartInContent(item.partInContentId).enqueue(new Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                // A non-2xx status and a 2xx body whose isValid() is false end in
                                // the same failure toast. Only onFailure, for a request that never
                                // completed, shows its own message.
                                if (response.isSuccessful()) {
                                    HttpResponse<String> body = response.body();
                                    if (body.isValid()) {
                                        mContext.removeProgressDialog();
                                        mContext.showToast("删除成功");
                                        // The row is removed by index. The count read afterwards
                                        // reflects the shorter list, for example 4 after deleting
                                        // one of 5. The cast that follows throws
                                        // ClassCastException unless the host is a
                                        // HomeWorkDetailActy.
                                        removeList(position);
                                        notifyDataSetChanged();
                                        ((HomeWorkDetailActy) mContext).setColorText(String.valueOf(getCount()));
                                    } else {
                                        mContext.removeProgressDialog();
                                        mContext.showToast("删除失败");
                                    }
                                } else {
                                    mContext.removeProgressDialog();
                                    mContext.showToast("删除失败");
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                mContext.removeProgressDialog();
                                mContext.showToast("网络异常,删除失败");
                            }
                        });

                    }
                }).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    // Cancel needs no action; the dialog closes by itself after a button press.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Holds one row's views, looked up once per inflated row, so rebinding a recycled row needs no
     * search of the view tree.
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
        BoxCommonImageLayout partinGvPhoto;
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


        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields through the matching generated binding
            // class. The Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }
    }


}
