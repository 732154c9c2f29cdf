/*
 * Shows a form for one child's profile in one of two modes, chosen by a boolean intent extra. In
 * QR mode a child found by QR code is bound, and only the avatar, name and relation are sent. In
 * edit mode an already bound child's record is pre-filled and the full set of fields is
 * resubmitted. Each row opens a wheel picker, a city picker or an action sheet; its confirm
 * callback writes both a visible label and a field, and bindChild later reads those fields and
 * sends them through a Retrofit service. A chosen avatar image is scaled and uploaded by multipart
 * POST, and the URL that comes back is kept for the next save.
 */
package com.fenvofen.mall.personcenter.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DDComponentBase.baseService.Glide.GlideUtils;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.ebussness.model.QrBindBean;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.fulanwidget.pickprovince.PickCityView;
import com.fenvofen.fulanwidget.imagechooser.api.ChooserType;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenImage;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.ImageChooserManager;
import com.fenvofen.mall.model.child.ChildInfoBean;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.notify.entity.UploadResult;
import com.fenvofen.mall.utils.utils.ImageUtils;
import com.fenvofen.mall.utils.utils.TimeDateUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ActionSheet;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the click listener for every form row and the save button, as the action sheet
 * listener for choosing the avatar source, and as the image chooser listener that receives the
 * picked photo.
 */
public class BindChildActivity extends BaseActivity
        implements View.OnClickListener, ActionSheet.ActionSheetListener, ImageChooserListener {
    private static final String TAG = "BindChildActivity";
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int TAKEPHOTO = 0;
    private static final int ALBUM = 1;
    /**
     * Intent extra key for the mode flag: true selects QR binding, and false or absent selects
     * editing an existing child.
     */
    public static final String IS_QR_SWITCH = "is_qr_switch";
    /**
     * Intent extra key for the serializable QrBindBean; onCreate reads it only in QR mode.
     */
    public static final String BIND_CHILD_BEAN = "bind_child_bean";

    /**
     * Set to this in onCreate; the network callbacks check it for null before touching the UI.
     */
    private AbActivity mContext;
    /**
     * One builder shared by the relation, sex, birthday and grade pickers; each use overwrites the
     * title, view and positive button before show(), and the location row replaces it with a fresh
     * builder.
     */
    private AlertDialog.Builder mBuilder;
    private AbHttpUtil mHttpUtil;

    /**
     * Touching this outer container hides the keyboard (see the touch listener in onCreate).
     */
    @BindView(R.id.ll_parent_view) LinearLayout mLlParentView;
    @BindView(R.id.ll_child_avatar) LinearLayout mLlChildAvatar;
    @BindView(R.id.iv_child_avatar) ImageView mIvChildAvatar;
    @BindView(R.id.ll_child_phone) LinearLayout mLlChildPhone;
    @BindView(R.id.ll_child_name) LinearLayout mLlChildName;
    @BindView(R.id.ll_child_relation) LinearLayout mLlChildRelation;
    @BindView(R.id.ll_child_sex) LinearLayout mLlChildSex;
    @BindView(R.id.ll_child_birthday) LinearLayout mLlChildBirthday;
    @BindView(R.id.ll_child_location) LinearLayout mLlChildLocation;
    @BindView(R.id.ll_child_school) LinearLayout mLlChildSchool;
    @BindView(R.id.ll_child_grade) LinearLayout mLlChildGrade;

    @BindView(R.id.tv_child_phone) TextView mTvChildPhone;
    @BindView(R.id.et_child_name) EditText mEtChildName;
    @BindView(R.id.tv_child_relation) TextView mTvChildRelation;
    @BindView(R.id.tv_child_sex) TextView mTvChildSex;
    @BindView(R.id.tv_child_birthday) TextView mTvChildBirthday;
    @BindView(R.id.tv_location) TextView mTvLocation;
    @BindView(R.id.et_child_school) EditText mEtChildSchool;
    @BindView(R.id.tv_grade) TextView mTvGrade;

    @BindView(R.id.ll_more_info) LinearLayout mLlMoreInfo;

    @BindView(R.id.tv_more_info_title) TextView mTvMoreInfoTitle;
    @BindView(R.id.tv_save_btn) TextView mTvSaveBtn;

    /**
     * The order of the entries in these lists defines the codes sent to the server, so reordering
     * them changes the meaning of stored values.
     */
    private List<String> mRelationDataList;
    private List<String> mSexDataList;
    private List<String> mGradeDataList;
    /**
     * Birthday as text; it stays null until pre-filled or picked, and bindChild turns null into ""
     * before sending.
     */
    private String mSelectedDate;
    private String mSelectedRelation;
    private String mSelectedSex;
    private String mSelectedGrade;
    private String mChildName;
    /**
     * Province, city and district are always written together, so bindChild checks only mProvince
     * to decide whether to blank all three.
     */
    private String mProvince;
    private String mRegion;
    private String mRegionArea;
    private String mChildSchool;
    /**
     * Uploaded avatar URL; it stays null until an upload succeeds and is sent as "" in that case.
     */
    private String mChildAvatar;

    /**
     * -1 means no sex chosen; otherwise it holds the raw 0-based position in mSexDataList.
     */
    private int mSexType = -1;
    /**
     * 1-based code, so the first relation entry is 1; it stays 0 until a relation is picked or
     * pre-filled.
     */
    private int mRelationType;
    /**
     * 1-based grade code, where 0 means no grade is set; 1 to 12 follow the order of
     * mGradeDataList.
     */
    private int mGradeType;

    /**
     * Filled only in edit mode, while mQrBindBean is filled only in QR mode; each save path reads
     * only its own object.
     */
    private ChildInfoBean mChildData;
    private boolean mIsQrSwitch;
    private EbusinessService mService;
    private QrBindBean mQrBindBean;

    /**
     * Binds the views, builds the option lists, wires the listeners, then fills the form according
     * to the mode read from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_bind_child);
        ButterKnife.bind(this);
        mContext = this;

        mService = DataResource.createService(EbusinessService.class);
        mHttpUtil = AbHttpUtil.getInstance(this);
        mIsQrSwitch = getIntent().getBooleanExtra(IS_QR_SWITCH, false);
        // Must run before the edit-mode branch below, which indexes mRelationDataList and
        // mGradeDataList, and before any picker uses mBuilder.
        initSelectData();

        mLlChildAvatar.setOnClickListener(this);
        mLlChildRelation.setOnClickListener(this);
        mLlChildSex.setOnClickListener(this);
        mLlChildBirthday.setOnClickListener(this);
        mLlChildLocation.setOnClickListener(this);
        mLlChildGrade.setOnClickListener(this);
        mTvSaveBtn.setOnClickListener(this);
        // Any touch on the background hides the keyboard; returning false leaves the touch event
        // unconsumed for other handlers.
        mLlParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                exitEdit();
                return false;
            }
        });
        mEtChildName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's Done action the keyboard is hidden and focus dropped;
                // returning false lets the editor's own handling still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyBorad(mEtChildName);
                    mEtChildName.clearFocus();
                }
                return false;
            }
        });
        mEtChildSchool.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeKeyBorad(mEtChildSchool);
                    mEtChildSchool.clearFocus();
                }
                return false;
            }
        });

        // In QR mode only the phone from the bean is shown and the extra-info block is hidden,
        // matching the three fields bindChild sends in this mode.
        if (mIsQrSwitch) {
            WindowsUtil.initDisplayDefaultTitle(this, R.string.bind_my_child);
            mQrBindBean = (QrBindBean) getIntent().getSerializableExtra(BIND_CHILD_BEAN);
            Logger.d("get qr child data : " + mQrBindBean);
            mTvChildPhone.setText(mQrBindBean.phone);
            mLlMoreInfo.setVisibility(View.GONE);
        } else {
            WindowsUtil.initDisplayDefaultTitle(this, R.string.my_child_info);
            mChildData = (ChildInfoBean) getIntent().getSerializableExtra("childData");
            Logger.d("get child data : " + mChildData);
            GlideUtils.getInstance(mContext).loadCircleImageView(mChildData.avatar, mIvChildAvatar);
            mTvChildPhone.setText(mChildData.mobileNumber);
            mEtChildName.setText(mChildData.nickName);
            mChildName = mChildData.nickName;

            // The stored relation is 1-based, so relation 2 reads index 1, the second entry; the
            // value is copied into mRelationType so saving unchanged resends it.
            mTvChildRelation.setText(mRelationDataList.get(mChildData.relation - 1));
            mRelationType = mChildData.relation;
            // A stored sex of -1 leaves the label empty and mSexType at its -1 default; 0 shows
            // the first literal and 1 the second.
            if (mChildData.sex != -1) {
                mTvChildSex.setText(mChildData.sex == 0 ? "女生": "男生");
                mSexType = mChildData.sex;
            }
            // The birth date is copied into mSelectedDate as well as the label, so an untouched
            // birthday is resent as it was.
            if (!TextUtils.isEmpty(mChildData.birthDate)) {
                mTvChildBirthday.setText(mChildData.birthDate);
                mSelectedDate = mChildData.birthDate;
            }
            // The location string is trimmed first, so one made only of spaces counts as empty and
            // the three location fields stay null.
            if (!TextUtils.isEmpty(mChildData.getLocationStr().trim())) {
                Logger.d("getLocStr : " + mChildData.getLocationStr());
                mTvLocation.setText(mChildData.getLocationStr());
                mProvince = mChildData.provinceName;
                mRegion = mChildData.regionName;
                mRegionArea = mChildData.regionAreaName;
            }
            if (!TextUtils.isEmpty(mChildData.schoolName)) {
                mEtChildSchool.setText(mChildData.schoolName);
                mChildSchool = mChildData.schoolName;
            }
            // A grade of 0 is treated as unset; grade 3, for example, reads index 2 and shows the
            // third grade string.
            if (mChildData.gradeType != 0) {
                mTvGrade.setText(mGradeDataList.get(mChildData.gradeType - 1));
                mGradeType = mChildData.gradeType;
            }
        }


    }

    /**
     * Hides the keyboard for both text fields and clears their focus; it runs on any background
     * touch and at the start of every click.
     */
    private void exitEdit() {
        closeKeyBorad(mEtChildName);
        closeKeyBorad(mEtChildSchool);
        mEtChildName.clearFocus();
        mEtChildSchool.clearFocus();
    }

    /**
     * Maps codes 1 to 12 to the grade strings in the same order as mGradeDataList; any other
     * value, including 0, returns the placeholder text.
     */
    private String getGradeStrByType(int gradeType) {
        String gradeStr;
        switch (gradeType) {
            case 1:
                gradeStr = getResources().getString(R.string.grade1);
                break;
            case 2:
                gradeStr = getResources().getString(R.string.grade2);
                break;
            case 3:
                gradeStr = getResources().getString(R.string.grade3);
                break;
            case 4:
                gradeStr = getResources().getString(R.string.grade4);
                break;
            case 5:
                gradeStr = getResources().getString(R.string.grade5);
                break;
            case 6:
                gradeStr = getResources().getString(R.string.grade6);
                break;
            case 7:
                gradeStr = getResources().getString(R.string.grade7);
                break;
            case 8:
                gradeStr = getResources().getString(R.string.grade8);
                break;
            case 9:
                gradeStr = getResources().getString(R.string.grade9);
                break;
            case 10:
                gradeStr = getResources().getString(R.string.grade10);
                break;
            case 11:
                gradeStr = getResources().getString(R.string.grade11);
                break;
            case 12:
                gradeStr = getResources().getString(R.string.grade12);
                break;
            default:
                gradeStr = "请完善";
                break;
        }
        return gradeStr;
    }

    /**
     * Creates the shared dialog builder and the three option lists. A wheel position p maps to
     * relation code p+1, sex code p and grade code p+1.
     */
    private void initSelectData() {
        mBuilder = new AlertDialog.Builder(mContext);
        mRelationDataList = new ArrayList<String>();
        mRelationDataList.add(getResources().getString(R.string.father));
        mRelationDataList.add(getResources().getString(R.string.mother));
        mRelationDataList.add(getResources().getString(R.string.maternal_grandfather));
        mRelationDataList.add(getResources().getString(R.string.maternal_grandmother));
        mRelationDataList.add(getResources().getString(R.string.grandfather));
        mRelationDataList.add(getResources().getString(R.string.grandmother));

        mSexDataList = new ArrayList<String>();
        mSexDataList.add(getResources().getString(R.string.girl));
        mSexDataList.add(getResources().getString(R.string.boy));

        mGradeDataList = new ArrayList<String>();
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

    /**
     * Handles clicks on every form row and the save button; each row opens its own dialog, and the
     * save button starts submission.
     */
    @Override
    public void onClick(View view) {
        // Hides the keyboard and clears focus before any dialog or sheet opens.
        exitEdit();
        switch (view.getId()) {
            case R.id.ll_child_avatar:
                // Switches the activity theme to the action sheet style just before the sheet is
                // built.
                setTheme(R.style.ActionSheetStyleIOS7);
                showActionSheet();
                break;
            case R.id.ll_child_relation:
                View viewRelation = View.inflate(mContext, R.layout.simple_one_wheel_dialog, null);
                final WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id.wheel_picker);
                wheelPickerRelation.setData(mRelationDataList);
                // The label is reset to the first entry when the picker opens, because the
                // listener fires only when the wheel moves; the type is read from the wheel on
                // confirm, so confirming without scrolling saves what the wheel shows.
                mSelectedRelation = mRelationDataList.get(0);
                wheelPickerRelation.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        mSelectedRelation = (String) data;
                    }
                });
                mBuilder.setTitle("设置与小孩的关系")
                        .setView(viewRelation)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Converts the 0-based wheel position to the 1-based relation
                                // code: the third entry, at position 2, stores 3, which onCreate
                                // later reads back through index 3 - 1.
                                mRelationType = wheelPickerRelation.getCurrentItemPosition() + 1;
                                mTvChildRelation.setText(mSelectedRelation);
                            }
                        })
                        .show();
                break;
            case R.id.ll_child_sex:
                View viewSex = View.inflate(mContext, R.layout.simple_one_wheel_dialog, null);
                final WheelPicker wheelPickerSex = (WheelPicker) viewSex.findViewById(R.id.wheel_picker);
                wheelPickerSex.setData(mSexDataList);
                // As with relation, the label is reset to the first entry on open, because the
                // listener reports only moves of the wheel.
                mSelectedSex = mSexDataList.get(0);
                wheelPickerSex.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        mSelectedSex = (String) data;
                        Logger.d("sex position : " + position);
                    }
                });
                mBuilder.setTitle("设置小孩性别")
                        .setView(viewSex)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Unlike relation and grade there is no +1 here: position 0 stores
                                // sex 0 and position 1 stores sex 1, matching how onCreate decodes
                                // it.
                                mSexType = wheelPickerSex.getCurrentItemPosition();
                                mTvChildSex.setText(mSelectedSex);
                            }
                        })
                        .show();
                break;
            case R.id.ll_child_birthday:
                View viewDate = View.inflate(mContext, R.layout.data_pick_dialog, null);
                final WheelDatePicker wheelDatePicker = (WheelDatePicker) viewDate.findViewById(R.id.wheel_date_picker);
                wheelDatePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(WheelDatePicker wheelDatePicker, Date date) {
                        // The date is stored as text when the wheel reports a change and again on
                        // confirm; in edit mode it starts as the record's birth date.
                        mSelectedDate = TimeDateUtils.dateToStr(date);
                    }
                });
                mBuilder.setTitle("设置小孩生日")
                        .setView(viewDate)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                mSelectedDate = TimeDateUtils.dateToStr(wheelDatePicker.getCurrentDate());
                                // The label shows exactly the string that bindChild will send as
                                // the birthday.
                                mTvChildBirthday.setText(mSelectedDate);
                            }
                        })
                        .show();
                break;
            case R.id.ll_child_location:
                // The city picker has no confirm button; picking a value in it completes the
                // choice.
                final PickCityView pickCityView = new PickCityView(this);
                // A fresh builder replaces the shared one, so this dialog carries no title or
                // button from earlier pickers, and later pickers keep reusing this new builder.
                mBuilder = new AlertDialog.Builder(mContext);
                mBuilder.setView(pickCityView);
                // The dialog is created before the listener is attached so the listener can
                // dismiss it once a district is picked.
                final AlertDialog dialog1 = mBuilder.create();
                dialog1.show();
                //设置监听
                pickCityView.setOnSelecedResultLisenter(new PickCityView.OnSelecedResultLisenter() {
                    @Override
                    public void selecedResult(String provincefullName, String province, String city, String district) {
                        // The label joins the parts with spaces, for example province, city and
                        // district give "P C D"; the full province name passed as the first
                        // argument is not kept.
                        String locationStr = province + " " + city + " " + district;
                        showCenterToast(locationStr);
                        mTvLocation.setText(locationStr);
                        mProvince = province;
                        mRegion = city;
                        mRegionArea = district;
                        if(dialog1 != null) {
                            dialog1.dismiss();
                        }
                    }
                });
                break;
            case R.id.ll_child_grade:
                View viewGrade = View.inflate(mContext, R.layout.simple_one_wheel_dialog, null);
                final WheelPicker wheelPickerGrade = (WheelPicker) viewGrade.findViewById(R.id.wheel_picker);
                wheelPickerGrade.setData(mGradeDataList);
                // The label is reset to the first grade on open, because the listener fires only
                // when the wheel moves.
                mSelectedGrade = mGradeDataList.get(0);
                wheelPickerGrade.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(WheelPicker wheelPicker, Object data, int position) {
                        mSelectedGrade = (String) data;
                    }
                });
                mBuilder.setTitle("设置就读年级")
                        .setView(viewGrade)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Position 0 stores grade 1 and position 11 stores grade 12, the
                                // same range that getGradeStrByType decodes.
                                mGradeType = wheelPickerGrade.getCurrentItemPosition() + 1;
                                mTvGrade.setText(mSelectedGrade);
                            }
                        })
                        .show();
                break;
            // QR mode submits at once, while edit mode first asks for confirmation and submits
            // only on the positive button.
            case R.id.tv_save_btn:
                if (mIsQrSwitch) {
                    bindChild();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("确定补充信息无误?")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    bindChild();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the name, then the relation label, and stops with a toast at the first one missing.
     * It then shows a progress dialog and sends a bind request in QR mode or a supplement request
     * in edit mode.
     */
    private void bindChild() {
        if (TextUtils.isEmpty(mEtChildName.getText())) {
            showToast("请设置小孩姓名");
        } else {
            mChildName = mEtChildName.getText().toString();
            // The relation counts as missing when its label is empty or still contains the "请选择"
            // placeholder text.
            if (TextUtils.isEmpty(mTvChildRelation.getText()) | mTvChildRelation.getText().toString().contains("请选择")) {
                showToast("请设置与小孩的关系");
            } else {
                // The failure branches below remove this dialog; the success branches finish the
                // activity instead.
                showProgressDialog("请稍候...");
                // An avatar that was never uploaded is sent as an empty string rather than null.
                if (mChildAvatar == null) {
                    mChildAvatar = "";
                }
                if (mIsQrSwitch) {
                    Logger.d("when click save btn" + "\nuserId: " + mQrBindBean.userId +
                            "\navatar: " + mChildAvatar +
                            "\nnickname: " + mChildName +
                            "\nrelationType: " + mRelationType);
                    // The bind request carries the user id from the QR bean, the avatar URL, the
                    // name and the 1-based relation code.
                    mService.bindChild(mQrBindBean.userId, mChildAvatar, mChildName, mRelationType)
                            .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    // The response is ignored when mContext is null; otherwise the
                                    // body's own validity check decides between success and
                                    // failure.
                                    if (mContext != null) {
                                        if (response.body() != null && response.body().isValid()) {
                                            showToast(response.body().message);
                                            // RESULT_OK is set before finishing so the calling
                                            // screen can tell that the save succeeded.
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            Logger.d("bind child code 500 : " + response.body());
                                            removeProgressDialog();
                                            // The server's message is used when there is a body;
                                            // otherwise the HTTP status message is shown.
                                            showToast("联接失败\n" + (response.body() != null ? response.body().message : response.message()));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    Logger.d("bind child fail t.message : " + t.getMessage());
                                    removeProgressDialog();
                                    showToast("网络异常\n" + t.getMessage());
                                }
                            });
                } else {
                    // The three location parts are set together, so a null province means none was
                    // chosen, and all three are sent as "".
                    if (mProvince == null) {
                        mProvince = "";
                        mRegion = "";
                        mRegionArea = "";
                    }
                    if (mSelectedDate == null) {
                        mSelectedDate = "";
                    }
                    // The school is read from the text field at save time, so a cleared field
                    // sends "" even if a school was pre-filled.
                    mChildSchool = mEtChildSchool.getText().toString();

                    Logger.d("when click save btn" + "\nuserId: " + mChildData.bindId +
                            "\navatar: " + mChildAvatar +
                            "\nnickname: " + mChildName +
                            "\nrelationType: " + mRelationType +
                            "\nsexType: " + mSexType +
                            "\nprovince: " + mProvince +
                            "\nregion: " + mRegion +
                            "\nregionArea: " + mRegionArea +
                            "\nschool: " + mChildSchool +
                            "\nbirthday: " + mSelectedDate +
                            "\ngradeType: " + mGradeType);

                    // The edit request is keyed by the record's bindId; an untouched sex goes out
                    // as -1 and an unset grade as 0.
                    mService.supplementChildInfo(mChildData.bindId, mChildAvatar, mChildName, mSexType, mRelationType,
                            mSelectedDate, mProvince, mRegion, mRegionArea, mChildSchool, mGradeType)
                            .enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                                @Override
                                public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                    if (mContext != null) {
                                        if (response.body() != null && response.body().isValid()) {
                                            showToast("保存成功");
                                            setResult(Activity.RESULT_OK);
                                            finish();
                                        } else {
                                            Logger.d("supplement child info code 500 : " + response.body());
                                            removeProgressDialog();
                                            showToast("保存失败\n" + (response.body() != null ? response.body().message : response.message()));
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                    Logger.d("supplement child info fail t.message : " + t.getMessage());
                                    removeProgressDialog();
                                    showToast("网络异常\n" + t.getMessage());
                                }
                            });
                }
            }
        }
    }

    /**
     * Builds a sheet with one cancel button and two options; their order fixes the indexes handled
     * in onOtherButtonClick (0 camera, 1 album).
     */
    public void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager(), hasSoftKeys(getWindowManager()))
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册中选")
                .setCancelableOnTouchOutside(true)
                .setListener(this)
                .show();
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                doPickPhotoAction();
                break;
            case 1:
                Log.d(TAG, "ALBUM: ");
                try {
                    // The manager is kept in a field because onActivityResult must hand the
                    // returned intent back to the same instance.
                    chooserType = ChooserType.REQUEST_PICK_PICTURE;
                    mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_PICK_PICTURE, "myfolder", true);
                    mImageChooserManager.setImageChooserListener(this);
                    // The inner catch covers any failure of choose(), and the outer catch covers
                    // an ActivityNotFoundException raised while setting up; both show the same
                    // toast.
                    try {
                        mImageChooserManager.choose();
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("没有找到照片");
                    }
                } catch (ActivityNotFoundException e) {
                    showToast("没有找到照片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The camera is launched only when external storage reports MEDIA_MOUNTED; any other state
     * shows a toast instead.
     */
    private void doPickPhotoAction() {
        final String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            showToast("没有可用的存储卡");
        }
    }


    /**
     * Same setup as the album path but with the capture request type; any exception during setup
     * or launch ends with the camera-not-found toast.
     */
    protected void doTakePhoto() {
        try {
            chooserType = ChooserType.REQUEST_CAPTURE_PICTURE;
            mImageChooserManager = new ImageChooserManager(this, ChooserType.REQUEST_CAPTURE_PICTURE, "myfolder", true);
            mImageChooserManager.setImageChooserListener(this);
            mImageChooserManager.choose();
        } catch (Exception e) {
            showToast("未找到系统相机程序");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        Log.d(TAG, "onActivityResult: " + mIntent);
        if (resultCode == Activity.RESULT_OK) {
            // 291: album pick, 294: camera capture
            if (requestCode == ChooserType.REQUEST_PICK_PICTURE || requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                if (mImageChooserManager != null) {
                    mImageChooserManager.submit(requestCode, mIntent);
                }
            }
        }
    }

    /**
     * Resolves a content URI to a file path by reading the MediaStore DATA column of the first
     * row; a URI with no authority returns null without any query.
     */
    public String getPath(Uri uri) {
        String path = null;
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * The chooser instance and its request type persist between launching the picker and receiving
     * the activity result.
     */
    private ImageChooserManager mImageChooserManager;
    private int chooserType;
    private String imagePath;

    @Override
    public void onImageChosen(final ChosenImage image) {
        if (Constant.DEBUG) {
            Log.d(TAG, "onImageChosen: image" + image);
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    // The thumbnail path is kept, but the upload sends a scaled copy of the
                    // original image.
                    imagePath = image.getFileThumbnail();
                    String path = ImageUtils.getScaledImage(getApplicationContext(), image.getFilePathOriginal());
                    File file = new File(path);
                    uploadPic(file, image.getFileThumbnail());
                }
            }
        });
    }

    /**
     * Chooser errors give the user no feedback.
     */
    @Override
    public void onError(String reason) {
    }

    /**
     * Closing the sheet, whether by cancel or by a button, needs no action here.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * 上传图片
     */
    String picUrl = Constant.SERVER_ADDRESS + "forum/uploadImage.do?";

    /**
     * Posts the file as the multipart field "file", adding the stored cookie as a header when one
     * exists. onStart shows the progress dialog and onFinish removes it. On success the JSON reply
     * is parsed, and if its result flag is true, the first returned path becomes the avatar URL
     * and is shown as a circular image.
     */
    public void uploadPic(File file, String path) {
        AbRequestParams params = new AbRequestParams();
        params.put("file", file);
        DBSharedPreferences preferences = new DBSharedPreferences(mContext);
        String cookie = preferences.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(mContext).post(picUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    Log.d(TAG, content);
                    UploadResult uploadResult = JSON.parseObject(content, UploadResult.class);
                    // A false result, or any parse exception caught below, leaves the previous
                    // avatar URL unchanged.
                    if (uploadResult.result) {
                        mChildAvatar = uploadResult.path[0];
                        if (mContext != null) {
                            GlideUtils.getInstance(mContext).loadCircleImageView(mChildAvatar, mIvChildAvatar);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                showProgressDialog("图片上传中...");
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Only the error's message is shown; mChildAvatar keeps its previous value, so the
                // next save sends the old avatar or "".
                showToast(error.getMessage());
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }
        });
    }
}
