/*
 * Shows and edits one child's settings: relation to the child, location, school and grade, loaded
 * from a ChildInfoBean passed in the launching intent. onCreate builds the option lists, reads the
 * bean, puts a save action in the title bar, fills the views through initView and sends row clicks
 * to onClick. Each editor dialog only updates a label and the matching activity field
 * (mRelationType, mProvince/mRegion/mRegionArea, mChildSchool, mGradeType). Nothing reaches the
 * server until save posts those fields and, on a valid reply, finishes with RESULT_OK. A logout
 * action is wired only when the child is logged in.
 */
package com.fenvofen.managerstudent.parent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.pickprovince.PickCityView;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description: 小孩信息设置界面
 */

public class ChildInfoActivity extends AbActivity implements View.OnClickListener {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber;
    @BindView(R.id.tv_call_me)
    TextView mTvCallMe;
    @BindView(R.id.ll_call_me)
    LinearLayout mLlCallMe;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.ll_school)
    LinearLayout mLlSchool;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.ll_grade)
    LinearLayout mLlGrade;
    @BindView(R.id.tv_child_logout)
    TextView mTvChildLogout;
    @BindView(R.id.ll_find_pwd)
    LinearLayout mLlFindPwd;
    /**
     * Shared by the relation and grade dialogs, which set title, view and button again on every
     * open. A click on the location row replaces it with a fresh builder, and later relation and
     * grade dialogs use that one.
     */
    private AlertDialog.Builder mBuilder;
    private ChildInfoBean mChildData;
    /**
     * Relation labels in code order: index i is relation code i + 1.
     */
    private List<String> mRelationDataList;
    private List<String> mSexDataList;
    /**
     * Grade labels: index i is grade code i + 1, so the twelve entries cover codes 1 to 12.
     */
    private List<String> mGradeDataList;
    /**
     * Label picked on the wheel but not yet confirmed; copied to the view only by the positive
     * button.
     */
    private String mSelectedRelation;
    private String mSelectedGrade;
    private AbActivity mContext;
    private EbusinessService mService;
    /**
     * Location parts stay null until initView finds a non-blank stored location or the city picker
     * returns one, and they are sent as they are on save.
     */
    private String mProvince;
    private String mRegion;
    private String mRegionArea;
    private String mChildSchool;
    /**
     * Zero means no grade chosen; it is saved back as zero unless the grade dialog is confirmed.
     */
    private int mGradeType;
    private int mRelationType;
    /**
     * One-based code from the wheel, held until the dialog's positive button moves it into
     * mRelationType.
     */
    private int mPendingRelationType;
    private int mPendingGradeType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_child_info);
        ButterKnife.bind(this);
        // Must be set before initSelectData, because the dialog builder created there takes this
        // context.
        mContext = this;
        mService = DataResource.createService(EbusinessService.class);
        initSelectData();
        // The caller must supply a ChildInfoBean under "childData"; the title line below reads its
        // nickName directly.
        mChildData = (ChildInfoBean) getIntent().getSerializableExtra("childData");
        WindowsUtil.initDisplayDefaultTitle(this, mChildData.nickName + "的信息设置");
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_save, new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Posts the edited fields rather than the bean, so anything the user never touched
                // goes out as loaded in initView or as its null/zero default.
                mService.saveChildInfo(mChildData.bindId, "", mRelationType, mProvince, mRegion, mRegionArea, mChildSchool,
                        mGradeType).enqueue(new Callback<HttpResponse<String>>() {
                    @Override public void onResponse(Call<HttpResponse<String>> call,
                                                     Response<HttpResponse<String>> response) {
                        // A non-2xx reply is ignored, and a 2xx reply whose body is not valid is
                        // only logged; in both cases the screen stays open for another try.
                        if (response.isSuccessful()) {
                            if (response.body().isValid()) {
                                if (mContext != null) {
                                    showToast(response.body().message);
                                }
                                // Signals the launching activity that the save succeeded before
                                // closing.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Logger.d("save child info code 500, response: " + response.body());
                            }
                        }
                    }

                    @Override public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                        Logger.d("save child info failure, t: " + t.getMessage());
                        if (mContext != null) showToast("网络异常,请稍后重试");
                    }
                });

            }
        });
        // Must run after initSelectData, since it indexes into the relation and grade lists.
        initView();
        mLlCallMe.setOnClickListener(this);
        mLlGrade.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
        mLlSchool.setOnClickListener(this);
        mLlFindPwd.setOnClickListener(this);
    }


    /**
     * Copies the bean into the labels and seeds the editable fields, so a save without edits
     * resends the stored values.
     */
    private void initView() {
        mTvName.setText(mChildData.nickName);
        mTvPhoneNumber.setText(mChildData.mobileNumber);
        // Relation codes are one-based, but zero is mapped to index 0 as well, so codes 0 and 1
        // show the same label; for example, relation 2 gives index 1, the sm_mother string.
        if (mChildData.relation == 0) {
            mTvCallMe.setText(mRelationDataList.get(mChildData.relation));
        } else {
            mTvCallMe.setText(mRelationDataList.get(mChildData.relation - 1));
        }
        // Keeps the raw code, so a stored 0 is saved back as 0 unless the relation dialog is
        // confirmed.
        mRelationType = mChildData.relation;

        // A blank or all-space location string leaves the label and the three location fields
        // untouched.
        if (!TextUtils.isEmpty(mChildData.getLocationStr().trim())) {
            Logger.d("getLocStr : " + mChildData.getLocationStr());
            mTvLocation.setText(mChildData.getLocationStr());
            mProvince = mChildData.provinceName;
            mRegion = mChildData.regionName;
            mRegionArea = mChildData.regionAreaName;
        }

        if (!TextUtils.isEmpty(mChildData.schoolName)) {
            mTvSchool.setText(mChildData.schoolName);
            mChildSchool = mChildData.schoolName;
        }

        // Code 0 keeps the layout's default label; for example, gradeType 3 gives index 2, the
        // sm_grade3 string.
        if (mChildData.gradeType != 0) {
            mTvGrade.setText(mGradeDataList.get(mChildData.gradeType - 1));
            mGradeType = mChildData.gradeType;
        }
        // Logout is attached only here; when the child is not logged in the text view gets no
        // click listener.
        if (mChildData.login) {
            mTvChildLogout.setSelected(true);
            mTvChildLogout.setText(R.string.sm_logout_child_phone);

            mTvChildLogout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    mService.logoutChild(mChildData.userId).enqueue(new Callback<HttpResponse<String>>() {
                        @Override public void onResponse(Call<HttpResponse<String>> call,
                                                         Response<HttpResponse<String>> response) {
                            if (response.isSuccessful()) {
                                if (response.body().isValid()) {
                                    if (mContext != null) {
                                        showToast("登出成功！");
                                    }
                                    // Same success path as save: notify the caller and close.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    Logger.d("logoutChild code 500, response: " + response.body());
                                }
                            }
                        }

                        @Override public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                            Logger.d("logoutChild failure, t: " + t.getMessage());
                            if (mContext != null) showToast("网络异常,请稍后重试");
                        }
                    });
                }
            });
        } else {
            mTvChildLogout.setSelected(false);
            mTvChildLogout.setText(R.string.sm_child_phone_not_login);
        }
    }

    /**
     * Runs once in onCreate; the lists never change afterwards and are shared by initView and the
     * wheel dialogs.
     */
    private void initSelectData() {
        mBuilder = new AlertDialog.Builder(mContext);
        //与小孩关系
        mRelationDataList = new ArrayList<>();
        mRelationDataList.add(getResources().getString(R.string.sm_father));
        mRelationDataList.add(getResources().getString(R.string.sm_mother));
        mRelationDataList.add(getResources().getString(R.string.sm_maternal_grandfather));
        mRelationDataList.add(getResources().getString(R.string.sm_maternal_grandmother));
        mRelationDataList.add(getResources().getString(R.string.sm_grandfather));
        mRelationDataList.add(getResources().getString(R.string.sm_grandmother));
        mRelationDataList.add(getResources().getString(R.string.sm_teacher));
        //性别
        mSexDataList = new ArrayList<>();
        mSexDataList.add(getResources().getString(R.string.sm_boy));
        mSexDataList.add(getResources().getString(R.string.sm_boy));
        //年级
        mGradeDataList = new ArrayList<>();
        mGradeDataList.add(getResources().getString(R.string.sm_grade1));
        mGradeDataList.add(getResources().getString(R.string.sm_grade2));
        mGradeDataList.add(getResources().getString(R.string.sm_grade3));
        mGradeDataList.add(getResources().getString(R.string.sm_grade4));
        mGradeDataList.add(getResources().getString(R.string.sm_grade5));
        mGradeDataList.add(getResources().getString(R.string.sm_grade6));
        mGradeDataList.add(getResources().getString(R.string.sm_grade7));
        mGradeDataList.add(getResources().getString(R.string.sm_grade8));
        mGradeDataList.add(getResources().getString(R.string.sm_grade9));
        mGradeDataList.add(getResources().getString(R.string.sm_grade10));
        mGradeDataList.add(getResources().getString(R.string.sm_grade11));
        mGradeDataList.add(getResources().getString(R.string.sm_grade12));
    }

    /**
     * Tests the id with separate ifs; the ids differ, so exactly one branch runs per click.
     */
    @Override public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_call_me) {
            View viewRelation = View.inflate(mContext, R.layout.sm_simple_one_wheel_dialog, null);
            WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id.wheel_picker);
            wheelPickerRelation.setData(mRelationDataList);
            // Defaults match the wheel's first item, so confirming without scrolling stores code 1
            // and the first label.
            mSelectedRelation = mRelationDataList.get(0);
            mPendingRelationType = 0x01;
            wheelPickerRelation.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override public void onItemSelected(WheelPicker picker, Object data, int position) {
                    mSelectedRelation = (String) data;
                    // The wheel position is zero-based; adding one turns it into the stored
                    // relation code.
                    mPendingRelationType = position + 1;
                }
            });
            mBuilder.setTitle("设置与小孩的关系").setView(viewRelation).setPositiveButton(R.string.sm_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            mTvCallMe.setText(mSelectedRelation);
                            mRelationType = mPendingRelationType;
                        }
                    }).show();
        }
        if (viewId == R.id.ll_location) {
            final PickCityView pickCityView = new PickCityView(this);
            // A new builder keeps the city view from sharing a title or buttons left on the old
            // one; the new instance stays in mBuilder.
            mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setView(pickCityView);
            final AlertDialog cityDialog = mBuilder.create();
            cityDialog.show();
            pickCityView.setOnSelecedResultLisenter(new PickCityView.OnSelecedResultLisenter() {
                @Override public void selecedResult(String provincefullName, String province, String city,
                                                    String district) {
                    // Joins the short names with spaces for display; the three parts are also kept
                    // separately for the save request.
                    String locationStr = province + " " + city + " " + district;
                    mContext.showCenterToast(locationStr);
                    mTvLocation.setText(locationStr);
                    mProvince = province;
                    mRegion = city;
                    mRegionArea = district;
                    // Closes the picker as soon as a full selection arrives, so the dialog needs
                    // no confirm button.
                    if (cityDialog != null) {
                        cityDialog.dismiss();
                    }
                }
            });
        }
        if (viewId == R.id.ll_school) {
            // A local builder, so this dialog leaves the shared mBuilder unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View editView = View.inflate(mContext, R.layout.sm_simple_et_dialog_view, null);
            final EditText editText = (EditText) editView.findViewById(R.id.et);
            // Prefills the current school and puts the cursor at its end for editing.
            if (!TextUtils.isEmpty(mTvSchool.getText())) {
                editText.setText(mTvSchool.getText());
                editText.setSelection(mTvSchool.getText().length());
            }
            builder.setTitle("就读学校").setView(editView).setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            String content = editText.getText().toString();
                            // Empty input keeps the previous school; the dialog still closes.
                            if (TextUtils.isEmpty(content)) {
                                showToast(R.string.sm_empty_content);
                            } else {
                                mChildSchool = content;
                                mTvSchool.setText(mChildSchool);
                            }
                        }
                    }).setNegativeButton(R.string.cancel, null).show();
        }
        if (viewId == R.id.ll_grade) {
            View viewGrade = View.inflate(mContext, R.layout.sm_simple_one_wheel_dialog, null);
            WheelPicker wheelPickerGrade = (WheelPicker) viewGrade.findViewById(R.id.wheel_picker);
            wheelPickerGrade.setData(mGradeDataList);
            mSelectedGrade = mGradeDataList.get(0);
            mPendingGradeType = 0x01;
            wheelPickerGrade.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override public void onItemSelected(WheelPicker picker, Object data, int position) {
                    mSelectedGrade = (String) data;
                    // Same zero-to-one-based mapping as the relation wheel, for example position 0
                    // gives grade code 1.
                    mPendingGradeType = position + 1;
                }
            });
            mBuilder.setTitle("设置就读年级").setView(viewGrade).setPositiveButton(R.string.sm_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            mTvGrade.setText(mSelectedGrade);
                            mGradeType = mPendingGradeType;
                        }
                    }).show();
        }

        if (viewId == R.id.ll_find_pwd) {
            // Passes the child's userId under "userId" to the password recovery screen.
            startActivity(new Intent(mContext, ChildFindPwdActivity.class).putExtra("userId", mChildData.userId));
        }
    }

}
