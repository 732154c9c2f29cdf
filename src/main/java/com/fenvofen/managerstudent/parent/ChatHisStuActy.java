/*
 * Lists the records returned by the bind/getBindDtos.do endpoint in a vertical RecyclerView. The
 * request is sent from onResume, so the list is fetched again each time the screen comes back to
 * the foreground, and each reply gets a new adapter.
 */
package com.fenvofen.managerstudent.parent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.adapter.StuChatListAdapter;
import com.fenvofen.managerstudent.entity.StuChatList;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

/**
 * Has no list state of its own: the RecyclerView holds whatever adapter the latest reply built.
 */
public class ChatHisStuActy extends BaseActivity {
    private RecyclerView mRlMyChild;
    private ImageView mIvBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_acty_chathis);
        mRlMyChild = (RecyclerView) findViewById(R.id.rl_mychild);
        mIvBack = (ImageView) findViewById(R.id.header_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon in the header only closes this screen.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate picks up changes made on other screens when the
        // user returns.
        initData();
    }

    private void initData() {
        HttpManager.get("bind/getBindDtos.do").execute(new CustomCallBack<List<StuChatList>>() {
            @Override
            public void onError(ApiException e) {
                Logger.d("获取绑定孩子列表失败"+e.getMessage().toString());
            }

            @Override
            public void onSuccess(List<StuChatList> stuChatLists) {
                // An empty or null reply only adds a toast. The reply is still passed on to
                // initAdapter below.
                if(stuChatLists==null||stuChatLists.size()==0){
                    showToast("暂无数据");
                }
                initAdapter(stuChatLists);
            }
        });

    }

    /**
     * Builds a fresh layout manager and adapter on every call, so a new reply replaces the old
     * rows.
     */
    private void initAdapter(List<StuChatList> stuChatLists) {
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        StuChatListAdapter stuChatListAdapter = new StuChatListAdapter(stuChatLists, mContext);
        mRlMyChild.setLayoutManager(llm);
        mRlMyChild.setAdapter(stuChatListAdapter);
    }
}
