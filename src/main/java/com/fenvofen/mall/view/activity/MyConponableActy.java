/*
 * Lists the user's vouchers in three tabs and lets the user redeem a new voucher by password. The
 * activity is the view for MyConponablePrester: tab clicks and the add button call the presenter,
 * and the presenter answers through showProgress, showSuccess, showError and the recharge
 * callbacks, which drive the ProgressLayout, the adapter and toasts. The three tab TextViews share
 * one selected state kept by changeTvState. A successful recharge or an error retry returns to the
 * unused tab.
 */
package com.fenvofen.mall.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.Voucher;
import com.fenvofen.mall.ebussness.model.entity.VouchersResponse;
import com.fenvofen.mall.ebussness.presenter.MyConponablePrester;
import com.fenvofen.mall.ebussness.ui.iview.MyConponableView;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.base.FLBaseAdapter;

public class MyConponableActy extends BaseActivity implements MyConponableView {

    private static final String TAG = "MyConponablePrester";
    public static final String VOUCHER = "voucher";
    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.tv_conponable_unusered)
    TextView tvConponableUnusered;
    @BindView(R.id.tv_conponable_usered)
    TextView tvConponableUsered;
    @BindView(R.id.tv_conponable_expiration)
    TextView tvConponableExpiration;
    /**
     * Tabs in index order: 0 unused, 1 used, 2 expiration. changeTvState indexes into this array,
     * so the order must match the indices the click listeners pass.
     */
    TextView[] textViews = new TextView[3];
    private MyConponablePrester presenter;
    private MyConponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_myconponable);
        initTitle();
        // Binding must come before any use of the annotated fields below; ButterKnife fills them
        // through MyConponableActy_ViewBinding.
        ButterKnife.bind(this);
        adapter = new MyConponAdapter(this);
        lvListview.setAdapter(adapter);
        presenter = new MyConponablePrester(this);
        // Starts on the unused tab, with the loading view shown until the presenter answers.
        progressLayout.showLoading();
        presenter.getVouchers("unused");
        // The array is filled only after the first request is sent. changeTvState must not run
        // before these lines, or it would reach empty slots.
        textViews[0] = tvConponableUnusered;
        textViews[1] = tvConponableUsered;
        textViews[2] = tvConponableExpiration;
        textViews[0].setSelected(true);
        tvConponableUnusered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTvState(0);
                presenter.getVouchers("unused");
            }
        });
        tvConponableUsered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTvState(1);
                presenter.getVouchers("used");
            }
        });
        tvConponableExpiration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTvState(2);
                presenter.getVouchers("expiration");
            }
        });
    }

    /**
     * Selects exactly the tab at index and clears the others; for example, index 1 leaves only the
     * used tab selected. An index outside 0..2 clears all three.
     */
    public void changeTvState(int index) {
        for (int i = 0; i < textViews.length; i++) {
            if (i == index) {
                textViews[i].setSelected(true);
            } else {
                textViews[i].setSelected(false);
            }
        }
    }

    private void initTitle() {
        WindowsUtil.initDisplayTitle(this, R.string.my_conponable);
        // The add icon opens a dialog asking for a recharge password. A non-empty entry is sent to
        // presenter.reCharge, while an empty one only shows a toast, and the dialog closes in both
        // cases.
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyConponableActy.this);
                View view = View.inflate(MyConponableActy.this, R.layout.myconponable_editview, null);
                final EditText editText = (EditText) view.findViewById(R.id.et_recharge);
                builder.setTitle(R.string.my_conponable_recharge).setView(view).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String recharge_pwd = editText.getText().toString();
                        if (TextUtils.isEmpty(recharge_pwd)) {
                            showToast(R.string.empty_pwd);
                        } else {
                            presenter.reCharge(recharge_pwd);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    /**
     * 查询成功
     *
     * @param vouchersResponse
     */
    @Override
    public void showSuccess(VouchersResponse vouchersResponse) {
        // Only a non-null, empty list shows the empty view. A non-empty list, and also a null
        // list, goes to the adapter and shows the content.
        if (vouchersResponse.vouchers != null && vouchersResponse.vouchers.size() == 0) {

            progressLayout.showEmpty("未找到抵用劵");
        } else {

            adapter.reFreshItem(vouchersResponse.vouchers);
            progressLayout.showContent();
        }
    }

    /**
     * 充值中...
     */
    @Override
    public void showRecharteProgress() {
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
    }

    /**
     * 隐藏充值
     */
    @Override
    public void hiddenRechargeProgress() {
        removeProgressDialog();
    }

    /**
     * 充值成功
     */
    @Override
    public void showRechargeSuccess(String msg) {
        // After a recharge the screen switches back to the unused tab and reloads it, whichever
        // tab was showing before.
        showToast(msg);
        presenter.getVouchers("unused");
        changeTvState(0);
    }

    /**
     * 充值失败
     */
    @Override
    public void showRechargeError(String error) {
        showToast(error);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        progressLayout.showLoading();
    }

    @Override
    public void showError(String error) {
        // The retry action reloads the unused tab and selects it, whichever tab's request failed.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getVouchers("unused");
                changeTvState(0);
            }
        });
    }


    /**
     * Binds Voucher items to list rows through a view holder; reFreshItem, getItem and mInflater
     * come from FLBaseAdapter.
     */
    private class MyConponAdapter extends FLBaseAdapter<Voucher> {

        public MyConponAdapter(Context context) {
            super(context);
        }

        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new row inflates the layout once and caches its five TextViews in the tag. A
            // recycled row reuses the cached holder and skips the findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.myconvon_listitem, null);

                holder.tv_expTime = (TextView) convertView.findViewById(R.id.tv_expTime);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.tv_from = (TextView) convertView.findViewById(R.id.tv_from);
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_rechargeTimeInfo = (TextView) convertView.findViewById(R.id.tv_rechargeTimeInfo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Voucher item = (Voucher) getItem(position);
            holder.tv_expTime.setText("截止日期：" + item.expTimeInfo);
            // The denomination is divided by 100 and truncated toward zero, so 1999 shows as 19
            // and 50 shows as 0.
            int price = (int) (item.denomination / 100.0);
            holder.tv_price.setText(price + "");
            holder.tv_from.setText("来源：商城推广");
            holder.tv_number.setText("劵号:" + item.number);
            holder.tv_rechargeTimeInfo.setText("充值日期:" + item.rechargeTimeInfo);
            return convertView;
        }
    }

    /**
     * Caches a row's TextViews so that getXView looks them up only when the row is first inflated.
     */
    static class ViewHolder {
        TextView tv_expTime;
        TextView tv_price;
        TextView tv_from;
        TextView tv_number;
        TextView tv_rechargeTimeInfo;
    }
}
