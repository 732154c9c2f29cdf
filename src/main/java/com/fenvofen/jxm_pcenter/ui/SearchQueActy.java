/*
 * Searches common questions by typed text and lists the matches. Pressing the keyboard search
 * action or the search button shows a loading state and calls doSearchTask. That method sends one
 * GET and either fills the RecyclerView or switches to an empty or error state. A LoadSir
 * LoadService wrapped around the root layout handles every state change. Its reload listener
 * reruns the search with the current input. Tapping a result opens AnswerActy with that item's
 * question and answer.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.entity.QuestionListBean;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SearchQueActy extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Registered over mRoot in initView. Every empty, loading, error and content switch goes
     * through it.
     */
    private LoadService mBaseLoadService;
    private EditText mInput;
    private TextView mSearch;
    private LinearLayout mRoot;
    private RecyclerView rv_questionlist;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_acty_searchque);
        initToolbar(R.id.toolbar, true);
        mSearch = (TextView) findViewById(R.id.search);
        mInput = (EditText) findViewById(R.id.search_text);
        mRoot = (LinearLayout) findViewById(R.id.root);
        rv_questionlist = (RecyclerView) findViewById(R.id.rv_questionlist);
        // Runs after the lookups because it uses mRoot, the list and the input.
        initView();

    }

    private void initView() {
        // The reload action shows loading, then searches again with whatever text is in the input
        // now.
        mBaseLoadService = LoadSir.getDefault().register(mRoot, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                }
                doSearchTask();
            }
        });
        // Starts in the empty state so nothing is listed before the first search.
        mBaseLoadService.showCallback(EmptyCallback.class);
        // The adapter starts empty. Each successful search replaces its whole list through
        // setNewData.
        myAdapter = new MyAdapter(new ArrayList<QuestionListBean.ListBean>());
        rv_questionlist.setLayoutManager(new LinearLayoutManager(mContext));
        rv_questionlist.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(this);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed. Any other action returns false and gets
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mBaseLoadService.showCallback(LoadingCallback.class);
                    doSearchTask();
                    handled = true;
                }
                return handled;
            }
        });
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseLoadService.showCallback(LoadingCallback.class);
                doSearchTask();
            }
        });
    }

    /**
     * Callers show the loading state first. Blank or whitespace-only input shows a toast, resets
     * to the empty state and sends no request.
     */
    private void doSearchTask() {
        String que = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(que)) {
            showToast("请输入要搜索的问题");
            mBaseLoadService.showCallback(EmptyCallback.class);
        } else {
            // Asks for type 0, page 1 with a page size of 1000, so up to 1000 matches arrive in
            // one response. No later page is ever requested.
            HttpManager.get("commonQuestion/getCommonQuestionByType.do").params("type", String.valueOf(0)).params("name", que).params("page", String.valueOf(1)).params("pageSize", String.valueOf(1000))
                    .execute(new CustomCallBack<QuestionListBean>() {


                        @Override
                        public void onError(ApiException e) {
                            // The state change is skipped when mContext is null.
                            if (mContext != null)
                                mBaseLoadService.showCallback(ErrorCallback.class);
                        }

                        @Override
                        public void onSuccess(QuestionListBean questionListBean) {
                            // A null body and an empty or missing list both end in the empty
                            // state. Only a non-empty list replaces the adapter data and shows the
                            // content.
                            if (questionListBean != null && mContext != null) {
                                if (questionListBean.getList() == null || questionListBean.getList().size() == 0) {
                                    mBaseLoadService.showCallback(EmptyCallback.class);
                                } else {
                                    mBaseLoadService.showSuccess();
                                    List<QuestionListBean.ListBean> data = questionListBean.getList();
                                    myAdapter.setNewData(data);
                                }
                            } else {
                                mBaseLoadService.showCallback(EmptyCallback.class);
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's own data, so the position matches the row that was shown.
        QuestionListBean.ListBean bean = (QuestionListBean.ListBean) adapter.getData().get(position);
        startActivity(new Intent(mContext, AnswerActy.class).putExtra("question",bean.getQuestion()).putExtra("answer",bean.getAnswer()));
    }

    /**
     * Each row shows only the question text. The answer stays in the bean until a click passes it
     * on.
     */
    private class MyAdapter extends BaseQuickAdapter<QuestionListBean.ListBean, BaseViewHolder> {

        public MyAdapter(List<QuestionListBean.ListBean> datas) {
            super(R.layout.pcter_item_questions, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionListBean.ListBean item) {
            helper.setText(R.id.tv_question, item.getQuestion());
        }
    }
}
