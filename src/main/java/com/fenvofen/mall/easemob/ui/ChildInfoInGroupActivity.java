/*
 * Lists the children bound to one community and lets the user edit, per child, either a student
 * number or an in-group name, with the mode chosen from intent extras in onCreate. onCreate reads
 * the community id, picks the mode, attaches the adapter and calls getChildrenData, which fills
 * mData from the server and refreshes the list. The adapter draws each row from mData according to
 * tagFlag. Tapping a row's number or name view opens an input dialog whose confirm button calls
 * bindChildrenStudentNumber or bindChildrenGroupName. Each request shows a progress dialog, and
 * the callbacks remove it on success, rejection and network failure.
 */
package com.fenvofen.mall.easemob.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 小孩学号设置界面
 */

public class ChildInfoInGroupActivity extends BaseActivity {

    /**
     * Mode values for tagFlag. tagFlag stays 0 when neither extra is true, and onBindViewHolder
     * then behaves as in FLAG_SET_CHILD_GROUP_NAME mode because it only tests for
     * FLAG_SET_STUDENT_NUMBER.
     */
    private static final int FLAG_SET_STUDENT_NUMBER = 1;
    private static final int FLAG_SET_CHILD_GROUP_NAME = 2;
    /**
     * Intent extra keys read as booleans; a caller sets one of them to true to choose the mode.
     * TAG_CHILD_ID is checked first, so if both are true the student-number mode wins.
     */
    public static final String TAG_CHILD_ID = "tag_child_id";
    public static final String TAG_CHILD_NAME = "tag_child_name";


    private AbActivity mContext;
    private MainService mService;
    private ChildGroupInfoAdapter mAdapter;
    /**
     * Rows of the list: only children whose isBindCommunity is 1, rebuilt on each valid
     * getChildrenData response; the adapter reads it by position.
     */
    private List<ChildInfoBean> mData = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    /**
     * Id from the "communityId" extra, passed to all three requests. When it is empty only a toast
     * warns, and the screen still loads and sends requests with it.
     */
    private String mCommunityId;
    private int tagFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_child_info_in_group);
        ButterKnife.bind(this);
        // The activity itself; the callbacks check it is non-null before touching views, and the
        // adapter uses it to inflate rows and build dialogs.
        mContext = this;
        mService = DataResource.createService(MainService.class);
        mCommunityId = getIntent().getStringExtra("communityId");
        if (TextUtils.isEmpty(mCommunityId)) {
            Logger.d("in ChildGroupInfoAdapter groupId is null");
            showToast("communityId is null!");
        }
        if (getIntent().getBooleanExtra(TAG_CHILD_ID, false)) {
            tagFlag = FLAG_SET_STUDENT_NUMBER;
            WindowsUtil.initDisplayDefaultTitle(this, "设置小孩学号");
        } else if (getIntent().getBooleanExtra(TAG_CHILD_NAME, false)) {
            tagFlag = FLAG_SET_CHILD_GROUP_NAME;
            WindowsUtil.initDisplayDefaultTitle(this, "设置小孩群内名称");
        }

        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChildGroupInfoAdapter();
        mRv.setAdapter(mAdapter);
        getChildrenData();
    }

    /**
     * 绑定小孩学号
     */
    private void bindChildrenStudentNumber(final ChildInfoBean data) {
        // The number is copied into a local because the dialog restores the bean's old value as
        // soon as this method returns, while the request is still in flight. The copy is what is
        // sent and what is written back on success. Example: old "A12", entered "B34": the request
        // carries "B34", and the bean reads "A12" until the callback sets it to "B34".
        final String studentNumber = data.studentNumber;
        showProgressDialog("请稍候...");
        mService.bindChildrenStudentNumber(mCommunityId, data.userId, studentNumber)
                .enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        // Only a successful HTTP status with a body whose isValid() holds counts
                        // as saved; otherwise the progress dialog closes and the row keeps showing
                        // the old number.
                        if (mContext != null && response.isSuccessful()) {
                            if (response.body().isValid()) {
                                Logger.d(response.body());
                                // The bean takes the new number only once the server accepts it,
                                // so a full refresh redraws the row with the stored number.
                                data.studentNumber = studentNumber;
                                mAdapter.notifyDataSetChanged();
                                removeProgressDialog();
                                showToast("设置学号成功！");

                            } else {
                                Logger.d("bind child studentNumber code 500 : " + response.body());
                                removeProgressDialog();
                            }

                        } else {
                            removeProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("bind child studentNumber fail t.message : " + t.getMessage());
                        removeProgressDialog();
                    }
                });

    }

    /**
     * 绑定小孩群内名字
     */
    private void bindChildrenGroupName(final ChildInfoBean data) {
        showProgressDialog("请稍候...");
        // The name is read straight from the bean because the dialog wrote the new value into
        // data.thirdName before calling; there is no local copy as in bindChildrenStudentNumber.
        mService.bindChildrenGroupName(mCommunityId, data.userId, data.thirdName)
                .enqueue(new Callback<HttpResponse<String>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                        if (mContext != null && response.isSuccessful()) {
                            if (response.body().isValid()) {
                                Logger.d(response.body());
                                // The bean already holds the new name, so a full refresh is enough
                                // to redraw the row.
                                mAdapter.notifyDataSetChanged();
                                removeProgressDialog();
                                showToast("设置群内名称成功！");
                            } else {
                                Logger.d("bind child groupName code 500 : " + response.body());
                                removeProgressDialog();
                            }
                        } else {
                            removeProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("bind child groupName fail t.message : " + t.getMessage());
                        removeProgressDialog();
                    }
                });
    }

    /**
     * 获取小孩数据
     */
    private void getChildrenData() {
        showProgressDialog("获取小孩数据...");
        mService.getGroupBindChildrenList(mCommunityId)
                .enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call,
                                           Response<HttpResponse<List<ChildInfoBean>>> response) {
                        // A null body or one failing isValid() is only logged and leaves mData as
                        // it was.
                        if (mContext != null) {
                            if (response.body() != null && response.body().isValid()) {
                                // Each valid response replaces the list, keeping children with
                                // isBindCommunity == 1. Example: three children flagged 1, 0, 1
                                // leave two rows.
                                mData.clear();
                                List<ChildInfoBean> childList = response.body().message;
                                for (ChildInfoBean it : childList) {
                                    if (it.isBindCommunity == 1) {
                                        mData.add(it);
                                    }
                                }
                                //判断是否小孩数据为空
                                if (mData.size() == 0) {
                                    // When no child passes the filter, a toast is shown and the
                                    // adapter is not notified.
                                    showToast("该社群未联接小孩");
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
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
                        removeProgressDialog();
                    }
                });

    }

    /**
     * Each row shows the child's nickname plus either the student number or the in-group name
     * depending on tagFlag; each of those two views opens its own edit dialog when tapped.
     */
    private class ChildGroupInfoAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_child_group_info, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final ChildInfoBean data = mData.get(position);
            holder.childName.setText(data.nickName);
            // Only the view for the active mode is made visible here; the other keeps the
            // visibility the row layout gives it. A missing value is shown as "暂无".
            if (tagFlag == FLAG_SET_STUDENT_NUMBER) {
                holder.studentNumber.setVisibility(View.VISIBLE);
                // 是否已经设置小孩的学号
                if (data.isSchoolIdExist()) {
                    holder.studentNumber.setText("学号：" + data.studentNumber);
                } else {
                    holder.studentNumber.setText("学号：暂无");
                }

            } else {
                holder.groupName.setVisibility(View.VISIBLE);
                // 是否已经设置小孩的群内名字
                if (data.isGroupNameExist()) {
                    holder.groupName.setText("群内名称：" + data.thirdName);
                } else {
                    holder.groupName.setText("群内名称：暂无");
                }
            }
            // Both listeners are attached in either mode and capture the bean bound at this
            // position; a recycled holder gets new listeners on each bind.
            holder.studentNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.simple_et_number_only_dialog_view, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et);
                    // Pre-fills the current number and puts the cursor after its last character,
                    // e.g. "A12" gives selection index 3.
                    if (data.isSchoolIdExist()) {
                        editText.setText(data.studentNumber);
                        editText.setSelection(data.studentNumber.length());
                    }
                    builder.setTitle(R.string.set_school_id)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    // Empty input only shows a toast, and the dialog closes
                                    // without sending a request.
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.empty_content);
                                    } else {
                                        // The bean holds the new value only while the request is
                                        // built, and keeps it only once the server accepts it.
                                        String oldNumber = data.studentNumber;
                                        data.studentNumber = content;
                                        bindChildrenStudentNumber(data);
                                        data.studentNumber = oldNumber;
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            });
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.simple_et_dialog_view, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et);
                    // Same pre-fill as the number dialog, using the current in-group name.
                    if (data.isGroupNameExist()) {
                        editText.setText(data.thirdName);
                        editText.setSelection(data.thirdName.length());
                    }
                    builder.setTitle(R.string.set_child_group_name)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.empty_content);
                                    } else {
                                        // Unlike the number path, the bean keeps the new name from
                                        // here on, before the server answers.
                                        data.thirdName = content;
                                        bindChildrenGroupName(data);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Holds one row's three text views, looked up by id once in the constructor so that binding
     * does not search the view tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView childName;
        private TextView groupName;
        private TextView studentNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            childName = (TextView) itemView.findViewById(R.id.tv_child_name);
            groupName = (TextView) itemView.findViewById(R.id.tv_child_group_name);
            studentNumber = (TextView) itemView.findViewById(R.id.tv_child_student_number);
        }
    }
}
