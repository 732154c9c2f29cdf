/*
 * Lets the user choose which children are linked to a community group and saves that choice.
 * onCreate reads the group entity passed as groupData, adds a confirm button to the title bar and
 * loads the group's children into mData, which a horizontal RecyclerView displays. Tapping a row
 * flips that child's isBindCommunity flag in mData. Confirm joins the userIds of all flagged
 * children and sends them with the group id, closing the screen on success.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityEntity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupAssociateChildActivity extends BaseActivity {

    private RecyclerView mRv;
    private AssociateChildrenAdapter mAdapter;
    /**
     * Single list shared by the adapter and the save step. The flags toggled in the UI are exactly
     * what BindChildrenToGroup sends.
     */
    private List<ChildInfoBean> mData = new ArrayList<>();
    private AbActivity mContext;
    private EbusinessService mService;

    /**
     * Read from the intent extras. Its id is used by both requests, so the caller must pass
     * groupData.
     */
    private CommunityEntity mGroupData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_group_associate_child);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(mContext, "关联小孩");
        // The title bar's confirm button starts the save.
        WindowsUtil.setDefaultTextRightView(mContext, R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindChildrenToGroup();
            }
        });
        mService = DataResource.createService(EbusinessService.class);
        mGroupData = (CommunityEntity) getIntent().getSerializableExtra("groupData");
        Logger.d("get groupData : " + mGroupData);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new AssociateChildrenAdapter();
        mRv.setAdapter(mAdapter);
        getChildren();
    }

    private void BindChildrenToGroup() {
        // On success the dialog stays up because finish() follows. Only the failure paths remove
        // it.
        showProgressDialog("请稍候...");
        StringBuilder sb = new StringBuilder();
        // Appends the userId of each child whose flag is exactly 1, each followed by a comma.
        for (ChildInfoBean it : mData) {
            if (it.isBindCommunity == 1) {
                sb.append(it.userId).append(",");
            }
        }
        // Drops the trailing comma: flagged ids 7 and 9 give "7,9," and then "7,9". When no child
        // is flagged, the buffer stays empty and an empty string is sent.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() -1);
        }
        mService.bindChildrenToGroup(sb.toString(), mGroupData.id).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (null != mContext) {
                    if (response.isSuccessful() && response.body().isValid()) {
                        // Shows the server's message text, then closes this screen.
                        showToast(response.body().message);
                        finish();
                    } else {
                        // do with code 500
                        Logger.d("bind children to group code 500 : " + response.body());
                        removeProgressDialog();
                        showToast("关联失败，请稍候重试");
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("bind children to group fail t.message : " + t.getMessage());
                removeProgressDialog();
                showToast("网络异常，请稍候重试");
            }
        });
    }

    /**
     * Loads this group's children together with their current link flags, under a progress dialog
     * that every callback path removes.
     */
    private void getChildren() {
        showProgressDialog("获取小孩数据...");
        mService.getGroupBindChildrenList(mGroupData.id).enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                if (null != mContext) {
                    if (response.isSuccessful() && response.body().isValid()) {
                        // Replaces rather than appends, so the list holds only the latest server
                        // result.
                        mData.clear();
                        mData.addAll(response.body().message);
                        mAdapter.notifyDataSetChanged();
                        removeProgressDialog();
                    } else {
                        // do with code 500
                        Logger.d("get group bind children code 500 : " + response.body());
                        removeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                Logger.d("get group bind children fail t.message : " + t.getMessage());
                removeProgressDialog();
            }
        });
    }

    private class AssociateChildrenAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_associate_child, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ChildInfoBean data = mData.get(position);
            // Any nonzero flag shows as linked, through the check icon's selected state.
            holder.cb.setSelected(0 != data.isBindCommunity);
            GlideUtils.getInstance(mContext).loadCircleImageView(data.avatar, holder.avatar);
            holder.name.setText(data.nickName);

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between 0 and 1. Any other stored value goes to 0 on the first tap.
                    if (data.isBindCommunity == 0) {
                        data.isBindCommunity = 1;
                    } else {
                        data.isBindCommunity = 0;
                    }
                    // The bound object is the one held in mData, so the change is kept for saving.
                    // Every row is redrawn to refresh its icon.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Looks up its four views once by id when the row is created, so binds only set values.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView name;
        private ImageView cb;
        private RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            cb = (ImageView) itemView.findViewById(R.id.iv_cb);
            item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }
}
