/*
 * Shows one vote loaded by the "id" intent extra and lets the current user either vote on it or
 * read its results. onCreate looks up the views, sets up the list, then starts the fetch. Its
 * success callback fills the header and then places either a selectable option list (initVoteList)
 * or a read-only result list (initVoteResult) in the same RecyclerView. Submitting posts the
 * chosen option ids, sends a "voted" event and closes the screen. dtoBean and optionList are only
 * set by a successful fetch, and every later method reads them.
 */
package com.fenvofen.mall.vote.newVote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.DensityUtils;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.PickerAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 投票详情
 */
public class VoteDetailActy extends BaseActivity {
    /**
     * Taken from the intent; used for the fetch, for the submit post, and passed as "voteId" to
     * the name-list screen.
     */
    private String voteId; //投票id
    private RecyclerView mRecyclerView;
    private TextView tv_vote;
    private LinearLayout ll_vote;

    /**
     * Null until fetchData succeeds; initVoteList reads its vote count from here, so it must only
     * run after the fetch.
     */
    private OneVoteBean.DtoBean dtoBean;

    /**
     * Assigned on fetch success before initVoteMessage runs, because that method caps the choice
     * count with this list's size.
     */
    private List<OneVoteBean.OptionListBean> optionList; //选择列表
    private TextView center_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_vote_detail);
        // Views must be found and the list configured before initIntent starts the request, since
        // the response callbacks write into these views.
        findView();
        initView();
        initIntent();
    }

    /**
     * Loads the vote and, from the owner flag, the level and the isVote flag, decides which list
     * to show; a failure closes the screen.
     */
    private void fetchData(String id) {
        showProgressDialog("正在加载");
        HttpManager.get("appnewvote/getOneVote.do")
                .params("id", id)
                .execute(new CustomCallBack<OneVoteBean>() {
                    @Override
                    public void onError(ApiException e) {
                        // The error may arrive without an exception object, so the toast is only
                        // shown when one exists.
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                        removeProgressDialog();
                        // With no data the screen has nothing to show, so the home fragment is
                        // notified through the router and the activity finishes.
                        RouterUtils.getInstance().pushNotifyHomeFragment(true);
                        finish();
                    }

                    @Override
                    public void onSuccess(final OneVoteBean voteBean) {
                        removeProgressDialog();
                        dtoBean = voteBean.getDto();
                        optionList = voteBean.getOptionList();
                        initVoteMessage(dtoBean);
                        int isowner = dtoBean.getIsOwner(); //是否创联人  0:不是   1：是
                        int isVote = dtoBean.getIsVote(); //是否投票   0：不在投票范围内，1：可以投票  2.已经投票
                        int open = dtoBean.getOpen(); //结果是否公开  0:不公开     1：公开
                        int level = dtoBean.getLevel();//小于2：未开始，2：投票中，3：已截止

                        // Owners always get results with every option, whatever the level. For
                        // others: level 2 with isVote 1 gets the voting list; isVote 0 gets
                        // results with no option rows; anything else gets results. For example,
                        // level 1 with isVote 1 shows the "not started" toast and then falls to
                        // the last branch, a results view.
                        if (isowner == 1) {
                            //创联人查看
                            initVoteResult(dtoBean, optionList);
                        } else {
                            //邻里圈人查看
                            if (level < 2) {
                                // These toasts only inform; they do not stop the branch selection
                                // below.
                                showToast("投票还没开始");
                            } else if (isVote == 0) {
                                showToast("您不在本次投票范围内");
                            }

                            if(level == 2 && isVote == 1){ //未结束 未投票
                                initVoteList(optionList);
                            }else if(isVote == 0){
                                //不在投票范围内，不显示选项
                                initVoteResult(dtoBean, null);
                            }else {
                                //已结束或者是已投票 都是查看结果
                                initVoteResult(dtoBean, optionList);
                            }
                        }

                    }
                });
    }


    /**
     * Builds the selectable list: rows show numbers, taps toggle options, and the layout's tv_vote
     * button submits. The maximum number of picks is the vote's count, capped at the number of
     * options. For example, a count of 5 with 3 options allows 3 picks.
     */
    private void initVoteList(List<OneVoteBean.OptionListBean> optionList) {
        center_title.setText("我要投票");
        final ChooseVoteAdapter adapter = new ChooseVoteAdapter(optionList);
        adapter.showNum(true);
        int count = dtoBean.getVoteCount(); //最多可选项数
        if (count > optionList.size()){
            count = optionList.size();
        }
        adapter.setMaxChooseNum(count);
        // Only the upper-limit callback does anything: it reports the cap passed in by the
        // adapter.
        adapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, boolean model) {

            }

            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onReachUpperLimit(int pickNumber) {
                showToast("最多仅可选" + pickNumber + "项");
            }
        });
        // A tap flips the option's checked flag and writes the same object back at that position,
        // so the row is redrawn.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OneVoteBean.OptionListBean voteClass = (OneVoteBean.OptionListBean) adapter.getData().get(position);
                voteClass.checked = !voteClass.checked;
                adapter.setData(position,voteClass);
            }
        });
        View view = addFootView();
        TextView textView = view.findViewWithTag("tv1");
        textView.setText("提交投票");
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        // The submit button sits inside ll_vote, which is shown below only when there are options.
        findViewById(R.id.tv_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with nothing selected only shows a toast, so submitVote is reached
                // only with a non-empty set.
                if (adapter.getAllSelectedBeans().size() <= 0) {
                    showToast("未选择");
                } else {
                    submitVote(adapter.getAllSelectedBeans(), optionList);
                }
            }
        });
        // ll_vote is made visible only on this path; the results view leaves it as the layout sets
        // it.
        if (optionList != null && optionList.size() > 0) {
            ll_vote.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 提交投票
     */
    private void submitVote(HashSet<OneVoteBean.OptionListBean> allSelectedBeans, List<OneVoteBean.OptionListBean> optionList) {
        // Joins the ids with commas and then drops the trailing comma, so ids 4 and 7 give "4,7,"
        // and then "4,7". The order follows the HashSet's iteration, not the list order.
        StringBuffer comList = new StringBuffer();
        for (OneVoteBean.OptionListBean s : allSelectedBeans) {
            comList.append(s.getId()).append(",");
        }
        String voteid = comList.toString().substring(0, comList.toString().length() - 1);
        if (TextUtils.isEmpty(voteid)) {
            showToast("未选择");
        } else {
            // Sends the vote id from the intent together with the joined option ids.
            HttpManager.post("appnewvote/voteMyOption.do")
                    .params("id", voteId)
                    .params("optionIds", voteid)
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            // On failure only a toast is shown and the screen stays open, so the
                            // user can submit again.
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String value) {
                            try {
                                // The response is read as an integer reward. When it is positive,
                                // for example "5", the toast shows "+ 5" and 5 is added to both
                                // experience and score. A non-numeric body is caught and printed,
                                // and the screen still closes below.
                                if (Integer.valueOf(value) > 0) {
                                    SingleToast.showExperienceToast(VoteDetailActy.this, "参与投票成功，经验值/积分 + " + value);
                                    UserUtils.setFourmExperience(Integer.valueOf(value));
                                    UserUtils.setFourmScore(Integer.valueOf(value));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The "voted" event is sent and the screen closed after any successful
                            // response, whether or not there was a reward.
                            EventUtil.sendEvent(new EventBusEntry("voted"));
                            finish();
                        }
                    });
        }
    }

    /**
     * Inflates the layout without a parent; used for the result footer that links to the voter
     * list.
     */
    private View addFootView(@LayoutRes int id) {
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    /**
     * Builds a full-width horizontal row holding one 40dp-high centred TextView. The TextView is
     * tagged "tv1" so callers can find it with findViewWithTag.
     */
    private View addFootView() {
        //动态添加底部集合
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout view = new LinearLayout(VoteDetailActy.this);
        view.setLayoutParams(lp);
        view.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(mContext, 40));

        TextView tv1 = new TextView(VoteDetailActy.this);
        tv1.setLayoutParams(vlp);
        tv1.setTag("tv1");
        tv1.setGravity(Gravity.CENTER);
        view.addView(tv1);

        return view;
    }

    /**
     * Vertical list with a divider between rows.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) getViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setFocusable(false);
    }

    private void findView() {
        ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
        tv_vote = (TextView) findViewById(R.id.tv_vote);
        center_title = (TextView) findViewById(R.id.center_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Without an "id" extra nothing is fetched, and the screen stays with its layout defaults.
     */
    private void initIntent() {
        voteId = getIntent().getStringExtra("id");

        if (voteId != null) {
            fetchData(voteId);
        }
    }


    /**
     * Fills the header: author, time, community, title, deadline, vote type, participant count,
     * the user's voted state, the expandable content and the image grid.
     */
    private void initVoteMessage(OneVoteBean.DtoBean dtoBean) {

        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(dtoBean.getAvatar(), avatar);
        TextView name = getViewById(R.id.name);
        name.setText(dtoBean.getUserName());
        TextView time = getViewById(R.id.time);
        // If the creation time cannot be parsed, the time view keeps its layout text.
        try {
            time.setText(TimeUtils.getTimeFormat(dtoBean.getCreateTime()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        TextView className = getViewById(R.id.class_name);
        className.setText(dtoBean.getCommunityNames());

        TextView title = getViewById(R.id.title);
        title.setText(dtoBean.getTitle());

        TextView deadTime = getViewById(R.id.dead_time);
        TextView voteType = getViewById(R.id.vote_type);
        TextView joinNum = getViewById(R.id.join_num);
        TextView alread = getViewById(R.id.alread_vote);

        int sign = dtoBean.getSign();
        int open = dtoBean.getOpen();
        int isVote = dtoBean.getIsVote();
        // Capped the same way as in initVoteList, so the "at most N" label matches the real limit.
        int count = dtoBean.getVoteCount();
        if (count > optionList.size()){
            count= optionList.size();
        }
        // Owners do not see the voted label. For others, only isVote 2 shows "voted"; any other
        // value shows "not voted".
        if (dtoBean.getIsOwner() == 1) {
            alread.setVisibility(View.GONE);
        } else {
            alread.setVisibility(View.VISIBLE);
            if (isVote == 2) {
                alread.setText("已投票");
            } else {
                alread.setText("未投票");
            }
        }
        // Level 3 means closed: the deadline gets a closed suffix and yellow text, while other
        // levels use blue.
        if (dtoBean.getLevel() == 3) {
            deadTime.setText("投票截止时间：" + dtoBean.getVoteEndTime() + "(已截止)");
            deadTime.setTextColor(ContextCompat.getColor(mContext, R.color.vote_yellow));
        } else {
            deadTime.setText("投票截止时间：" + dtoBean.getVoteEndTime());
            deadTime.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
        }


        // Private results (open 0) are labelled plainly, and only the owner sees the participant
        // count. Public ones are named or anonymous by sign, and everyone sees the count. For
        // example, open 1, sign 1 and a capped count of 3 give "记名投票(多选，最多3项)". A count of 0 or
        // less adds no suffix.
        String singleType = null;
        String multiStr = "";
        int userCount = dtoBean.getUserCount();
        if (open == 0) {
            //投票
            singleType = "投票";
            joinNum.setText("结果不公开");
            if(userCount >= 0 && dtoBean.getIsOwner() == 1){
                joinNum.setText("结果不公开 " + userCount + "人参加");
            }
        } else {
            if (sign == 0) {
                singleType = "不记名投票";
            } else {
                singleType = "记名投票";
            }
            if(userCount >= 0){
                joinNum.setText(userCount + "人参加");
            }
        }
        if(count == 1){
            multiStr = "(单选)";
        }else if(count > 1){
            multiStr = "(多选，最多"+count + "项)";
        }

        voteType.setText(singleType + multiStr);

        // A tap toggles between 3 lines and an effectively unlimited line count; more than 4 lines
        // is treated as the expanded state.
        final ExpanText expanText = getViewById(R.id.expan_text);
        expanText.setText(dtoBean.getContent());
        expanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanText.getMaxLines() > 4) {
                    expanText.setMaxLines(3);
                } else {
                    expanText.setMaxLines(1000000);
                }
            }
        });


        NineGridView nineGridView = getViewById(R.id.ninegrid);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();

        // Each image URL serves as both thumbnail and full image. The bitmap is loaded only to
        // measure it.
        for (final ImageBean imageBean : dtoBean.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // The callback changes the same ImageInfo object that is held in the list, then
            // requests a layout so the grid picks up the new size.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    final int height = resource.getHeight();
                    // The ratio must exceed 3. For example, 300x1000 gives 3.33 and keeps its
                    // size, while 300x900 gives 3 and does not.
                    if ((float) height / width > 3) {
                        info.setImageViewWidth(width);
                        info.setImageViewHeight(height);
                        nineGridView.requestLayout();
                    }
                }
            });
            imageInfo.add(info);
        }
        // With no images the grid is made INVISIBLE, so it still takes up its space.
        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nineGridView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Read-only result rows. Each bind reads the owner, open, isVote and level flags from the
     * DtoBean passed in to decide what every row shows.
     */
    public class VoteResultAdapter extends BaseQuickAdapter<OneVoteBean.OptionListBean, BaseViewHolder> {
        private int isOwner; //是否创联人  0:不是   1：是
        private int mOpen; //结果是否公开  0:不公开     1：公开
        private OneVoteBean.DtoBean dtoBean;

        public VoteResultAdapter(List<OneVoteBean.OptionListBean> optionList, OneVoteBean.DtoBean dtoBean) {
            super(R.layout.vote_result_item, optionList);
            this.dtoBean = dtoBean;
        }

        @Override
        protected void convert(BaseViewHolder helper, OneVoteBean.OptionListBean item) {
            int isOwner = dtoBean.getIsOwner(); //是否创联人  0:不是   1：是
            int mOpen = dtoBean.getOpen(); //结果是否公开  0:不公开     1：公开
            int isVote = dtoBean.getIsVote(); //是否可以投票
            int level = dtoBean.getLevel();

            // The adapter position is 0-based, so the first row is numbered "1.".
            int id = helper.getAdapterPosition() + 1;
            CheckBox checkBox = helper.getView(R.id.select);
            final ImageView img = helper.getView(R.id.check);
            helper.setText(R.id.vote_info, id + "." + item.getDescription());
            helper.setText(R.id.num, item.getCount() + "");
            // setGone shows the view when the flag is true and hides it otherwise, so the checkbox
            // starts visible only for non-owners.
            helper.setGone(R.id.select, isOwner != 1);
            final ProgressBar progressBar = helper.getView(R.id.vote_progress);
            // Before the vote starts, the check mark and the bottom area (the count and progress
            // row) are hidden and no progress is set.
            if (level < 2) {
                img.setVisibility(View.GONE);
                helper.setGone(R.id.rl_bottom, false);//底部不显示
            } else {
                // Owners always see the counts and progress once the vote has started.
                if (isOwner == 1) { //查看所有结果
                    helper.setGone(R.id.rl_bottom, true);
                    helper.setGone(R.id.select, false);
                    progressBar.setVisibility(View.VISIBLE);
                } else { //邻里其他用户
                    // For a closed vote, counts show only when the results are public. Non-voters
                    // get neither checkbox nor check mark. Voters get a disabled checkbox, with
                    // the check mark shown only when the results are private.
                    if (level == 3) {
                        helper.setGone(R.id.rl_bottom, mOpen == 1);
                        if (isVote != 2) {
                            helper.setGone(R.id.check, false);
                            checkBox.setVisibility(View.GONE);
                        } else {
                            helper.setGone(R.id.check, mOpen != 1);
                            helper.setGone(R.id.rl_bottom, mOpen == 1);
                            checkBox.setClickable(false);
                            checkBox.setVisibility(View.VISIBLE);
                        }
                    } else if (level == 2) { //投票中...
                        checkBox.setVisibility(View.VISIBLE);
                        if (isVote == 1) { //未投票
                            helper.setGone(R.id.check, false);
                            helper.setGone(R.id.rl_bottom, true);
                            helper.setGone(R.id.rl_bottom, true);
                            checkBox.setClickable(true);
                        } else if (isVote == 2) { //已投票
                            helper.setGone(R.id.rl_bottom, false);
                            img.setVisibility(View.VISIBLE);
                            checkBox.setClickable(false);
                            helper.setGone(R.id.check, true);
                        }
                    }

                    // Rows are recycled, so both branches set the check state: isSelect 1 marks
                    // the option this user chose, and otherwise the mark is suppressed and the
                    // checkbox cleared.
                    if (item.getIsSelect() == 1) {
                        img.setImageResource(R.mipmap.vote_tbc_checked_s);
                        img.setWillNotDraw(false);
                        checkBox.setChecked(true);
                    }  else {
                        //恢复默认图片
                        img.setWillNotDraw(true);
                        checkBox.setChecked(false);
                    }
                }

                // The percent is treated as a fraction, multiplied by 100 and truncated, so 0.375
                // becomes a progress of 37.
                final double percent = item.getPercent();
                progressBar.setProgress((int) (percent * 100));
            }
        }
    }

    /**
     * 投票结果
     */
    private void initVoteResult(OneVoteBean.DtoBean dtoBean, final List<OneVoteBean.OptionListBean> optionList) {
        center_title.setText("投票详情");
        // A null list, passed when the user is outside the vote, leaves the adapter with no option
        // rows.
        VoteResultAdapter adapter = new VoteResultAdapter(optionList, dtoBean);
        if ((dtoBean.getIsOwner() == 1 && dtoBean.getLevel() >= 2) || (dtoBean.getLevel() == 3 && dtoBean.getOpen() == 1)&&dtoBean.getSign() == 1) {
            View view = addFootView(R.layout.vote_result_footer);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("voteId", voteId);
                    startActivity(VoteNameListActy.class, bundle);
                }
            });

            adapter.addFooterView(view);
        }
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Supplies each option's description as the row text for the picker.
     */
    private class ChooseVoteAdapter extends PickerAdapter<OneVoteBean.OptionListBean> {

        public ChooseVoteAdapter(@Nullable List<OneVoteBean.OptionListBean> data) {
            super(data);
        }

        @Override
        protected String setContentString(OneVoteBean.OptionListBean o) {
            return o.getDescription();
        }
    }
}
