/*
 * Shows one first-level reply as a list header with its second-level replies below, and posts new
 * second-level replies to it. The notice, the parent reply and an optional reply target come from
 * the intent extras. replyTo holds the current target: list clicks change it and a header click
 * clears it. A submit builds a Reply from these and posts it as JSON, then clears the input and
 * reloads the parent's list from the server into the adapter.
 */
package com.fenvofen.mall.notify.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.DDComponentBase.baseService.constant.ComConstant;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.mall.notify.adapter.ReplyListAdapter;
import com.fenvofen.mall.notify.common.Config;
import com.fenvofen.mall.notify.entity.Notify;
import com.fenvofen.mall.notify.entity.Reply;
import com.fenvofen.mall.notify.entity.SecondReply;
import com.fenvofen.mall.notify.widget.LinearSpacesItemDecoration;
import com.fenvofen.mall.notify.R;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.List;

public class ReplyActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Extra keys for a Notify, the parent Reply and an optional SecondReply to answer; the parent
     * Reply is needed, as the list and header read from it.
     */
    public static String REPLY_NOTIFY = "Notify";
    public static String REPLY_DETAIL_Level1 = "Reply_level_1";
    public static String REPLY_TO = "Reply_TO";
    @BindView(R.id.notify_reply)
    RecyclerView mRecyclerView;
    @BindView(R.id.publish_content)
    EditText mReplyContent;
    @BindView(R.id.publish)
    TextView publish;
    @BindView(R.id.send_layout)
    LinearLayout send_layout;
    private ReplyListAdapter mReplyAdapter;
    private Context mContext;
    private Notify mNotify;//当前通知
    private Reply mReply;//当前父级回复
    /**
     * Null means the new reply answers the parent reply itself rather than a person in its thread.
     */
    private SecondReply replyTo;//二级评论是谁评论的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notify_reply_activity_layout);
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is bound or set up, so the views and listeners stay unset.
        if (bundle != null) {
            mNotify = (Notify) bundle.getSerializable(REPLY_NOTIFY);
            mReply = (Reply) bundle.getSerializable(REPLY_DETAIL_Level1);
            replyTo = (SecondReply) bundle.getSerializable(REPLY_TO);

            ButterKnife.bind(this);
            initToolbar(R.id.toolbar, true);
            TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
            center_title.setText(getTitle());
            mContext = this;
            initReplyView();
            // When Config.AppForStudent is set the input bar is hidden, so replies can be read but
            // not sent.
            if (Config.AppForStudent) {
                send_layout.setVisibility(View.GONE);
            }
            // Prefills the input with the reply prefix when a target came in the extras.
            setReplyContent();
        }
    }

    private void initReplyView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearSpacesItemDecoration(4));
        mRecyclerView.setAdapter(mReplyAdapter = new ReplyListAdapter(mReply.getAlist()));
        mReplyAdapter.setOnItemClickListener(this);
        mReplyAdapter.setOnItemChildClickListener(this);
        // Keeps the publish button clickable and orange only while the input holds text; an empty
        // input greys it out.
        RxTextView.textChanges(mReplyContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(@NonNull CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    publish.setClickable(false);
                    publish.setBackgroundColor(ContextCompat.getColor(mContext, R.color.notify_clickable_false));
                } else {
                    publish.setClickable(true);
                    publish.setBackgroundColor(ContextCompat.getColor(mContext, R.color.notify_orange));
                }
            }
        });
        // The parent reply is shown as the adapter's header, above its second-level replies.
        mReplyAdapter.addHeaderView(getHeadView());
    }

    @android.support.annotation.NonNull
    private View getHeadView() {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.notify_child_reply_head, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView avatar = (ImageView) headerView.findViewById(R.id.avatar);
        TextView name = (TextView) headerView.findViewById(R.id.name);
        TextView time = (TextView) headerView.findViewById(R.id.time);
        TextView content = (TextView) headerView.findViewById(R.id.content);
        GlideUtils.getInstance(mContext).loadCircleImageView(mReply.getUserUrl(), avatar);
        name.setText(mReply.getUserName());
        try {
            time.setText(TimeUtils.getDataString(mReply.getDateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        content.setText(mReply.getDescription());
        // Tapping the parent reply switches the target back to the parent and clears the input.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo = null;
                setReplyContent();
            }
        });
        return headerView;
    }

    @OnClick(R.id.publish)
    void submit() {
        submitReply();
    }

    private void submitReply() {
        EditText publish_content = (EditText) getViewById(R.id.publish_content);
        String contentString = publish_content.getText().toString().trim();
        if (TextUtils.isEmpty(contentString)) {
            showToast(R.string.notify_content_not_null);
            return;
        } else {
            if (replyTo != null) {
                // Strips the prefix that setReplyContent wrote: with target name Li, input
                // 回复Li:hello is sent as hello. replace removes every occurrence, and input without
                // the prefix is sent as typed.
                String repString = "回复" + replyTo.getUserName() + ":";
                if (contentString.contains(repString)) {
                    replyItem(contentString.replace(repString, ""));
                } else {
                    replyItem(contentString);
                }
            } else {
                replyItem(contentString);
            }
        }

    }

    private void replyItem(String contentString) {
        Reply reply = new Reply();
        // The new reply hangs under the parent reply; backId is set only when answering a specific
        // person.
        reply.setParentId(mReply.getId());
        if (replyTo != null) {
            reply.setBackId(replyTo.getUserId());
        }
        reply.setContactId(mNotify.getId());
        reply.setRole(ComConstant.APPROLE);
        reply.setDescription(contentString);
        Gson gson = new Gson();
        String mJsonList = gson.toJson(reply);
        Logger.i(mJsonList);
        HttpManager.post("appNotice/addSecondOperation.do").upJson(mJsonList).execute(new CustomCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                // After a successful post the input is cleared and the whole second-level list is
                // fetched again, rather than the new reply being appended locally.
                mReplyContent.setText("");
                getReplyData();
            }
        });
    }

    private void getReplyData() {
        // Loads the second-level replies of the current parent reply by its id; errors are only
        // logged, leaving the old list shown.
        HttpManager.get("appOperation/selectSecondList.do").params("parentId", mReply.getId()).execute(new CustomCallBack<List<Reply>>() {
            @Override
            public void onError(ApiException e) {
                Logger.i(e.getMessage());
            }

            @Override
            public void onSuccess(List<Reply> cacheResult) {
                // The server returns the parent reply in a list; its first element carries the
                // fresh second-level replies, which replace the adapter's data.
                Reply replyList = cacheResult.get(0);
                mReplyAdapter.setNewData(replyList.getAlist());
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any row tap makes that row's author the reply target and writes the prefix into the
        // input.
        replyTo = (SecondReply) adapter.getData().get(position);
        setReplyContent();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The target changes for a tap on any child view, but the input is rewritten only for the
        // reply button.
        replyTo = (SecondReply) adapter.getData().get(position);
        if (view.getId() == R.id.reply) {
            setReplyContent();
        }
    }

    private void setReplyContent() {
        // Writes 回复, the target's name in orange, then a colon into the input; this is the prefix
        // submitReply strips again.
        if (replyTo != null) {
            RxTextTool.getBuilder(mContext, "回复")
                    .append(replyTo.getUserName())
                    .setForegroundColor(ContextCompat.getColor(mContext,R.color.notify_text_orange))
                    .append(":")
                    .into(mReplyContent);
        }else {
            mReplyContent.setText("");
        }
    }
}
