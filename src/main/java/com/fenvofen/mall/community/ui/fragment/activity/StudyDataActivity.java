/*
 * Shows a paged, pull-to-refresh list of shared study materials and opens an item's first file for
 * download once storage permission is granted. On create it checks the user's role in parallel
 * with the first page load. A true answer adds a toolbar button that starts a composer activity
 * for a result. The paging fields page, pageSize, total and isLoadMore are shared by the list
 * listener, fetchData and every path that reloads from page 1: refresh, composer OK, successful
 * post. A chosen file is posted in two steps: uploadDoc sends the file, then createMessage posts a
 * type 4 message that references the uploaded path. Deleting an item asks for confirmation and
 * then removes the row locally.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.ab.util.AbStrUtil;
import com.ab.view.listener.AbPtrListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.community.adapter.StudyDataListItemAdapter;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.community.model.NewCommunityDetailList;
import com.fenvofen.mall.community.model.NewCommunityFileEntity;
import com.fenvofen.mall.community.model.NewCommunityMessage;
import com.fenvofen.mall.community.model.NewCommunityShareEntity;
import com.fenvofen.mall.community.model.StudydataBean;
import com.fenvofen.mall.community.model.UploadFileReresonse;
import com.fenvofen.fulanwidget.imagechooser.api.ChosenFile;
import com.fenvofen.fulanwidget.imagechooser.api.FileChooserListener;
import com.fenvofen.fulanwidget.imagechooser.api.FileChooserManager;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.mall.utils.utils.AccountCore;
import com.fenvofen.fl.doc.DocumentReadUtils;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.fulanwidget.ProgressLayout;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements FileChooserListener so picked files arrive in onFileChosen, and OnItemDeleteListener
 * so the adapter's delete requests come to onItemDelete.
 */
public class StudyDataActivity extends BaseComnutyActy implements FileChooserListener, StudyDataListItemAdapter.OnItemDeleteListener {

    public static final String COMMUNITY_ENITTY = "CommulityNotify";
    public static final int REQUEST_CODE = 1001;

    @BindView(R.id.mListView)
    AbPullListView mListView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    StudyDataListItemAdapter mStuffListItemAdapter;

    private static final String TAG = "StudyDataChildActivity";
    private String permissionInfo;

    private MainService mService;
    /**
     * page is 1-based and, with pageSize, selects the slice getTeacherData returns; total is the
     * server's totalCount and bounds load-more.
     */
    public int page = 1;
    public int pageSize = 10;
    public int total = 0;
    /**
     * Tells fetchData whether to replace the adapter's list (false) or append to it (true); every
     * reload path sets it false together with page = 1.
     */
    public boolean isLoadMore;
    private AbActivity mContext;
    private final int SDK_PERMISSION_REQUEST = 127;
    FileChooserManager fileChooserManager;
    public static final int REQUESTCODE_FILE = 4500;
    /**
     * Empty-state text; judgeUserRole replaces it for managers, which only shows if its answer
     * arrives before fetchData reaches the empty state.
     */
    String hint = "暂无内容";
    /**
     * Reused buffer cleared on each successful fetch, so it only ever holds the latest page before
     * being handed to the adapter.
     */
    List<StudydataBean> studydataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_studydatalist);
        ButterKnife.bind(this);


        // Used for the role check and deletes; fetchData builds its own service instance per call.
        mService = DataResource.createService(MainService.class);
        mContext = this;
        // Asks for location, storage and phone-state permissions on API 23+; storage is asked for
        // again through RxPermissions when an item is tapped.
        getPersimmions();
        fileChooserManager = new FileChooserManager(this);

        // A launcher metadata value of 1 gets a title without a back button; any other value gets
        // the default title with back.
        if (WindowsUtil.getInstance().getLauncherMetaData(this) != 1) {
            WindowsUtil.initDisplayDefaultTitle(this, "参考资料");
        } else {
            WindowsUtil.initDisplayDefaultTitleWithoutBack(this, R.string.study_data_title);
        }
        // The role check and the first fetchData run concurrently; both are asynchronous and
        // finish in either order.
        judgeUserRole();
        // The loading state stays until a fetchData callback switches it to content, empty or
        // error.
        progressLayout.showLoading();
        mStuffListItemAdapter = new StudyDataListItemAdapter(this);
        mStuffListItemAdapter.setOnItemDeleteListener(this);
        mListView.setAdapter(mStuffListItemAdapter);
        mStuffListItemAdapter.setOnItemClickListener(new StudyDataListItemAdapter.OnItemClickListener() {
            @Override
            public void onItemCiclk(final int position) {
                RxPermissions rxPermissions = new RxPermissions(mContext);
                // Emits a single true only when both storage permissions are granted; otherwise
                // only a toast is shown.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    StudydataBean clickItem = mStuffListItemAdapter.getItem(position);
                                    // Items with no files are ignored, and only the first file is
                                    // downloaded; fetchData puts attachments first in that merged
                                    // list.
                                    if (clickItem.getFileList().isEmpty()) return;
                                    String downloadUrl = clickItem.getFileList().get(0).url;
                                    // The suffix taken from the URL is passed as the file type
                                    // that downloadAttach uses.
                                    String fileType = AbFileUtil.getSuffixFromNetUrl(downloadUrl);
                                    DocumentReadUtils.downloadAttach(downloadUrl, fileType, StudyDataActivity.this,
                                            AbHttpUtil.getInstance(StudyDataActivity.this));
                                } else {
                                    showToast("请先开启存储权限");
                                }
                            }
                        });
            }
        });

        mListView.setAbPtrListViewListener(new AbPtrListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to the first page in replace mode.
                page = 1;
                isLoadMore = false;
                fetchData();
            }

            @Override
            public void onLoadMore() {
                // Append mode is set before the bound check, so it stays set even when no further
                // page is requested.
                isLoadMore = true;
                // With pageSize 10 and total 25: page 2 gives 20 < 25, so page 3 is loaded; then
                // 30 >= 25, so no further page is loaded.
                if (page * pageSize < total) {
                    page++;
                    fetchData();
                } else {
                    // Nothing more to load, so only the load-more footer is stopped.
                    mListView.stopLoadMore();
                }
            }
        });
        // First load: page 1 in replace mode.
        fetchData();
    }

    private void judgeUserRole() {

        // The dialog is removed in both the response and failure callbacks.
        showProgressDialog();
        mService.getUserRole().enqueue(new retrofit2.Callback<HttpResponse<Boolean>>() {
            @Override
            public void onResponse(Call<HttpResponse<Boolean>> call, Response<HttpResponse<Boolean>> response) {

                if (response != null && response.isSuccessful()) {
                    HttpResponse<Boolean> result = response.body();
                    // Only a valid body whose message is true grants the manager UI; false or
                    // invalid leaves the default hint and no add button.
                    if (result.isValid()) {
                        if (result.getMessage()) {
                            onHasManagerRight();
                            hint = "快快点击右上方\"+\"发个新贴吧";
                        }
                    }
                } else {
                    Logger.d("get homepage data list code 500 : " + String.valueOf(response.body()));
                }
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
     * android 6.0 权限的申请
     */

    @TargetApi(23)
    private void getPersimmions() {

        // Runtime checks exist only from API 23; earlier versions grant permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();

            // Location permissions are queued whenever not granted, whether or not a rationale
            // applies.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION ");
            } else {
                Log.d(TAG, "getPersimmions:ACCESS_FINE_LOCATION == PackageManager.PERMISSION_GRANTED");

            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION ");
            } else {
                Log.d(TAG, "getPersimmions:ACCESS_COARSE_LOCATION == PackageManager.PERMISSION_GRANTED");
            }
            // addPermission queues a permission only when it is ungranted and no rationale is due,
            // returning false in that case.
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            // All collected permissions go into one system request under SDK_PERMISSION_REQUEST.
            if (permissions.size() > 0) {//权限有没有通过的
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }


    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Stays true when the permission is already granted or a rationale should be shown,
        // meaning nothing was added.
        boolean result = true;
        // 如果应用没有获得对应权限且无需说明,则添加到列表
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED && !shouldShowRequestPermissionRationale(permission)) {
            permissionsList.add(permission);
            result = false;
        }
        return result;
    }

    @Override
    public void onHasManagerRight() {
        // Replaces the toolbar's right view with an add icon that opens the composer.
        WindowsUtil.setDefaultDrableRightView(this, R.drawable.ic_add_white_24dp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored when the account is not logged in.
                if (AccountCore.getInstance(StudyDataActivity.this).isLogin())
                    try {
                        Intent intent = new Intent(StudyDataActivity.this, StudyDataAddActivity.class);
                        intent.putExtra("activity", "参考资料发送给");
                        // REQUESTCODE_FILE lets onActivityResult reload from page 1 when the
                        // composer returns RESULT_OK.
                        startActivityForResult(intent, REQUESTCODE_FILE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    @Override
    public void onFileChosen(final ChosenFile file) {
        // The upload, and the progress dialog it shows, start from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty community id means uploadDoc leaves the message's communityId unset.
                uploadDoc(new File(file.getFilePath()), "");
                Log.d("====1", "运行了");
            }
        });

    }

    @Override
    public void onError(String s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The community update is posted for every returned result, before the request code is
            // checked.
            Constant.postCommunityMessageUpdate();
            // The composer finished with OK, so the list is reloaded from the first page.
            if (requestCode == REQUESTCODE_FILE && resultCode == Activity.RESULT_OK) {
                page = 1;
                isLoadMore = false;
                fetchData();
            }
            // 文件选择器返回的结果
            if (requestCode == 500) {
                // The chooser manager processes the returned data and reports through onFileChosen
                // or onError.
                fileChooserManager.submit(requestCode, data);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Loads page and pageSize of type 4 items and maps each into a StudydataBean. It then replaces
     * or appends adapter rows according to isLoadMore and settles the progress layout and list
     * spinners.
     */
    public void fetchData() {
        MainService service = DataResource.createService(MainService.class);

        Call<NewCommunityDetailList> fetchCall = service.getTeacherData(page, pageSize, 4);
        fetchCall.enqueue(new retrofit2.Callback<NewCommunityDetailList>() {
            @Override
            public void onResponse(Call<NewCommunityDetailList> call, Response<NewCommunityDetailList> response) {
                try {
                    if (response != null && response.isSuccessful()) {
                        NewCommunityDetailList mDetailList = response.body();
                        if (Constant.DEBUG) Log.d(TAG, "onResponse: " + mDetailList);
                        if (Constant.DEBUG) Log.d(TAG, "onResponse:isValid " + mDetailList.isValid());

                        if (mDetailList.isValid()) {
                            NewCommunityMessage message = mDetailList.message;
                            // Stored so onLoadMore can tell whether another page exists.
                            total = message.totalCount;
                            studydataList.clear();
                            // Each share entity is flattened into one bean, its files merged in
                            // the order attachments, images, videos, voices.
                            for (NewCommunityShareEntity communityShareEntity : message.result) {
                                List<NewCommunityFileEntity> studydataFileEntities = new ArrayList<>();
                                StudydataBean studydataBean = new StudydataBean();
                                List<NewCommunityFileEntity> attachements = communityShareEntity.getAttachements();
                                List<NewCommunityFileEntity> images = communityShareEntity.getImages();
                                List<NewCommunityFileEntity> videos = communityShareEntity.getVedios();
                                List<NewCommunityFileEntity> voices = communityShareEntity.getVoices();
                                studydataFileEntities.addAll(attachements);
                                studydataFileEntities.addAll(images);
                                studydataFileEntities.addAll(videos);
                                studydataFileEntities.addAll(voices);
                                studydataBean.setForum_name(communityShareEntity.getCommunityName());
                                studydataBean.setFileList(studydataFileEntities);
                                studydataBean.setFileUserList(communityShareEntity.getNickName());
                                studydataBean.setForum_id(communityShareEntity.getId());
                                studydataBean.setUser_id(communityShareEntity.getUserId());
                                studydataBean.setFileCreatTime(communityShareEntity.getTimeFormat());
                                studydataList.add(studydataBean);
                            }
                            // Replace for page 1 or a refresh; append for the next page.
                            if (!isLoadMore) {
                                mStuffListItemAdapter.reFreshItem(studydataList);
                            } else {
                                mStuffListItemAdapter.appendList(studydataList);
                            }
                            // The state is chosen from the adapter's total rows, not this page
                            // alone, so an empty later page still shows content.
                            if (mStuffListItemAdapter.getCount() > 0) {
                                progressLayout.showContent();
                            } else {
                                progressLayout.showEmpty(hint);
                            }
                            mListView.stopLoadMore();
                            mListView.stopRefresh();
                            // Returning here skips the trailing onFailure; an unsuccessful
                            // response, invalid body or any exception falls through to it with a
                            // null throwable.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<NewCommunityDetailList> call, Throwable t) {
                // Views are null once unbound, so late callbacks stop here.
                if (progressLayout == null) return;
                mListView.stopLoadMore();
                mListView.stopRefresh();
                // Retry calls fetchData again with the current page and mode unchanged.
                progressLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchData();
                    }
                });
            }
        });
    }



    public void uploadDoc(final File file, final String communityId) {

        // Sends a multipart POST with the file's name and contents, plus the stored cookie when
        // one exists.
        String attachUrl = Constant.SERVER_ADDRESS + "commonupload/doc/upload.do?";
        AbRequestParams params = new AbRequestParams();
        if (Constant.DEBUG) Log.d(TAG, "uploadDoc: " + file.getName() + file.getAbsolutePath());
        params.put("name", file.getName()); // 上传用
        params.put("file", file);
        // The cookie comes from the application-wide preferences, while createMessage reads the
        // "cookie" key through a new DBSharedPreferences.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(attachUrl, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (Constant.DEBUG) Log.d(TAG, content);
                        try {
                            // Parsed with fastjson; on a valid result, the first returned entry's
                            // path and fileName become the message attachment.
                            UploadFileReresonse httpStateModels = JSON.parseObject(content, UploadFileReresonse.class);
                            if (httpStateModels.isValid()) {
                                CommunityMsgRequestLoad msgRequestLoad = new CommunityMsgRequestLoad();
                                msgRequestLoad.title = file.getName();
                                msgRequestLoad.content = "附件";
                                // Type 4 is the same type fetchData requests, so the new post
                                // appears in this list.
                                msgRequestLoad.type = 4;
                                msgRequestLoad.attachements.add(new CommunityFileEntity(httpStateModels.message.get(0).path, httpStateModels.message.get(0).fileName));
                                // communityId is set only for a non-null, non-empty id.
                                if (communityId != null && !communityId.equals("")) {
                                    Log.d("===1", "communityId:" + communityId);
                                    msgRequestLoad.communityId = communityId;
                                }
                                // The message is posted from inside the upload callback; it shows
                                // its own progress dialog.
                                createMessage(msgRequestLoad);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog(AbStrUtil.getString(StudyDataActivity.this, R.string.wait));
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        if (Constant.DEBUG) Log.d(TAG, "onFailure: " + content + "statusCode" + statusCode);
                        // Failure only shows a toast; onFinish removes the dialog in both
                        // outcomes.
                        showToast("上传失败");
                    }

                    @Override
                    public void onFinish() {
                        removeProgressDialog();
                    }
                });
    }

    /**
     * Posts the request as a JSON body to the new-message endpoint, with the stored cookie, and
     * reloads the first page on success.
     */
    public void createMessage(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
        Log.d(TAG, "createMessage:mCommunityMsgRequestLoad " + mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
        AbRequestParams params = new AbRequestParams();
        // The payload is serialized to a JSON string and sent as the request body.
        String requestLoad = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        if (Constant.DEBUG) Log.d(TAG, "createMessage:requestLoad " + requestLoad);
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, requestLoad, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(AbStrUtil.getString(StudyDataActivity.this, R.string.wait));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) Log.d(TAG, "onSuccess:content " + content);
                showToast("发布成功");
                // A successful post reloads from the first page in replace mode so the new item
                // shows.
                page = 1;
                isLoadMore = false;
                fetchData();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (Constant.DEBUG) Log.d(TAG, "onFailure:content " + content + "statusCode" + statusCode);
                showToast("发布失败");
            }
        });
    }

    @Override
    public void onItemDelete(final StudyDataListItemAdapter adapter, final StudydataBean mStudydataBean, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The inflated layout becomes the dialog's content view.
        View delete_view = View.inflate(mContext, R.layout.home_page_item_delete_textview, null);
        builder.setTitle(R.string.friend_delete_title)
                .setView(delete_view)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by forum id, which fetchData copied from the share entity's id.
                        mService.deleteNewItem(mStudydataBean.getForum_id()).enqueue(new retrofit2.Callback<HttpResponse<String>>() {
                            @Override
                            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                // Late responses are dropped once the context or adapter is gone.
                                if (mContext == null || mStuffListItemAdapter == null) return;
                                removeProgressDialog();
                                // A null or unsuccessful response, missing body or invalid body
                                // all count as failure.
                                if (response == null || !response.isSuccessful() || response.body() == null || !response.body().isValid()) {
                                    showToast("删除失败");
                                    return;
                                }
                                showToast("删除成功");
                                Constant.postCommunityMessageUpdate();
                                // Removes the row at the position captured when the dialog opened;
                                // the list is not re-fetched.
                                adapter.removeList(position);

                            }

                            @Override
                            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                if (mContext == null) return;
                                removeProgressDialog();
                                showToast("网络异常,删除失败");
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        builder.show();
    }
}
