/*
 * Collects an after-sales request for a phone (model, service type, problem description, contact
 * and school details) and posts it as JSON. initData fetches the list of models with their repair
 * price pictures, stores it in mData and preselects the first model. choosePhone and
 * chooseServiceType open bottom menus that change the displayed model and service type. picUrl
 * holds the picture URL of the selected model and, together with the service type text, decides
 * whether the repair price panel is shown. The save button disables itself, doCommitTask validates
 * the form and maps it into an ExchangeDto, and doSendTask posts it and opens the result screen on
 * success.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.ninegrid.utils.DensityUtil;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.bean.ExchangeDataBean;
import com.fenvofen.phonemall.bean.ExchangeDto;
import com.fenvofen.phonemall.view.BottomMenuFragment;
import com.fenvofen.phonemall.view.MenuItem;
import com.fenvofen.phonemall.view.MenuItemOnClickListener;
import com.google.gson.Gson;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActy extends AbActivity implements View.OnClickListener, View.OnFocusChangeListener {
    //手机类型的相对布局
    @BindView(R2.id.rl_phonetype)
    RelativeLayout mRlPhonetype;
    //选择服务类型的相对布局
    @BindView(R2.id.rl_servicetype)
    RelativeLayout mRlServicetype;
    //手机类型
    @BindView(R2.id.tv_phonetype)
    TextView tv_phonetype;
    //服务类型
    @BindView(R2.id.tv_servicetype)
    TextView mTvservicetype;
    //问题描述
    @BindView(R2.id.edt_desquestion)
    EditText mEdtDesquestion;
    //支付宝账号
    @BindView(R2.id.edt_aliaccount)
    EditText mEdtAliaccount;
    @BindView(R2.id.edt_childname)
    EditText mEdtChildname;
    //保存按钮
    @BindView(R2.id.tv_save_btn)
    TextView mTvSaveBtn;
    @BindView(R2.id.edt_childschool)
    EditText mEdtChildschool;
    @BindView(R2.id.edt_childgrade)
    EditText mEdtChildgrade;

    @BindView(R2.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R2.id.edt_address)
    EditText mEdtAddress;
    @BindView(R2.id.tv_des_phonename)
    TextView tv_des_phonename;
    @BindView(R2.id.rl_des_repairdetails)
    RelativeLayout rl_des_repairdetails;
    @BindView(R2.id.iv_repairmoney)
    ImageView iv_repairmoney;
    @BindView(R2.id.tv_backmoney)
    TextView tv_backmoney;
    @BindView(R2.id.tv_backmoney_line)
    View tv_backmoney_line;
    @BindView(R2.id.rl_aliaccount)
    RelativeLayout rl_aliaccount;
    /**
     * Used by the request callbacks and by Glide; it is set to this in onCreate before initData
     * and initView run.
     */
    private Context mContext;

    /**
     * Models from the server, replaced as a whole by each successful fetch; while it is empty,
     * choosePhone shows no menu.
     */
    private List<ExchangeDataBean> mData = new ArrayList<>();
    /**
     * URL of the last picture requested through doPicTask, empty until the first model arrives.
     * Each Glide callback compares its own URL with this one, and the repair menu choice checks it
     * before showing the price panel.
     */
    private String picUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_activity_exchangephone);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {

        HttpManager.get("mobileReturn/getPhoneRepairCostList").execute(new CustomCallBack<List<ExchangeDataBean>>() {
            @Override
            public void onError(ApiException e) {
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onSuccess(List<ExchangeDataBean> exchangeDataBeans) {
                // A null or empty list is reported like a network error and leaves mData and the
                // displayed model unchanged.
                if (exchangeDataBeans != null && exchangeDataBeans.size() != 0) {
                    mData.clear();
                    mData.addAll(exchangeDataBeans);
                    if (mData.size() > 0) {
                        // Preselects the first model: the model name, its price picture and the
                        // price heading all come from index 0.
                        tv_phonetype.setText(mData.get(0).getModel());
                        doPicTask(mData.get(0).getCostPicUrl());
                        tv_des_phonename.setText(mData.get(0).getModel() + "维修价目");

                        // The price panel is shown only when the current service type is repair
                        // and the selected model has a picture URL; doPicTask makes the same
                        // decision.
                        if ("维修".equals(mTvservicetype.getText()) && !TextUtils.isEmpty(picUrl)) {
                            rl_des_repairdetails.setVisibility(View.VISIBLE);
                        } else {
                            rl_des_repairdetails.setVisibility(View.GONE);
                        }
                    } else {
                        tv_phonetype.setText("家校美2.0");
                        rl_des_repairdetails.setVisibility(View.GONE);
                    }
                } else {
                    showToast("网络异常,请稍后再试");
                }
            }
        });
    }

    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this, "维修/售后");
        WindowsUtil.setDefaultTextRightView(this, com.fenvofen.phonemall.R.string.phonemall_changelist, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换到服务列表的界面进行查看
                startActivity(new Intent(mContext, ServiceListActy.class));
            }
        });
        // The refund rows start hidden and the Alipay field holds placeholder text, so
        // doCommitTask's non-empty check on that field passes without user input.
        tv_backmoney.setVisibility(View.GONE);
        tv_backmoney_line.setVisibility(View.GONE);
        rl_aliaccount.setVisibility(View.GONE);
        mEdtAliaccount.setText("暂无");
        mRlPhonetype.setOnClickListener(this);
        mRlServicetype.setOnClickListener(this);
        mTvSaveBtn.setOnClickListener(this);
        mEdtDesquestion.setOnFocusChangeListener(this);
        // The phone type row also gets the focus listener. onFocusChange always checks the
        // description field, whichever view lost focus.
        mRlPhonetype.setOnFocusChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_servicetype) {
            chooseServiceType();
        } else if (id == R.id.tv_save_btn) {
            // Stays disabled until validation fails or the request answers; every path in
            // doCommitTask and doSendTask re-enables it, so repeated taps cannot send a second
            // request meanwhile.
            mTvSaveBtn.setClickable(false);
            doCommitTask();
        } else if (id == R.id.rl_phonetype) {
            choosePhone();

        }
    }

    //选择服务类型
    private void chooseServiceType() {
        // Each option becomes a MenuItem in one bottom sheet, and each item gets its own click
        // listener.
        List<String> serviceList = new ArrayList<>();
        serviceList.add("换货");
        serviceList.add("维修");
        //服务类型的点击
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItemList = new ArrayList<>();
        for (int i = 0; i < serviceList.size(); i++) {
            String type = serviceList.get(i);
            MenuItem menuItem = new MenuItem();
            menuItem.setText(type);
            menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
            menuItemList.add(menuItem);
            // Each choice sets the service type text that doCommitTask later maps to a number. It
            // also toggles the refund rows, the Alipay field and the price panel to match that
            // choice.
            menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                @Override
                public void onClickMenuItem(View v, MenuItem menuItem) {
                    String text = menuItem.getText();
                    if ("退货".equals(text)) {
                        tv_backmoney.setVisibility(View.VISIBLE);
                        tv_backmoney_line.setVisibility(View.VISIBLE);
                        rl_aliaccount.setVisibility(View.VISIBLE);
                        mTvservicetype.setText("退货");
                        mEdtAliaccount.setText("");
                        mEdtAliaccount.setHint("请输入您的支付宝账号");
                        rl_des_repairdetails.setVisibility(View.GONE);
                    } else if ("换货".equals(text)) {
                        tv_backmoney.setVisibility(View.GONE);
                        tv_backmoney_line.setVisibility(View.GONE);
                        rl_aliaccount.setVisibility(View.GONE);
                        mTvservicetype.setText("换货");
                        // Non-refund types put placeholder text back into the Alipay field, so the
                        // required-field check still passes.
                        mEdtAliaccount.setText("暂无");
                        rl_des_repairdetails.setVisibility(View.GONE);
                    } else if ("维修".equals(text)) {
                        tv_backmoney.setVisibility(View.GONE);
                        tv_backmoney_line.setVisibility(View.GONE);
                        rl_aliaccount.setVisibility(View.GONE);

                        // Repair shows the price panel only once models have loaded and a picture
                        // URL has been recorded.
                        if (mData.size() != 0 && !TextUtils.isEmpty(picUrl)) {
                            rl_des_repairdetails.setVisibility(View.VISIBLE);
                        } else {
                            rl_des_repairdetails.setVisibility(View.GONE);
                        }
                        mTvservicetype.setText("维修");
                        mEdtAliaccount.setText("暂无");
                    }
                }
            });
        }
        bottomMenuFragment.setMenuItems(menuItemList);
        bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //EditText监听焦点的变化,判断输入是否超过200.
        if (!hasFocus) {
            Editable desEdit = mEdtDesquestion.getText();
            if (!TextUtils.isEmpty(desEdit)) {
                String des = desEdit.toString().trim();
                if (des.length() > 200) {
                    showToast("问题描述不得超过200字");
                }
            }
        }
    }

    //点击提交按钮
    private void doCommitTask() {
        String phonetype = tv_phonetype.getText().toString();
        String serviceType = mTvservicetype.getText().toString();
        String desquestion = mEdtDesquestion.getText().toString().trim();
        String aliaccount = mEdtAliaccount.getText().toString().trim();
        String childName = mEdtChildname.getText().toString().trim();
        String childSchool = mEdtChildschool.getText().toString().trim();
        String childGrade = mEdtChildgrade.getText().toString().trim();
        String phoneNum = mEdtPhone.getText().toString().trim();
        String address = mEdtAddress.getText().toString().trim();
        //先判空
        if (TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(phonetype) || TextUtils.isEmpty(desquestion) ||
                TextUtils.isEmpty(aliaccount) || TextUtils.isEmpty(childName) || TextUtils.isEmpty(childSchool) ||
                TextUtils.isEmpty(childGrade) || TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(address)) {
            //如果有为空的  提示先输入完善的内容

            showToast("请填写完整的信息");
            mTvSaveBtn.setClickable(true);
        } else {
            //再判断 字符的长度  要是大于200.给出提示
            if (!TextUtils.isEmpty(desquestion)) {
                if (desquestion.length() > 200) {
                    showToast("问题描述不得超过200字");
                    mTvSaveBtn.setClickable(true);
                    return;
                }
            }
            // Maps the service type text to the code sent to the server: refund is 1, repair is 2
            // and exchange is 3. Any other text leaves the code at -1.
            int type = -1;
            if ("退货".equals(serviceType)) {
                type = 1;
            } else if ("维修".equals(serviceType)) {
                type = 2;
            } else if ("换货".equals(serviceType)) {
                type = 3;
            }
            ExchangeDto exchangeDto = new ExchangeDto();
            exchangeDto.setMobileVersion(phonetype);
            exchangeDto.setServiceVersion(type);
            exchangeDto.setProblem(desquestion);
            exchangeDto.setAliPayNum(aliaccount);
            exchangeDto.setName(childName);
            exchangeDto.setSchoole(childSchool);
            exchangeDto.setClassRoom(childGrade);
            exchangeDto.setContactNum(phoneNum);
            exchangeDto.setAddress(address);
            doSendTask(exchangeDto);
        }
    }

    //发送的数据
    private void doSendTask(final ExchangeDto exchangeDto) {
        String json = new Gson().toJson(exchangeDto);

        HttpManager.post("mobileReturn/save.do")
                .upJson(json)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mTvSaveBtn.setClickable(true);
                        // The failure toast is skipped when the callback receives no exception
                        // object.
                        if (e != null && mContext != null) {
                            showToast("提交失败,请稍后再试");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        mTvSaveBtn.setClickable(true);
                        showToast("提交成功!");
                        // Opens the result screen with the commit title, then finishes this form
                        // so Back does not return to the submitted data.
                        startActivity(new Intent(mContext, ResultActy.class).putExtra("title", ResultActy.TITLE_COMMIT));
                        finish();
                    }
                });
    }

    //选择手机的类型
    private void choosePhone() {
        // With no models loaded, tapping the model row does nothing.
        if (mData.size() != 0) {
            BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
            List<MenuItem> menuItemList = new ArrayList<>();
            for (int i = 0; i < mData.size(); i++) {
                // Declared final so the menu listener can read the picture URL of the model it was
                // built for.
                final ExchangeDataBean bean = mData.get(i);
                MenuItem menuItem = new MenuItem();
                String phonename = bean.getModel();
                menuItem.setText(phonename);
                menuItem.setStyle(MenuItem.MenuItemStyle.COMMON);
                menuItemList.add(menuItem);
                menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItem) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        String text = menuItem.getText();
                        tv_phonetype.setText(text);
                        tv_des_phonename.setText(text + "维修价目");
                        // Picking a model updates the name and the price heading and fetches that
                        // model's picture. doPicTask decides whether the panel is visible.
                        doPicTask(bean.getCostPicUrl());
                    }
                });
            }
            bottomMenuFragment.setMenuItems(menuItemList);
            bottomMenuFragment.show(getFragmentManager(), "BottomMenuFragment");
        }
    }

    //更新图片
    private void doPicTask(final String url) {
        // Recorded before the lifecycle check, so the selected URL is remembered even when no
        // image load starts.
        picUrl = url;
        if (mContext == null || isDestroyed() || isFinishing()) {
            return;
        }
        String serviceType = mTvservicetype.getText().toString();
        // The panel is hidden for an empty URL or for any service type other than repair. The load
        // below runs regardless of this choice, so iv_repairmoney can still be filled while the
        // panel is hidden.
        if (TextUtils.isEmpty(url) || !"维修".equals(serviceType)) {
            rl_des_repairdetails.setVisibility(View.GONE);
        } else {
            rl_des_repairdetails.setVisibility(View.VISIBLE);
        }
        //更新维修图
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A picture for a model that is no longer selected is ignored.
                if (!TextUtils.equals(url, picUrl)) {
                    return;
                }
                // Sizes the image from the screen width. For a 1080-pixel-wide screen and a
                // 500×1000 picture, height is 1080×1000/500 = 2160, and width is the screen width
                // minus 32dp.
                int widthPic = resource.getWidth();
                int heightPic = resource.getHeight();
                WindowManager wm = (WindowManager) mContext.getSystemService(WINDOW_SERVICE);
                int widthScreen = wm.getDefaultDisplay().getWidth();
                int width = widthScreen - DensityUtil.dp2px(mContext, 32);
                int height = (int) ((double) (widthScreen * heightPic) / widthPic);
                RequestOptions options = new RequestOptions()
                        .override(width, height)
                        .fitCenter()
                        .dontAnimate();
                // The decoded bitmap is loaded again into iv_repairmoney with the computed size,
                // fit-center scaling and no animation.
                Glide.with(mContext).load(resource).apply(options).into(iv_repairmoney);
            }
        });
    }
}
