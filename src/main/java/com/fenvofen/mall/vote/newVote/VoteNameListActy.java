/*
 * Shows the list of people who have voted in one vote. It reads the vote id from the launching
 * intent, posts it to the server and fills a vertical list with the entries returned. The list
 * view is set up before the request starts, so the success callback can attach its adapter
 * directly. A null or empty reply shows a "no content" label instead of the list.
 */
package com.fenvofen.mall.vote.newVote;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.vote.R;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class VoteNameListActy extends BaseActivity {
    private String voteId;
    private RecyclerView rv1;
    private TextView noContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_name_list_acty);
        initToolbar(R.id.toolbar, true);
        ((TextView)mToolbar.findViewById(R.id.center_title)).setText("已投票人员名单");
        noContent=(TextView)findViewById(R.id.noContent);
        // This is null when the caller passes no "voteId" extra; it is sent unchanged as the "id"
        // request parameter.
        voteId=getIntent().getStringExtra("voteId");
        // This must run before initData so that rv1 exists when the success callback sets its
        // adapter.
        initView();
        initData();
    }
    private void initData() {
        HttpManager.post("appnewvote/selectUserList.do")
                .params("id",voteId)
                .execute(new CustomCallBack<List<NameListBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure only a toast appears; the empty-state label keeps whatever
                        // visibility it already had.
                        showToast(e.getMessage());
                    }
                    @Override
                    public void onSuccess(List<NameListBean> nameList) {
                        if (null!=nameList&&nameList.size()>0){
                             final VoteNameAdapter adapter=new VoteNameAdapter(nameList);
                             rv1.setAdapter(adapter);
                            noContent.setVisibility(View.GONE);
                        }else {
                            noContent.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void initView() {
        rv1 =(RecyclerView) getViewById(R.id.rv1);
        rv1.setLayoutManager(new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false));
    }

}
