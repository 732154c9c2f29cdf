/*
 * Shows one goods item's details and turns a purchase choice into an order. onCreate reads the
 * goods id and name from the launching intent; initView sets the title and wraps mRoot in a
 * LoadSir service whose reload reruns initData. initData fetches the details, and on success
 * showView fills the header, adds one image per description entry and wires the buy button to
 * showDialog. That bottom sheet collects style and quantity for doCreatOrderTask, which posts the
 * order and opens ConfirmOrderActy with the returned id. The isCreating flag and mDisposable are
 * shared by that request, the dialog and onDestroy.
 */
package com.fenvofen.phonemall.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.phonemall.R;
import com.fenvofen.phonemall.R2;
import com.fenvofen.phonemall.bean.ConfirmOrderBean;
import com.fenvofen.phonemall.bean.GoodsDetailsInfo;
import com.google.gson.Gson;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.disposables.Disposable;

/**
 * @description 商品详情页
 */
public class GoodsInfoActy extends AbActivity {
    @BindView(R2.id.root)
    RelativeLayout mRoot;
    /**
     * Created in initView; both fetch callbacks and the reload listener switch it between loading,
     * error and success states.
     */
    private LoadService mBaseLoadService;
    private Context mContext;
    @BindView(R2.id.iv_goods_pic)
    ImageView mIvGoodsPic;
    @BindView(R2.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R2.id.tv_goods_des)
    TextView mTvGoodsDes;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.ll_info)
    LinearLayout mLlPicInfo;
    @BindView(R2.id.btn_buy)
    Button mBtnBuy;
    /**
     * Both come from intent extras and are null if the sender left them out; mGoodsId is sent as
     * the goodId query parameter and again as the ordered goods id.
     */
    private String mGoodsId,mGoodsName;
    /**
     * Holds only the latest order request, so onDestroy can cancel it.
     */
    private Disposable mDisposable;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.phonemall_acty_goodsinfo);
        ButterKnife.bind(this);
        mContext=this;
        Intent mIntent=getIntent();
        // Without an intent the screen shows a toast and returns before the views and data are set
        // up, so the layout stays unfilled.
        if (mIntent==null){
            showToast("网络异常,请稍后再试");
            return;
        }
        mGoodsId=mIntent.getStringExtra("GoodsId");
        mGoodsName=mIntent.getStringExtra("GoodsName");
        // initView must run first because it creates mBaseLoadService, which the callbacks in
        // initData use.
        initView();
        initData();
    }



    private void initView() {
        WindowsUtil.initDisplayDefaultTitle(this,mGoodsName);
        // register wraps mRoot so the service can swap in the loading or error view; a reload
        // shows the loading state and then requests the details again.
        mBaseLoadService = LoadSir.getDefault().register(mRoot, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService!=null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                initData();
            }
        });
    }

    private void initData() {
        GetRequest mGetRequest = HttpManager.get("goods/getMonetaryGoodsDetail.do").params("goodId", mGoodsId);
        mGetRequest.execute(new CustomCallBack<GoodsDetailsInfo>() {
            @Override
            public void onError(ApiException e) {
                if (mBaseLoadService!=null) {
                    mBaseLoadService.showCallback(ErrorCallback.class);
                }
            }

            @Override
            public void onSuccess(GoodsDetailsInfo goodsDetailsInfo) {
                // A response without a goods object counts as a failure, so the error view appears
                // and showView is not reached.
                if (goodsDetailsInfo==null||goodsDetailsInfo.goods==null){
                    mBaseLoadService.showCallback(ErrorCallback.class);
                    return;
                }
                mBaseLoadService.showSuccess();
                showView(goodsDetailsInfo.goods);
            }
        });
    }

    /**
     * Set while an order request is in flight so that further taps on the dialog's next button do
     * not send a second order; it is cleared on either outcome and in onDestroy.
     */
    private boolean isCreating=false;
    private void showView(final GoodsDetailsInfo.DetailsBean goodsDetailsInfo) {
        GlideUtils.getInstance(mContext).loadImageView(goodsDetailsInfo.getAvatar(),mIvGoodsPic);
        mTvGoodsName.setText(goodsDetailsInfo.getName());
        mTvGoodsDes.setText(goodsDetailsInfo.getLabel());
        mTvPrice.setText("¥ "+goodsDetailsInfo.getMoney());
        String pic = goodsDetailsInfo.getDescription();
        if (!TextUtils.isEmpty(pic)) {
            // The description holds entries joined with '、'; for "a、b" two ImageViews are added in
            // that order. Clearing the container first keeps a reload from stacking a second copy
            // of the images.
            String[] pics = pic.split("、");
            mLlPicInfo.removeAllViews();
            for (int i = 0; i <pics.length; i++) {
                ImageView iv = new ImageView(mContext);
                // Each image spans the container width, with its height wrapping the loaded
                // picture.
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(pics[i]).into(iv);
                mLlPicInfo.addView(iv,i);
            }
        }

        // The listener is replaced on every showView call, so the dialog always opens with the
        // most recently loaded details.
        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(goodsDetailsInfo);
            }
        });
    }

    /**
     * 选择颜色款式的弹出框
     *
     */
    public void showDialog(final GoodsDetailsInfo.DetailsBean bean) {
        // A new dialog is built on each buy tap, so quantity and style selection start from the
        // layout's initial state every time.
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.phonemall_bottomsheet_goodsinfo);
        // Making the sheet container transparent leaves only the inflated layout's own background
        // visible.
        View view = dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        view.setBackgroundResource(android.R.color.transparent);
        final ImageView pic=dialog.findViewById(R.id.iv_pic);
        ImageView close=dialog.findViewById(R.id.iv_close);
        final ImageView increase = dialog.findViewById(R.id.sum_increase);
        final TextView number = dialog.findViewById(R.id.goods_sum);
        final ImageView add = dialog.findViewById(R.id.sum_add);
        final TextView name = dialog.findViewById(R.id.tv_goodsname);
        final TextView price = dialog.findViewById(R.id.tv_goodsprice);
        final Button next=dialog.findViewById(R.id.btn_next);
        final RadioGroup group = dialog.findViewById(R.id.rg_colortype);

        Glide.with(mContext).load(bean.getAvatar()).into(pic);
        name.setText(bean.getName());
        price.setText("¥ "+bean.getMoney());
        final String style = bean.getStyle();
        group.removeAllViews();
        if (!TextUtils.isEmpty(style)){
            // Same '、' split as the description: one radio button per style, in order.
            String[] styles=style.split("、");
            RadioButton button;
            for (int i=0;i<styles.length;i++) {
                button=new RadioButton(mContext);
                button.setText(styles[i]);
                // This plain color is overridden on the next line by setSelectorColor, so the
                // checked and unchecked colors are what finally show.
                button.setTextColor(getResources().getColor(R.color.phonemall_color_radiobtn));
                button.setTextSize(14);
                setSelectorColor(button,getResources().getColor(R.color.orange),getResources().getColor(R.color.white));
                button.setBackground(getResources().getDrawable(R.drawable.phonemall_selector_colortype));
                button.setPadding(dp2px(mContext,8),dp2px(mContext,2),dp2px(mContext,8),dp2px(mContext,2));
                // A bitmap drawable with no bitmap removes the radio circle, leaving the text and
                // the selector background as the only visuals.
                button.setButtonDrawable(new BitmapDrawable((Bitmap)null));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, dp2px(mContext, 10), 0);
                button.setLayoutParams(params);
                // Ids equal to the loop index let the next button use the checked id directly as
                // an index into the split styles; checking the third style gives id 2 and
                // styles[2].
                button.setId(i);
                group.addView(button);
                // The first style is preselected, so a non-empty style list opens with a checked
                // button.
                if (i==0)
                    button.setChecked(true);
            }
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects the tap while an earlier request, which set isCreating in its onStart,
                // has not finished.
                if (isCreating) {
                    showToast("请勿重复提交");
                    return;
                }
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                // With no styles the unchecked group (-1) is accepted and the order goes out with
                // an empty style string.
                if (checkedRadioButtonId==-1 && !TextUtils.isEmpty(style)){
                    showToast("请选择颜色款式");
                    return;
                }
                String str = "";
                if (!TextUtils.isEmpty(style)){
                    String[] styles = style.split("、");
                    // The style string is split again instead of reading the button text; the
                    // index matches because both splits use the same string.
                    str = styles[checkedRadioButtonId];
                }
                doCreatOrderTask(number.getText().toString(),str,mGoodsId);
                // The dialog closes as soon as the request is sent; the outcome is handled in the
                // callback inside doCreatOrderTask.
                dialog.dismiss();
            }
        });

        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity lives only in the TextView and is parsed on each tap; this view
                // lowers it, e.g. 3 becomes 2.
                int nu = Integer.parseInt(number.getText().toString());
                if (nu>1)//数量最少是1个
                    number.setText(String.valueOf(--nu));
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied: each tap adds one, e.g. 5 becomes 6.
                int nu = Integer.parseInt(number.getText().toString());
                number.setText(String.valueOf(++nu));
            }
        });
        dialog.show();
    }


    /**
     * dp 转 px
     * @param context
     * @param dpVal
     * @return
     */
    private int dp2px(Context context, int dpVal)
    {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 8 dp at
        // density 2.0 gives 16 px and 10 dp at 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 为RadioButton添加选择集
     * @param radioButton
     * @param normalColor
     * @param checkedColor
     */
    public void setSelectorColor(RadioButton radioButton, int normalColor,
                                 int checkedColor){

        // The first matching state wins. Unchecked gets normalColor, checked gets checkedColor,
        // and the empty set is the fallback.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
                new int[]{}
        }, new int[]{normalColor, checkedColor, normalColor});

        radioButton.setTextColor(colorStateList);
    }


    private void doCreatOrderTask(String number, String color, String goodsId) {
        // number is the dialog's quantity text, which only the two count listeners change and
        // which starts from the layout's value.
        int num = Integer.parseInt(number);
        ConfirmOrderBean bean = new ConfirmOrderBean();
        bean.setGoodNum(num);
        bean.setStyle(color);
        bean.setGoodId(goodsId);
        // Address and order id are sent empty; the order id the server returns is what
        // ConfirmOrderActy receives.
        bean.setAddressId("");
        bean.setOrderId("");
        Gson mGson = new Gson();
        String json = mGson.toJson(bean);
        showProgressDialog("订单生成中...");
        PostRequest mRequest = HttpManager.post("orders/saveOrder.do").upJson(json);
        // Keeping the Disposable lets onDestroy cancel this request if the activity is destroyed
        // before it completes.
        mDisposable = mRequest.execute(new CustomCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The guard flag is raised only when the request starts, and both outcomes below
                // lower it again.
                isCreating =true;
                showProgressDialog("订单生成中...");
            }

            @Override
            public void onError(ApiException e) {
                isCreating =false;
                removeProgressDialog();
                if (mContext!=null)
                    showToast("网络异常,请稍后再试");
            }

            @Override
            public void onSuccess(String orderId) {
                isCreating =false;
                removeProgressDialog();
                // The reply string is passed on unchanged as the orderId extra.
                startActivity(new Intent(mContext,ConfirmOrderActy.class).putExtra("orderId",orderId));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the subscription stops an unfinished order request from calling back into the
        // destroyed activity.
        isCreating =false;
        EasyHttp.cancelSubscription(mDisposable);
    }
}
