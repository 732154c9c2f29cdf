/*
 * Lets the user pick subjects to bind. On create it fetches the subject list through MainService,
 * pre-checks entries with type 2, and lists them with checkboxes. Tapping a row toggles its entry.
 * Save joins the checked ids with commas, sends them to bindSubject, and closes on a valid
 * response. mData is the one list shared by the adapter, the row clicks and the save handler.
 * Request failures and invalid responses are only logged.
 */
package com.fenvofen.jxm_pcenter.ui;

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

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.entity.BindSubjectData;
import com.fenvofen.mall.R;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectChooseActivity extends BaseActivity {

    @BindView(R.color.sm_top3)
    RecyclerView mRv;

    @BindView(R.color.upsdk_category_button_select_stroke)
    TextView mTvSaveBtn;

    /**
     * Kept as the same instance for the screen's lifetime because the adapter reads it directly. A
     * refresh clears and refills it instead of reassigning it.
     */
    private List<BindSubjectData> mData;
    private MainService mService;
    private SubjectListAdapter mAdapter;
    /**
     * Created on first save and cleared on each save, so ids from an earlier attempt never carry
     * over.
     */
    private ArrayList<String> mBindIdList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids here come from com.fenvofen.jxm_pcenter.R, not from the imported
        // com.fenvofen.mall.R.
        setContentView(com.fenvofen.jxm_pcenter.R.layout.pcter_activity_subject_choose);
        // Must follow setContentView so the views exist, and precede any use of mRv or mTvSaveBtn.
        ButterKnife.bind(this);
        initToolbar(com.fenvofen.jxm_pcenter.R.id.toolbar, true);
        TextView mtitle = mToolbar.findViewById(com.fenvofen.jxm_pcenter.R.id.center_title);
        mtitle.setText(getTitle());

        // Created before getBindSubject runs at the end of onCreate and before any save can fire.
        mService = DataResource.createService(MainService.class);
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
                mBindIdList.clear();
                // Collects ids from the isChecked flags, which row taps and the type 2 rule set.
                for (BindSubjectData it : mData) {
                    if (it.isChecked) {
                        mBindIdList.add(it.id);
                    }
                }
                if (mBindIdList.size() == 0) {
                    showToast("还未选择学科！");
                } else {
                    // For ids "3" and "7" the builder holds "3,7," and dropping the last char
                    // gives "3,7". The list is non-empty in this branch, so a trailing comma
                    // always exists to remove.
                    StringBuilder sb = new StringBuilder();
                    for (String it: mBindIdList) {
                        sb.append(it).append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    mService.bindSubject(sb.toString()).enqueue(new Callback<HttpResponse<String>>() {
                        @Override
                        public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                            // An invalid body is only logged: no toast, and the screen stays open.
                            if (mContext != null) {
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
                            Logger.d("bind subject fail t.message : " + t.getMessage());
                        }
                    });
                }
            }
        });

        getBindSubject();
    }

    private void getBindSubject() {
        mService.getBindSubjectList().enqueue(new Callback<HttpResponse<List<BindSubjectData>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<BindSubjectData>>> call, Response<HttpResponse<List<BindSubjectData>>> response) {
                if (mContext != null) {
                    if (response.body() != null && response.body().isValid()) {
                        // The subject list arrives in the response's message field.
                        List<BindSubjectData> dataList = response.body().message;
                        for (BindSubjectData it : dataList) {
                            // Entries with type 2 start checked. The others keep the isChecked
                            // value they were parsed with.
                            if (it.type == 2) {
                                it.isChecked = true;
                            }
                        }
                        // Refilled in place so the adapter, which reads mData, sees the new items
                        // before the redraw.
                        mData.clear();
                        mData.addAll(dataList);
                        mAdapter.notifyDataSetChanged();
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
     * Holds the name, checkbox and row container for one row, found through the jxm_pcenter R ids.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectName;
        private CheckBox cb;
        private LinearLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(com.fenvofen.jxm_pcenter.R.id.tv_subject_name);
            cb = (CheckBox) itemView.findViewById(com.fenvofen.jxm_pcenter.R.id.cb_subject_choose);
            item = (LinearLayout) itemView.findViewById(com.fenvofen.jxm_pcenter.R.id.ll_item_subject_choose);
        }
    }

    private class SubjectListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(com.fenvofen.jxm_pcenter.R.layout.pcter_item_subject_choose, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final BindSubjectData data = mData.get(position);
            holder.subjectName.setText(data.name);
            holder.cb.setChecked(data.isChecked);
            // With the box not clickable, the row listener is the only way to toggle. The box just
            // mirrors data.isChecked.
            holder.cb.setClickable(false);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the model and redraws every row. The state lives in the
                    // BindSubjectData, so recycled rows show the right value on rebind.
                    data.isChecked = !data.isChecked;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows mData, which starts empty until the fetch fills it.
            return mData.size();
        }
    }
}
