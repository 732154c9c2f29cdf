/*
 * Shows one vote post with either an option picker for voting or the vote's results. The post
 * comes from a parcelable in the intent extras, together with a type extra that picks the mode,
 * or, when a non-empty "id" extra is given, from a server request that picks the mode from the
 * returned flags. Both paths then call initView, initDetailMessage and one of initVoteInfo or
 * initVoteResult, in that order, because each of these reads mAppVoteDTO and the last two fill the
 * RecyclerView that initView sets up. Submitting a vote posts the 1-based indexes of the chosen
 * options, broadcasts a "voted" event and closes the screen. For named votes, the results footer
 * opens StatisticActivity with the result list.
 */
package com.fenvofen.mall.vote.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.entiry.vote.VoteOption;
import com.fenvofen.entiry.vote.VoteResult;
import com.fenvofen.glide.GlideUtils;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.common.Constant;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.fenvofen.ninegrid.ImageInfo;
import com.fenvofen.ninegrid.NineGridView;
import com.fenvofen.utils.IconFontUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.ExpanText;
import com.fenvofen.widget.NineGridViewClickAdapter;
import com.fenvofen.widget.PickerAdapter;
import com.fenvofen.widget.toast.SingleToast;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DetailActivity extends BaseActivity {
    /**
     * Intent extra keys and the two mode values that onCreate compares the type extra against:
     * ShowVote shows the picker and ShowStatis shows the results.
     */
    public static String DetailAppVoteDTO = "DetailAppVoteDTO";
    public static String DetailType = "detailType";
    public static int ShowVote = 0;
    public static int ShowStatis = 1;
    private AppVoteDTO mAppVoteDTO;
    private RecyclerView mRecyclerView;
    private TextView dead_time;
    private TextView vote_type;
    private TextView join_num;
    private TextView center_title;

    /**
     * Value of getVoteDeadFlag that initDetailMessage treats as an ended vote.
     */
    private int VoteOverTime = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_detail);
        initToolbar(R.id.toolbar, true);
        center_title = mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            //没有传递进来不处理该Activity
            finish();
            return;
        }
        // The id defaults to "", so an intent without an id uses the parcelable post and its type
        // extra instead of a network request.
        String id = bundle.getString("id", "");
        if (StringUtils.isEmpty(id)) {
            // If the parcelable is missing, nothing is filled in and the activity stays open with
            // an empty layout.
            mAppVoteDTO = bundle.getParcelable(DetailAppVoteDTO);
            if (mAppVoteDTO != null) {
                initView();
                initDetailMessage();
                // getInt returns 0 when the key is absent, and 0 equals ShowVote, so a missing
                // type shows the voting picker.
                int type = bundle.getInt(DetailType);
                if (type == ShowVote) {
                    initVoteInfo();
                }
                if (type == ShowStatis) {
                    initVoteResult();
                }
            }
        } else {
            getVoteDetail(id);
        }
    }

    private void getVoteDetail(String id) {
        // The dialog is removed in both callbacks, so it closes whether or not the request
        // succeeds.
        showProgressDialog("正在加载");
        HttpManager.get("appVote/getOneAppVote.do")
                .params("id", id)
                .execute(new CustomCallBack<AppVoteDTO>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null && !StringUtils.isEmpty(e.getMessage())) {
                            showToast(e.getMessage());
                        }
                        removeProgressDialog();
                    }

                    @Override
                    public void onSuccess(AppVoteDTO appVoteDTO) {
                        removeProgressDialog();
                        if (appVoteDTO != null) {
                            mAppVoteDTO = appVoteDTO;
                            initView();
                            initDetailMessage();
                            // Only a visitor who is not the owner, whose vote has not ended and
                            // who has not voted yet gets type 0 (the picker). For example, isOwner
                            // false, deadFlag 0 and isVoted 0 give the picker, while isVoted 1
                            // gives the results.
                            int type;
                            //type 0 投票 1 统计
                            //是否已经点过或者投票时间务过了 显示统计
                            if (mAppVoteDTO.isOwner()) {
                                //如果自己查看自己 显示统计
                                type = 1;
                            } else if (appVoteDTO.getVoteDeadFlag() == 1) {
                                //投票时间已经过了 显示统计
                                type = 1;
                            } else if (appVoteDTO.getIsVoted() == 1) {
                                // 是否已经点过 显示统计
                                type = 1;
                            } else {
                                type = 0;
                            }
                            if (type == ShowVote) {
                                initVoteInfo();
                            }
                            if (type == ShowStatis) {
                                initVoteResult();
                            }
                        }
                    }
                });
    }

    private void initView() {
        mRecyclerView = getViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mRecyclerView.setFocusable(false);
        dead_time = getViewById(R.id.dead_time);
        vote_type = getViewById(R.id.vote_type);
        join_num = getViewById(R.id.join_num);

        dead_time.setText("投票截止时间：" + mAppVoteDTO.getDeadTime());
        String s;
        // A maximum above 1 is labelled multi-choice and anything else single-choice, so a maximum
        // of 3 gives "(多选)" and 1 gives "(单选)".
        if (mAppVoteDTO.getVoteMaxCount() > 1) {
            s = "(多选)";
        } else {
            s = "(单选)";
        }
        //voteType 0：记名投票1：不记名投票
        if (mAppVoteDTO.getVoteType() == 0) {
            vote_type.setText("记名投票" + s);
        } else if (mAppVoteDTO.getVoteType() == 1) {
            vote_type.setText("不记名投票" + s);
        }
        // The participant count is the size of the voteUsers list.
        join_num.setText(mAppVoteDTO.getVoteUsers().size() + "人参加");
    }

    /**
     * 投票详情页面(已投票)
     */
    private void initVoteResult() {
        // Each result row shows its option text, its count and a progress bar filled from its
        // percent string.
        VoteResultAdapter adapter = new VoteResultAdapter(mAppVoteDTO.getVoteResultList());
        //投票类型：0：记名投票 1:不记名投票
        if (mAppVoteDTO.getVoteType() == 0) {
            // Only named votes (type 0) get the footer that opens the per-option statistics.
            View view = addFootView(R.layout.vote_result_footer);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The result list is cast to ArrayList so it can go into the bundle, which
                    // only works when the list object is an ArrayList at runtime.
                    bundle.putParcelableArrayList(StatisticActivity.VoteResultList, (ArrayList<? extends Parcelable>) mAppVoteDTO.getVoteResultList());
                    startActivity(StatisticActivity.class, bundle);
                }
            });
            adapter.addFooterView(view);
        }
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds a full-width horizontal row holding a single centred TextView 40dp tall, tagged "tv1"
     * so initVoteInfo can find it and set its text.
     */
    private View addFootView() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout view = new LinearLayout(this);
        view.setLayoutParams(lp);
        view.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 40));
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(vlp);
        tv1.setTag("tv1");
        tv1.setGravity(Gravity.CENTER);
        view.addView(tv1);
        return view;
    }

    private View addFootView(@LayoutRes int id) {
        // Inflating with a null root means the layout's root view is not attached to any parent
        // here; the adapter adds it as a footer later.
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    private class ChooseVoteAdapter extends PickerAdapter<VoteOption> {

        public ChooseVoteAdapter(@Nullable List<VoteOption> data) {
            super(data);
        }

        @Override
        protected String setContentString(VoteOption item) {
            // Each picker row is labelled with the option's own text.
            return item.getOption();
        }


    }

    /**
     * 投票场景
     */
    private void initVoteInfo() {
        // The title changes only in voting mode, and the results mode keeps the activity title set
        // in onCreate.
        center_title.setText("我要投票");
        ChooseVoteAdapter adapter = new ChooseVoteAdapter(mAppVoteDTO.getVoteAndroidList());
        // The picker limits selections to the vote's maximum count and calls onReachUpperLimit
        // when the user tries to go past it.
        adapter.setMaxChooseNum(mAppVoteDTO.getVoteMaxCount());
        adapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, boolean selected) {

            }

            @Override
            public void onNothingSelected() {

            }

            @Override
            public void onReachUpperLimit(int maxChooseNum) {
                showToast("最多仅可选" + maxChooseNum + "项");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its checked flag and hands the same object back through
                // setData so that row is rebound with the new state.
                VoteOption voteClass = (VoteOption) adapter.getData().get(position);
                voteClass.checked = !voteClass.checked;
                adapter.setData(position, voteClass);
            }
        });
        View view = addFootView();
        // The tag "tv1" matches the one set in addFootView(), which is the only way this code
        // finds the footer's label.
        TextView textView = view.findViewWithTag("tv1");
        textView.setText("提交投票");
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected no request is sent, and a short message is shown instead.
                if (adapter.getAllSelectedBeans().size() <= 0) {
                    showToast("未选择");
                } else {
                    submitVote(adapter.getAllSelectedBeans());
                }
            }
        });
        adapter.addFooterView(view);
        mRecyclerView.setAdapter(adapter);
    }

    private void submitVote(HashSet<VoteOption> allSelectedBeans) {
        StringBuffer comList = new StringBuffer();
        // Each selected option is matched by text against voteContent, and every match adds its
        // 1-based index. With content [A, B, C] and B and C selected this gives "2,3,", although
        // the order follows HashSet iteration. An option whose text matches no entry adds nothing,
        // and text that appears twice in the content adds both indexes.
        for (VoteOption s : allSelectedBeans) {
            for (int i = 0; i < mAppVoteDTO.getVoteContent().size(); i++) {
                if (s.getOption().equals(mAppVoteDTO.getVoteContent().get(i))) {
                    comList.append(i + 1).append(",");
                }
            }
        }
        // Drops the trailing comma, so "2,3," becomes "2,3", and an empty buffer gives "".
        String voteid = comList.length() > 0 ? comList.toString().substring(0, comList.toString().length() - 1) : "";
        // 发送投票请求
        if (TextUtils.isEmpty(voteid)) {
            showToast("未选择");
        } else {
            HttpManager.post("forum/userCenter/addFVote.do")
                    .params("number", voteid)
                    .params("voteId", mAppVoteDTO.getId())
                    .execute(new CustomCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onSuccess(String o) {
                            //显示经验值或者积分
                            try {
                                // The response is read as a number of points. A positive value is
                                // shown and stored as both experience and score, while zero, a
                                // negative or non-numeric text skips this, with the exception
                                // caught so the event and finish below still run.
                                if (Integer.valueOf(o) > 0) {
                                    SingleToast.showExperienceToast(DetailActivity.this, "参与投票成功，经验值/积分 + " + o);
                                    UserUtils.setFourmExperience(Integer.valueOf(o));
                                    UserUtils.setFourmScore(Integer.valueOf(o));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The "voted" event is sent after every successful response, whether
                            // or not points were awarded.
                            EventUtil.sendEvent(new EventBusEntry("voted"));
                            DetailActivity.this.finish();
                        }
                    });
        }
    }

    public class VoteResultAdapter extends BaseQuickAdapter<VoteResult, com.chad.library.adapter.base.BaseViewHolder> {

        public VoteResultAdapter(@Nullable List<VoteResult> data) {
            super(R.layout.vote_result_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VoteResult item) {
            // Row labels are numbered from the adapter position, so the first result reads "1."
            // followed by its text.
            int id = helper.getAdapterPosition() + 1;
            helper.setText(R.id.vote_info, id + "." + item.getVoteItemStr());
            helper.setText(R.id.join_num, String.valueOf(item.getVoteItemCount()));
            ProgressBar progressBar = helper.getView(R.id.vote_progress);
            // Only the text before the first "%" is parsed, so "40%" gives progress 40.
            progressBar.setProgress(Integer.valueOf(item.getVoteItemPercent().split("%")[0]));
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 活动投票 内容详情
     */
    private void initDetailMessage() {
        ImageView avatar = getViewById(R.id.avatar);
        GlideUtils.getInstance(mContext).loadCircleImageView(mAppVoteDTO.getAvatar(), avatar);
        TextView name = getViewById(R.id.name);
        name.setText(mAppVoteDTO.getUserName());
        TextView subject = getViewById(R.id.subject);
        IconFontUtils.getIns().setSubject(mContext, subject,mAppVoteDTO.getSubjectName());
        TextView class_name = getViewById(R.id.class_name);
        class_name.setText(mAppVoteDTO.getGroupName());
        TextView time = getViewById(R.id.time);
        time.setText(mAppVoteDTO.getSubmitTime());
        TextView title = getViewById(R.id.title);
        title.setText(mAppVoteDTO.getTitle());
        View label = getViewById(R.id.label);
        // The label shows only for posts with visiblePermission 2, and never in the student build.
        label.setVisibility(mAppVoteDTO.getVisiblePermission() == 2 && !Constant.AppForStudent ? View.VISIBLE : View.GONE);

        TextView remind = getViewById(R.id.remind);
        // For an ended vote the end icon replaces the left drawable only, and the top, right and
        // bottom drawables are passed back unchanged.
        if (mAppVoteDTO.getVoteDeadFlag() == VoteOverTime) {
            remind.setText("已经结束");
            Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.vote_end);
            remind.setCompoundDrawablesWithIntrinsicBounds(drawable1, remind.getCompoundDrawables()[1],
                    remind.getCompoundDrawables()[2], remind.getCompoundDrawables()[3]);
            remind.setTextColor(ContextCompat.getColor(mContext, R.color.vote_blue));
        } else {
            remind.setText("截止时间：" + mAppVoteDTO.getDeadTime());
            remind.setTextColor(ContextCompat.getColor(mContext, R.color.cColorPrimary));
        }
        ExpandableTextView detail = getViewById(R.id.detail);
        detail.setText(mAppVoteDTO.getContent());
        ExpanText expan_text = getViewById(R.id.expan_text);
        // Setting the height to 0 collapses this view in the layout.
        expan_text.getLayoutParams().height = 0;
        NineGridView nineGridView = getViewById(R.id.ninegrid);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Each image URL serves as both thumbnail and full image.
        for (ImageBean imageBean : mAppVoteDTO.getImageList()) {
            final ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(imageBean.getUrl());
            info.setBigImageUrl(imageBean.getUrl());
            // The bitmap arrives asynchronously after info has already been added to the grid's
            // list, so the size is set on the shared object later and requestLayout makes the grid
            // measure it again.
            Glide.with(mContext).asBitmap().load(imageBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    // The ratio must exceed 3. For example, 400×1500 gives 3.75 and its size is
                    // stored, while 400×1200 gives 3 and it is not.
                    if ((float) imageHeight / imageWidth > 3) {
                        info.setImageViewWidth(imageWidth);
                        info.setImageViewHeight(imageHeight);
                        nineGridView.requestLayout();
                    }
                }
            });
            imageInfo.add(info);
        }
        // The grid is shown only when the post has at least one image.
        if (imageInfo.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        } else {
            nineGridView.setVisibility(View.GONE);
        }
    }
}
