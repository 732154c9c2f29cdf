/*
 * Fills the rows of a hot-share submission list, using the same row layout and holder fields as
 * the homework list, and adds likes. getXView recycles rows through the tagged ViewHolder and
 * shows author, time, text and a media grid. Grid taps open an image browser or a video player.
 * Every row shows a like row whose icon and count come from ownerZan and zan, and tapping it runs
 * performClickZan, which changes the item locally and informs the server. Only managers get a
 * delete button; it runs performDelete, whose host must be a HotShareDetailActy.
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
import com.fenvofen.mall.community.ui.fragment.activity.HotShareDetailActy;
import com.fenvofen.mall.model.HttpStateModel;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.boxcom.WeiboFileEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.boxcom.BoxCommonImageLayout;
import com.fenvofen.fl.video.VideoCloudPortPlayActivity;
import com.fenvofen.boxcom.ChildWeiboImageNineGridViewAdapter;
import com.fenvofen.base.FLBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotsharePartIncontentAdater extends FLBaseAdapter<PartInContentDto> {
    private final AbActivity mContext;
    private final boolean mIsManager;

    public HotsharePartIncontentAdater(Context context, boolean isManager) {
        super(context);
        // The context must be an AbActivity; any other type throws ClassCastException here.
        mContext = (AbActivity) context;
        mIsManager = isManager;
        mService = DataResource.createService(MainService.class);
    }

    /**
     * Assigned once in the constructor even though it is declared below it. Both the delete
     * request and the like request use it.
     */
    private MainService mService;

    @Override
    public View getXView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.partcontentin_listitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PartInContentDto item = getItem(position);
        // In this list the like row is shown for every item.
        holder.ll_star.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(item.avator, holder.partinAvtar, FLApplication.imageOptions);
        holder.partinContent.setText(item.information);
        try {
            holder.partinTime.setText(item.getTimeFormat());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.partinTime.setText("");
        }
        holder.partinUserName.setText(item.nickName);
        // Rebuilt on each bind so a recycled row shows only this item's files. The listener
        // captures it so video taps are resolved by index against the same list.
        final ChildWeiboImageNineGridViewAdapter mImageNineAdapter = new ChildWeiboImageNineGridViewAdapter(getContext(), item.getBoxFileEntities());
        holder.partinGvPhoto.setAdapter(mImageNineAdapter);
        holder.partinGvPhoto.setOnItemClickListener(new BoxCommonImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index, int type) {
                switch (type) {
                    // image
                    case 0: {
                        // The browser opens over item.getAllImageList(), starting at the tapped
                        // grid index.
                        ImageUtils.imageBrower(HotsharePartIncontentAdater.this.getContext(), index, item.getAllImageList());
                    }
                    break;
                    // video
                    case 1: {
                        // This local item hides the row's item; here it is the tapped grid entry.
                        WeiboFileEntity item = mImageNineAdapter.getItem(index);
                        Intent intent = new Intent(HotsharePartIncontentAdater.this.getContext(), VideoCloudPortPlayActivity.class);
                        intent.putExtra("videoUrl", item.sourceUrl);
                        HotsharePartIncontentAdater.this.getContext().startActivity(intent);
                    }
                    break;

                }
            }
        });

        holder.ll_star.setVisibility(View.VISIBLE);
        // Example: zan 12 shows 12. ownerZan 1 picks the filled icon; 0, or any other value, picks
        // the outline icon.
        holder.tv_star_count.setText(String.valueOf(item.zan));
        if (item.ownerZan == 1) {
            holder.iv_star.setImageResource(R.drawable.zaned_small);
        } else {
            holder.iv_star.setImageResource(R.drawable.small_zan);
        }
        // Set again on every bind, so a recycled row toggles the item it now shows.
        holder.ll_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClickZan(item);
            }
        });
        // Unlike the homework list, authorship plays no part here: only managers get the delete
        // button.
        if (mIsManager) {
            holder.tvDelete.setVisibility(View.VISIBLE);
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
     * Asks for confirmation, then deletes the submission on the server. Every response first
     * removes the progress dialog. Only a 2xx status with a non-null, valid body removes the row
     * at position and reports the new count; every other response falls through to a single
     * failure toast. position must still index item when the reply arrives.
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
                                mContext.removeProgressDialog();
                                if (response.isSuccessful()) {
                                    HttpResponse<String> body = response.body();
                                    // On success, the return below is what keeps the code from
                                    // also reaching the failure toast.
                                    if (body != null && body.isValid()) {
                                        mContext.showToast("删除成功");
                                        removeList(position);
                                        // The list is redrawn, then the new count is passed on,
                                        // for example 2 after deleting one of 3. This requires
                                        // mContext to be a HotShareDetailActy.
                                        notifyDataSetChanged();
                                        ((HotShareDetailActy) mContext).setColorText(String.valueOf(getCount()));
                                        return;
                                    }
                                }
                                mContext.showToast("删除失败");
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
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Toggles the current user's like on item and sends the new state to the server; nothing
     * happens when no user is logged in. The item changes before the request is made, and the list
     * is redrawn right after the request is queued, so the UI never waits for the reply. A failed
     * reply only shows a toast and does not restore the old values.
     */
    public void performClickZan(final PartInContentDto item) {

        if (AccountCore.getInstance(mContext).isLogin()) {
            int ownerOpinion;
            // Example: zan 5 with ownerZan 0 becomes ownerZan 1, zan 6, opinion 1. Tapping again
            // gives ownerZan 0, zan 5, opinion 0. Any nonzero ownerZan counts as liked.
            if (item.ownerZan == 0) {
                item.ownerZan = 1;
                item.zan += 1;
                ownerOpinion = 1;
            } else {
                item.ownerZan = 0;
                // Keeps the count from going below zero: zan 0 with ownerZan 1 stays at 0 on
                // unlike.
                if (item.zan > 0) {
                    item.zan -= 1;
                }
                ownerOpinion = 0;
            }
            // The second argument is the new state: 1 to like, 0 to remove the like.
            Call<HttpStateModels> httpStateModelCall = mService.zanToPartInContent(item.partInContentId, ownerOpinion);
            httpStateModelCall.enqueue(new Callback<HttpStateModels>() {
                @Override
                public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {

                    // A non-2xx status is dropped without a toast.
                    if (response.isSuccessful()) {
                        try {
                            // A null body makes isValid() throw NullPointerException, and the
                            // catch below only prints it.
                            HttpStateModel body = response.body();
                            if (!body.isValid()) {
                                mContext.showToast("操作失败");
                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpStateModels> call, Throwable t) {
                    mContext.showToast("网络异常,请稍后重试...");
                }
            });
            // Runs right after enqueue, before any reply arrives, so the toggled icon and count
            // appear at once.
            notifyDataSetChanged();
        }
    }
}
