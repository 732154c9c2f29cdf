/*
 * Gathers the input for a new vote on one screen and passes it to NextCreateActy once it is valid.
 * A shared VoteRequestBean collects state as the user works: the designated/apply mode sets its
 * type, the time pickers and the role picker result fill the apply fields, and verify writes the
 * title, content, options and apply count. The type chosen in chooseAppoint decides which section
 * is visible and which branch of verify and goNextActivity runs. Choices are edited through
 * dialogs opened from adapter click callbacks, and a RESULT_OK from the next screen closes this
 * one.
 */
package com.fenvofen.mall.vote.newVote;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.component.utils.DateUtil;
import com.fenvofen.component.utils.SnackbarUtil;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.adapter.VoteChoiceAdapter;
import com.fenvofen.mall.vote.entity.VoteChoice;
import com.fenvofen.mall.vote.widget.EditDialogFragment;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kcode.bottomlib.BottomDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CreateActy extends MediaBaseActivity<AppVoteDTO> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private AlertDialog alertDialog;
    /**
     * Number of empty choices initDefaultData adds when the list is built. It matches the minimum
     * of 2 that verify demands for type 1.
     */
    private int defaultChoiceNum = 2;
    private TextView tvAppoint;
    private LinearLayout ll_appoint;
    /**
     * End of the apply window in epoch milliseconds. It is set only when the end picker confirms,
     * and goNextActivity sends it as "endTime" for type 2. It stays 0 if no end time was picked.
     */
    private long end_time;
    private RecyclerView rv_choice;
    /**
     * Shared state built up across the screen and sent whole as the "request" extra. Type 1 means
     * designated options and type 2 means open application.
     */
    private VoteRequestBean request = new VoteRequestBean();
    private LinearLayout ll_noAppiont;
    private RecyclerView rv_appoint;
    private VoteChoiceAdapter mVoteChoiceAdapter;
    /**
     * Content text captured just before each edit, so afterTextChanged can restore it when the
     * limit is exceeded.
     */
    private String beforeContact;
    private TextView contactLength;
    private EditText voteTitle, voteContent;
    /**
     * Index 0 maps to request type 1 and index 1 to type 2, both in initView and in chooseAppoint.
     */
    private String appointOptions[] = {"指定", "不指定，需申请"};
    private TextView applyObject;
    private EditText applyCount;
    private TextView startTime;
    private TextView endTime;
    private NestedScrollView nestedScrollView;
    /**
     * Request code for ChooseApplyRoleActy, matched in onActivityResult. The next screen uses
     * request code 1 instead.
     */
    private static final int WHO_CAN_APPLY = 123;

    @Override
    public void initView() {
        // findView must run first because setlistener and initChoice use the views it looks up.
        setContentView(R.layout.vote_activity_create_acty);
        findView();
        setlistener();
        //设置默认内容
        tvAppoint.setText(appointOptions[0]);
        request.setType(1);
        rv_appoint.setVisibility(View.VISIBLE);
        ll_noAppiont.setVisibility(View.GONE);
        initChoice();
    }

    private void initChoice() {

        rv_choice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_choice.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mVoteChoiceAdapter = setVoteChoiceAdapter();
        mVoteChoiceAdapter.setOnItemChildClickListener(this);
        rv_choice.setNestedScrollingEnabled(false);
        rv_choice.setAdapter(mVoteChoiceAdapter);
        // Runs after setAdapter, so the starting choices go through the adapter the list already
        // shows.
        initDefaultData();
    }

    private void findView() {
        nestedScrollView = getViewById(R.id.sv_content);
        contactLength = getViewById(R.id.content_length);
        ll_noAppiont = (LinearLayout) findViewById(R.id.no_appoint);//不指定，需要申请的标题内容部分
        rv_appoint = (RecyclerView) findViewById(R.id.rv_Appoint);
        voteTitle = (EditText) findViewById(R.id.title);
        voteContent = (EditText) findViewById(R.id.contact);
        tvAppoint = (TextView) findViewById(R.id.tv_appoint);
        // Looked up with the same id as rv_appoint, so both fields refer to one RecyclerView.
        // Showing or hiding rv_appoint also shows or hides the choice list.
        rv_choice = (RecyclerView) findViewById(R.id.rv_Appoint);//投票选项展示的RecyclerView
        ll_appoint = (LinearLayout) findViewById(R.id.ll_appoint);
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        applyObject = (TextView) findViewById(R.id.apply_object);
        applyCount = (EditText) findViewById(R.id.apply_count);
        // The same view as applyCount; only its hint is changed here.
        EditText ed_count = (EditText) findViewById(R.id.apply_count);
        SpannableString ss = new SpannableString("请输入");
        //设置EditText HIND字体大小，13dp
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ed_count.setHint(new SpannedString(ss));

        //内容箭筒监听
        voteContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text before every change is kept so that an edit which goes past the limit
                // can be undone whole.
                beforeContact = s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured after trimming, so leading and trailing spaces do not count.
                // Resetting the text fires this watcher again, this time with the earlier text
                // that was within the limit.
                if (voteContent.getText().toString().trim().length() > 5000) {
                    voteContent.setText(beforeContact);
                }
                // The counter shows the characters left; for example, 120 trimmed characters
                // display "4880/5000".
                contactLength.setText((5000 - voteContent.getText().toString().trim().length() + "/5000"));
            }
        });


        //选项列表滚动时带动外层滚动
        rv_choice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On each scroll step of the list, the outer view gets a fling with zero velocity
                // and is then scrolled 400 pixels down, so scrolling the options also moves the
                // page.
                nestedScrollView.fling(0);
                nestedScrollView.scrollBy(0, 400);
            }
        });
    }

    private void initDefaultData() {
        // Adds defaultChoiceNum empty choices. With the default of 2, this gives the minimum
        // verify accepts for type 1.
        for (int i = 0; i < defaultChoiceNum; i++) {
            mVoteChoiceAdapter.addData(new VoteChoice());
        }
    }

    private VoteChoiceAdapter setVoteChoiceAdapter() {
        // Builds the adapter over an empty list with a footer row. Tapping the footer adds a
        // choice, and tapping a row opens the edit dialog for that row.
        VoteChoiceAdapter voteChoiceAdapter = new VoteChoiceAdapter(new ArrayList<VoteChoice>());
        View view = addFootView(R.layout.vote_add_item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChoice(voteChoiceAdapter);//添加投票选项
            }
        });
        voteChoiceAdapter.addFooterView(view);
        voteChoiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setVoteChoice((VoteChoiceAdapter) adapter, position);
            }
        });
        return voteChoiceAdapter;
    }

    /**
     * 设置投票选项内容
     *
     * @param adapter
     * @param position
     */
    private void setVoteChoice(final VoteChoiceAdapter adapter, final int position) {
        //使用dialog编辑投票选项内容
        final VoteChoice voteChoices = adapter.getData().get(position);
        // The dialog title appends the zero-based position, so the first row is labelled 投票选项0.
        // The choice object is changed in place, then setData at the same position refreshes that
        // row.
        EditDialogFragment editNameDialog = EditDialogFragment.newInstance(voteChoices.getChoice(), "投票选项" + position);
        editNameDialog.setListener(new EditDialogFragment.OnInputListener() {
            @Override
            public void onInputComplete(String msg, EditText mEditText) {
                closeKeyBorad(mEditText);
                voteChoices.setChoice(msg);
                voteChoices.setRightVisible(false);
                adapter.setData(position, voteChoices);
            }
        });
        editNameDialog.show(getFragmentManager(), "EditNameDialog");
    }

    /**
     * 添加投票选项
     *
     * @param adapter
     */
    private void addChoice(VoteChoiceAdapter adapter) {
        // A choice is added while the item count is 50 or less. At 51 or more, only a message is
        // shown.
        if (adapter.getItemCount() > 50) {
            showToast("投票选项最多不能超过50个");
        } else {
            adapter.addData(new VoteChoice());
        }
    }

    private void setlistener() {
        // Every tappable row here routes to onClick, which dispatches on the view id.
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.ll_appoint).setOnClickListener(this);
        findViewById(R.id.ll_apply_count).setOnClickListener(this);
        findViewById(R.id.ll_apply_object).setOnClickListener(this);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
    }

    /**
     * 设置footview
     *
     * @param id Layout id
     * @return View
     */
    private View addFootView(@LayoutRes int id) {
        // Inflated with no parent; the adapter attaches it later as the footer.
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    @NonNull
    @Override
    public int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    @Override
    public AppVoteDTO getSubmitBean() {
        return null;
    }

    @Override
    protected String[] setBottomSheetItems() {
        // The bottom sheet offers a single entry, 图片.
        return new String[]{"图片"};
    }

    @Override
    public void doSubmitToServer(AppVoteDTO appVoteDTO) {

    }

    @Override
    public void onClick(View v) {
        // Each branch matches one id registered in setlistener.
        int id = v.getId();
        if (id == R.id.next) {
            //下一步
            goNextCreate();
        } else if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.ll_appoint) {
            //选择指定不指定
            chooseAppoint();
        } else if (id == R.id.ll_apply_count) {

        } else if (id == R.id.ll_apply_object) {
            //选择申请对象
            initOption();
        } else if (id == R.id.ll_start_time) {
            //选择开始日期
            startApplyTime(1);
        } else if (id == R.id.ll_end_time) {
            //选择结束日期
            startApplyTime(2);
        }
    }

    /**
     * 申请对象
     */
    private void initOption() {
        // The current apply type list goes out as the "list" extra. The picked list comes back in
        // onActivityResult under WHO_CAN_APPLY.
        Intent intent = new Intent(this, ChooseApplyRoleActy.class);
        intent.putExtra("list", (Serializable) request.getApplyTypeList());
        startActivityForResult(intent, WHO_CAN_APPLY);
    }

    /**
     * 弹出选择日期
     *
     * @param index
     */
    private void startApplyTime(final int index) {
        // Thirty days in milliseconds. The picker opens at the current time and allows times from
        // now up to twelve times this, which is 360 days ahead.
        long oneMonth = 30L * 24 * 60 * 60 * 1000;
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Index 1 fills the start fields. Any other index fills the end fields and
                        // also keeps the raw milliseconds in end_time. Both store the formatted
                        // yyyy-MM-dd HH:mm text in the request.
                        String time = DateUtil.formatDate(new Date(millseconds), "yyyy-MM-dd HH:mm");
                        if (index == 1) {
                            startTime.setText(time);
                            request.setApplyStartTime(time);

                            request.setApplyStartTime(time);
                        } else {
                            endTime.setText(time);
                            end_time = millseconds;
                            request.setApplyEndTime(time);
                        }

                    }
                })
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(System.currentTimeMillis() + oneMonth * 12)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.ALL)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();

        timePickerDialog.show(getSupportFragmentManager(), "27");
    }


    /**
     * 是否指定
     */
    private void chooseAppoint() {
        // The dialog title is empty. Position 0 selects designated mode (type 1) and shows
        // rv_appoint. Position 1 selects application mode (type 2) and shows the no_appoint
        // section instead.
        final BottomDialog bottomDialog = com.kcode.bottomlib.BottomDialog.newInstance("", appointOptions);
        bottomDialog.show(getSupportFragmentManager(), "mBottomSheetDialog");
        bottomDialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int pos) {
                tvAppoint.setText(appointOptions[pos]);
                if (pos == 0) {
                    //指定
                    rv_appoint.setVisibility(View.VISIBLE);
                    ll_noAppiont.setVisibility(View.GONE);
                    request.setType(1);
                } else {
                    request.setType(2);
                    rv_appoint.setVisibility(View.GONE);
                    ll_noAppiont.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void goNextCreate() {
        //初始化主数据
        if (verify()) {
            // Reached only when verify passed. verify has already filled the title, content and,
            // for type 1, the options that goNextActivity reads.
            List<LocalMedia> localMediaList = super.getSelectMediaList();
            goNextActivity(localMediaList);
        }
    }

    private void goNextActivity(List<LocalMedia> localMediaList) {
        String count = applyCount.getText().toString();
        Intent intent = new Intent(this, NextCreateActy.class);
        // Type 2 sends the end time and the apply count that verify already checked. Type 1 sends
        // the number of stored options as voteCount, and stops with a message if there are none.
        if (request.getType() == 2) {
            intent.putExtra("endTime", end_time);
            if (count != null && !count.equals("")) {
                intent.putExtra("voteCount", Integer.parseInt(count));
            }
        } else {
            if (request.getOption() != null && request.getOption().size() > 0) {
                int size = request.getOption().size();
                intent.putExtra("voteCount", size);
            } else {
                showToast("请填写投票选项");
                return;
            }
        }
        intent.putExtra("request", request);
        intent.putExtra("image", (Serializable) localMediaList);
        // Request code 1: a RESULT_OK for it makes onActivityResult finish this screen.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onUploadProgress(int progress) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // tv_hint asks for confirmation before clearing the choice's text. delete removes the row
        // and then redraws the whole list.
        final VoteChoice voteChoice = (VoteChoice) adapter.getData().get(position);
        if (view.getId() == R.id.tv_hint) {
            reSetCholevelice(position, voteChoice);//置空
        } else if (view.getId() == R.id.delete) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 置空当前投票选项
     *
     * @param position
     * @param voteChoice
     */
    private void reSetCholevelice(final int position, final VoteChoice voteChoice) {
        // Cancel only closes the dialog. Confirm sets the choice text to null on the same object
        // and refreshes its row through setData.
        alertDialog = new AlertDialog.Builder(mContext).setTitle("置空以下内容")
                .setMessage("选项内容:" + voteChoice.getChoice())
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        voteChoice.setChoice(null);
                        mVoteChoiceAdapter.setData(position, voteChoice);
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 验证标题不能为空  显示最多是26个汉字
     * 内容不能为空
     * 投票选项至少2个
     *
     * @return
     */
    private boolean verify() {
        // Checks run in a fixed order, and the first failure shows its message and returns false.
        // The order is: title present and at most 26 characters, content present, then the checks
        // for the current type. Title and content are written to the request before the type
        // checks, so they stay stored even when a later check fails.
        boolean result = false;
        String title = voteTitle.getText().toString().trim();
        String content = voteContent.getText().toString().trim();
        if (title != null && !title.equals("")) {
            //判断首页显示的字符数是否大于26
            if (title.length() > 26) {
                showToast("标题" + "最多26个字");
            } else if (content != null && !content.equals("")) {
                request.setTitle(title);
                request.setContent(content);
                //校验选项至少要两个
                if (request.getType() == 1) {
                    // Type 1 needs at least two choices from getEnableChoices. Their texts, in
                    // list order, become the request options.
                    if (mVoteChoiceAdapter.getEnableChoices().size() < 2) {
                        SnackbarUtil.ShortSnackbar(ll_appoint, "投票选项不能少于2个", 3).show();
                        return result;
                    }

                    ArrayList<String> voteContent = new ArrayList<>();
                    List<VoteChoice> data = new ArrayList<>(mVoteChoiceAdapter.getEnableChoices());
                    for (VoteChoice voteChoice : data) {
                        voteContent.add(voteChoice.getChoice());
                    }
                    request.setOption(voteContent);
                } else if (request.getType() == 2) {
                    // Type 2 requires an apply object, a count, a start time and an end time,
                    // checked in that order. For example, a count of "0" is rejected as not above
                    // zero, and "51" as above 50.
                    String applyob = applyObject.getText().toString().toString();
                    String count = applyCount.getText().toString();
                    String start = startTime.getText().toString();
                    String end = endTime.getText().toString();
                    //检测参数
                    if (applyob == null || applyob.equals("")) {
                        showToast("请选择申请对象");
                        return result;
                    }
                    if (count == null || count.equals("")) {
                        showToast("请输入申请数量");
                        return result;
                    } else {
                        // Non-numeric or out-of-range input such as "99999999999" is rejected
                        // with a prompt. Accepted counts are 1 to 50.
                        try {
                            Integer.parseInt(count);
                        } catch (NumberFormatException e) {
                            showToast("请输入申请数量");
                            return result;
                        }
                        if (Integer.parseInt(count) > 50) {
                            showToast("申请数量不能大于50");
                            return result;
                        } else if (Integer.parseInt(count) <= 0) {
                            showToast("申请数量必须大于0");
                            return result;
                        }
                    }
                    // Reached only with a count that parsed and lies between 1 and 50.
                    request.setApplyCount(Integer.parseInt(count));
                    if (start == null || start.equals("")) {
                        showToast("请输入开始时间");
                        return result;
                    }
                    if (end == null || end.equals("")) {
                        showToast("请输入结束时间");
                        return result;
                    }
                    // The start and end strings are compared with DateUtil.compareData; a false
                    // result rejects the pair.
                    if (!DateUtil.compareData(start, end)) {
                        showToast("开始时间不能大于结束时间");
                        return result;
                    }

                }
                // Reached only when every check for the current type passed.
                result = true;
            } else {
                showToast("投票内容不能为空");
            }
        } else {
            showToast("投票标题不能为空");
        }
        return result;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the role picker result. A non-empty list is stored in the request and shown as
        // role names joined by commas; for example, [1, 3] gives 学生,老师. A null or empty list
        // leaves the request unchanged but clears the displayed text.
        if (resultCode == RESULT_OK && requestCode == WHO_CAN_APPLY) {
            if (data != null) {
                List<Integer> list = (List<Integer>) data.getSerializableExtra("list");
                StringBuilder sb = new StringBuilder();
                if (list != null && list.size() > 0) {
                    request.setApplyTypeList(list);
                    for (int i = 0; i < list.size(); i++) {
                        if (i == list.size() - 1) {
                            sb.append(getRole(list.get(i)));
                        } else {
                            sb.append(getRole(list.get(i)) + ",");
                        }
                    }
                }
                applyObject.setText(sb.toString());
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {

            finish();
        }
    }

    private String getRole(Integer roleType) {
        // 1 maps to 学生, 2 to 家长, and any other value to 老师.
        return roleType == 1 ? "学生" : roleType == 2 ? "家长" : "老师";
    }
}
