/*
 * Shows a paged, pull-to-refresh list of study-supply posts fetched through
 * MainService.getTeacherData, and uses ProgressLayout for its loading, empty and error states. The
 * fields page, total and isLoadMore are shared between the pull listener and the fetchData
 * callback: the listener sets them, and the callback uses them to replace or append items and to
 * roll back a failed page. Alongside the first fetch, a role check runs; for managers it adds an
 * add button and changes the empty hint. Returning successfully from the add screen reloads the
 * list from page 1.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.adapter.StudyStuffListItemAdapter;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.NewCommunityDetailList;
import com.fenvofen.mall.community.model.NewCommunityMessage;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.mall.utils.utils.Log;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学习用品list
 */

public class StudyStuffActy extends BaseComnutyActy {
    private static final String TAG = "StudyStuffActy";
    public static final String COMMUNITY_ENITTY = "CommulityNotify";
    /**
     * Request code for StudyStuffAddActy, matched in onActivityResult to trigger a reload.
     */
    public static final int REQUEST_CODE = 0x000000065;
    private MainService mService;

    @BindView(R.id.mListView)
    AbPullListView mListView;

    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;


    //分页
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;

    StudyStuffListItemAdapter mStudyStuffListItemAdapter;
    /**
     * Chooses between replacing and appending in fetchData's callback, and whether a failure rolls
     * back page instead of showing the error view.
     */
    public boolean isLoadMore;
    /**
     * Text shown by the empty state; judgeUserRole replaces it for managers, but this only affects
     * empty views shown after the role reply arrives.
     */
    String hint = "暂无内容";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_hotshare);
        ButterKnife.bind(this);
        mService = DataResource.createService(MainService.class);
        // When the launcher metadata equals 1, the title is set from a string resource and no back
        // button is shown; otherwise a titled bar with back is used.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            WindowsUtil.initDisplayDefaultTitle(this, "学习用品");
        }else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.study_stuff_title);
        }
        // The role check and the fetchData below run in parallel, and each one's callback works
        // independently of the other.
        judgeUserRole();

        progressLayout.showLoading();

        mStudyStuffListItemAdapter = new StudyStuffListItemAdapter(this);
        mListView.setAdapter(mStudyStuffListItemAdapter);
        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 in replace mode.
                page = 1;
                isLoadMore = false;
                fetchData();
            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // Example: with pageSize 10 and total 25, page 2 gives 20 < 25, so page 3 is
                // fetched; on page 3, 30 < 25 is false, so loading stops.
                if (page * pageSize < total){
                    page += 1;
                    fetchData();
                }else {
                    mListView.stopLoadMore();
                }
            }
        });
        fetchData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 both map to adapter item 0; any higher position is shifted
                // down by one.
                int position1=0;
                if (position>0){
                    position1 = position-1;
                }
                NewCommunityShareEntity item = mStudyStuffListItemAdapter.getItem(position1);
                Intent intent1 = new Intent(StudyStuffActy.this, StudyStuffDetailActy.class);
                intent1.putExtra("Commnunity_name", item.getCommunityName());
                intent1.putExtra("detail_id", item.getId());
                intent1.putExtra("Commnunity_id", item.getCommunityId());
                startActivity(intent1);
            }
        });
        initRightBtn();
    }

    @Override
    protected void onHasManagerRight() {
        // The add button only exists for managers, and tapping it does nothing unless the user is
        // logged in.
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 跳转新增学习用品
                 */
                if (AccountCore.getInstance(StudyStuffActy.this).isLogin()){
                    Intent intent = new Intent(StudyStuffActy.this, StudyStuffAddActy.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
    }
    /**
     * 判定用户是否有管理权限
     */
    private void judgeUserRole() {
        showProgressDialog();
        mService.getUserRole().enqueue(new Callback<HttpResponse<Boolean>>() {
            @Override
            public void onResponse(Call<HttpResponse<Boolean>> call, Response<HttpResponse<Boolean>> response) {

                if (response != null && response.isSuccessful()) {
                    // Only a successful, valid reply whose message is true grants manager rights;
                    // any other reply leaves the screen read-only.
                    if (response.body().isValid()) {
                        if (response.body().getMessage()){
                            onHasManagerRight();
                            hint = "快快点击右上方\"+\"发个新贴吧";
                        }

                    }
                } else {
                    Logger.d("get homepage data list code 500 : " + String.valueOf(response.body()));
                }
                // The progress dialog is removed on both response paths and on failure.
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpResponse<Boolean>> call, Throwable t) {
                Log.d("===11", String.valueOf(t.getMessage()));
                removeProgressDialog();
            }
        });
    }

    /**
     * 获取list数据
     */
    public  void  fetchData(){
        MainService mService = DataResource.createService(MainService.class);

        // Requests the current page and pageSize as they stand when the call is made.
        Call<NewCommunityDetailList> message = mService.getTeacherData(page, pageSize, 6);
        message.enqueue(new Callback<NewCommunityDetailList>() {
            @Override
            public void onResponse(Call<NewCommunityDetailList> call, Response<NewCommunityDetailList> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        NewCommunityDetailList body = response.body();
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse: " + body);
                        }
                        if (Constant.DEBUG) {
                            Log.d(TAG, "onResponse:isValid " + body.isValid());
                        }
                        // On a valid body the list is replaced or appended, the content or empty
                        // state is shown, both pull indicators stop, and the return skips the
                        // failure path.
                        if (body.isValid() == true) {
                            NewCommunityMessage message = body.message;
                            total = message.totalCount;
                            if (!isLoadMore) {
                                mStudyStuffListItemAdapter.reFreshItem(message.result);
                            } else {
                                mStudyStuffListItemAdapter.appendList(message.result);
                            }
                            if (mStudyStuffListItemAdapter.getCount() > 0) {
                                progressLayout.showContent();
                            } else {
                                progressLayout.showEmpty(hint);
                            }

                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An unsuccessful response, an invalid body or any exception above all fall
                // through to the failure handling, with a null throwable.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<NewCommunityDetailList> call, Throwable t) {
                // Does nothing when progressLayout is null; otherwise both pull indicators are
                // stopped first.
                if(progressLayout!=null) {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    // A failed load-more with items already shown keeps the list and steps page
                    // back: for example, a failed page 3 sets page to 2, so the next load-more
                    // asks for page 3 again.
                    if (isLoadMore && mStudyStuffListItemAdapter.getCount() > 0) {
                        page -= 1;
                        return;
                    }
                    // Otherwise the error view is shown, and its retry reruns fetchData with the
                    // current page and mode.
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchData();
                        }
                    });
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //发表帖子成功
            try {
                // Constant.postCommunityMessageUpdate runs before the reload from page 1 in
                // replace mode; an exception in either step is only printed.
                Constant.postCommunityMessageUpdate();
                page = 1;
                isLoadMore = false;
                fetchData();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
