/*
 * Lets the user pick one or more groups from a list loaded from the server and returns the picks
 * to the caller. onCreate binds the views, sets up the list and starts the request. The response
 * callback fills mData, which the adapter shows. Each bean in mData carries the isSelected flag
 * that a row tap flips. The finish button reads the same flags to build a result Intent with the
 * joined ids, the joined names and a count, then closes the screen, while the back button closes
 * it without setting a result.
 */
package com.fenvofen.mall.community.ui.fragment;

import android.app.Activity;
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
import com.fenvofen.mall.community.homework.HomeworkService;
import com.fenvofen.mall.community.homework.model.HwClassDataBean;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseGroupActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.progressLayout)
    ProgressLayout mProgressLayout;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    private HwClassAdapter mAdapter;
    /**
     * Set to this activity in onCreate. The response callback checks it for null before touching
     * views, and the adapter inflates rows through it.
     */
    private AbActivity mContext;
    /**
     * Single list shared by the adapter, the row taps and the finish button. It is only cleared
     * and refilled, never replaced, so the adapter always reads the current contents.
     */
    private List<HwClassDataBean> mData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hw_choose_class);
        ButterKnife.bind(this);
        mContext = this;
        // Optional title passed by the caller under the key "activity". A null or empty value
        // keeps the layout's own title.
        String title = getIntent().getStringExtra("activity");
        if(title!=null&&!title.equals("")){
            mTv_title.setText(title);
        }
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first pass only checks whether anything is selected. When nothing is, no
                // result is built and the screen stays open after the toast.
                boolean isDataSelected=false;
                for (HwClassDataBean it:mData){
                    if(it.isSelected){
                        isDataSelected=true;
                        break;
                    }
                }
                if(!isDataSelected){
                    showToast("请选择发布到哪个社群");
                }else{
                    showProgressDialog("请稍候...");
                    StringBuilder sbIds=new StringBuilder();
                    StringBuilder sbNames=new StringBuilder();
                    int count=0;
                    for (HwClassDataBean it:mData){
                        if(it.isSelected){
                            // Each pick adds a trailing separator. For ids 3 and 8 named A and B,
                            // this gives "3,8," and "A、B、" with count 2.
                            sbIds.append(it.id).append(",");
                            sbNames.append(it.name).append("、");
                            count++;
                        }
                    }
                    // Drops the one trailing separator, turning the example into "3,8" and "A、B".
                    // The length checks guard the builders.
                    if(sbIds.length()>0){sbIds.deleteCharAt(sbIds.length()-1);}
                    if(sbNames.length()>0){sbNames.deleteCharAt(sbNames.length()-1);}
                    // The result keys are classIds, classNames and classCount, and the count
                    // equals the number of ids joined above.
                    setResult(Activity.RESULT_OK,new Intent().putExtra("classIds",sbIds.toString()).putExtra("classNames",sbNames.toString()).putExtra("classCount",count));
                    finish();
                }
            }
        });
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HwClassAdapter();
        mRv.setAdapter(mAdapter);
        // Runs after the adapter is attached, so the refresh in the callback reaches a list that
        // is already bound.
        getClassData();
    }
    /**
     * Shows the loading state, then fetches the group list asynchronously. Every outcome (a good
     * response, a rejected response, an exception or a network failure) leaves loading by showing
     * content. Each failing case also shows the same toast.
     */
    private void getClassData(){
        mProgressLayout.showLoading();
        DataResource.createService(HomeworkService.class).getClassList().enqueue(new Callback<HttpResponse<List<HwClassDataBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<HwClassDataBean>>> call, Response<HttpResponse<List<HwClassDataBean>>> response) {
                if (mContext == null) {
                    return;
                }
                try {
                    // An exception here, such as a null body or null message list, is caught and
                    // printed. The layout then leaves loading and a toast is shown.
                    if (response.isSuccessful() && response.body().isValid()) {
                        List<HwClassDataBean> classDataBeanList = response.body().message;
                        // Replaces rather than appends, so a repeated load leaves no duplicates
                        // and starts with the flags of the newly received beans.
                        mData.clear();
                        mData.addAll(classDataBeanList);
                        mAdapter.notifyDataSetChanged();
                        mProgressLayout.showContent();
                    } else {
                        // A response that is not successful also lands here. A null body is
                        // printed as "null" by the string concatenation rather than throwing.
                        Logger.d("get hw class code 500 : " + response.body());
                        mProgressLayout.showContent();
                        showToast("获取社群列表失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressLayout.showContent();
                    showToast("获取社群列表失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<HwClassDataBean>>> call, Throwable t) {
                Logger.d("get hw class fail t.message : " + t.getMessage());
                mProgressLayout.showContent();
                showToast("获取社群列表失败，请稍后重试");
            }
        });
    }
    /**
     * Renders mData one row per bean. The check box is set from isSelected on every bind, so
     * recycled rows show the current flag.
     */
    private class HwClassAdapter extends RecyclerView.Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mContext.getLayoutInflater().inflate(R.layout.item_hw_choose_class, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final HwClassDataBean data = mData.get(position);
            holder.className.setText(data.name);
            holder.cb.setChecked(data.isSelected);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row flips the bean's flag, and the full refresh
                    // rebinds every check box from the beans. Tapping the same row twice clears
                    // the selection.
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
     * Holds the row's check box, the name label and the clickable container, found by id in the
     * row layout inflated in onCreateViewHolder.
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
