/*
 * Shows and edits one child's settings: relation to the user, location, school and grade. It
 * starts from a ChildInfoBean passed in the launching intent under "childData", and sends edits
 * back through EbusinessService. onCreate builds the option lists, fills the screen from the bean
 * in initView, and routes row taps to onClick. Each row opens a dialog that updates both the
 * visible text and a matching field. The save button in the title bar sends mRelationType,
 * mProvince, mRegion, mRegionArea, mChildSchool and mGradeType, and a successful save or child
 * logout returns RESULT_OK and closes the screen.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.ebussness.model.entity.pickprovince.PickCityView;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChildInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * School name sent on save, taken from the bean or the school dialog; it stays null if neither
     * supplies one.
     */
    private String mChildSchool;
    /**
     * Builder reused by the relation and grade dialogs; the location row swaps in a fresh builder,
     * which later relation and grade dialogs then use.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Relation labels, in order: father, mother, maternal grandfather, maternal grandmother,
     * grandfather, grandmother. Relation code n maps to index n - 1.
     */
    private List<String> mRelationDataList;
    private List<String> mSexDataList;
    /**
     * Twelve grade labels; grade code n (1 to 12) maps to index n - 1, and code 0 means no grade
     * is set.
     */
    private List<String> mGradeDataList;
    private ChildInfoBean mChildData;
    /**
     * Labels highlighted in the open wheel dialogs, written to the screen only when the dialog is
     * confirmed.
     */
    private String mSelectedRelation;
    private String mSelectedGrade;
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


    /**
     * Location parts sent on save, filled from the bean or the city picker, otherwise null.
     */
    private String mProvince, mRegion, mRegionArea;

    private EbusinessService mService;
    /**
     * Codes that the save request sends; both are 1-based, and the grade code stays 0 when no
     * grade is known.
     */
    private int mRelationType;
    private int mGradeType;
    /**
     * Codes picked in an open wheel dialog, copied into mRelationType or mGradeType only on
     * confirm, so closing the dialog any other way keeps the previous value.
     */
    private int mPendingRelationType;
    private int mPendingGradeType;
    /**
     * This activity, used as the context for dialogs and inflated views.
     */
    private AbActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_child_info);
        ButterKnife.bind(this);
        // Must be set before initSelectData, which builds mBuilder from this context.
        mContext = this;
        // One Retrofit service instance serves both the save and the logout calls.
        mService = DataResource.createService(EbusinessService.class);
        initSelectData();

        // The intent must carry the bean; every later step reads it, so a missing extra fails on
        // the next line.
        mChildData = (ChildInfoBean) getIntent().getSerializableExtra("childData");
        WindowsUtil.initDisplayDefaultTitle(this, mChildData.nickName + "的信息设置");
        WindowsUtil.setDefaultTextRightView(this, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current edit fields with an empty second argument. Rows the user never
                // touched send the values initView copied from the bean, or null/0 where the bean
                // had none.
                mService.saveChildInfo(mChildData.bindId, "", mRelationType, mProvince, mRegion,
                        mRegionArea, mChildSchool, mGradeType)
                        .enqueue(new Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call,
                                    Response<HttpResponse<String>> response) {
                                // Non-2xx responses are ignored with no message. Only a 2xx
                                // response whose body is valid shows the server message and closes
                                // the screen.
                                if (response.isSuccessful()) {
                                    if (response.body().isValid()) {
                                        if (mContext != null) {
                                            showToast(response.body().message);
                                        }
                                        // RESULT_OK is set before finish so the launching screen
                                        // receives it.
                                        setResult(RESULT_OK);
                                        finish();
                                    } else {
                                        Logger.d("save child info code 500, response: " + response
                                                .body());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                Logger.d("save child info failure, t: " + t.getMessage());
                            }
                        });
            }
        });
        // Must run after initSelectData, because it indexes the relation and grade lists.
        initView();
        mLlCallMe.setOnClickListener(this);
        mLlGrade.setOnClickListener(this);
        mLlLocation.setOnClickListener(this);
        mLlSchool.setOnClickListener(this);
    }

    /**
     * Copies the bean into the views and the edit fields, and enables logout only for a logged-in
     * child.
     */
    private void initView() {
        mTvName.setText(mChildData.nickName);
        mTvPhoneNumber.setText(mChildData.mobileNumber);
        // Expects relation 1 to 6; for example, relation 2 reads index 1, the mother label. Any
        // other value throws IndexOutOfBoundsException.
        mTvCallMe.setText(mRelationDataList.get(mChildData.relation - 1));
        mRelationType = mChildData.relation;
        // The trim makes a blank location count as empty, leaving the location label and the three
        // location fields unset.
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
        // For example, gradeType 3 shows the grade3 label and is kept as the code to save.
        if (mChildData.gradeType != 0) {
            mTvGrade.setText(mGradeDataList.get(mChildData.gradeType - 1));
            mGradeType = mChildData.gradeType;
        }
        // Only a logged-in child gets a click listener on the logout text; otherwise the text just
        // reports not logged in.
        if (mChildData.login) {
            mTvChildLogout.setSelected(true);
            mTvChildLogout.setText(R.string.logout_child_phone);
            mTvChildLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout is keyed by the child's userId, while save uses bindId.
                    mService.logoutChild(mChildData.userId)
                            .enqueue(new Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call,
                                        Response<HttpResponse<String>> response) {
                                    if (response.isSuccessful()) {
                                        if (response.body().isValid()) {
                                            if (mContext != null) {
                                                showToast("登出成功！");
                                            }
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            Logger.d("logoutChild code 500, response: " +
                                                    response.body());
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call,
                                        Throwable t) {
                                    Logger.d("logoutChild failure, t: " + t.getMessage());
                                }
                            });
                }
            });
        } else {
            mTvChildLogout.setSelected(false);
            mTvChildLogout.setText(R.string.child_phone_not_login);
        }
    }

    /**
     * Fills the label lists from string resources; their order fixes the code-to-label mapping
     * used in initView and onClick.
     */
    private void initSelectData() {
        mBuilder = new AlertDialog.Builder(mContext);
        mRelationDataList = new ArrayList<>();
        mRelationDataList.add(getResources().getString(R.string.father));
        mRelationDataList.add(getResources().getString(R.string.mother));
        mRelationDataList.add(getResources().getString(R.string.maternal_grandfather));
        mRelationDataList.add(getResources().getString(R.string.maternal_grandmother));
        mRelationDataList.add(getResources().getString(R.string.grandfather));
        mRelationDataList.add(getResources().getString(R.string.grandmother));

        mSexDataList = new ArrayList<>();
        mSexDataList.add(getResources().getString(R.string.girl));
        mSexDataList.add(getResources().getString(R.string.boy));

        mGradeDataList = new ArrayList<>();
        mGradeDataList.add(getResources().getString(R.string.grade1));
        mGradeDataList.add(getResources().getString(R.string.grade2));
        mGradeDataList.add(getResources().getString(R.string.grade3));
        mGradeDataList.add(getResources().getString(R.string.grade4));
        mGradeDataList.add(getResources().getString(R.string.grade5));
        mGradeDataList.add(getResources().getString(R.string.grade6));
        mGradeDataList.add(getResources().getString(R.string.grade7));
        mGradeDataList.add(getResources().getString(R.string.grade8));
        mGradeDataList.add(getResources().getString(R.string.grade9));
        mGradeDataList.add(getResources().getString(R.string.grade10));
        mGradeDataList.add(getResources().getString(R.string.grade11));
        mGradeDataList.add(getResources().getString(R.string.grade12));
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own dialog; only a confirmed choice changes the fields that the save
        // request reads.
        switch (view.getId()) {
            case R.id.ll_call_me:
                final View viewRelation = View.inflate(mContext, R.layout.simple_one_wheel_dialog,
                        null);
                WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id
                        .wheel_picker);
                wheelPickerRelation.setData(mRelationDataList);
                // Preset to the first entry, so confirming before any onItemSelected callback
                // commits code 1 and its label, not a value left from an earlier dialog.
                mSelectedRelation = mRelationDataList.get(0);
                mPendingRelationType = 1;
                wheelPickerRelation.setOnItemSelectedListener(new WheelPicker
                        .OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        mSelectedRelation = (String) data;
                        // Wheel positions are 0-based and codes are 1-based: position 2 becomes
                        // code 3.
                        mPendingRelationType = position + 1;
                    }
                });

                mBuilder.setTitle("设置与小孩的关系").setView(viewRelation).setPositiveButton(R.string
                        .confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvCallMe.setText(mSelectedRelation);
                        mRelationType = mPendingRelationType;
                    }
                }).show();
                break;
            case R.id.ll_location:
                final PickCityView pickCityView = new PickCityView(this);
                // A new builder so the city view gets its own dialog, which the selection callback
                // can dismiss.
                mBuilder = new AlertDialog.Builder(mContext);
                mBuilder.setView(pickCityView);
                final AlertDialog dialog = mBuilder.create();
                dialog.show();

                pickCityView.setOnSelecedResultLisenter(new PickCityView
                        .OnSelecedResultLisenter() {
                    @Override
                    public void selecedResult(String provincefullName, String province, String
                            city, String district) {
                        // Display text joins province, city and district with single spaces, for
                        // example "A B C".
                        String locationStr = province + " " + city + " " + district;
                        showCenterToast(locationStr);
                        mTvLocation.setText(locationStr);
                        mProvince = province;
                        mRegion = city;
                        mRegionArea = district;
                        // The picker has no confirm button, so the dialog closes as soon as a full
                        // selection arrives.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.ll_school:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View view1 = View.inflate(mContext, R.layout.simple_et_dialog_view, null);
                final EditText editText = (EditText) view1.findViewById(R.id.et);
                // Prefills the current school and puts the cursor at its end.
                if (!TextUtils.isEmpty(mTvSchool.getText())) {
                    editText.setText(mTvSchool.getText());
                    editText.setSelection(mTvSchool.getText().length());
                }

                builder.setTitle("就读学校").setView(view1).setPositiveButton(R.string.ok, new
                        DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = editText.getText().toString();
                        // Empty input shows a toast and keeps the previous school; the dialog
                        // still closes.
                        if (TextUtils.isEmpty(content)) {
                            showToast(R.string.empty_content);
                        } else {
                            mChildSchool = content;
                            mTvSchool.setText(mChildSchool);
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();

                break;
            case R.id.ll_grade:
                final View viewGrade = View.inflate(mContext, R.layout.simple_one_wheel_dialog,
                        null);
                WheelPicker wheelPickerGrade = (WheelPicker) viewGrade.findViewById(R.id
                        .wheel_picker);
                wheelPickerGrade.setData(mGradeDataList);
                // Same preset as the relation dialog: confirming without scrolling saves grade
                // code 1.
                mSelectedGrade = mGradeDataList.get(0);
                mPendingGradeType = 1;
                wheelPickerGrade.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker picker, Object data, int position) {
                        mSelectedGrade = (String) data;
                        mPendingGradeType = position + 1;
                    }
                });

                mBuilder.setTitle("设置就读年级").setView(viewGrade).setPositiveButton(R.string
                        .confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvGrade.setText(mSelectedGrade);
                        mGradeType = mPendingGradeType;
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
