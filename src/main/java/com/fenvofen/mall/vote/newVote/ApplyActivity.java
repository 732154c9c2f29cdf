/*
 * Shows the current user's application text for one option. onCreate reads the option id and
 * isApply from the intent and registers a LoadSir page whose reload shows the loading state and
 * fetches again. It then requests selectMyOption.do with that id. A non-null reply fills the text
 * box and relabels the button. An error with no message either relabels the button for submitting
 * or shows the empty page.
 */
package com.fenvofen.mall.vote.newVote;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class ApplyActivity extends BaseActivity {


    private EditText ed_content;


    private String optionId;
    private int isApply;
    private TextView sure;
    private LoadService mBaseLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_apply_activity);

        // Registered before the views are looked up. The reload listener guards against a null
        // service and always refetches.
        mBaseLoadService = LoadSir.getDefault().register(this, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if(mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }

                fetchData();
            }
        });

        ed_content = (EditText) findViewById(R.id.ed_content);

        optionId = getIntent().getStringExtra("id");
        // Set to -1 when the extra is missing, which the error path treats like any value other
        // than 1.
        isApply = getIntent().getIntExtra("isApply", -1);
        sure = (TextView) findViewById(R.id.new_sure);

        initView();
        fetchData();
    }

    private void initView() {

        findViewById(R.id.new_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void fetchData() {
        GetRequest request = HttpManager.get("appnewvote/selectMyOption.do");
        request.params("id", optionId);

        request.execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
                // Only a null message changes the page. With isApply equal to 1 the button reads
                // 提交; any other value, including the default -1, shows the empty callback. A
                // non-null message is only toasted.
                if(e.getMessage() == null){
                    if(isApply == 1){
                       sure.setText("提交");
                    }else{
                        mBaseLoadService.showCallback(EmptyCallback.class);

                    }
                }
            }

            @Override
            public void onSuccess(String commonUserBean) {

                // A null reply leaves the box and the label as they were.
                if(commonUserBean != null){
                    ed_content.setText(commonUserBean);
                    sure.setText("撤销申请");
                }
            }
        });
    }


}
