/*
 * Shows one question from the error book. The launching intent supplies grade and subject names,
 * which fill the header at once, and a question id, which is sent as the id parameter of a GET to
 * questionBook/getEntry. On success, the returned bean fills four sections in turn: the question
 * itself, the first entry of list3 as the user's answer, the first entry of list1 as the teacher's
 * answer, and the first entry of list2 as the analysis. Each section shows at most two images
 * loaded with Picasso, and tapping its first image calls ImageUtils.imageBrower with that
 * section's whole list. ButterKnife binds the view fields in onCreate, so no method may touch them
 * before bind runs.
 */
package com.fenvofen.errorbook.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.errorbook.R;
import com.fenvofen.errorbook.R2;
import com.fenvofen.errorbook.bean.QuestionDetailInfoBean;
import com.fenvofen.errorbook.util.ImageUtils;
import com.fenvofen.errorbook.util.TimeDateUtils;
import com.squareup.picasso.Picasso;
import com.zhouyou.http.exception.ApiException;

import java.text.ParseException;
import java.util.List;

public class ErrorDetailActivity extends AbActivity
{
	/**
	 * Set to this in onCreate and passed to Picasso.with for every image load.
	 */
	private Context mContext;
	@BindView(R2.id.img_detail_back)
	LinearLayout mImg_back;//返回按钮
	@BindView(R2.id.tv_detail_grade)
	TextView mTv_grade;//年级
	@BindView(R2.id.tv_detail_subject)
	TextView mTv_subject;//学科
	@BindView(R2.id.tv_name)
	TextView mTv_quest_name;//题目名称
	@BindView(R2.id.tv_small)
	TextView mTv_test_name;//小测名称
	@BindView(R2.id.tv_type)
	TextView mTv_type;//类型
	@BindView(R2.id.quest_content)
	TextView mTv_quest_content;//题目内容
	@BindView(R2.id.img_detail_quest1)
	ImageView mImg_quest1;//题目图片1
	@BindView(R2.id.img_detail_quest2)
	ImageView mImg_quest2;//题目图片2
	/**
	 * Placeholder that is shown when list3 is null or empty and hidden otherwise.
	 */
	@BindView(R2.id.tv_no_myanswer)
	TextView mTv_nomyanswer;
	@BindView(R2.id.tv_myanswer_content)
	TextView mTv_myanswer;//我的答案
	@BindView(R2.id.img_detail_myanswer1)
	ImageView mImg_myanswer1;//我的答案1
	@BindView(R2.id.img_detail_myanswer2)
	ImageView mImg_myanswer2;//我的答案2
	@BindView(R2.id.tv_myanswer_time)
	TextView mTv_creat_time;//创建时间
	@BindView(R2.id.tv_answer_content)
	TextView mTv_answer;//老师答案
	@BindView(R2.id.img_detail_answer1)
	ImageView mImg_answer1;//老师答案图片1
	@BindView(R2.id.img_detail_answer2)
	ImageView mImg_answer2;//老师答案图片2
	/**
	 * Placeholder that is shown when list1 is null or empty and hidden otherwise.
	 */
	@BindView(R2.id.tv_no_answer)
	TextView mTv_no_answer;
	@BindView(R2.id.tv_jx_content)
	TextView mTv_jx;//解析
	@BindView(R2.id.img_detail_jx1)
	ImageView mImg_jx1;//解析1
	@BindView(R2.id.img_detail_jx2)
	ImageView mImg_jx2;//解析2
	/**
	 * Placeholder that is shown when list2 is null or empty and hidden otherwise.
	 */
	@BindView(R2.id.tv_no_jx)
	TextView mTv_no_jx;
	@BindView(R2.id.img_add_detail_answer)
	ImageView mTv_add_anwser;
	@BindView(R2.id.img_add_detail_jx)
	ImageView mTv_add_jx;
	
	
	/**
	 * Order matters: the layout must be set before ButterKnife.bind resolves the R2 ids, and
	 * initView uses the bound fields, so it runs last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eb_activity_error_detail);
		ButterKnife.bind(this);
		mContext=this;
		initView();
		
	}
	
	private void initView()
	{
		// These header values show before the request returns, and initErrorDetail may replace
		// them with server values; a null or empty extra leaves the layout's own text.
		String grade_name = getIntent().getStringExtra("gradename");
		String subject_name= getIntent().getStringExtra("subjectname");
		if(grade_name!=null&&!grade_name.equals(""))
		{
			mTv_grade.setText(grade_name);
		}
		if(subject_name!=null&&!subject_name.equals(""))
		{
			mTv_subject.setText(subject_name);
		}
		
		mImg_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// The "bean" extra carries the question id as a string; if it is null or empty, no request
		// is made and only a toast is shown.
		String questid=getIntent().getStringExtra("bean");
		
		if(questid!=null&&!questid.equals(""))
		{
			// onError shows the exception message as a toast and leaves the screen as laid out;
			// onSuccess passes the parsed bean to initErrorDetail.
			HttpManager.get("questionBook/getEntry").params("id",questid).execute(new CustomCallBack<QuestionDetailInfoBean>()
			{
				@Override
				public void onError(ApiException e)
				{
					showToast(e.getMessage());
				}
				
				@Override
				public void onSuccess(QuestionDetailInfoBean listBean)
				{
					initErrorDetail(listBean);
				}
			});
		}
		else
		{
			showToast("获取数据失败");
		}
	}
	
	//刷新View
	private void initErrorDetail(QuestionDetailInfoBean mKnowledgeData)
	{
		//年级
		String grade_name =mKnowledgeData.getObj().getGradeName();
		//学科
		String subject_name=mKnowledgeData.getObj().getSubjectName();
		// Every header field is read straight from getObj(), so the response must carry obj;
		// server grade and subject replace the intent values only when they are non-empty.
		if(grade_name!=null&&!grade_name.equals(""))
		{
			mTv_grade.setText(grade_name);
		}
		if(subject_name!=null&&!subject_name.equals(""))
		{
			mTv_subject.setText(subject_name);
		}
		//题目类型
		String quest_name=mKnowledgeData.getObj().getQuestionTypeName();
		// An empty or null type name keeps whatever text the view already has.
		if(quest_name!=null&&!quest_name.equals(""))
		{
			mTv_quest_name.setText(quest_name);
		}
		//小测名称
		String test_name=mKnowledgeData.getObj().getTestName();
		// The test name is the only header field that hides its view when empty, instead of
		// keeping the old text.
		if(test_name!=null&&!test_name.equals(""))
		{
			mTv_test_name.setText(test_name);
			mTv_test_name.setVisibility(View.VISIBLE);
		}
		else
		{
			mTv_test_name.setVisibility(View.GONE);
		}
		//题目内容
		String quest_detail=mKnowledgeData.getObj().getDescription();
		if(quest_detail!=null&&!quest_detail.equals(""))
		{
			mTv_quest_content.setText(quest_detail);
		}
		//类型
		int level=mKnowledgeData.getObj().getLevel();
		// The level maps to a fixed label: 1 shows "1", 2 shows "7" and 3 shows "30"; any other
		// level leaves the view's text unchanged.
		if(level==1)
		{
			mTv_type.setText("1");
		}
		else if(level==2)
		{
			mTv_type.setText("7");
		}
		else if(level==3)
		{
			mTv_type.setText("30");
		}
		//题目图片
		final List<String> imgList=mKnowledgeData.getObj().getImageList();
		// At most two images are shown. With three URLs, indexes 0 and 1 are loaded, and the third
		// can be reached only through the list handed to the browser from the first image. A null
		// or empty list hides both views.
		if(imgList!=null&&imgList.size()>0)
		{
			mImg_quest1.setVisibility(View.VISIBLE);
			Picasso.with(mContext).load(imgList.get(0)).into(mImg_quest1);
			mImg_quest1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Passes start index 0 and the whole list, not only the two images on screen.
					ImageUtils.imageBrower(ErrorDetailActivity.this, 0, imgList);
				}
			});
			if(imgList.size()>1)
			{
				mImg_quest2.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(imgList.get(1)).into(mImg_quest2);
			}
			else
			{
				mImg_quest2.setVisibility(View.GONE);
			}
		}
		else
		{
			mImg_quest1.setVisibility(View.GONE);
			mImg_quest2.setVisibility(View.GONE);
		}
		
		//我的答案内容显示
		List<QuestionDetailInfoBean.List3Bean> answer_content=mKnowledgeData.getList3();
		// Only the first list3 entry is used. When the list is empty, only the placeholder is
		// shown, and the answer text and image views keep their layout state.
		if(answer_content!=null&&answer_content.size()>0)
		{
			mTv_nomyanswer.setVisibility(View.GONE);
			
			String answercontent=answer_content.get(0).getContent();
			if(answercontent!=null&&!answercontent.equals(""))
			{
				mTv_myanswer.setText(answercontent);
			}
			//创建时间
			String creatTime=mKnowledgeData.getList3().get(0).getCreateTime();
			// The time is reformatted by TimeDateUtils.getForumTime; on a ParseException the stack
			// trace is printed and the time view keeps its previous text.
			if(creatTime!=null&&!creatTime.equals(""))
			{
				try
				{
					mTv_creat_time.setText(TimeDateUtils.getForumTime(creatTime));
				}
				catch(ParseException e)
				{
					e.printStackTrace();
				}
			}
			
			//答案图片
			final List<String> imglist=mKnowledgeData.getList3().get(0).getAnswerList();
			// Uses the same two-image rule as the question images, reading the answer list of the
			// first list3 entry.
			if(imglist!=null&&imglist.size()>0)
			{
				mImg_myanswer1.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(imglist.get(0)).into(mImg_myanswer1);
				mImg_myanswer1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ImageUtils.imageBrower(ErrorDetailActivity.this, 0, imglist);
					}
				});
				if(imglist.size()>1)
				{
					mImg_myanswer2.setVisibility(View.VISIBLE);
					Picasso.with(mContext).load(imglist.get(1)).into(mImg_myanswer2);
				}
				else
				{
					mImg_myanswer2.setVisibility(View.GONE);
				}
		
			}
			else
			{
				mImg_myanswer1.setVisibility(View.GONE);
				mImg_myanswer2.setVisibility(View.GONE);
			}
		}
		else
		{
			mTv_nomyanswer.setVisibility(View.VISIBLE);
		}
		
		
		
		//正确答案内容显示
		List<QuestionDetailInfoBean.List1Bean> da_content=mKnowledgeData.getList1();
		// Same structure for the teacher's answer: only the first list1 entry is used, and
		// mTv_no_answer stands in when the list is empty.
		if(da_content!=null&&da_content.size()>0)
		{
			mTv_no_answer.setVisibility(View.GONE);
			String da_contant=mKnowledgeData.getList1().get(0).getContent();
			if(da_contant!=null&&!da_contant.equals(""))
			{
				mTv_answer.setText(da_contant);
			}
			//答案图片
			final List<String> mAnswer_list=mKnowledgeData.getList1().get(0).getAnswerList();
			if(mAnswer_list!=null&&mAnswer_list.size()>0)
			{
				mImg_answer1.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(mAnswer_list.get(0)).into(mImg_answer1);
				mImg_answer1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ImageUtils.imageBrower(ErrorDetailActivity.this, 0, mAnswer_list);
					}
				});
				if(mAnswer_list.size()>1)
				{
					mImg_answer2.setVisibility(View.VISIBLE);
					Picasso.with(mContext).load(mAnswer_list.get(1)).into(mImg_answer2);
				}
				else
				{
					mImg_answer2.setVisibility(View.GONE);
				}
			}
			else
			{
				mImg_answer1.setVisibility(View.GONE);
				mImg_answer2.setVisibility(View.GONE);
			}
		}
		else
		{
			mTv_no_answer.setVisibility(View.VISIBLE);
		}
		//解析内容显示
		List<QuestionDetailInfoBean.List2Bean> jx_contentlist=mKnowledgeData.getList2();
		// Same structure for the analysis: only the first list2 entry is used, and mTv_no_jx
		// stands in when the list is empty.
		if(jx_contentlist!=null&&jx_contentlist.size()>0)
		{
			mTv_no_jx.setVisibility(View.GONE);
			String jx_content=jx_contentlist.get(0).getContent();
			if(jx_content!=null&&!jx_content.equals(""))
			{
				mTv_jx.setText(jx_content);
			}
			//解析图片
			final List<String> mAnswer_list=jx_contentlist.get(0).getAnswerList();
			if(mAnswer_list!=null&&mAnswer_list.size()>0)
			{
				mImg_jx1.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(mAnswer_list.get(0)).into(mImg_jx1);
				mImg_jx1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						ImageUtils.imageBrower(ErrorDetailActivity.this, 0, mAnswer_list);
					}
				});
				if(mAnswer_list.size()>1)
				{
					mImg_jx2.setVisibility(View.VISIBLE);
					Picasso.with(mContext).load(mAnswer_list.get(1)).into(mImg_jx2);
				}
				else
				{
					mImg_jx2.setVisibility(View.GONE);
				}
			}
			else
			{
				mImg_jx1.setVisibility(View.GONE);
				mImg_jx2.setVisibility(View.GONE);
			}
		}
		else
		{
			mTv_no_jx.setVisibility(View.VISIBLE);
		}
		
		
	}
}
