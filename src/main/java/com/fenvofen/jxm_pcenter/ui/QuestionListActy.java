/*
 * Lists the common questions for one category, chosen by the "position" intent extra, and opens an
 * answer screen when a question is tapped. The position indexes two parallel arrays: strs gives
 * the title, and types gives the category code sent to
 * "commonQuestion/getCommonQuestionByType.do". A single request with page 1 and pageSize 1000
 * loads the category. LoadSir swaps the root layout between the list and the loading, empty or
 * error views, and its reload reruns the same request.
 */
package com.fenvofen.jxm_pcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.callback.EmptyCallback;
import com.fenvofen.callback.ErrorCallback;
import com.fenvofen.callback.LoadingCallback;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.jxm_pcenter.R;
import com.fenvofen.jxm_pcenter.R2;
import com.fenvofen.jxm_pcenter.entity.QuestionListBean;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class QuestionListActy extends AbActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R2.id.rv_questionlist)
    RecyclerView mRvQuestionlist;
    private Context mContext;

    /**
     * Titles and category codes share an index, so both arrays must keep the same length and
     * order; position 2, for example, shows strs[2] and requests type 3.
     */
    String strs[] = {"账号及登录问题", "关联孩子问题", "作业使用问题", "成绩单使用问题", "校管控使用问题", "家管控使用问题","其他问题"};
    int types[] = {1, 2, 3, 4, 5,6,7};

    private MyAdapter myAdapter;
    private List<String> mDatas;
    private String title;
    private int mPosition;
    private LoadService mBaseLoadService;
    @BindView(R2.id.root)
    LinearLayout mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pcter_acty_questionlist);
        // Binding must come before initView, which uses mRoot and mRvQuestionlist; mContext is
        // also set first because the layout manager is built from it.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        if (getIntent() == null) {
            showToast("请稍后再试...");
        } else {
            initData();
        }
    }

    private void initView() {
        // A missing extra yields -1, which gives the generic title here and makes initData show
        // the error view instead of sending a request.
        mPosition = getIntent().getIntExtra("position", -1);
        if (mPosition == -1)
            WindowsUtil.initDisplayDefaultTitle(this, "问题");
        else
            WindowsUtil.initDisplayDefaultTitle(this, strs[mPosition]);

        mBaseLoadService = LoadSir.getDefault().register(mRoot, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (mBaseLoadService != null)
                    mBaseLoadService.showCallback(LoadingCallback.class);
                initData();
            }
        });
        myAdapter = new MyAdapter(new ArrayList<QuestionListBean.ListBean>());
        mRvQuestionlist.setLayoutManager(new LinearLayoutManager(mContext));
        mRvQuestionlist.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(this);
    }

    private void initData() {
            if (mPosition == -1) {
                mBaseLoadService.showCallback(ErrorCallback.class);
            } else {
                    // The name parameter is sent empty, and a page size of 1000 asks for the
                    // category in one page; the list has no load-more.
                    HttpManager.get("commonQuestion/getCommonQuestionByType.do")
                            .params("type", String.valueOf(types[mPosition]))
                            .params("name", "")
                            .params("page", String.valueOf(1))
                            .params("pageSize", String.valueOf(1000))
                            .execute(new CustomCallBack<QuestionListBean>() {

                                @Override
                                public void onError(ApiException e) {
                                    mBaseLoadService.showCallback(ErrorCallback.class);
                                }

                                @Override
                                public void onSuccess(QuestionListBean questionListBean) {
                                    // A null body, a null or empty list, or a null context all
                                    // show the empty view; otherwise the rows replace the adapter
                                    // data.
                                    if (questionListBean == null || mContext == null || questionListBean.getList() == null || questionListBean.getList().size() == 0)
                                        mBaseLoadService.showCallback(EmptyCallback.class);
                                    else {
                                        mBaseLoadService.showSuccess();
                                        List<QuestionListBean.ListBean> data = questionListBean.getList();
                                        myAdapter.setNewData(data);
                                    }
                                }
                            });
                    }

    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's question and answer text are passed to AnswerActy as the "question" and
        // "answer" extras.
        QuestionListBean.ListBean bean= (QuestionListBean.ListBean) adapter.getData().get(position);
        startActivity(new Intent(mContext,AnswerActy.class).putExtra("question",bean.getQuestion()).putExtra("answer",bean.getAnswer()));
    }

    /**
     * Rows show only the question text; the answer is carried in the bean for the click handler.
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
