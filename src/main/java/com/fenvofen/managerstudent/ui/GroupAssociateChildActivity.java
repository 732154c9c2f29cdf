/*
 * Lets the user choose whether children are bound to a group and sends that choice to the server.
 * onCreate reads the group, child id and child name from the Intent, then getChildren loads the
 * group's child list and keeps only entries for that child id in mData. The grid adapter and the
 * pick-all label flip each entry's isBindCommunity flag between 0 and 1 in place. The title bar's
 * confirm button calls BindChildrenToGroup, which sends the flag of the first entry. A server
 * result of 0 closes the screen with RESULT_OK, and any other code shows ResultDialogFragment,
 * whose dismissal also closes the screen.
 */
package com.fenvofen.managerstudent.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.managerstudent.newHomeManage.ResultDialogFragment;
import com.fenvofen.managerstudent.parent.bean.CommunityEntity;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 群组关联小孩
 */

public class GroupAssociateChildActivity extends AbActivity implements ResultDialogFragment.OnDialogDissmissListener {

    private RecyclerView mRv;
    /**
     * Holds the list the adapter draws and the bind flags the user edits. getChildren clears and
     * refills it in place, so the adapter always reads the same list object.
     */
    private List<ChildInfoBean> mData = new ArrayList<>();
    private EbusinessService mService;
    private AssociateChildrenAdapter mAdapter;
    /**
     * Supplies the community id for both the list request and the bind request, and is passed on
     * to the result dialog.
     */
    private CommunityEntity mGroupData;
    /**
     * Filters the server list in getChildren: only entries whose userId equals this value are
     * kept.
     */
    private String mSonId;
    private ResultDialogFragment mResultDialogFragment;
    private TextView mTvPickAll;
    /**
     * Set by the pick-all handler to true only when no entry in mData has a bind flag of 0.
     */
    private boolean mIsAllPick = false;
    /**
     * Only forwarded to the result dialog's arguments.
     */
    private String sonName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_group_associate_child);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mTvPickAll = (TextView) findViewById(R.id.tv_pick_all);
        WindowsUtil.initDisplayDefaultTitle(this, "关联小孩");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindChildrenToGroup();
            }
        });

        mService = DataResource.createService(EbusinessService.class);
        mGroupData = (CommunityEntity) getIntent().getSerializableExtra("groupData");
        mSonId = getIntent().getStringExtra("sonId");
        sonName = getIntent().getStringExtra("sonName");

        // A missing child id ends the screen here, before the list is loaded, because the filter
        // in getChildren needs a non-null id.
        if (TextUtils.isEmpty(mSonId)) {
            showToast("数据异常,请退出重试...");
            finish();
            return;
        }
        Logger.d("get groupData : " + mGroupData);
        // Four items per row.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new AssociateChildrenAdapter();
        mRv.setAdapter(mAdapter);
        mTvPickAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts as true and drops to false at the first unbound entry. With flags [1, 0]
                // it ends false, so every entry is set to 1. With [1, 1] it stays true, so every
                // entry is set to 0. An empty list changes nothing.
                mIsAllPick = true;
                for (ChildInfoBean it : mData) {
                    if (it.getIsBindCommunity() == 0) {
                        mIsAllPick = false;
                        break;
                    }
                }
                for (ChildInfoBean it : mData) {
                    it.setIsBindCommunity(mIsAllPick ? 0 : 1);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        getChildren();
    }

    /**
     * Sends a request only when mData has at least one entry. Only entry 0 is read, so its userId
     * and flag are the whole request.
     */
    private void BindChildrenToGroup() {
        if (mData == null || mData.size() == 0) return;
        showProgressDialog("请稍候...");
        ChildInfoBean childInfoBean = mData.get(0);
        String userId = childInfoBean.getUserId();
        int isBindCommunity = childInfoBean.getIsBindCommunity();
        // type carries the raw flag, 0 or 1, as text, and communityId carries the group id.
        HttpManager.get("bind/addOneStudentCommunityBindEntry.do")
                .params("userId", userId)
                .params("type", String.valueOf(isBindCommunity))
                .params("communityId", mGroupData.id)
                .execute(new CustomCallBack<Integer>() {
                    @Override
                    public void onError(ApiException t) {
                        removeProgressDialog();
                        if (t != null) Logger.d("bind children to group fail t.message : " + t.toString());
                        if (mContext != null) showToast("操作失败,请稍后重试...");
                    }

                    @Override
                    public void onSuccess(Integer s) {
                        removeProgressDialog();
                        if (mContext != null) {
                            // The server's integer result decides the next step in doResultTask.
                            doResultTask(s);
                        }
                    }
                });
    }

    private void doResultTask(Integer integer) {
        // 0 means success. Any other value is passed unchanged to the dialog as its type.
        switch (integer) {
            case 0:
                showToast("操作成功");
                setResult(RESULT_OK);
                finish();
                break;
            default:
                showDialogTypes(integer);
                break;
        }
    }

    private void showDialogTypes(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        bundle.putString("sonName", sonName);
        bundle.putSerializable("groupData", mGroupData);
        mResultDialogFragment = new ResultDialogFragment();
        mResultDialogFragment.setArguments(bundle);
        // The dialog cannot be cancelled by back press or an outside touch, so leaving the screen
        // goes through dialogDissmiss.
        mResultDialogFragment.setCancelable(false);
        mResultDialogFragment.show(getFragmentManager(), "resultDialog");
        mResultDialogFragment.setListener(this);
    }


    private void getChildren() {
        showProgressDialog("获取小孩数据...");
        // Loads the group's children. The progress dialog shown above is removed on every path,
        // both when the body is valid and when it is not, and in onFailure.
        mService.getGroupBindChildrenListNew(mGroupData.id).enqueue(new retrofit2.Callback<HttpResponse<List<ChildInfoBean>>>() {

            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                Logger.d("response body :" + response.body());
                // The list is filled only while mContext is non-null. When it is null, nothing in
                // this branch runs, including removal of the progress dialog.
                if (mContext != null) {
                    if (response.body() != null && response.body().isValid()) {
                        List<ChildInfoBean> message = response.body().message;
                        List<ChildInfoBean> newList = new ArrayList<ChildInfoBean>();
                        // Keeps only the entries for the child passed in the Intent. The new list
                        // is built first, so mData is cleared and refilled in one step just before
                        // the refresh.
                        for (ChildInfoBean bean : message) {
                            if (mSonId.equals(bean.getUserId())) {
                                newList.add(bean);
                            }
                        }
                        mData.clear();
                        mData.addAll(newList);
                        mAdapter.notifyDataSetChanged();
                        removeProgressDialog();
                    } else {
                        Logger.d("get group bind children code 500 : " + response.body());
                        removeProgressDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                Logger.d("get group bind children fail t.message : " + t.getMessage());
                // Leaves mData as it was, so a failed load keeps an empty or stale list and the
                // confirm button may send nothing.
                removeProgressDialog();
            }
        });
    }

    @Override
    public void dialogDissmiss() {
        // Only a dialog created by showDialogTypes leads to finishing. The result is RESULT_OK
        // even though the server did not return 0.
        if (mResultDialogFragment != null) {
            mResultDialogFragment.dismiss();
            setResult(RESULT_OK);
            finish();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView name;
        private ImageView is;
        private RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            is = (ImageView) itemView.findViewById(R.id.iv_cb);
            item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    private class AssociateChildrenAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.sm_item_associate_child, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ChildInfoBean data = mData.get(position);
            // A selected checkbox means the entry's flag is non-zero.
            holder.is.setSelected(data.getIsBindCommunity() != 0);
            GlideUtils.getInstance(mContext)
                    .loadCircleImageView(data.getAvatar(), holder.avatar);
            holder.name.setText(data.getNickName());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the shared bean directly, so the new value is what pick-all and
                    // BindChildrenToGroup later read.
                    if (data.getIsBindCommunity() == 0) {
                        data.setIsBindCommunity(1);
                    } else {
                        data.setIsBindCommunity(0);
                    }
                    // Refreshes every row rather than only this position.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 while the list is empty, for example before the first load finishes.
            return mData == null ? 0 : mData.size();
        }
    }
}
