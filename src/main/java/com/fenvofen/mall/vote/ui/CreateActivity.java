/*
 * Builds the screen for composing and publishing a vote: subject, title, description, deadline,
 * target classes, voter role, a list of choices and an optional multiple-choice limit. Subject and
 * class picking run through SelectActivitiy and come back in onActivityResult, while the deadline,
 * role and limit are set by dialogs that write straight into the form's TextViews. Publishing runs
 * verify, which reads those TextViews and the choice adapter in a fixed order, then calls the base
 * class's doUpLoad. upPicSuccess wraps the given URL strings as images, builds an AppVoteDTO from
 * the form through getSubmitBean and posts it as JSON. A successful post broadcasts a create event
 * and closes the activity.
 */
package com.fenvofen.mall.vote.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.RxTextTool;
import com.fenvofen.component.utils.SnackbarUtil;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.ImageBean;
import com.fenvofen.entiry.vote.AppVoteDTO;
import com.fenvofen.entiry.vote.GroupOfCommunityDTO;
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.adapter.VoteChoiceAdapter;
import com.fenvofen.mall.vote.entity.EventBusEntry;
import com.fenvofen.mall.vote.entity.VoteChoice;
import com.fenvofen.mall.vote.widget.EditDialogFragment;
import com.fenvofen.mall.vote.widget.MyDialogFragment;
import com.fenvofen.mall.vote.widget.PickerNumDialogFragment;
import com.fenvofen.mediaopration.MediaBaseActivity;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.PickerAdapter;
import com.fenvofen.widget.SelectActivitiy;
import com.fenvofen.widget.toast.SingleToast;
import com.google.gson.Gson;
import com.kcode.bottomlib.BottomDialog;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form state lives partly in fields and partly in the text of the views; verify treats empty view
 * text as an unset value, so every picker must fill its view for the form to pass.
 */
public class CreateActivity extends MediaBaseActivity<AppVoteDTO> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private TextView subject, dead_time, send, vote_role, max_choice;
    private EditText title, contact;
    /**
     * Follows the mark_name switch; getSubmitBean sends voteType 0 when it is on and 1 when it is
     * off.
     */
    private boolean markName = false;
    /**
     * Mirrors the multiple-choice switch and is changed only by setChoiceView.
     */
    private boolean mulChoice = false;
    /**
     * Number of blank choices a new vote starts with. It is also the minimum count of enabled
     * choices for the limit picker and the smallest limit verify accepts.
     */
    private int defaultChoiceNum = 2;
    private RecyclerView rv_choice;
    private VoteChoiceAdapter mVoteChoiceAdapter;
    /**
     * Voter roles offered by chooseReceiveRole; the picked index plus one is stored in mVoteRole,
     * so 家长 becomes 1 and 学生和家长 becomes 3.
     */
    private final String[] roleItems = {"家长", "学生", "学生和家长"};
    private BottomSheetDialog mSheetDialog;
    private View bottomStView;
    /**
     * Set in the request's onStart and cleared on error or success, so a doSubmitToServer call
     * made while a post is in flight is dropped.
     */
    private boolean isSubmitting = false;
    /**
     * Subject list last returned by the subject selector; it is passed back to the selector on the
     * next launch.
     */
    private List<Subject> subjects;
    /**
     * Every class returned by the class selector, with its check flags. selectVoteClassList holds
     * only the checked ones, and those are what get submitted.
     */
    private List<Group> voteClassList;
    /**
     * Chosen subject. getSubmitBean reads its id and name without a null check and relies on
     * verify having found the subject text filled, which happens only when this is set.
     */
    private Subject mSelectSubject;
    /**
     * 1 to 3 once a role is picked and 0 before that; it is sent as visiblePermission.
     */
    private int mVoteRole;
    private List<Group> selectVoteClassList;
    /**
     * Index into subjects returned by the subject selector, or -1 when nothing was chosen.
     */
    private int subject_position = -1;
    ChooseSubjectAdapter mSubjectAdapter;
    private AlertDialog alertDialog;

    /**
     * Binds the form views and wires their listeners. max_choice must be bound before
     * setChoiceView(mulChoice) runs, because that call writes its text. The same call hides the
     * max-choice row until the switch is turned on, and initDefaultData then seeds the blank
     * choice rows.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        setContentView(R.layout.vote_activity_create);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) getToolbar().findViewById(R.id.center_title);
        center_title.setText(getTitle());
        subject = getViewById(R.id.subject);
        subject.setOnClickListener(this);
        dead_time = getViewById(R.id.dead_time);
        dead_time.setOnClickListener(this);
        send = getViewById(R.id.send);
        send.setOnClickListener(this);
        vote_role = getViewById(R.id.vote_role);
        vote_role.setOnClickListener(this);
        max_choice = getViewById(R.id.max_choice);
        max_choice.setOnClickListener(this);
        title = getViewById(R.id.title);
        title.setOnClickListener(this);
        contact = getViewById(R.id.contact);
        contact.setOnClickListener(this);
        subjects = new ArrayList<>();
        voteClassList = new ArrayList<>();
        selectVoteClassList = new ArrayList<>();
        SwitchCompat mul_choice = getViewById(R.id.mul_choice);
        setChoiceView(mulChoice);
        mul_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChoiceView(isChecked);
            }
        });
        SwitchCompat mark_name = getViewById(R.id.mark_name);
        mark_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                markName = isChecked;
            }
        });
        rv_choice = getViewById(R.id.rv_choice);
        rv_choice.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_choice.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mVoteChoiceAdapter = setVoteChoiceAdapter();
        mVoteChoiceAdapter.setOnItemChildClickListener(this);
        rv_choice.setAdapter(mVoteChoiceAdapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_choice.getLayoutManager();
        initDefaultData();
    }

    /**
     * Creates an empty choice adapter. Each tap on its footer row appends a blank choice, and a
     * tap on an item opens the edit dialog for that row.
     */
    private VoteChoiceAdapter setVoteChoiceAdapter() {
        final VoteChoiceAdapter voteChoiceAdapter = new VoteChoiceAdapter(new ArrayList<VoteChoice>());
        View view = addFootView(R.layout.vote_add_item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChoice(voteChoiceAdapter);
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

    private void addChoice(VoteChoiceAdapter adapter) {
        adapter.addData(new VoteChoice());
    }

    /**
     * Edits one choice through a text dialog titled with its zero-based position, so the first row
     * shows 投票选项0. The position is captured at click time. On input, the choice text is replaced,
     * its right-side marker is hidden and the row is rebound through setData.
     */
    private void setVoteChoice(final VoteChoiceAdapter adapter, final int position) {
        final VoteChoice voteChoices = adapter.getData().get(position);
        EditDialogFragment editNameDialog = EditDialogFragment.newInstance(voteChoices.getChoice(), "投票选项" + position);
        editNameDialog.setListener(new EditDialogFragment.OnInputListener() {
            @Override
            public void onInputComplete(String msg, EditText mEditText) {
                voteChoices.setChoice(msg);
                voteChoices.setRightVisible(false);
                adapter.setData(position, voteChoices);
            }
        });
        editNameDialog.show(getFragmentManager(), "EditNameDialog");

    }

    /**
     * Asks before removing the choice at position and removes it from mVoteChoiceAdapter on
     * confirm. setCancelable(false) keeps back or outside taps from dismissing the dialog.
     */
    private void deleteChoice(final int position, final VoteChoice voteChoice) {
        getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        MyDialogFragment mdf = new MyDialogFragment();
        mdf.setCancelable(false);
        mdf.setTitle("删除选项");
        mdf.setMessage("选项内容:" + voteChoice.getChoice());
        mdf.setPostiveClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mVoteChoiceAdapter.remove(position);
            }
        });
        mdf.show(getFragmentManager(), "MyDialogFragment");
    }

    /**
     * Asks for confirmation, then sets the choice text to null while keeping its row; the cancel
     * button leaves it unchanged.
     */
    private void reSetChoice(final int position, final VoteChoice voteChoice) {
        alertDialog = new AlertDialog.Builder(mContext)
                .setTitle("置空以下内容")
                .setMessage("选项内容:" + voteChoice.getChoice())
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        voteChoice.setChoice(null);
                        mVoteChoiceAdapter.setData(position, voteChoice);
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Seeds defaultChoiceNum blank choices, two by default, which matches the two-choice minimum
     * that verify enforces.
     */
    private void initDefaultData() {
        for (int i = 0; i < defaultChoiceNum; i++) {
            mVoteChoiceAdapter.addData(new VoteChoice());
        }
    }

    /**
     * Stores the switch state and toggles the max-choice row together with its divider. Turning it
     * on resets the limit text to 1, which verify rejects as below two, so the user must pick a
     * limit through setMaxCheckChoice. Turning it off clears the text.
     */
    private void setChoiceView(boolean isChecked) {
        mulChoice = isChecked;
        if (isChecked) {
            getViewById(R.id.max_choice_layout).setVisibility(View.VISIBLE);
            getViewById(R.id.max_choice_layout_line).setVisibility(View.VISIBLE);
            max_choice.setText(String.valueOf(1));
        } else {
            getViewById(R.id.max_choice_layout_line).setVisibility(View.GONE);
            getViewById(R.id.max_choice_layout).setVisibility(View.GONE);
            max_choice.setText("");
        }
    }

    /**
     * Inflates a layout with no parent so it can be attached as the adapter's footer.
     */
    private View addFootView(@LayoutRes int id) {
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    //自定义菜单显示
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vote_menu_create, menu);
        return true;
    }

    /**
     * The publish item starts the upload only when verify passes, and shows a progress dialog that
     * onUploadProgress updates and the submit callbacks hide. Any other item goes to the base
     * class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.publish) {
            if (verify()) {
                showProgress("正在上传", null, 0);
                super.doUpLoad();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Checks the fields in a fixed order and shows a snackbar for the first one that fails. A zero
     * deadline timestamp means no date was picked. In multiple-choice mode the limit must lie
     * between defaultChoiceNum and the enabled choice count: with three enabled choices, 4 fails
     * as out of range and 1 fails as too small.
     */
    private boolean verify() {
        boolean valid = false;
        if (TextUtils.isEmpty(subject.getText())) {
            SnackbarUtil.ShortSnackbar(subject, "请选择学科", 3).show();
        } else if (TextUtils.isEmpty(title.getText())) {
            SnackbarUtil.ShortSnackbar(title, "请填写主题", 3).show();
        } else if (TextUtils.isEmpty(contact.getText())) {
            SnackbarUtil.ShortSnackbar(contact, "说明不能为空", 3).show();
        } else if (TextUtils.isEmpty(dead_time.getText()) || getDeadTimestamp() < 0) {
            SnackbarUtil.ShortSnackbar(dead_time, "请设置截止时间", 3).show();
        } else if (TextUtils.isEmpty(send.getText())) {
            SnackbarUtil.ShortSnackbar(send, "请选择班级社群", 3).show();
        } else if (TextUtils.isEmpty(vote_role.getText())) {
            SnackbarUtil.ShortSnackbar(subject, "请选择投票对象", 3).show();
        } else if (mVoteChoiceAdapter.getEnableChoices().size() < 2) {
            SnackbarUtil.ShortSnackbar(subject, "投票选项不能少于2个", 3).show();
        } else if (mulChoice) {
            // An empty or non-positive limit shows this message and then also fails the
            // lower-bound check below, because -1 or 0 is under two, so verify still returns
            // false.
            if (getMaxVote() <= 0) {
                SnackbarUtil.ShortSnackbar(max_choice, "请设置最多投票数", 3).show();
            }
            if (getMaxVote() > mVoteChoiceAdapter.getEnableChoices().size()) {
                SnackbarUtil.ShortSnackbar(max_choice, "最多投票数越界", 3).show();
                return valid;
            } else if (getMaxVote() < defaultChoiceNum) {
                SnackbarUtil.ShortSnackbar(max_choice, "最多投票数需大于1个", 3).show();
                return valid;
            }
            valid = true;
        } else {
            valid = true;
        }
        return valid;
    }


    /**
     * Parses the trimmed limit text. An empty or non-numeric value leaves -1, so callers can treat
     * anything below one as unset.
     */
    @NonNull
    private int getMaxVote() {
        int i = -1;
        try {
            i = Integer.valueOf(max_choice.getText().toString().trim());
        } catch (NumberFormatException e) {

        }
        return i;
    }

    /**
     * Gives the base class the id of the RecyclerView that holds the attached media.
     */
    @Override
    @NonNull
    public int getMediaRecyclerView() {
        return R.id.rv_media;
    }

    /**
     * Builds the request from the current form. Only the checked classes are sent, each as a
     * community id, group id and name. The deadline is formatted as yyyy-MM-dd HH:mm:ss, and
     * voteContent takes the text of each enabled choice in list order.
     */
    @Override
    public AppVoteDTO getSubmitBean() {
        AppVoteDTO appVoteDTO = new AppVoteDTO();
        appVoteDTO.setSubjectId(mSelectSubject.getId());
        appVoteDTO.setSubjectName(mSelectSubject.getName());
        ArrayList<GroupOfCommunityDTO> groupOfCommunityDTOS = new ArrayList<>();
        for (Group voteClass : selectVoteClassList) {
            GroupOfCommunityDTO groupOfCommunityDTO = new GroupOfCommunityDTO();
            groupOfCommunityDTO.setCommunityId(voteClass.getId());
            groupOfCommunityDTO.setGroupId(voteClass.getGroupId());
            groupOfCommunityDTO.setGroupName(voteClass.getName());
            groupOfCommunityDTOS.add(groupOfCommunityDTO);
        }
        appVoteDTO.setGroupExamDetailDTOs(groupOfCommunityDTOS);
        appVoteDTO.setDeadFormatTime(TimeUtils.timestampToStr(getDeadTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        appVoteDTO.setVoteType(markName ? 0 : 1);
        appVoteDTO.setVisiblePermission(mVoteRole);

        ArrayList<String> voteContent = new ArrayList<>();
        for (VoteChoice voteChoice : mVoteChoiceAdapter.getEnableChoices()) {
            voteContent.add(voteChoice.getChoice());
        }
        appVoteDTO.setVoteContent(voteContent);
        appVoteDTO.setTitle(title.getText().toString());
        appVoteDTO.setContent(contact.getText().toString());
        // A single-choice vote always sends a limit of 1. In multiple-choice mode the limit text
        // is parsed directly, and verify has already checked that it is a number of at least two.
        if (mulChoice) {
            if (!TextUtils.isEmpty(max_choice.getText().toString())) {
                appVoteDTO.setVoteMaxCount(Integer.valueOf(max_choice.getText().toString()));
            }
        } else {
            appVoteDTO.setVoteMaxCount(1);
        }
        return appVoteDTO;
    }

    /**
     * Posts the bean as JSON to appVote/saveAppVote.do unless a post is already in flight.
     */
    @Override
    public void doSubmitToServer(AppVoteDTO createBean) {
        if (isSubmitting)
            return;
        String mGroupList = new Gson().toJson(createBean);
        HttpManager.post("appVote/saveAppVote.do")
                .upJson(mGroupList)
                .execute(new CustomCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        Logger.i(e.getMessage());
                        isSubmitting = false;
                        hideProgress();
                        SnackbarUtil.ShortSnackbar(subject, e.getMessage(), 3).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The response body is read as an experience amount. A positive number is
                        // shown and written as both experience and score, while a zero, negative
                        // or unparsable body still counts as a plain success.
                        try {
                            if (Integer.valueOf(s) > 0) {
                                SingleToast.showExperienceToast(CreateActivity.this, "发布投票成功，经验值/积分 + " + s);
                                UserUtils.setFourmExperience(Integer.valueOf(s));
                                UserUtils.setFourmScore(Integer.valueOf(s));
                            } else {
                                SingleToast.shortToast("发布成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SingleToast.shortToast("发布成功");
                        }
                        isSubmitting = false;
                        // Listeners on the event bus receive a create event before this activity
                        // finishes.
                        EventUtil.sendEvent(new EventBusEntry("create"));
                        hideProgress();
                        finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        isSubmitting = true;
                    }
                });
    }

    /**
     * Wraps each given URL in an ImageBean, then builds the vote and submits it with those images
     * attached; an empty list submits the vote with no images.
     */
    @Override
    public void upPicSuccess(List<String> messageBeanList) {
        List<ImageBean> imageList = new ArrayList<>();
        for (String url : messageBeanList) {
            ImageBean image = new ImageBean();
            image.setUrl(url);
            imageList.add(image);
        }
        AppVoteDTO appVoteDTO = getSubmitBean();
        appVoteDTO.setImageList(imageList);
        doSubmitToServer(appVoteDTO);
    }

    /**
     * Gives the base class's bottom sheet one attachment option, 图片 (picture).
     */
    @Override
    protected String[] setBottomSheetItems() {
        return new String[]{"图片"};
    }

    /**
     * Routes taps on the form rows to their pickers. Each id is tested separately, and the title
     * and description fields have no branch here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.subject) {
            chooseSubject();
        }

        if (v.getId() == R.id.dead_time) {
            chooseDeadTime();
        }
        if (v.getId() == R.id.send) {
            chooseReceiveClass();
        }

        if (v.getId() == R.id.vote_role) {
            chooseReceiveRole();
        }

        if (v.getId() == R.id.max_choice) {
            setMaxCheckChoice();
        }
    }

    private void chooseSubject() {
        intentToChooseSubjectActivity();
    }

    /**
     * Launches the subject selector with request code 192 and hands it the last returned list so
     * earlier choices carry over; the result is read in onActivityResult.
     */
    private void intentToChooseSubjectActivity() {
        Intent intent = new Intent(CreateActivity.this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "appOperation/selectTeacherSubjectList.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择学科");
        intent.putExtra("subject_list", (Serializable) subjects);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 192);
    }

    /**
     * Builds a picker adapter over the subjects with counts hidden. A selection sets
     * mSelectSubject and the subject text and closes the bottom sheet if one exists, while a plain
     * item tap toggles that subject's checked flag and rebinds the row.
     */
    private void setSubjectAdapter(List<Subject> subjects) {
        mSubjectAdapter = new ChooseSubjectAdapter(subjects);
        mSubjectAdapter.showNum(false);
        mSubjectAdapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, boolean isSelected) {
                mSelectSubject = mSubjectAdapter.getItem(position);
                subject.setText(mSelectSubject.getName());
                if (mSheetDialog != null)
                    mSheetDialog.dismiss();
            }

            @Override
            public void onReachUpperLimit(int limit) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        mSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Subject clickedSubject = (Subject) adapter.getData().get(position);
                clickedSubject.checked = !clickedSubject.checked;
                adapter.setData(position, clickedSubject);
            }
        });
        mSubjectAdapter.setNewData(subjects);
    }

    /**
     * Shows a bottom sheet that lists the adapter's items. The view and dialog are created on the
     * first call and reused afterwards, so res matters only the first time and later calls just
     * swap the adapter.
     */
    private void preSetBottomSheet(@LayoutRes int res, BaseQuickAdapter adapter) {
        if (bottomStView == null) {
            bottomStView = LayoutInflater.from(mContext).inflate(res, null);
            RecyclerView recyclerView = (RecyclerView) bottomStView.findViewById(R.id.recycler_view);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        }
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mSheetDialog.setContentView(bottomStView);
            mSheetDialog.setCanceledOnTouchOutside(false);
        }
        RecyclerView recyclerView = (RecyclerView) bottomStView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        mSheetDialog.show();
    }

    /**
     * Deadline in epoch milliseconds. It stays 0 until a date is picked, and verify treats 0 as
     * unset.
     */
    private long deadtimestamp;

    public long getDeadTimestamp() {
        return deadtimestamp;
    }

    public void setDeadTimestamp(long deadtimestamp) {
        this.deadtimestamp = deadtimestamp;
    }

    /**
     * Opens a date picker preset to today and limited to the range from today to the same date one
     * year later; the chosen date arrives in mOnDateSetListener.
     */
    private void chooseDeadTime() {
        final MonthAdapter.CalendarDay minData;
        final MonthAdapter.CalendarDay maxDate;
        minData = new MonthAdapter.CalendarDay(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay());
        maxDate = new MonthAdapter.CalendarDay(TimeUtils.getNowYear() + 1, TimeUtils.getNowMonth(), TimeUtils.getNowDay());
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(mOnDateSetListener)
                .setDateRange(minData, maxDate)
                .setPreselectedDate(TimeUtils.getNowYear(), TimeUtils.getNowMonth(), TimeUtils.getNowDay())
                .setCancelText(getString(R.string.cancel))
                .setDoneText(getString(R.string.ok));
        cdp.show(getSupportFragmentManager(), "fragment_date_picker_name");
    }

    private CalendarDatePickerDialogFragment.OnDateSetListener mOnDateSetListener = new CalendarDatePickerDialogFragment.OnDateSetListener() {
        @Override
        public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
            // Hour 24 rolls over under the lenient Calendar to the midnight that starts the next
            // day, so the vote stays open through the whole chosen day. For example, picking 10
            // March (monthOfYear 2) stores 11 March 00:00:00 local time.
            Calendar cal = Calendar.getInstance();
            cal.set(year, monthOfYear, dayOfMonth, 24, 0, 0);
            setDeadTimestamp(cal.getTimeInMillis());
            // monthOfYear is zero-based, which is why one is added for the displayed date.
            dead_time.setText(getString(R.string.vote_calendar_date_picker_result_values, String.valueOf(year), String.valueOf(monthOfYear + 1), String.valueOf(dayOfMonth)));

        }
    };

    private void chooseReceiveClass() {
        intentToChooseSendActivity();
    }

    /**
     * Launches the class selector with request code 193 and passes the full class list with its
     * current check flags.
     */
    private void intentToChooseSendActivity() {
        Intent intent = new Intent(CreateActivity.this, SelectActivitiy.class);
        intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
        intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
        intent.putExtra("grade_list", (Serializable) voteClassList);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 193);
    }

    /**
     * Handles both selectors only when they return RESULT_OK with data. For 192, the returned list
     * replaces subjects and the subject at subject_position is taken if that index is in range.
     * For 193, the returned list replaces voteClassList; when it is non-empty, the checked classes
     * are copied into selectVoteClassList and their tab-separated names replace the send text. An
     * empty or missing class list keeps the previous selection and text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 192) {
                subject_position = data.getIntExtra("subject_position", -1);
                if (subject_position != -1) {
                    subjects = (List<Subject>) data.getSerializableExtra("subject");
                    if (subjects != null && subjects.size() > subject_position) {
                        mSelectSubject = subjects.get(subject_position);
                        subject.setText(mSelectSubject.getName());
                    }
                }
            } else if (requestCode == 193) {
                RxTextTool.Builder text = RxTextTool.getBuilder(mContext, "");
                voteClassList = (List<Group>) data.getSerializableExtra("group");
                if (voteClassList != null && voteClassList.size() != 0) {
                    selectVoteClassList.clear();
                    for (Group group : voteClassList) {
                        if (group.isCheck()) {
                            selectVoteClassList.add(group);
                            text.append(group.getName() + "\t");
                        }
                    }
                    text.into(send);
                }

            }

        }
    }

    /**
     * Shows the role list; a tap stores the index plus one in mVoteRole and shows the role name.
     */
    private void chooseReceiveRole() {
        BottomDialog dialog = BottomDialog.newInstance("谁可投票", roleItems);
        dialog.show(getSupportFragmentManager(), "mBottomSheetDialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
                mVoteRole = position + 1;
                setVoteRole(position);
            }
        });
    }

    /**
     * An index outside roleItems leaves the text unchanged.
     */
    private void setVoteRole(int position) {
        if (position < roleItems.length)
            vote_role.setText(roleItems[position]);
    }

    /**
     * Opens the limit picker only when at least defaultChoiceNum choices are enabled; otherwise a
     * snackbar asks for the choices to be filled in first.
     */
    private void setMaxCheckChoice() {
        if (mVoteChoiceAdapter.getEnableChoices() != null && mVoteChoiceAdapter.getEnableChoices().size() >= defaultChoiceNum) {
            // The picker is preselected with the current max, raised to at least defaultChoiceNum.
            // Its range is defaultChoiceNum up to the enabled choice count.
            int i = getMaxVote() < defaultChoiceNum ? defaultChoiceNum : getMaxVote();
            PickerNumDialogFragment editNameDialog = PickerNumDialogFragment.newInstance(defaultChoiceNum, mVoteChoiceAdapter.getEnableChoices().size(), i);
            editNameDialog.setListener(new PickerNumDialogFragment.LoginInputListener() {
                @Override
                public void onLoginInputComplete(int num) {
                    // The picked number is written only to the view text, which getMaxVote and
                    // getSubmitBean read back.
                    max_choice.setText(String.valueOf(num));
                }
            });
            editNameDialog.show(getFragmentManager(), "EditNameDialog");
        } else {
            SnackbarUtil.ShortSnackbar(max_choice, "请先填全投票选项", 1).show();
        }

    }

    /**
     * A progress of 0 leaves the initial 正在上传 message on screen.
     */
    @Override
    public void onUploadProgress(int progress) {
        if (progress > 0)
            setProgressDialog("正在上传:" + progress + "%");
    }

    /**
     * Handles child taps on a choice row. The hint clears the choice text after confirmation, and
     * the delete button removes the row at once. notifyDataSetChanged then rebinds every remaining
     * row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VoteChoice voteChoice = (VoteChoice) baseQuickAdapter.getData().get(position);
        if (view.getId() == R.id.tv_hint) {
            reSetChoice(position, voteChoice);
        } else if (view.getId() == R.id.delete) {
            baseQuickAdapter.remove(position);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picker adapter for subjects that labels each row with the subject name.
     */
    private class ChooseSubjectAdapter extends PickerAdapter<Subject> {
        public ChooseSubjectAdapter(@Nullable List<Subject> data) {
            super(data);
        }

        @Override
        protected String setContentString(Subject item) {
            return item.getName();
        }
    }


}
