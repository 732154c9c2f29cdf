/*
 * Shows one child's profile form in one of two modes chosen by a boolean intent extra, and submits
 * it through the Retrofit MainService. In QR mode only the name row stays visible, and saving
 * calls bindChild with the QrBindBean passed in the intent. Otherwise the form is filled from a
 * ChildInfoBean1 extra, and saving calls modifyChildInfo after a confirmation dialog. Wheel-picker
 * dialogs write relation, sex and grade codes into mChildData as soon as they are confirmed. The
 * avatar is picked from the gallery, uploaded through MediaUtils, and its returned URL is stored
 * on the beans in upPicSuccess.
 */
package com.fenvofen.jxm_pcenter.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.flupload.MediaUtils;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.jxm_pcenter.MainService;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles every row click through one onClick and receives avatar upload results through the
 * MediaUtils.UpPicListener callbacks.
 */
public class BindChildActivity extends BaseActivity implements View.OnClickListener, MediaUtils.UpPicListener {

    private static final String TAG = "BindChildActivity";
    @BindView(R.color.pcter_light_yellow)
    EditText mEtChildName; // 小孩姓名
    @BindView(R.color.pcter_gray_3d2)
    ImageView mIvChildAvatar; // 小孩头像
    @BindView(R.color.pcter_gray_3bc)
    LinearLayout mLlChildAvatar;
    @BindView(R.color.pcter_login_press)
    TextView mTvChildRelation; // 与小孩关系
    @BindView(R.color.pcter_shape_green)
    TextView mTvChildSex; // 小孩性别
    @BindView(R.color.pcter_text_sub_color)
    TextView mTvChildBirthday; // 小孩生日
    @BindView(com.fenvofen.mall.R.color.phonemall_dialog_bg)
    TextView mTvLocation; // 小孩所在地
    @BindView(com.fenvofen.mall.R.color.ampm_text_color)
    View line3;
    @BindView(com.fenvofen.mall.R.color.aj_text_title2)
    View line1;
    @BindView(R.color.pcter_gray_name)
    View line2;
    @BindView(com.fenvofen.mall.R.color.phonemall_navpage)
    EditText mEtChildSchool; // 小孩学校
    @BindView(com.fenvofen.mall.R.color.pickerview_bgColor_default)
    TextView mTvGrade; // 小孩就读年级

    @BindView(com.fenvofen.mall.R.color.upsdk_category_button_select_stroke)
    TextView mTvSaveBtn; // 保存信息
    @BindView(R.color.pcter_lightred)
    LinearLayout mLlChildRelation; // 小孩关系布局
    @BindView(R.color.pcter_parent_view_bg_color)
    LinearLayout mLlChildSex; // 小孩性别布局
    @BindView(R.color.pcter_text_main_color)
    LinearLayout mLlChildBirthday; // 小孩生日布局
    @BindView(R.color.pcter_yellow_dark)
    LinearLayout mLlChildLocation; // 小孩所在布局
    @BindView(R.color.pcter_gray_3dc)
    LinearLayout mLlChildPhone; // 小孩手机号
    @BindView(com.fenvofen.mall.R.color.phonemall_orange)
    LinearLayout mLlChildGrade; // 小孩就读年级布局
    @BindView(com.fenvofen.mall.R.color.phonemall_divider_bg)
    LinearLayout mLlChildSchool; // 小孩学校布局
    @BindView(R.color.pcter_gray_black)
    TextView mTvChildPhone; // 小孩手机号
    /**
     * Holds the values sent to the server. In QR mode it stays the empty default instance, and
     * only its nickname and relation are used.
     */
    private ChildInfoBean1 mChildData = new ChildInfoBean1(); // 拿到的小孩数据

    /**
     * Set only in QR mode, so it is null when editing an existing child; upPicSuccess checks for
     * that.
     */
    private QrBindBean mQrBindBean; // 二维码显示管控的小孩数据

    private boolean mIsQrSwitch; // 判断是点击我的小孩进入还是通过二维码管控进入  默认false
    private MainService mService;

    /**
     * Created once and reused by every picker dialog; each use replaces the title, view and
     * positive button before calling show().
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Positions map to relation codes as index + 1, so the first entry is code 1 and the seventh
     * is code 7.
     */
    private List<String> mRelationDataList; // 管控关系数据集合
    /**
     * Positions are the sex codes themselves: index 0 is 0 and index 1 is 1, matching the 0/1
     * check in onCreate.
     */
    private List<String> mSexDataList; // 管控性别数据
    /**
     * Holds the value the wheel shows while a dialog is open; it is copied to mChildData only when
     * OK is pressed.
     */
    private String mSelectedRelation;
    private String mSelectedSex;
    /**
     * Holds the birthday as text from TimeUtils. It is copied into mChildData only in the save
     * confirmation, not when the date dialog closes.
     */
    private String mSelectedDate;
    /**
     * Positions map to grade codes as index + 1, and grade code 0 means no grade is set.
     */
    private List<String> mGradeDataList; // 年级
    private String mSelectedGrade;

    @BindView(com.fenvofen.mall.R.color.pcter_grey)
    LinearLayout mLlChildName;
    @BindView(com.fenvofen.mall.R.color.pcter_orange_save_btn)
    TextView mTvMoreInfoTitle;
    @BindView(R.color.pcter_gray_3a0)
    LinearLayout mLlParentView;
    @BindView(R.color.pcter_login_unpress)
    LinearLayout mLlMoreInfo;

    /**
     * Binds the views, fills the picker lists, wires the click targets, then fills the form
     * according to the mode extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_bind_child);
        // Must run right after setContentView, because every @BindView field is null until then
        // and the listener setup below uses them.
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        TextView mtitle = (TextView) mToolbar.findViewById(R.id.center_title);
        // Builds the Retrofit service that bindChild and modifyChildInfo call later.
        mService = DataResource.createService(MainService.class);

        mIsQrSwitch = getIntent().getBooleanExtra(IS_QR_SWITCH, false);
        // Must run before the edit branch below, which looks up the relation and grade labels in
        // these lists.
        initSelectData();

        mLlChildAvatar.setOnClickListener(this);
        mLlChildRelation.setOnClickListener(this);
        mLlChildSex.setOnClickListener(this);
        mLlChildBirthday.setOnClickListener(this);
        mLlChildLocation.setOnClickListener(this);
        mLlChildGrade.setOnClickListener(this);
        mTvSaveBtn.setOnClickListener(this);

        // Touching the background clears focus from both text fields. Returning false lets the
        // touch continue to the views underneath.
        mLlParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                exitEdit();
                return false;
            }
        });

        // QR mode: only the name row stays visible, because bindChild sends nothing else the user
        // can edit.
        if (mIsQrSwitch) { // 二维码管控小孩
            mtitle.setText(R.string.pcter_bind_my_child);

            // The literal key equals BIND_CHILD_BEAN.
            mQrBindBean = (QrBindBean) getIntent().getSerializableExtra("bind_child_bean");
            Logger.d("get pcter_qr child data : " + mQrBindBean);

            // 第一次显示的数据
            mTvChildPhone.setText(mQrBindBean.getPhone()); // 手机号码

            // 二维码管控只需填写姓名, 隐藏其余信息
            mLlMoreInfo.setVisibility(View.GONE);
            mLlChildAvatar.setVisibility(View.GONE);
            mLlChildPhone.setVisibility(View.GONE);
            mLlChildRelation.setVisibility(View.GONE);

            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

        } else { // 我的小孩进行数据的补充
            mtitle.setText(R.string.pcter_my_child_info);

            // Replaces the default bean, so every later write in this mode goes into the object
            // passed in.
            mChildData = (ChildInfoBean1) getIntent().getSerializableExtra("childData");
            Logger.d("get child data : " + mChildData);

            // 需要显示的数据  可编辑
            GlideUtils.getInstance(mContext).loadCircleImageView(mChildData.getAvatar(), mIvChildAvatar);
            mTvChildPhone.setText(mChildData.getMobileNumber());
            mEtChildName.setText(mChildData.getNickName());
            // Relation code 3 shows list entry 2, the third label added in initSelectData.
            mTvChildRelation.setText(mRelationDataList.get(mChildData.getRelation() - 1));
            // 0:女生 1:男生 -1:未知
            if (mChildData.getSex() != -1) {
                mTvChildSex.setText((mChildData.getSex() == 0) ? "女生" : "男生");
            }
            if (!TextUtils.isEmpty(mChildData.getBirthDate())) {
                mTvChildBirthday.setText(mChildData.getBirthDate());
            }
            // The location is trimmed before the check, so a blank string leaves the layout's
            // default text in place.
            if (!TextUtils.isEmpty(mChildData.getLocationStr().trim())) {
                mTvLocation.setText(mChildData.getLocationStr());
            }
            if (!TextUtils.isEmpty(mChildData.getSchoolName())) {
                mEtChildSchool.setText(mChildData.getSchoolName());
            }
            // A grade code of 0 leaves the grade text as it is; code 1 shows the first grade
            // label.
            if (mChildData.getGradeType() != 0) {
                mTvGrade.setText(mGradeDataList.get(mChildData.getGradeType() - 1));
            }

        }
    }

    /**
     * Drops focus from both text fields so the cursor leaves them before a dialog or picker opens.
     */
    private void exitEdit() {
        mEtChildName.clearFocus(); // 清除名字焦点
        mEtChildSchool.clearFocus(); // 清除学校焦点
    }

    /**
     * Maps grade codes 1 to 12 to the same string resources as mGradeDataList, and any other value
     * to the fallback text; for example 3 maps to pcter_grade3.
     */
    private String getGradeStrByType(int gradeType) {
        String gradeStr;
        switch (gradeType) {
            case 1:
                gradeStr = getResources().getString(R.string.pcter_grade1);
                break;
            case 2:
                gradeStr = getResources().getString(R.string.pcter_grade2);
                break;
            case 3:
                gradeStr = getResources().getString(R.string.pcter_grade3);
                break;
            case 4:
                gradeStr = getResources().getString(R.string.pcter_grade4);
                break;
            case 5:
                gradeStr = getResources().getString(R.string.pcter_grade5);
                break;
            case 6:
                gradeStr = getResources().getString(R.string.pcter_grade6);
                break;
            case 7:
                gradeStr = getResources().getString(R.string.pcter_grade7);
                break;
            case 8:
                gradeStr = getResources().getString(R.string.pcter_grade8);
                break;
            case 9:
                gradeStr = getResources().getString(R.string.pcter_grade9);
                break;
            case 10:
                gradeStr = getResources().getString(R.string.pcter_grade10);
                break;
            case 11:
                gradeStr = getResources().getString(R.string.pcter_grade11);
                break;
            case 12:
                gradeStr = getResources().getString(R.string.pcter_grade12);
                break;
            default:
                gradeStr = "请完善";
                break;
        }
        return gradeStr;
    }


    /**
     * Builds the shared dialog builder and the three label lists. The order of the add calls sets
     * the numeric codes the pickers write into mChildData.
     */
    private void initSelectData() {
        mBuilder = new AlertDialog.Builder(mContext);

        mRelationDataList = new ArrayList<>();
        mRelationDataList.add(getResources().getString(R.string.pcter_father));
        mRelationDataList.add(getResources().getString(R.string.pcter_mother));
        mRelationDataList.add(getResources().getString(R.string.pcter_maternal_grandfather));
        mRelationDataList.add(getResources().getString(R.string.pcter_maternal_grandmother));
        mRelationDataList.add(getResources().getString(R.string.pcter_grandfather));
        mRelationDataList.add(getResources().getString(R.string.pcter_grandmother));
        mRelationDataList.add(getResources().getString(R.string.pcter_teacher));

        mSexDataList = new ArrayList<>();
        mSexDataList.add(getResources().getString(R.string.pcter_girl));
        mSexDataList.add(getResources().getString(R.string.pcter_boy));

        mGradeDataList = new ArrayList<>();
        mGradeDataList.add(getResources().getString(R.string.pcter_grade1));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade2));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade3));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade4));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade5));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade6));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade7));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade8));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade9));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade10));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade11));
        mGradeDataList.add(getResources().getString(R.string.pcter_grade12));
    }

    @Override
    public void onClick(View v) {
        // Runs first for every click, so any text field loses focus before a dialog opens or the
        // form is read.
        exitEdit();

        // Opens a single-image gallery with camera, crop and compression enabled. The result comes
        // back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        if (v.getId() == R.id.ll_child_avatar) {
            // 进入相册 打开头像设置界面
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(false)
                    .isCamera(true)
                    .compress(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(true)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .enableCrop(true)
                    .compress(true)
                    .glideOverride(160, 160)
                    .isGif(false)
                    .previewEggs(false)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }

        if (v.getId() == R.id.ll_child_relation) {
            //设置与小孩的关系
            View viewRelation = View.inflate(mContext, R.layout.pcter_simple_one_wheel_dialog, null);
            final WheelPicker wheelPickerRelation = (WheelPicker) viewRelation.findViewById(R.id.wheel_picker);
            wheelPickerRelation.setData(mRelationDataList);
            // Reset to the first entry because the wheel starts there and its listener fires only
            // when the wheel moves; pressing OK without scrolling therefore picks the first
            // relation.
            mSelectedRelation = mRelationDataList.get(0);
            wheelPickerRelation.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    mSelectedRelation = (String) data;
                }
            });
            mBuilder.setTitle("设置与小孩的关系")
                    .setView(viewRelation)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mTvChildRelation.setText(mSelectedRelation);
                            // Turns the label back into its code: the second label, at index 1,
                            // gives relation 2.
                            mChildData.setRelation(mRelationDataList.indexOf(mSelectedRelation) + 1);
                        }
                    }).show();
        }

        if (v.getId() == R.id.ll_child_sex) {
            // 设置小孩性别
            View viewSex = View.inflate(mContext, R.layout.pcter_simple_one_wheel_dialog, null);
            final WheelPicker wheelPickerSex = (WheelPicker) viewSex.findViewById(R.id.wheel_picker);
            wheelPickerSex.setData(mSexDataList);
            // Reset for the same reason as the relation dialog, so confirming without scrolling
            // records the first sex entry.
            mSelectedSex = mSexDataList.get(0);
            wheelPickerSex.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    mSelectedSex = (String) data;
                }
            });
            mBuilder.setTitle("设置小孩性别")
                    .setView(viewSex)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mTvChildSex.setText(mSelectedSex);
                            // The index is stored directly, so the first entry gives sex 0 and the
                            // second gives 1, the same codes onCreate reads.
                            mChildData.setSex(mSexDataList.indexOf(mSelectedSex));
                        }
                    }).show();
        }

        if (v.getId() == R.id.ll_child_birthday) {
            // 选择时间
            View viewDate = View.inflate(mContext, R.layout.pcter_data_pick_dialog, null);
            final WheelDatePicker wheelDatePicker = (WheelDatePicker) viewDate.findViewById(R.id.wheel_date_picker);
            wheelDatePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(WheelDatePicker picker, Date date) {
                    mSelectedDate = TimeUtils.getIns().dateToStr(date);
                }
            });
            mBuilder.setTitle("设置小孩生日")
                    .setView(viewDate)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the wheel's current date again on OK, so a date shows even
                            // when the selection listener never fired.
                            mSelectedDate = TimeUtils.getIns().dateToStr(wheelDatePicker.getCurrentDate());
                            mTvChildBirthday.setText(mSelectedDate);
                        }
                    }).show();
        }

        if (v.getId() == R.id.ll_child_location) {
        }

        if (v.getId() == R.id.ll_child_grade) {
            // 设置年级
            View viewGrade = View.inflate(mContext, R.layout.pcter_simple_one_wheel_dialog, null);
            final WheelPicker wheelPickerGrade = (WheelPicker) viewGrade.findViewById(R.id.wheel_picker);
            wheelPickerGrade.setData(mGradeDataList);
            // Reset so an unscrolled confirmation records the first grade, code 1.
            mSelectedGrade = mGradeDataList.get(0);
            wheelPickerGrade.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    mSelectedGrade = (String) data;
                }
            });
            mBuilder.setTitle("设置就读年级")
                    .setView(viewGrade)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text shows the label, while the bean gets its code; the third
                            // entry, at index 2, is stored as 3.
                            mTvGrade.setText(mSelectedGrade);
                            // 这里设置为position+1
                            mChildData.setGradeType(mGradeDataList.indexOf(mSelectedGrade) + 1);
                        }
                    }).show();
        }

        // Edit mode asks for confirmation before sending. QR mode checks only that a name was
        // entered before binding.
        if (v.getId() == R.id.tv_save_btn) {
            // 提交补充参数
            if (!mIsQrSwitch) {
                // 管控小孩 补充数据 先判断是否属实

                new AlertDialog.Builder(mContext)
                        .setTitle("确定补充信息无误?")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 提交学校名字,生日等数据到服务器
                                // 网络请求提交数据
                                if (mSelectedDate == null) {
                                    mSelectedDate = "";
                                }
                                // After the null check, an empty date leaves the birth date from
                                // the intent bean unchanged, so a birthday the user never picked
                                // is not cleared.
                                if (!TextUtils.isEmpty(mSelectedDate)) {
                                    mChildData.setBirthDate(mSelectedDate);
                                }

                                // The name, school name and birthday are read only at confirmation
                                // time. The other fields were already written into mChildData as
                                // their pickers changed.
                                mChildData.setNickName(mEtChildName.getText().toString());
                                mChildData.setSchoolName(mEtChildSchool.getText().toString());


                                // Sends the avatar, sex, relation, location and grade already
                                // stored in mChildData together with the text just read.
                                modifyChildInfo();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            } else {
                // 二维码管控小孩 点击保存之后提交

                if (TextUtils.isEmpty(mEtChildName.getText())) {
                    showToast("请设置小孩姓名");
                } else {
                    // The name goes into both beans: bindChild reads it from mQrBindBean, and
                    // mChildData keeps it alongside the relation.
                    mQrBindBean.setNickName(mEtChildName.getText().toString());
                    mChildData.setNickName(mEtChildName.getText().toString());

                    // The relation row is hidden in QR mode, so its text is usually empty or the
                    // placeholder, and relation code 1, the first list entry, is then sent.
                    if (TextUtils.isEmpty(mTvChildRelation.getText()) | mTvChildRelation.getText().toString().contains("请选择")) {
                        // 如果为空 or 默认显示 请选择  则设置关系为父亲
                        mChildData.setRelation(1);
                    }
                    // The avatar sent is whatever upPicSuccess last stored on mQrBindBean, or the
                    // value it came with in the intent.
                    bindChild();
                }

            }

        }
    }

    /**
     * Sends the QR user id, avatar and name together with mChildData's relation code. On success
     * it closes the screen with RESULT_OK; otherwise it stays open and shows a toast.
     */
    private void bindChild() {
        mService.bindChild(
                mQrBindBean.getUserId(),
                mQrBindBean.getAvator(),
                mQrBindBean.getNickName(),
                mChildData.getRelation()
        ).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // A missing body and a body that fails isValid both count as failure. The server
                // message is appended only when a body exists.
                if (response.body() == null || !response.body().isValid()) {
                    Logger.d("bind child code 500 : " + response.body());
                    showToast("联接失败\n" + (response.body() != null ? response.body().message : ""));
                } else {
                    showToast("管控成功！");
                    // RESULT_OK tells the calling screen the binding succeeded before this one
                    // finishes.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("bind child fail t.message : " + t.getMessage());
                showToast("网络异常\n" + t.getMessage());
            }
        });
    }


    // 修改小孩信息
    private void modifyChildInfo() {
        // Sends the whole supplemented profile for the binding id. Every field comes from
        // mChildData, so anything not written to it beforehand goes out as it arrived in the
        // intent.
        mService.supplementChildInfo(
                mChildData.getBindId(), // 绑定关系 id
                mChildData.getAvatar(), // 头像

                mChildData.getNickName(), // 小孩称呼
                mChildData.getSex(), // 小孩性别
                mChildData.getRelation(), // 与小孩的关系
                mChildData.getBirthDate(), // 生日
                mChildData.getProvinceName(), //  省份
                mChildData.getRegionName(), // 市
                mChildData.getRegionAreaName(), // 区
                mChildData.getSchoolName(), //学校
                mChildData.getGradeType() // 年级
        ).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                // The result is handled only while mContext is non-null. Success returns RESULT_OK
                // and finishes; a bad or missing body shows the server message if there is one.
                if (mContext != null) {
                    if (response.body() != null && response.body().isValid()) {
                        // 200
                        showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 500
                        Logger.d("supplement child info code 500 : " + response.body());
                        showToast("保存失败\n" + (response.body() != null ? response.body().message : ""));
                    }
                }

            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                Logger.d("supplement child info fail t.message : " + t.getMessage());
                showToast("网络异常\n" + t.getMessage());
            }
        });
    }

    /**
     * Handles only the gallery request. It previews the chosen image at once from its local path,
     * then uploads it; the beans receive the new avatar only when upPicSuccess runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // An empty or null selection, as when the picker is cancelled, leaves the avatar
                // unchanged.
                if (selectList != null && selectList.size() != 0) {
                    GlideUtils.getInstance(mContext).loadCircleImageView(selectList.get(0).getPath(), mIvChildAvatar);
                    // 设置头像 上传服务器
                    ArrayList<String> list = new ArrayList<>();
                    // Uploads the compressed file when there is one, otherwise the cropped file.
                    if (selectList.get(0).isCompressed()) {
                        list.add(selectList.get(0).getCompressPath());
                    } else {
                        list.add(selectList.get(0).getCutPath());
                    }
                    // This activity is the upload listener, so the result arrives in upPicSuccess
                    // or onUploadFailure.
                    new MediaUtils.Builder()
                            .setContext(mContext)
                            .setPicListener(this)
                            .create()
                            .upLoadPic(list);
                }
                break;
        }
    }

    /**
     * Takes the first returned entry as the avatar value for the next save or bind. It sets
     * mQrBindBean as well only in QR mode, where that bean exists.
     */
    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        if (mQrBindBean != null) {
            mQrBindBean.setAvator(messageBeanList.get(0));
        }
        mChildData.setAvatar(messageBeanList.get(0));
    }

    /**
     * The preview set in onActivityResult stays visible even though no new avatar value was
     * stored.
     */
    @Override
    public void onUploadFailure(String msg) {
        showToast(msg);
    }

    /**
     * Intent extra keys read in onCreate: the QR bean and the mode flag.
     */
    public static final String BIND_CHILD_BEAN = "bind_child_bean";
    public static final String IS_QR_SWITCH = "is_qr_switch";

    public static final int CHOOSE_PICTURE = 0x03E9;
}
