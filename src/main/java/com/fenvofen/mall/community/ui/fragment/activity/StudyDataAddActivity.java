/*
 * Lets the user pick a target community, pick a file and optionally rename it, then uploads the
 * file and posts a community message that carries the uploaded file as its attachment. Each
 * chooser screen is opened with startActivityForResult, and onActivityResult stores its reply in
 * the shared fields communityId, file and file_name. Sending requires both a file and a community:
 * onClick checks the file and updataFile checks the community. The upload response then feeds
 * createMessage, which serializes a CommunityMsgRequestLoad to JSON, posts it, and on success
 * returns RESULT_OK and closes the screen.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbStrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.model.CommunityFileEntity;
import com.fenvofen.mall.community.model.CommunityMsgRequestLoad;
import com.fenvofen.mall.community.model.UploadFileReresonse;
import com.fenvofen.mall.community.ui.fragment.ChooseGroupActivity;
import com.fenvofen.mall.model.db.DBSharedPreferences;
import com.fenvofen.chosefile.FileInfo;
import com.fenvofen.chosefile.NewChooseFileActy;

import java.io.File;

public class StudyDataAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for ChooseGroupActivity; its reply is read in onActivityResult from the
     * "classIds" and "classNames" extras.
     */
    public static final int CHOOSE_community_ACTIVITY = 438;
    private static final String TAG = "StudyDataAddActivity";
    /**
     * Request codes for the file chooser and the rename screen, matched against requestCode in
     * onActivityResult.
     */
    public static final int CHOOSE_FILE_ACTIVITY = 0x000001b7;
    public static final int CHOOSE_RENAME_ACTIVITY = 0x000001b8;
    private String mSelectedClassIds;
    private FileInfo fileInfo = null;
    /**
     * Null until the file chooser returns; the send button only proceeds when this is non-null and
     * still exists on disk.
     */
    private File file;
    /**
     * Name sent with the upload and used as the message title; it stays empty until a file is
     * chosen, and while empty the rename row does nothing.
     */
    private String file_name = "";
    /**
     * Renamed name as returned by the rename screen, before the "type" extra is appended to form
     * file_name.
     */
    private String file_name_no = "";
    /**
     * Empty means no target has been chosen, and updataFile refuses to send in that case.
     */
    private String communityId = "";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be used before it.
     */
    @BindView(R.id.img_back)
    ImageView mImg_back;
    @BindView(R.id.tv_updata)
    TextView mTv_updata;
    @BindView(R.id.rl_community)
    RelativeLayout mRl_community;
    @BindView(R.id.rl_file)
    RelativeLayout mRl_file;
    @BindView(R.id.rl_rename)
    RelativeLayout mRl_rename;
    @BindView(R.id.tv_community)
    TextView mTv_community;
    @BindView(R.id.tv_file_name)
    TextView mTv_rename;
    @BindView(R.id.tv_file)
    TextView mTv_file;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind so the views can be found, and setView must run after
        // bind because it attaches listeners to the bound fields.
        setContentView(R.layout.activity_study_data_add);
        ButterKnife.bind(this);
        initView();
        setView();
    }

    private void setView() {
        mImg_back.setOnClickListener(this);
        mTv_updata.setOnClickListener(this);
        mRl_community.setOnClickListener(this);
        mRl_file.setOnClickListener(this);
        mRl_rename.setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_updata:
                // The exists check also catches a file that was chosen but has since been removed
                // from disk, and shows a "choose a file first" toast.
                if (file!=null&&file.exists()) {
                    updataFile();
                }else{
                    showToast("请先选择文件");
                }
                break;
            case R.id.rl_community:
                Intent intent = new Intent(StudyDataAddActivity.this, ChooseGroupActivity.class);
                // Passes a label under the "activity" key for the chooser screen to display.
                intent.putExtra("activity", "参考资料发送给");
                startActivityForResult(intent, CHOOSE_community_ACTIVITY);
                break;

            case R.id.rl_file:
                Intent intent1 = new Intent(this, NewChooseFileActy.class);
                startActivityForResult(intent1, CHOOSE_FILE_ACTIVITY);
                break;

            case R.id.rl_rename:
                Intent intent2 = new Intent(this, ReNameActivity.class);
                // The rename screen is only opened once a file name exists, so a click before
                // choosing a file is silently ignored.
                if (file_name != null && !file_name.equals("")) {
                    intent2.putExtra("filename", file_name);
                    startActivityForResult(intent2, CHOOSE_RENAME_ACTIVITY);
                }
                break;

        }
    }
    /**
     * 发送文件
     */
    public void updataFile(){
        // The target check comes first, so no network request is made until a community has been
        // chosen.
        if (communityId==null||communityId.equals("")){
            showToast("请选择发送的对象");
            return;
        }
        String attachUrl = Constant.SERVER_ADDRESS + "commonupload/doc/upload.do?";
        AbRequestParams params = new AbRequestParams();
        // file_name already includes any rename plus its appended type, so the server receives the
        // renamed name.
        params.put("name", file_name);
        params.put("file", file);
        // The cookie comes from the application-wide FLApplication.dbsp and is only attached when
        // one is stored.
        String cookie = FLApplication.dbsp.getLocCookies();
        if (cookie != null) {
            params.putHeader("Cookie",cookie);
        }
        // The progress dialog shown in onStart is removed in onFinish, whether the upload
        // succeeded or failed.
        AbHttpUtil.getInstance(this).post(attachUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (Constant.DEBUG) {
                    Log.d(TAG, content);
                }
                try {
                    // Any parse error or null access while reading the response lands in the catch
                    // below, which shows the same failure toast.
                    UploadFileReresonse httpStateModels = JSON.parseObject(content,UploadFileReresonse.class);
                    // Only a valid upload response leads to the post. An invalid one ends with a
                    // failure toast, and the dialog is still removed in onFinish.
                    if (httpStateModels.isValid()){
                        CommunityMsgRequestLoad mCommunityMsgRequestLoad = new CommunityMsgRequestLoad();
                        mCommunityMsgRequestLoad.title = file_name;
                        mCommunityMsgRequestLoad.content = "附件";
                        mCommunityMsgRequestLoad.type = 4;
                        // Only the first returned path is attached. An empty list throws, the
                        // catch below shows a failure toast, and no message is posted.
                        mCommunityMsgRequestLoad.attachements.add(new CommunityFileEntity(httpStateModels.message.get(0).path, file_name));
                        if (communityId!=null&&!communityId.equals("")){
                            Log.d("===1", "communityId:" + communityId);
                            mCommunityMsgRequestLoad.communityId=communityId;
                        }
                        // The message is posted only from inside the upload's success path, so it
                        // can never reference a file that failed to upload.
                        createMessage(mCommunityMsgRequestLoad);
                    } else {
                        showToast("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("上传失败");
                }
            }

            @Override
            public void onStart() {
                showProgressDialog(AbStrUtil.getString(StudyDataAddActivity.this, R.string.wait));
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (Constant.DEBUG) {
                    Log.d(TAG, "onFailure: " + content + "statusCode" + statusCode);
                }
                showToast("上传失败");
            }

            @Override
            public void onFinish() {
                removeProgressDialog();
            }

        });
    }
    /**
     * 根据CommunityMsgRequestLoad 提供的信息新建message
     * 发布社团动态详情
     */
    public void createMessage(CommunityMsgRequestLoad mCommunityMsgRequestLoad) {
        // Builds the request body by serializing the payload with fastjson and sends it as the
        // POST body. The session cookie is attached when one is stored. onSuccess does not inspect
        // the response body: any successful HTTP reply sets RESULT_OK, shows a success toast and
        // closes the screen.
        Log.d("StudyDataAddActivity", "createMessage:mCommunityMsgRequestLoad " + mCommunityMsgRequestLoad);
        String url = Constant.SERVER_ADDRESS + "community/newMessage.do";
        AbRequestParams params = new AbRequestParams();
        String requestLoad = JSONObject.toJSONString(mCommunityMsgRequestLoad);
        if (Constant.DEBUG) {
            Log.d("StudyDataAddActivity", "createMessage:requestLoad " + requestLoad);
        }

        // Reads the cookie through a fresh DBSharedPreferences under the "cookie" key, not through
        // FLApplication.dbsp as the upload does.
        DBSharedPreferences dbsp = new DBSharedPreferences(this);
        String cookie = dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        AbHttpUtil.getInstance(this).post(url, params, requestLoad, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                removeProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (Constant.DEBUG) {
                    Log.d("StudyDataAddActivity", "onSuccess:content " + content);
                }
                Intent intent = new Intent();
                // Returns an empty intent with RESULT_OK so the caller knows a message was posted.
                setResult(RESULT_OK, intent);
                showToast("发布成功");
                finish();


            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                super.onFailure(statusCode, content, error);
                if (Constant.DEBUG) {
                    Log.d("StudyDataAddActivity", "onFailure:content " + content + "statusCode" + statusCode);
                }
                showToast("发布失败");
            }

        });


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled, so a cancelled chooser keeps the previous selection.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_community_ACTIVITY) {
            /**
             *  选择社团回调
             */
            communityId = data.getStringExtra("classIds");
            Log.d("===1", "mSelectedClassIds:" + mSelectedClassIds);
            String selectedNames = data.getStringExtra("classNames");
            if (selectedNames != null && ! selectedNames.equals("")) {
                mTv_community.setText(selectedNames);
            }

        }else  if (resultCode == RESULT_OK && requestCode == CHOOSE_FILE_ACTIVITY) {
            // A newly chosen file replaces the previous file and name, so an earlier rename is
            // discarded. The rename row is then made visible.
            FileInfo fileInfo = (FileInfo) data.getSerializableExtra("cholse_file");
            file = new File(fileInfo.filePath);
            file_name = fileInfo.fileName;
            mTv_file.setText("已选择");
            mTv_rename.setText(file_name);
            mRl_rename.setVisibility(View.VISIBLE);
        }else if (resultCode == RESULT_OK && requestCode == CHOOSE_RENAME_ACTIVITY){
            file_name_no = data.getStringExtra("filename");
             String type = data.getStringExtra("type");
            if (file_name_no != null && !file_name_no.equals("")) {
                mTv_rename.setText(file_name_no);
                // The "type" extra is appended with no separator added, and the label shows only
                // the name part without it.
                file_name = file_name_no+type;

            }
        }

    }
}
