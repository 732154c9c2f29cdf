/*
 * Lets the user reply to one hot topic, passed in the "reply" intent extra, and manage their own
 * replies to it. On creation it shows the topic title and loads the user's replies for the topic
 * id, revealing the reply section only when that list is non-empty. Submitting builds a reply
 * object, posts it as JSON and closes the screen; deleting a reply posts its id and reloads the
 * list. Successful submissions and deletions both post a HotTalkDetailEventEntity through
 * EventUtil.
 */
package com.fenvofen.mall.hot_share.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.DateTimeUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.HotTalkBean;
import com.fenvofen.mall.hot_share.R;
import com.fenvofen.mall.hot_share.adapter.HotTalkReplyAdapter;
import com.fenvofen.mall.hot_share.common.Constant;
import com.fenvofen.mall.hot_share.entity.HotTalkDetailEventEntity;
import com.fenvofen.mall.hot_share.entity.HotTalkReplyBean;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

/**
 * 热议话题回复
 */
public class HotTalkReplyActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView title;
    /**
     * 参与讨论
     */
    private EditText editReply;
    /**
     * Submit button; its click reaches onClick and is matched by view id.
     */
    private TextView reply;

    /**
     * Container for the user's existing replies; it is hidden when the server returns none.
     */
    private LinearLayout myReplyCv;
    private RecyclerView recyclerView;
    private HotTalkReplyAdapter hotTalkReplyAdapter;
    private HotTalkBean.HotTalk hotTalk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_share_activity_reply_hottalk);
        if (getIntent() == null) {
            showToast("获取信息失败，请重试！");
            finish();
        }
        // The topic is read from the "reply" extra, and every later request uses its id.
        hotTalk = getIntent().getParcelableExtra("reply");
        // The toolbar flag passed is the inverse of Constant.AppForStudent.
        initToolbar(R.id.toolbar, !Constant.AppForStudent);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());

        title = findViewById(R.id.title);
        editReply = findViewById(R.id.edit_reply);
        reply = findViewById(R.id.reply);

        myReplyCv = findViewById(R.id.my_reply_cv);
        recyclerView = findViewById(R.id.recycler_view);

        // For topics whose isPublic is 0, the input's hint is cleared.
        if (hotTalk.getIsPublic() == 0) {
            editReply.setHint("");
        }
        reply.setOnClickListener(this);
        title.setText(hotTalk.getTitle());

        // A single-column staggered grid lays the replies out as a plain vertical list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                .VERTICAL));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        // Starts empty; initRecycleData fills it through setNewData once the server responds.
        hotTalkReplyAdapter = new HotTalkReplyAdapter(new ArrayList<HotTalkReplyBean.HotTalkReply>(), false);
        recyclerView.setAdapter(hotTalkReplyAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        hotTalkReplyAdapter.setOnItemChildClickListener(this);

        initRecycleData();
    }

    /**
     * Fetches the current user's replies to this topic by its id. A null response, a null list or
     * an empty list all hide the reply section and leave the adapter's earlier data in place; only
     * a non-empty list replaces it.
     */
    private void initRecycleData() {
        showProgressDialog("");
        HttpManager.post("systemMessage/getMyOperationList.do")
                .params("id", hotTalk.getId())
                .execute(new CustomCallBack<HotTalkReplyBean>() {

                    @Override
                    public void onError(ApiException e) {
                        // On failure only the progress dialog is dismissed, and the section keeps
                        // its previous visibility.
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(HotTalkReplyBean hotTalkReplyBean) {
                        boolean myReply = hotTalkReplyBean != null && hotTalkReplyBean.getList() != null && !hotTalkReplyBean.getList().isEmpty();
                        if (myReply) {
                            myReplyCv.setVisibility(View.VISIBLE);
                            hotTalkReplyAdapter.setNewData(hotTalkReplyBean.getList());
                        } else {
                            myReplyCv.setVisibility(View.GONE);
                        }
                        removeProgressDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply) {
            // The check runs on the trimmed text, so whitespace-only input is rejected.
            if (TextUtils.isEmpty(editReply.getText().toString().trim())) {
                showToast("请填写留言内容！");
            } else {
                // The trimmed text is what gets submitted.
                replyHotTalk(editReply.getText().toString().trim());
            }
        }
    }

    private void replyHotTalk(String reply) {
        HotTalkReplyBean.HotTalkReply dao = createJsonDao(reply);
        // The reply object is serialized with Gson and sent as the raw JSON request body instead
        // of as form parameters.
        String json = new Gson().toJson(dao);
        showProgressDialog("正在提交留言。。。");
        HttpManager.post("systemMessage/addIntegralOperationEntry.do")
                .upJson(json)
                .execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        SingleToast.shortToast("提交失败");
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        //提交留言成功，获得积分 ～
                        SingleToast.showScoreAdd(HotTalkReplyActivity.this, s);
                        SingleToast.shortToast("提交成功");
                        removeProgressDialog();
                        // finish() only schedules the activity to close, so the event below is
                        // still sent.
                        finish();
                        EventUtil.sendEvent(new HotTalkDetailEventEntity());
                    }
                });
    }

    /**
     * Builds the reply to submit: description is the trimmed text, the user name comes from
     * UserUtils, level, type and role are fixed at 1, 0 and 1, contactId links the reply to the
     * topic id, and the timestamp is the device's current time formatted as yyyy-MM-dd HH:mm:ss.
     */
    private HotTalkReplyBean.HotTalkReply createJsonDao(String reply) {
        HotTalkReplyBean.HotTalkReply dao = new HotTalkReplyBean.HotTalkReply();
        dao.setDescription(reply);
        dao.setUserName(UserUtils.getNickName());
        dao.setLevel(1);
        dao.setType(0);
        dao.setRole(1);
        dao.setContactId(hotTalk.getId());
        dao.setDateTime(DateTimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        return dao;
    }

    private void deleteSelfReply(HotTalkReplyBean.HotTalkReply entity, int position, BaseQuickAdapter adapter) {
        // Deletes by reply id; on success the whole list is reloaded from the server rather than
        // the row being removed locally.
        HttpManager.post("systemMessage/delAppOperationEntry.do")
                .params("id", entity.getId())
                .execute(new CustomCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(String hotTalkReplyBean) {
                        showToast("删除成功");
                        removeProgressDialog();
                        // The reload shows the progress dialog again until the refreshed list
                        // arrives.
                        initRecycleData();
                        EventUtil.sendEvent(new HotTalkDetailEventEntity());
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The entity is looked up by adapter position before dispatch, and only the tv_delete
        // child view has an action.
        HotTalkReplyBean.HotTalkReply entity = (HotTalkReplyBean.HotTalkReply) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteSelfReply(entity, position, adapter);
                break;
        }
    }
}
