/*
 * Lets the user pick one or more classes from a list loaded over the network, then returns the
 * picks to the calling activity as a result. onCreate binds views, wires the back and finish
 * buttons, sets up the list and starts getClassData. getClassData fills mData when the Retrofit
 * callback arrives. Rows flip the isSelected flag on beans in mData, and the finish handler reads
 * those same flags, so mData is the state shared by the loader, adapter and finish button.
 */
package com.fenvofen.mall.community.homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.homework.model.HwClassDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HwChooseClassActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private AbActivity mContext;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    private HwClassAdapter mAdapter;
    /**
     * Backing list read directly by the adapter; it is cleared and refilled in place on each
     * successful load, so the adapter never needs a new reference.
     */
    private List<HwClassDataBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_choose_class);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout; the listeners below dereference them.
        ButterKnife.bind(this);
        mContext = this;

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to finish with nothing picked: when no bean has isSelected set, it shows
                // a toast and the screen stays open.
                boolean isDataSelected = false;
                for (HwClassDataBean it : mData) {
                    if (it.isSelected) {
                        isDataSelected = true;
                        break;
                    }
                }
                if (!isDataSelected) {
                    showToast("请选择发布到哪个社群");
                } else {
                    showProgressDialog("请稍候...");
                    StringBuilder sbIds = new StringBuilder();
                    StringBuilder sbNames = new StringBuilder();
                    int count = 0;
                    for (HwClassDataBean it : mData) {
                        if (it.isSelected) {
                            sbIds.append(it.id).append(",");
                            sbNames.append(it.name).append("、");
                            count++;
                        }
                    }
                    // Drops the trailing separator left by the loop, e.g. ids 3 and 7 give "3,7,"
                    // then "3,7"; names lose their last "、" the same way, and the length checks
                    // guard against an empty builder.
                    if (sbIds.length() > 0)
                        sbIds.deleteCharAt(sbIds.length() - 1);
                    if (sbNames.length() > 0)
                    sbNames.deleteCharAt(sbNames.length() - 1);
                    // Hands back a comma-joined id string, a joined name string and the number of
                    // picked classes under the keys classIds, classNames and classCount.
                    setResult(RESULT_OK, new Intent().putExtra("classIds", sbIds.toString())
                            .putExtra("classNames",sbNames.toString())
                            .putExtra("classCount",count));
                    finish();
                }
            }
        });

        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HwClassAdapter();
        mRv.setAdapter(mAdapter);

        getClassData();
    }

    private void getClassData() {
        // The loading view stays up until the callback calls showContent, either directly on
        // success or through showLoadError.
        mProgressLayout.showLoading();
        DataResource.createService(HomeworkService.class)
                .getClassList().enqueue(new Callback<HttpResponse<List<HwClassDataBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<HwClassDataBean>>> call, Response<HttpResponse<List<HwClassDataBean>>> response) {
                if (mContext == null) return;
                try {
                    // If a successful response has no body, isValid throws and the catch below
                    // routes it to showLoadError like an invalid response.
                    if (response.isSuccessful() && response.body().isValid()) {
                        List<HwClassDataBean> classDataBeanList = response.body().message;
                        // Replaces the list contents with the server's list, so any earlier
                        // selections are dropped.
                        mData.clear();
                        mData.addAll(classDataBeanList);
                        mAdapter.notifyDataSetChanged();
                        mProgressLayout.showContent();
                    } else {
                        Logger.d("get hw class code 500 : " + response.body());
                        showLoadError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<HwClassDataBean>>> call, Throwable t) {
                Logger.d("get hw class fail t.message : " + t.getMessage());
                showLoadError();
            }
        });

    }

    private void showLoadError() {
        // Leaves the loading state by showing the content view, which is empty if nothing has
        // loaded yet, and reports the failure in a toast.
        mProgressLayout.showContent();
        showToast("加载失败，请稍后重试");
    }

    /**
     * Draws one row per bean in mData; a row's checkbox only mirrors the bean's isSelected flag
     * and holds no state of its own.
     */
    private class HwClassAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_hw_choose_class, parent, false));

        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final HwClassDataBean data = mData.get(position);
            holder.className.setText(data.name);
            holder.cb.setChecked(data.isSelected);

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click anywhere on the row flips the flag on the bean itself, and the full
                    // refresh rebinds every row so the checkbox redraws from the new value.
                    data.isSelected = !data.isSelected;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Caches the row's checkbox, name label and clickable container, looked up once per inflated
     * row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb;
        private TextView className;
        private RelativeLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            cb = (CheckBox) itemView.findViewById(R.id.cb_hw_choose_class);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
