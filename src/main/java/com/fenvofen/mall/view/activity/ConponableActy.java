/*
 * Lets the user pick at most one available voucher and hands it back to the calling screen.
 * onCreate binds a list to a ConponAdapter and asks OrdersPresenter for vouchers, and the
 * presenter reports through showSuccess or showError. A position passed in the selected_postion
 * extra re-checks an earlier choice once the list arrives. Tapping the back logo returns the
 * checked voucher and its position with RESULT_OK, or RESULT_CANCELED when none is checked.
 */
package com.fenvofen.mall.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.titlebar.AbTitleBar;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.Voucher;
import com.fenvofen.mall.ebussness.model.entity.VouchersResponse;
import com.fenvofen.mall.ebussness.presenter.OrdersPresenter;
import com.fenvofen.mall.ebussness.ui.iview.IGenertorView;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.fenvofen.base.FLBaseAdapter;

import java.io.Serializable;

/**
 * 可用抵用劵页面
 */
public class ConponableActy extends BaseActivity implements IGenertorView<VouchersResponse> {
    private static final String TAG = "ConponableActy";

    @BindView(R.id.lv_listview)
    ListView lvListview;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    public static final String VOUCHER = "voucher";
    public static final String SELECTED_POSTION = "selected_postion";
    private OrdersPresenter presenter;
    private ConponAdapter adapter;

    /**
     * -1 means there is no earlier selection; otherwise it is the row to pre-check when vouchers
     * arrive.
     */
    private int selected_postion = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_couponable);
        initTitle();
        ButterKnife.bind(this);
        adapter = new ConponAdapter(this);
        lvListview.setAdapter(adapter);
        presenter = new OrdersPresenter();
        progressLayout.showLoading();
        presenter.getVouchers(this);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped row, keeping at most one row checked, and redraws so the
                // checkboxes match.
                adapter.changeCheckState(position);
                adapter.notifyDataSetChanged();
            }
        });

        selected_postion = getIntent().getIntExtra(SELECTED_POSTION, -1);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("可用抵用劵");
        mAbTitleBar.setTitleBarBackground(R.drawable.top_bg);
        mAbTitleBar.setLogo(R.drawable.ic_back_white_36dp);
        mAbTitleBar.setLogoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedItemPosition = adapter.getCheckedPositon();
                if (checkedItemPosition != -1) {
                    Intent data = new Intent();
                    // The voucher is sent as a Serializable extra, so Voucher must implement
                    // Serializable for this cast to succeed.
                    data.putExtra(VOUCHER, (Serializable) adapter.getItem(checkedItemPosition));
                    data.putExtra(SELECTED_POSTION, checkedItemPosition);
                    setResult(Activity.RESULT_OK, data);
                    finish();
        } else {
                    Intent data = new Intent();
                    setResult(Activity.RESULT_CANCELED, data);
                    finish();
                }

                // finish does not return early, so this debug log still runs after the result is
                // set.
                if (Constant.DEBUG) {
                    Log.d(TAG, "onClick: checkedItemPosition" + checkedItemPosition);
                }
            }
        });


    }

    @Override
    public void showSuccess(VouchersResponse vouchersResponse) {
        // A null or empty list shows the empty message and leaves the adapter untouched.
        if (vouchersResponse.vouchers == null || vouchersResponse.vouchers.size() == 0) {
            progressLayout.showEmpty("您还没有可用的抵用劵");
        } else {
            adapter.reFreshItem(vouchersResponse.vouchers);
            mAbTitleBar.setTitleText("可用抵用劵(" + vouchersResponse.vouchers.size() + ")");
            progressLayout.showContent();
            if (selected_postion != -1) {
                // The saved position is applied only if it lies inside the new list; for example,
                // position 3 with 3 vouchers is skipped.
                if (adapter.getCount() > selected_postion) {
                    adapter.setChecked(selected_postion);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showProgress() {
        // Shows the content view rather than a spinner.
        progressLayout.showContent();
    }

    @Override
    public void hiddenProgress() {

    }

    @Override
    public void showError(String error) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request with this screen as the view.
                presenter.getVouchers(ConponableActy.this);
            }
        });

    }

    private class ConponAdapter extends FLBaseAdapter<Voucher> {


        /**
         * Maps row position to checked state. setChecked keeps at most one entry, and
         * changeCheckState can leave that entry false.
         */
        public SparseBooleanArray mCheckStates;

        public ConponAdapter(Context context) {
            super(context);
            mCheckStates = new SparseBooleanArray();
        }

        public void changeCheckState(int position) {
            // Tapping the checked row unchecks it; tapping any other row clears the map and checks
            // that row alone.
            if (mCheckStates.get(position)) {
                mCheckStates.put(position, false);
            } else {
                setChecked(position);
            }
        }

        public void setChecked(int position) {
            mCheckStates.clear();
            mCheckStates.put(position, true);
        }

        public int getCheckedPositon() {

            // Only the first key is examined, which is enough while the map holds at most one
            // entry. Example: after checking row 2 the map is {2=true} and this returns 2. Tapping
            // row 2 again gives {2=false}, and this returns -1.
            return mCheckStates.size() > 0 && mCheckStates.get(mCheckStates.keyAt(0)) ? mCheckStates.keyAt(0) : -1;
        }


        @Override
        public View getXView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, which skips inflation and
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(R.layout.conpon_listitem, null);

                holder.tv_expity = (TextView) convertView.findViewById(R.id.tv_expity);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Voucher item = (Voucher) getItem(position);
            holder.tv_expity.setText("有效期截止至：" + item.expTimeInfo);
            // Divides by 100.0, so a denomination of 1250 shows as ￥12.5元.
            holder.tv_price.setText("￥" + item.denomination / 100.0 + "元");
            // Missing positions read as false, so rows not in the map always show unchecked.
            holder.checkbox.setChecked(mCheckStates.get(position));
            return convertView;

        }
    }

    /**
     * Caches a row's child views between getXView calls.
     */
    static class ViewHolder {
        TextView tv_expity;
        TextView tv_price;

        CheckBox checkbox;

    }
}
