/*
 * Shows the children bound to one community and lets the user edit either each child's student
 * number or its in-group name, depending on a boolean intent extra. onCreate reads the community
 * id, picks the mode, attaches ChildGroupInfoAdapter and starts getChildrenData, which fills mData
 * with only the children whose bind flag is 1. Tapping a row opens a dialog. On confirm the bean
 * is changed at once, its old value is saved in an activity field, and the bind request is sent;
 * its callbacks either keep the new value or restore the old one. The network callbacks skip UI
 * work when mContext is null.
 */
package com.fenvofen.jxm_pcenter.child;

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

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildInfoInGroupActivity extends BaseActivity {

    @BindView(R.id.rv_child_group_info)
    RecyclerView mRv;

    /**
     * Rows shown by the adapter. getChildrenData replaces them as a whole, and the edit dialogs
     * change them in place.
     */
    private List<ChildInfoBean1> mData = new ArrayList<ChildInfoBean1>();

    private ChildGroupInfoAdapter mAdapter;
    private MainService mService;
    private String mCommunityId;
    /**
     * Value from before the latest student number edit, used by restoreStudentNumber. Only one
     * value is held, for the most recent confirm.
     */
    private String mOldStudentNumber;
    private String mOldThirdName;

    /**
     * Mode values for tagFlag. When neither intent extra is true, tagFlag stays 0, and
     * onBindViewHolder treats that like FLAG_SET_CHILD_GROUP_NAME.
     */
    private static final int FLAG_SET_STUDENT_NUMBER = 1;
    private static final int FLAG_SET_CHILD_GROUP_NAME = 2;
    private int tagFlag;
    /**
     * Intent extra keys, read as booleans. TAG_CHILD_ID is checked first, so if both are true the
     * student number mode wins.
     */
    public static final String TAG_CHILD_ID = "tag_child_id";
    public static final String TAG_CHILD_NAME = "tag_child_name";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_child_info_in_group);
        ButterKnife.bind(this);
        mService = DataResource.createService(MainService.class);
        // An empty id only produces a log line and a toast. The screen still loads, and requests
        // are sent with that id.
        mCommunityId = getIntent().getStringExtra("communityId");
        if (TextUtils.isEmpty(mCommunityId)) {
            Logger.d("in ChildGroupInfoAdapter groupId is null");
            showToast("communityId is null!");
        }
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        if (getIntent().getBooleanExtra(TAG_CHILD_ID, false)) {
            tagFlag = FLAG_SET_STUDENT_NUMBER;
            mtitle.setText("设置小孩学号");
        } else if (getIntent().getBooleanExtra(TAG_CHILD_NAME, false)) {
            tagFlag = FLAG_SET_CHILD_GROUP_NAME;
            mtitle.setText("设置小孩群内名称");
        }
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChildGroupInfoAdapter();
        mRv.setAdapter(mAdapter);
        getChildrenData();
    }

    /**
     * Sends the number already stored in data. Success keeps it and redraws the list. An HTTP
     * error, an invalid body or a failure puts back mOldStudentNumber through
     * restoreStudentNumber. When mContext is not null, every path closes the progress dialog.
     */
    private void bindChildrenStudentNumber(final ChildInfoBean1 data) {
        showProgressDialog("请稍候...");
        mService.bindChildrenStudentNumber(mCommunityId, data.getUserId(), data.getStudentNumber()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // The bean was changed before the call. On an HTTP error or an invalid body the
                // previous value is put back.
                if (mContext == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    restoreStudentNumber(data);
                    return;
                }
                if (response.body().isValid()) {
                    Logger.d(response.body());
                    mAdapter.notifyDataSetChanged();
                    removeProgressDialog();
                    showToast("设置学号成功！");
                } else {
                    Logger.d("bind child studentNumber code 500 : " + response.body());
                    restoreStudentNumber(data);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("bind child studentNumber fail t.message : "+t.getMessage());
                if (mContext != null) {
                    restoreStudentNumber(data);
                }
            }

        });
    }

    /**
     * Shared by the failure paths: it closes the progress dialog, writes back the saved value and
     * redraws, so the row shows the number from before the edit.
     */
    private void restoreStudentNumber(ChildInfoBean1 data) {
        removeProgressDialog();
        data.setStudentNumber(mOldStudentNumber);
        mAdapter.notifyDataSetChanged();
        showToast("设置学号失败！");
    }

    /**
     * Same flow as bindChildrenStudentNumber, but for the in-group name. It sends data's third
     * name and rolls back to mOldThirdName through restoreThirdName.
     */
    private void bindChildrenGroupName(final ChildInfoBean1 data) {
        showProgressDialog("请稍候...");
        mService.bindChildrenGroupName(mCommunityId, data.getUserId(), data.getThirdName()).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (mContext == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    restoreThirdName(data);
                    return;
                }
                if (response.body().isValid()) {
                    Logger.d(response.body());
                    mAdapter.notifyDataSetChanged();
                    removeProgressDialog();
                    showToast("设置群内名称成功！");
                } else {
                    Logger.d("bind child groupName code 500 : " + response.body());
                    restoreThirdName(data);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("bind child groupName fail t.message : "+t.getMessage());
                if (mContext != null) {
                    restoreThirdName(data);
                }
            }

        });
    }

    private void restoreThirdName(ChildInfoBean1 data) {
        removeProgressDialog();
        data.setThirdName(mOldThirdName);
        mAdapter.notifyDataSetChanged();
        showToast("设置群内名称失败！");
    }

    /**
     * Loads the community's children and keeps only those whose getIsBindCommunity() equals 1. For
     * example, a reply with three children flagged 1, 0 and 1 leaves two rows. A null or invalid
     * body only logs and closes the dialog, leaving mData unchanged.
     */
    private void getChildrenData() {
        showProgressDialog("获取小孩数据...");
        mService.getGroupBindChildrenList(mCommunityId).enqueue(new Callback<HttpResponse<List<ChildInfoBean1>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean1>>> call, Response<HttpResponse<List<ChildInfoBean1>>> response) {
                if (mContext == null) {
                    return;
                }
                if (response.body() != null && response.body().isValid()) {
                    mData.clear();
                    for (ChildInfoBean1 it : response.body().message) {
                        if (it.getIsBindCommunity() == 1) {
                            mData.add(it);
                        }
                    }
                    // An empty result shows a toast instead of redrawing the list.
                    if (mData.size() == 0) {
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

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean1>>> call, Throwable t) {
                Logger.d("get group bind children fail t.message : "+t.getMessage());
                if (mContext != null) {
                    removeProgressDialog();
                    showToast("获取小孩数据失败！");
                }
            }

        });
    }

    /**
     * Binds mData to rows, one per child. Each row shows the name and the field for the current
     * mode, and opens the edit dialog when tapped.
     */
    private class ChildGroupInfoAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.pcter_item_child_group_info, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ChildInfoBean1 data = mData.get(position);
            holder.childName.setText(data.getNickName());
            // Only the view for the active mode is made visible here. The other keeps the
            // visibility the item layout gives it, though both get click listeners below.
            if (tagFlag == FLAG_SET_STUDENT_NUMBER) {
                holder.studentNumber.setVisibility(View.VISIBLE);
                if (data.isSchoolIdExist()) {
                    holder.studentNumber.setText("学号：" + data.getStudentNumber());
                } else {
                    holder.studentNumber.setText("学号：暂无");
                }
            } else {
                holder.groupName.setVisibility(View.VISIBLE);
                if (data.isGroupNameExist()) {
                    holder.groupName.setText("群内名称：" + data.getThirdName());
                } else {
                    holder.groupName.setText("群内名称：暂无");
                }
            }
            // The dialog pre-fills the current number when one exists and puts the cursor at its
            // end. An empty entry is refused with a toast. Otherwise the old value is saved, the
            // bean is updated and the request is sent; the row is redrawn from the callback.
            holder.studentNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.pcter_simple_et_number_only_dialog_view, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et);
                    if (data.isSchoolIdExist()) {
                        editText.setText(data.getStudentNumber());
                        editText.setSelection(data.getStudentNumber().length());
                    }
                    builder.setTitle(R.string.pcter_set_school_id)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.pcter_empty_content);
                                    } else {
                                        mOldStudentNumber = data.getStudentNumber();
                                        data.setStudentNumber(content);
                                        bindChildrenStudentNumber(data);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();
                }
            });
            // Same dialog for the in-group name, with a free-text layout and one extra check:
            // input longer than 20 characters is refused. A 20-character name is sent, while a
            // 21-character one only shows a toast.
            holder.groupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View view = View.inflate(mContext, R.layout.pcter_simple_et_dialog_view, null);
                    final EditText editText = (EditText) view.findViewById(R.id.et);
                    if (data.isGroupNameExist()) {
                        editText.setText(data.getThirdName());
                        editText.setSelection(data.getThirdName().length());
                    }
                    builder.setTitle(R.string.pcter_set_child_group_name)
                            .setView(view)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = editText.getText().toString();
                                    if (TextUtils.isEmpty(content)) {
                                        showToast(R.string.pcter_empty_content);
                                    } else if (content.length() > 20) {
                                        showToast(R.string.pcter_nickname_no_more_20);
                                    } else {
                                        mOldThirdName = data.getThirdName();
                                        data.setThirdName(content);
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
     * Holds the three text views of one row, looked up once when the row view is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView childName;
        private TextView studentNumber;
        private TextView groupName;

        public ViewHolder(View itemView) {
            super(itemView);
            childName = (TextView) itemView.findViewById(R.id.tv_child_name);
            groupName = (TextView) itemView.findViewById(R.id.tv_child_group_name);
            studentNumber = (TextView) itemView.findViewById(R.id.tv_child_student_number);
        }
    }
}
