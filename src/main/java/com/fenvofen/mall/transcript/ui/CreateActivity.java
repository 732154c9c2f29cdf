/*
 * Runs the screen for creating or editing an exam's report card: the teacher picks a class,
 * subject, date, exam type, score system and parent visibility, then submits. Each picker writes
 * its label into a TextView and its ids into the shared mExamGroupDTO, and judge() later reads
 * those labels to decide whether the form is complete. On submit, doNext() builds a fresh DTO and
 * asks the server whether the class's community has a match. Only if the server answers 1 does
 * createTranscript() post the DTO and open InputActivity with the returned id. That id is stored
 * so onResume() can lock the form for later edits.
 */
package com.fenvofen.mall.transcript.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.bean.Group;
import com.fenvofen.bean.Subject;
import com.fenvofen.component.utils.DateUtil;
import com.fenvofen.component.utils.EventUtil;
import com.fenvofen.component.utils.StringUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.transcript.R;
import com.fenvofen.mall.transcript.bean.ExamGroupDTO;
import com.fenvofen.mall.transcript.bean.ExamTypeBean;
import com.fenvofen.mall.transcript.bean.SubjectBindBean;
import com.fenvofen.mall.transcript.bean.eventEntry.CreateNewEvent;
import com.fenvofen.widget.SelectActivitiy;
import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kcode.bottomlib.BottomDialog;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.exception.ApiException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Request codes 192 (subject) and 193 (class) tie setSubjectName() and setClassName() to the
 * matching branches in onActivityResult().
 */
public class CreateActivity extends BaseActivity {
	/**
	 * Key of the boolean extra that switches onCreate() into edit mode and makes it prefill the
	 * form from the other extras.
	 */
	public static String EDIT = "editActivity";
	private View view;
	private LinearLayout totalRankItem, examClass, examSubject, examTime, examType, examScoreType,
			totalScoreItem;
	private EditText  totalScoreValue;
	private TextView examClassValue, examSubjectValue, examTimeValue,
			examTypeValue, examScoreTypeValue,examRankValue;
	private Button submit;
	private List<Group> mGroups = new ArrayList<>();
	private List<SubjectBindBean> subjectBindBeen = new ArrayList<>();
	private List<ExamTypeBean> examTypeBeen = new ArrayList<>();
	private List<String> scoreTypes = new ArrayList<>();
	private List<Subject> mSubject = new ArrayList<>();
	/**
	 * Collects the ids chosen so far (class, community, subject, exam type, record id) and the
	 * visibility type. doNext() copies these into a new DTO rather than sending this object.
	 */
	private ExamGroupDTO mExamGroupDTO = new ExamGroupDTO();
	private boolean isEdit = false;
	/**
	 * Comes from the "excellentState" extra in edit mode and stays "" when creating. It is only
	 * forwarded to InputActivity.
	 */
	private String state = "";
	private int subject_position = -1;

	/**
	 * Submit debounce: doNext() ignores any call made within FAST_CLICK_DELAY_TIME ms of the
	 * previous accepted one.
	 */
	private long lastClickTime = 0;
	private static final int FAST_CLICK_DELAY_TIME = 1000;

	/**
	 * Snapshots of the values just sent. The server callback in doNext() reads them when it calls
	 * createTranscript().
	 */
	private int maxScore;
	private int recordType;
	/**
	 * Set from the id returned by a successful save. doNext() reuses it as the record id when no
	 * edit id exists, and onResume() uses it to lock the form.
	 */
	private String examgroupdetailid;
	private String role = "";	//家长可见与否
	/**
	 * Matches the positions in selectRankVisible(): picking index 0 gives 0 and index 1 gives 1,
	 * so the dialog position is stored directly.
	 */
	private int type = 1;	//1代表家长不可见，0代表家长可见

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transcript_activity_create);
		// Clears the lists before fetchData() fills the exam types asynchronously.
		subjectBindBeen.clear();
		examTypeBeen.clear();
		initToolbar(R.id.toolbar, true);

		// Looked up before the branches because both edit and create mode set their own title on
		// it.
		TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
		findViews();
		setTitles();
		setListeners();
		fetchData();
		// With no extras at all, the default type 1 label is applied. In edit mode the pmType
		// extra decides instead.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.getBoolean(String.valueOf(EDIT))) {
				examClassValue.setTextColor(getResources().getColor(R.color.transcript_light));
				totalScoreValue.setTextColor(getResources().getColor(R.color.transcript_light));
				examScoreTypeValue.setTextColor(getResources().getColor(R.color.transcript_light));
				isEdit = true;
				// In edit mode the total score cannot be typed into, and the class and score-type
				// listeners refuse changes because isEdit is true.
				totalScoreValue.setCursorVisible(false);
				totalScoreValue.setFocusable(false);
				totalScoreValue.setFocusableInTouchMode(false);
				center_title.setText(R.string.transcript_edit);
				String groupName = bundle.getString("groupName");
				examClassValue.setText(groupName);
				state = bundle.getString("excellentState");
				String subjectName = bundle.getString("subjectName");
				examSubjectValue.setText(subjectName);
				// parseInt throws if the pmType extra is missing or not numeric, so callers
				// starting edit mode must supply it.
				type = Integer.parseInt(bundle.getString("pmType"));
				if (type == 1) {
					examRankValue.setText("家长不可见");
					mExamGroupDTO.setPmType(type);
				} else if(type == 0){
					examRankValue.setText("家长可见");
					mExamGroupDTO.setPmType(type);
				}

				String examStrTime = bundle.getString("examStrTime");
				examTimeValue.setText(examStrTime);
				String examTypeName = bundle.getString("examTypeName");
				examTypeValue.setText(examTypeName);
				// A recordType of 1 means points-based scoring with a total. Any other value hides
				// the total row and its divider view.
				int recordType = Integer.valueOf(bundle.getString("recordType"));
				String maxScore = bundle.getString("maxScore");
				if (recordType == 1) {
					examScoreTypeValue.setText("分数制");
					totalScoreValue.setText(maxScore);
				} else {
					examScoreTypeValue.setText("等第制");
					totalScoreItem.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
				vertify();
				// Ids are copied only when non-empty, so an absent extra leaves the DTO field
				// unset rather than storing an empty string.
				if (!TextUtils.isEmpty(bundle.getString("groupExamDetailId"))) {
					mExamGroupDTO.setId(bundle.getString("groupExamDetailId"));
				}
				if (!TextUtils.isEmpty(bundle.getString("examType"))) {
					mExamGroupDTO.setExamType(bundle.getString("examType"));
				}
				if (!TextUtils.isEmpty(bundle.getString("groupId"))) {
					mExamGroupDTO.setGroupId(bundle.getString("groupId"));
				}
				if (!TextUtils.isEmpty(bundle.getString("communityId"))) {
					mExamGroupDTO.setCommunityId(bundle.getString("communityId"));
				}
				if (!TextUtils.isEmpty(bundle.getString("subjectId"))) {
					mExamGroupDTO.setSubjectId(bundle.getString("subjectId"));
				}
				// Returning here skips the create title and the default score-type setup below,
				// which only apply to a new record.
				return;
			}
		} else {
			if (type == 1) {
				examRankValue.setText("家长不可见");
				mExamGroupDTO.setPmType(type);
			} else if(type == 0){
				examRankValue.setText("家长可见");
				mExamGroupDTO.setPmType(type);
			}
		}
		center_title.setText(R.string.transcript_create);
		// On a fresh form the label is empty, so the points system becomes the default and the
		// total-score row is shown.
		if (StringUtils.isEmpty(examScoreTypeValue.getText().toString())) {
			examScoreTypeValue.setText("分数制");
			view.setVisibility(View.VISIBLE);
			totalScoreItem.setVisibility(View.VISIBLE);
		} else {
			if (examScoreTypeValue.getText().equals("等第制")) {
				totalScoreItem.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			} else {
				totalScoreItem.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Loads exam types in the background with errors ignored. Until this succeeds, examTypeBeen
	 * stays empty and setExamType() shows a toast instead of a dialog. The score-type choices are
	 * fixed locally.
	 */
	private void fetchData() {
		HttpManager.get("reportCard/getExamTypeList.do").execute(new CustomCallBack<List<ExamTypeBean>>() {
			@Override
			public void onError(ApiException e) {

			}

			@Override
			public void onSuccess(List<ExamTypeBean> examTypeBeanList) {
				examTypeBeen.clear();
				examTypeBeen.addAll(examTypeBeanList);
			}
		});
		scoreTypes.clear();
		scoreTypes.add("等第制");
		scoreTypes.add("分数制");
	}

	private void findViews() {
		view = findViewById(R.id.view);
		examClass = (LinearLayout) getViewById(R.id.className);
		examSubject = (LinearLayout) getViewById(R.id.subject);
		examTime = (LinearLayout) getViewById(R.id.examTime);
		examType = (LinearLayout) getViewById(R.id.examType);
		examScoreType = (LinearLayout) getViewById(R.id.exam_score_type);
		totalScoreItem = (LinearLayout) getViewById(R.id.exam_total_score);
		totalRankItem = (LinearLayout) getViewById(R.id.exam_rank_visiable);

		// Each row layout reuses the ids value and name, so every lookup is scoped to its own row
		// rather than the activity.
		examRankValue = (TextView) totalRankItem.findViewById(R.id.value);

		examClassValue = (TextView) examClass.findViewById(R.id.value);
		examSubjectValue = (TextView) examSubject.findViewById(R.id.value);
		examTimeValue = (TextView) examTime.findViewById(R.id.value);
		examTypeValue = (TextView) examType.findViewById(R.id.value);
		examScoreTypeValue = (TextView) examScoreType.findViewById(R.id.value);
		totalScoreValue = (EditText) totalScoreItem.findViewById(R.id.value);
		submit = (Button) getViewById(R.id.next);
	}

	private void setTitles() {
		// Index 2 of both arrays is never read here. The visibility row takes title 6 and gets no
		// hint.
		String[] titles = getResources().getStringArray(R.array.transcript_exam_create);
		((TextView) examClass.findViewById(R.id.name)).setText(titles[0]);
		((TextView) examSubject.findViewById(R.id.name)).setText(titles[1]);
		((TextView) totalRankItem.findViewById(R.id.name)).setText(titles[6]);
		((TextView) examTime.findViewById(R.id.name)).setText(titles[3]);
		((TextView) examType.findViewById(R.id.name)).setText(titles[4]);
		((TextView) examScoreType.findViewById(R.id.name)).setText(titles[5]);
		((TextView) totalScoreItem.findViewById(R.id.name)).setText(R.string.transcript_total_score);
		String[] hints = getResources().getStringArray(R.array.transcript_exam_create_hint);
		((TextView) examClass.findViewById(R.id.value)).setHint(hints[0]);
		((TextView) examSubject.findViewById(R.id.value)).setHint(hints[1]);
		((TextView) examTime.findViewById(R.id.value)).setHint(hints[3]);
		((TextView) examType.findViewById(R.id.value)).setHint(hints[4]);
		((TextView) examScoreType.findViewById(R.id.value)).setHint(hints[5]);
	}

	private void setListeners() {
		examRankValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectRankVisible();
			}
		});
		examClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The class cannot be changed once a record exists, because the server ids in
				// mExamGroupDTO belong to it.
				if (isEdit) {
					showToast("班级不可编辑");
				} else {
					setClassName();
				}
			}
		});
		examSubject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setSubjectName();
			}
		});
		// Every edit of the total re-runs the form check, just like each picker callback does.
		totalScoreValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				vertify();
			}
		});
		examTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setExamTime();
			}
		});
		examType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setExamType();
			}
		});
		examScoreType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isEdit) {
					setScoreType();
				} else {
					showToast("分数类型不可编辑");
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// doNext() throws on a non-numeric total (Integer.valueOf). The exception message
				// is shown as a toast instead of crashing.
				try {
					doNext();
				} catch (Exception e) {
					showToast(e.getMessage());
				}
			}
		});
	}

	private void selectRankVisible() {
		final String [] ranks = {"家长可见","家长不可见"};
		BottomDialog dialog = BottomDialog.newInstance("是否可见", ranks);
		dialog.show(getSupportFragmentManager(), "dialog");
		dialog.setListener(new BottomDialog.OnClickListener() {
			@Override
			public void click(int position) {
				role = ranks[position];
				// The dialog position is used directly as the pmType value, so the order of ranks
				// must stay aligned with the meaning of type.
				type = position;
				examRankValue.setText(role);
				mExamGroupDTO.setPmType(type);
			}
		});
	}

	private void setClassName() {
		Intent intent = new Intent(this, SelectActivitiy.class);
		intent.putExtra(SelectActivitiy.SELECT_URL, "community/myThreeRoleCommunitys.do");
		intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择班级");
		// Sends the groups from the previous pick back to the selector, so returning to it can
		// show the earlier choice.
		intent.putExtra("grade_list", (Serializable) mGroups);
		intent.putExtra("type", 2);
		intent.putExtra("single_select", true);
		startActivityForResult(intent, 193);
	}

	private void setSubjectName() {
		Intent intent = new Intent(this, SelectActivitiy.class);
		intent.putExtra(SelectActivitiy.SELECT_URL, "appOperation/selectTeacherSubjectList.do");
		intent.putExtra(SelectActivitiy.SELECT_TITLE, "选择学科");
		intent.putExtra("subject_list", (Serializable) mSubject);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 192);
	}

	private void setExamTime() {
		// The 30L keeps this in long arithmetic: 30*24*60*60*1000 = 2,592,000,000, which exceeds
		// int's maximum of 2,147,483,647. The picker then allows roughly the last 60 days, up to
		// now.
		long oneMonth = 30L * 24 * 60 * 60 * 1000;
		new TimePickerDialog.Builder()
				.setCallBack(new OnDateSetListener() {
					@Override
					public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						// The chosen moment is stored as a yyyy-MM-dd string, and doNext() sends
						// that text as examStrTime.
						String time = DateUtil.formatDate(new Date(millseconds), "yyyy-MM-dd");
						examTimeValue.setText(time);
						vertify();
					}
				})
				.setCancelStringId("取消")
				.setSureStringId("确定")
				.setTitleStringId("选择时间")
				.setYearText("年")
				.setMonthText("月")
				.setDayText("日")
				.setCyclic(false)
				.setMinMillseconds(System.currentTimeMillis() - 2 * oneMonth)
				.setMaxMillseconds(System.currentTimeMillis())
				.setCurrentMillseconds(System.currentTimeMillis())
				.setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
				.setType(Type.YEAR_MONTH_DAY)
				.setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
				.setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
				.setWheelItemTextSize(12)
				.build()
				.show(getSupportFragmentManager(), "27");
	}

	private void setExamType() {
		if (examTypeBeen.size() > 0) {
			final List<String> examTypes = new ArrayList<>();
			for (ExamTypeBean examTypeBean : examTypeBeen) {
				examTypes.add(examTypeBean.getExamTypeName());
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(R.string.transcript_exam_type);
			final String[] hobbies = examTypes.toArray(new String[examTypes.size()]);
			builder.setItems(hobbies, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					String examTypeStr = hobbies[i];
					// The id is found by matching the display name. If two types share a name, the
					// first one in the list wins.
					for (ExamTypeBean examTypeBean : examTypeBeen) {
						if (examTypeBean.getExamTypeName().equals(examTypeStr)) {
							examTypeValue.setText(examTypeStr);
							mExamGroupDTO.setExamType(examTypeBean.getId());
							break;
						}
					}
					vertify();
				}
			});
			builder.show();
		} else {
			showToast("未能获取到类型信息");
		}
	}

	private void setScoreType() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.transcript_score_type);
		final String[] hobbies = scoreTypes.toArray(new String[scoreTypes.size()]);
		builder.setItems(hobbies, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				String rule = hobbies[i];
				examScoreTypeValue.setText(rule);
				// Only the points system needs a total score, so the row is hidden for the other
				// choice. judge() skips the total check in that case.
				if (rule.equals("分数制")) {
					totalScoreItem.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
				} else {
					totalScoreItem.setVisibility(View.GONE);
					view.setVisibility(View.GONE);
				}
				vertify();
			}
		});
		builder.show();
	}

	/**
	 * Returns true only when every label has text. Under the points system the total must also be
	 * non-empty. Whether the total is numeric or large enough is checked later, in doNext().
	 */
	private boolean judge() {
		return !StringUtils.isEmpty(examClassValue.getText()) && !StringUtils.isEmpty(examSubjectValue.getText())
				&& !StringUtils.isEmpty(examTimeValue.getText()) && !StringUtils.isEmpty(examTypeValue.getText())
				&& !StringUtils.isEmpty(examScoreTypeValue.getText())
				&& !StringUtils.isEmpty(examRankValue.getText())
				&& !(examScoreTypeValue.getText().toString().trim().equals("分数制") && TextUtils.isEmpty(totalScoreValue.getText()));
	}

	private void vertify() {
	}

	private void doNext() throws Exception {
		// lastClickTime is updated before validation, so even a rejected tap starts the 1000 ms
		// window. Example: a tap at t=0 followed by one at t=800 ms is ignored.
		if (System.currentTimeMillis() - lastClickTime >= FAST_CLICK_DELAY_TIME) {
			lastClickTime = System.currentTimeMillis();
			if (!judge()) {
				Toast.makeText(mContext, "请完善信息", Toast.LENGTH_LONG).show();
			} else {
				// A new DTO is built on each submit, so only the fields set below are serialized.
				ExamGroupDTO examGroupDTO = new ExamGroupDTO();
				examGroupDTO.setCommunityId(mExamGroupDTO.getCommunityId());
				examGroupDTO.setGroupId(mExamGroupDTO.getGroupId());
				examGroupDTO.setSubjectId(mExamGroupDTO.getSubjectId());
				examGroupDTO.setPmType(type);
				// An edit id from the extras takes priority. Otherwise the id from an earlier save
				// in this screen is reused, so a second submit targets the same record.
				if(mExamGroupDTO.getId() != null && !mExamGroupDTO.getId().equals("")) {
					examGroupDTO.setId(mExamGroupDTO.getId());
				} else {
					examGroupDTO.setId(examgroupdetailid);
				}

				examGroupDTO.setExamStrTime(examTimeValue.getText().toString());
				examGroupDTO.setExamType(mExamGroupDTO.getExamType());
				if (examScoreTypeValue.getText().toString().trim().equals("分数制")) {
					examGroupDTO.setRecordScoreType(1);
					// Example: a total of 100 gives an excellent score of 80 and a qualifying
					// score of 60. Integer division truncates, so a total of 7 gives 5 and 4.
					// Totals below 5 are rejected before these are set.
					int total = Integer.valueOf(totalScoreValue.getText().toString());
					if (total < 5) {
						showToast("设置的最低分不等低于5分");
						return;
					}
					examGroupDTO.setMaxScore(total);
					examGroupDTO.setExcellentScore((total * 8) / 10);
					examGroupDTO.setQualifyScore((total * 6) / 10);
				} else {
					// For the non-points system, only the record type is set and no score
					// thresholds are sent.
					examGroupDTO.setRecordScoreType(2);
				}

				Gson gson = new Gson();
				final String examGroupStr = gson.toJson(examGroupDTO);
				Logger.i(examGroupStr);
				maxScore = examGroupDTO.getMaxScore();
				recordType = examGroupDTO.getRecordScoreType();
				//存在则创建成绩单，否则跳转到 InfoActivitiy
				showProgressDialog("加载中...");
				// The check uses the community id from the class picker or the edit extras. A
				// reply of 1 saves the record, 0 opens InfoActivitiy, and any other value does
				// nothing.
				HttpManager.get("reportCard/judgeIsExistMatch.do").params("communityId", mExamGroupDTO.getCommunityId()).execute(new CustomCallBack<Integer>() {
					@Override
					public void onStart() {
						super.onStart();
						showProgressDialog("加载中...");
					}

					@Override
					public void onError(ApiException e) {
						removeProgressDialog();
						Logger.i(e.getMessage());
						showToast(e.getMessage());
					}

					@Override
					public void onSuccess(Integer isExist) {
						removeProgressDialog();
						if (isExist == 1) {
							createTranscript(examGroupStr, maxScore, recordType);
						}
						if (isExist == 0) {
							startActivity(InfoActivitiy.class);
						}
					}
				});
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After a successful save sets examgroupdetailid, coming back to this screen locks it just
		// like edit mode.
		if (examgroupdetailid != null && !examgroupdetailid.equals("")) {
			isEdit = true;
			totalScoreValue.setCursorVisible(false);
			totalScoreValue.setFocusable(false);
			totalScoreValue.setFocusableInTouchMode(false);
		}
	}

	private void createTranscript(final String examGroupStr, final int maxScore, final int recordType) {
		// The JSON is posted unchanged. Failures only show a toast, since doNext() already closed
		// the progress dialog.
		HttpManager.post("reportCard/saveGroupExamDetail.do").upJson(examGroupStr).execute(new CustomCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                showToast(e.getMessage());
            }

            @Override
            public void onSuccess(String id) {
                // Other screens are notified before InputActivity opens. The returned id is kept
                // so that a later submit from this screen reuses it.
                EventUtil.sendEvent(new CreateNewEvent());
                Intent intent = new Intent(mContext, InputActivity.class);
                // maxScore and recordType are the values captured in doNext(), not values read
                // again from the form.
                intent.putExtra("maxscore", maxScore);
                intent.putExtra("state", state);
                String txt = examClassValue.getText().toString();
                if (txt != null) {
                    intent.putExtra("gradename", txt);
                }
                examgroupdetailid = id;
                intent.putExtra("examgroupdetailid", id);
                intent.putExtra("examtype", recordType);
                mContext.startActivity(intent);
            }
        });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;
		// The menu item with the same id as the submit button goes through the same debounced
		// doNext(). It returns false for that item.
		if (item.getItemId() == R.id.next) {
			try {
				doNext();
			} catch (Exception e) {
				showToast(e.getMessage());
			}
		} else {
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored, so earlier selections stay as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 192) {
				// The selector returns both the list and the chosen index. The size check guards
				// against an index outside the list.
				subject_position = data.getIntExtra("subject_position", -1);
				if (subject_position != -1) {
					mSubject = (List<Subject>) data.getSerializableExtra("subject");
					if (mSubject != null) {
						if (mSubject.size() > subject_position) {
							mExamGroupDTO.setSubjectId(mSubject.get(subject_position).getId());
							examSubjectValue.setText(mSubject.get(subject_position).getName());
						}
					}
				}
			}
			if (requestCode == 193) {
				mGroups = (List<Group>) data.getSerializableExtra("group");
				if (mGroups != null) {
					if (mGroups.size() != 0) {
						// Every group is scanned, and each checked one overwrites the previous. If
						// several come back checked, the last one wins.
						for (Group group : mGroups) {
							if (group.isCheck()) {
								mExamGroupDTO.setGroupId(group.getGroupId());
								mExamGroupDTO.setCommunityId(group.getId());
								examClassValue.setText(group.getName());
							}
						}
					}
				}
			}
		}
	}
}
