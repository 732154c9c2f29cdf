/*
 * Lets the user pick subjects from a server list and save the picks. onCreate binds the views,
 * builds the service, attaches an adapter over mData and wires the save button, then calls
 * getBindSubject. That call loads the list, pre-checks entries the server marks as bound and
 * refreshes the adapter. Tapping a row flips that entry's isChecked in mData. The save button
 * collects the checked ids into a comma-joined string, sends it with bindSubject and closes the
 * screen on a valid reply. The adapter, the loader and the save handler all use mData, so they
 * share one check state.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.model.pojo.BindSubjectData;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectChooseActivity extends BaseActivity {

    @BindView(R.id.rv_subject_choose)
    RecyclerView mRv;
    @BindView(R.id.tv_save_btn)
    TextView mTvSaveBtn;

    /**
     * Reused across save taps; it is created on the first tap and cleared on each tap, so it holds
     * only the ids checked at that moment.
     */
    private ArrayList<String> mBindIdList;
    @BindView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    private AbActivity mContext;
    /**
     * Backing list for the adapter; it is filled in place rather than replaced, so the adapter
     * keeps reading current data.
     */
    private List<BindSubjectData> mData;
    private SubjectListAdapter mAdapter;
    private MainService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setAbContentView(R.layout.activity_subject_choose);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(mContext, R.string.subject_select);
        mService = DataResource.createService(MainService.class);

        // Created before the adapter so getItemCount returns zero until the first load completes.
        mData = new ArrayList<>();

        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new SubjectListAdapter();
        mRv.setAdapter(mAdapter);

        mTvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBindIdList == null) {
                    mBindIdList = new ArrayList<>();
                }
                // Clearing drops ids from an earlier tap, so subjects unchecked since then are not
                // resent.
                mBindIdList.clear();

                for (BindSubjectData it : mData) {
                    if (it.isChecked) {
                        mBindIdList.add(it.id);
                    }
                }

                // With nothing checked, no request is sent and only a toast asks the user to
                // choose.
                if (mBindIdList.size() == 0) {
                    showToast("还未选择学科！");
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (String it : mBindIdList) {
                        sb.append(it).append(",");
                    }
                    // Removes the trailing comma left by the loop; this branch always has at least
                    // one id, so there is a comma to remove. For example, ids "3" and "7" give
                    // "3,7," and then "3,7".
                    sb.deleteCharAt(sb.length() - 1);

                    mService
                            .bindSubject(sb.toString())
                            .enqueue(new Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    if (mContext != null) {
                                        // Only a non-null body that reports itself valid counts as
                                        // success; any other reply is logged and the screen stays
                                        // open.
                                        if (response.body() != null && response.body().isValid()) {
                                            showToast("保存成功！");
                                            finish();
                                        } else {
                                            Logger.d("bind subject code 500 : " + response.body());
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    // A network failure is only logged, so the user sees no
                                    // message and can tap save again.
                                    Logger.d("bind subject fail t.message : " + t.getMessage());
                                }
                            });
                }
            }
        });

        getBindSubject();
    }

    /**
     * 获取绑定学科
     */
    private void getBindSubject() {
        // The loading state stays until a valid reply arrives, because showContent is called only
        // on that path.
        mProgressLayout.showLoading();

        mService
                .getBindSubjectList()
                .enqueue(new Callback<HttpResponse<List<BindSubjectData>>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<List<BindSubjectData>>> call, Response<HttpResponse<List<BindSubjectData>>> response) {
                        if (mContext != null) {
                            if (response.body() != null && response.body().isValid()) {
                                List<BindSubjectData> dataList = response.body().message;
                                //查看type 等于2的，表示已绑定
                                for (BindSubjectData it : dataList) {
                                    // Type 2 marks a subject that is already bound, so it starts
                                    // checked; entries of other types keep whatever isChecked they
                                    // were parsed with.
                                    if (it.type == 2) {
                                        it.isChecked = true;
                                    }
                                }
                                // Clearing and then adding keeps the same list instance the
                                // adapter reads.
                                mData.clear();
                                mData.addAll(dataList);
                                mAdapter.notifyDataSetChanged();
                                mProgressLayout.showContent();
                            } else {
                                Logger.d("get bind subject code 500 : " + response.body());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<List<BindSubjectData>>> call, Throwable t) {
                        Logger.d("get bind subject fail t.message : " + t.getMessage());
                    }
                });
    }

    private class SubjectData {

        public String name;
        public boolean isChecked;

        public SubjectData(String subjectName) {
            name = subjectName;
        }
    }

    /**
     * Reads straight from the activity's mData, so any change there shows only after a notify
     * call.
     */
    private class SubjectListAdapter extends RecyclerView.Adapter<SubjectChooseActivity.ViewHolder> {

        public SubjectListAdapter() {
        }

        @Override
        public SubjectChooseActivity.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_subject_choose, null));
        }

        @Override
        public void onBindViewHolder(SubjectChooseActivity.ViewHolder holder, int position) {
            final BindSubjectData data = mData.get(position);
            holder.subjectName.setText(data.name);
            holder.cb.setChecked(data.isChecked);
            // The check box ignores its own taps and the whole row handles clicks instead, so the
            // box only mirrors data.isChecked.
            holder.cb.setClickable(false);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the model rather than the view, then redraws all rows so the box
                    // shows the new state; data is final, so the listener changes this row's
                    // entry.
                    data.isChecked = !data.isChecked;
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
     * Holds the row's name text, check box and clickable container, looked up once for each
     * inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private TextView subjectName;
        private CheckBox cb;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.tv_subject_name);
            cb = (CheckBox) itemView.findViewById(R.id.cb_subject_choose);
            item = (LinearLayout) itemView.findViewById(R.id.ll_item_subject_choose);
        }
    }
}
