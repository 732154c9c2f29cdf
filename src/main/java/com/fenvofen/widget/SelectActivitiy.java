/*
 * Lets the user tick subjects (type 1) or groups (type 2) in one RecyclerView. The lists come from
 * serializable extras, or are fetched from the given URL when the passed list is empty. The finish
 * button either returns the whole list, with its check flags, through setResult, or, when a
 * non-empty "id" extra is present, sends the checked group IDs to a transfer endpoint. The fields
 * transmit, canSend and isFinish are shared between the button handler and the network callbacks.
 */
package com.fenvofen.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvofen.adapter.GradeAdapter;
import com.fenvofen.adapter.SubjectAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.mrzhang.componentservice.R;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectActivitiy extends BaseActivity {

    public static String SELECT_TITLE = "select_title";
    public static String SELECT_URL = "select_url";
    public static String SUBJECT_RESULT = "subject_id";
    public static final int ACTIVITY_SUBJECT_SELECT = 0xC0;
    public static final int ACTIVITY_GRADE_SELECT = 0xC1;
    private ImageView mImg_back;
    private TextView mTv_title;
    private RecyclerView mRv_detail;
    /**
     * -1 means no subject is selected; otherwise it is the index of the checked row in mSubjects.
     */
    private int subject_position = -1;
    private TextView mTv_finish;
    private List<Subject> mSubjects = new ArrayList<>();
    /**
     * Set by saveData and transmitData when any item is checked; only transmitData resets it to
     * false before scanning.
     */
    private boolean isFinish;
    private LinearLayout mLl_recyclew;
    private ImageView mImg_nocontent;
    private List<Group> mGroup = new ArrayList<>();
    private boolean singleSelect;
    /**
     * 1 selects the subject list and 2 the group list; any other value loads neither list, and
     * saveData then takes its group branch.
     */
    private int type = 0;
    /**
     * A non-null, non-empty value switches the screen into transmit mode and is sent as the "id"
     * parameter.
     */
    private String id_2 = "";
    private boolean transmit = false;
    /**
     * False from the start of a transfer request until its error callback; after success the
     * activity finishes.
     */
    private boolean canSend = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_activitiy);
        // findView must run first because initIntent writes into mTv_finish and mTv_title.
        findView();
        initIntent();
    }


    //  外部传过来的数据
    private void initIntent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra(SELECT_TITLE);
        String url = intent.getStringExtra(SELECT_URL);
        id_2 = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        singleSelect = intent.getBooleanExtra("single_select", false);
        // Missing extras yield null, which the next two lines replace with empty lists so later
        // loops never see null.
        mSubjects = (List<Subject>) intent.getSerializableExtra("subject_list");
        mGroup = (List<Group>) intent.getSerializableExtra("grade_list");
        if (mSubjects == null) mSubjects = new ArrayList<>();
        if (mGroup == null) mGroup = new ArrayList<>();
        if (id_2 != null && !id_2.equals("")) {
            transmit = true;
            mTv_finish.setText("发送");
        } else {
            transmit = false;
            mTv_finish.setText("完成");
        }

        if (title != null) {
            mTv_title.setText(title);
        }
        // With an empty list and no URL, no adapter is set, and the RecyclerView stays empty
        // without the no-content image.
        if (type == 1) {
            if (mSubjects == null || mSubjects.size() == 0) {
                if (url != null && !url.equals("")) {
                    fetchData(url);
                }
            } else {
                initRecyclewView(mSubjects);
            }
        } else if (type == 2) {
            if (mGroup == null || mGroup.size() == 0) {
                if (url != null && !url.equals("")) {
                    fetchGrade(url);
                }
            } else {
                initGrade();
            }
        }
    }

    private void fetchGrade(String url) {
        HttpManager.get(url)
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(List<Group> mGroups) {
                        removeProgressDialog();
                        if (mGroups.size() > 0) {
                            // Replacing mGroup makes saveData and transmitData read the fetched
                            // list, because initGrade hands this same list to the adapter.
                            mGroup = mGroups;
                            mImg_nocontent.setVisibility(View.GONE);
                            mLl_recyclew.setVisibility(View.VISIBLE);
                            initGrade();
                        } else {
                            mImg_nocontent.setVisibility(View.VISIBLE);
                            mLl_recyclew.setVisibility(View.GONE);
                        }
                    }


                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is removed in both onError and
                        // onSuccess.
                        SelectActivitiy.this.showProgressDialog("加载中，请稍后...");
                    }
                });
    }

    private void initGrade() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(layoutManager);
        final GradeAdapter adapter = new GradeAdapter(mContext, mGroup);
        mRv_detail.setAdapter(adapter);
        adapter.setOnRecyclewItemClic(new GradeAdapter.OnRecyclewViewItemClick() {
            @Override
            public void onclick(int position) {
                // In single-select mode all flags are cleared before the toggle, so tapping an
                // already checked row leaves it checked, while in multi-select mode a tap flips
                // only that row.
                if (singleSelect){
                    for (Group group:mGroup){
                        group.setCheck(false);
                    }
                }
                mGroup.get(position).setCheck(!mGroup.get(position).isCheck());
                adapter.notifyDataSetChanged();

            }

        });

    }


    private void fetchData(String url) {
        HttpManager.get(url)
                .execute(new CustomCallBack<List<Subject>>() {
                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(List<Subject> subjects) {
                        removeProgressDialog();
                        if (subjects.size() > 0) {
                            mSubjects = subjects;
                            mImg_nocontent.setVisibility(View.GONE);
                            mLl_recyclew.setVisibility(View.VISIBLE);
                            initRecyclewView(mSubjects);
                        } else {
                            mImg_nocontent.setVisibility(View.VISIBLE);
                            mLl_recyclew.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        SelectActivitiy.this.showProgressDialog("加载中，请稍后...");
                    }
                });
    }

    //  加载学科列表
    private void initRecyclewView(final List<Subject> subjects) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv_detail.setLayoutManager(layoutManager);
        final SubjectAdapter adapter = new SubjectAdapter(mContext, subjects);
        mRv_detail.setAdapter(adapter);
        adapter.setOnRecyclewItemClic(new SubjectAdapter.OnRecyclewViewItemClick() {
            @Override
            public void onclick(int position) {
                // All rows are cleared before the toggle, so after any tap exactly the tapped row
                // is checked. For example, tapping row 2 leaves only row 2 checked and sets
                // subject_position to 2.
                for (Subject subject : subjects) {
                    subject.setCheck(false);
                }
                // subjects is the same list object as mSubjects in both callers, so these flag
                // changes are what saveData later returns.
                subjects.get(position).setCheck(!subjects.get(position).isCheck());
                boolean check = subjects.get(position).isCheck();
                if (check) {
                    subject_position = position;
                } else {
                    subject_position = -1;
                }
                adapter.notifyDataSetChanged();

            }

        });

    }

    private void findView() {
        mLl_recyclew = (LinearLayout) this.findViewById(R.id.ll_recyclew);
        mTv_finish = (TextView) this.findViewById(R.id.tv_finish);
        mImg_nocontent = (ImageView) this.findViewById(R.id.img_no);
        mImg_back = (ImageView) this.findViewById(R.id.img_back);
        mTv_title = (TextView) this.findViewById(R.id.tv_title);
        mRv_detail = (RecyclerView) this.findViewById(R.id.rv_detail);
        /*完成*/
        mTv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a transfer is in flight canSend is false, so a tap in transmit mode falls
                // through to saveData instead of starting a second request.
                if (transmit && canSend) {
                    transmitData();
                } else {
                    saveData();
                }
            }
        });
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
    }

    //  将选的数据传过去
    private void saveData() {
        Intent result = new Intent();
        // Any type other than 1 is handled as a group selection here.
        if (type == 1) {
            for (Subject subject : mSubjects) {
                boolean check = subject.isCheck();
                if (check) {
                    isFinish = true;
                }

            }
            if (!isFinish) {
                showToast("请选择学科");
                return;
            }
            // The full list is returned, including unchecked items, so the caller must read each
            // check flag; subject_position is passed alongside.
            result.putExtra("subject", (Serializable) mSubjects);
            result.putExtra("subject_position", subject_position);
        } else {
            for (Group group : mGroup) {
                boolean check = group.isCheck();
                if (check) {
                    isFinish = true;
                }

            }
            if (!isFinish) {
                showToast("请选择班级社群");
                return;
            }
            result.putExtra("group", (Serializable) mGroup);
        }
        setResult(RESULT_OK, result);
        finish();
    }

//    转发给选中的社群
    private void transmitData() {
        // Each checked ID gets a trailing comma, so checked groups with IDs 3 and 7 produce
        // "3,7,".
        StringBuffer stringBuffer = new StringBuffer();
        isFinish = false;
        for (Group group : mGroup) {
            boolean check = group.isCheck();
            if (check) {
                stringBuffer.append(group.getId() + ",");
                isFinish = true;
            }

        }
        if (!isFinish) {
            showToast("请选择班级社群");
        } else {
            HttpManager.get("referencedate/transReferenceData.do")
                    .params("id", id_2)
                    .params("communityIds", stringBuffer.toString())
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // Re-enables the send path so the user can retry after a failed
                            // transfer.
                            canSend = true;
                            if (e != null) {
                                showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            showToast("转发成功");
                            finish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Blocks further transfer requests until onError resets the flag.
                            canSend = false;
                        }
                    });
        }
    }
}
