/*
 * Lets the user edit the vote choices passed in under the intent key "choices" and hands the
 * edited list back under the same key. The activity owns one ArrayList, which the adapter both
 * shows and writes into. Text watchers store each row's text in it, and each row's icon either
 * appends an empty choice or removes that choice, then refreshes every row. The title bar's
 * confirm button rejects any empty choice before returning RESULT_OK, and the logo button finishes
 * without setting a result.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.ab.view.xrecyclerview.XRecyclerView;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class VoteAddChoiceActivity extends BaseActivity{

	private AbActivity mContext;
	private ArrayList<String> mVoteChoiceList;
	@BindView(R.id.rv_choice) XRecyclerView mRvChoice ;
	/**
	 * Row index recorded by OnEditTextTouched when a touch ends; -1 means no row, and removing a
	 * choice resets it to -1.
	 */
	private int mCurrentTouchedIndex = -1;
	private ChoicesAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_vote_add_choice);
		ButterKnife.bind(this);
		mContext = this;
		// This is the same list the adapter edits; if the extra is missing it stays null and
		// getItemCount would fail on it.
		mVoteChoiceList = getIntent().getStringArrayListExtra("choices");
		
		Logger.d("get choices from add view: \n" + mVoteChoiceList);
		
		WindowsUtil.initDisplayDefaultTitle(this, "投票选项设置");
		WindowsUtil.setDefaultTextRightView(this, R.string.confirm, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty entry, such as one just added by the add icon and never typed into,
				// blocks confirmation and keeps the screen open.
				for (int i = 0; i < mVoteChoiceList.size(); i++) {
					if (TextUtils.isEmpty(mVoteChoiceList.get(i))) {
						showToast("请填写所有选项,再进行确认");
						return;
					}
				}
				
				// 返回投票选项给调用方,并关闭键盘
				
				Intent intent = new Intent().putStringArrayListExtra("choices", mVoteChoiceList);
				setResult(RESULT_OK, intent);
				finish();
				closeKeyBorad(mContext.getCurrentFocus());
			}

		});
		
		getTitleBar().setLogoOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				closeKeyBorad(mContext.getCurrentFocus());
			}
		});
		
		mRvChoice.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ChoicesAdapter();
		mRvChoice.setAdapter(mAdapter);
		mRvChoice.setPullRefreshEnabled(false);
		
	}
	
	private class OnEditTextTouched  implements View.OnTouchListener{

		private int position;

		public OnEditTextTouched(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the touch to the EditText itself, so focus and cursor
			// placement still work.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mCurrentTouchedIndex = position;
			}
			return false;
		}
		
	}
	
	public class ChoicesAdapter extends RecyclerView.Adapter<ChoicesAdapter.MyViewHolder>{

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vote_add_choice_item, parent, false));
			return holder;
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {
			
			Logger.d("position: " + position + "\nmCurrentTouchedIndex: " + mCurrentTouchedIndex + "\nmVoteChoiceList: " + mVoteChoiceList);
			holder.mTvVoteTag.setText("选项" + (position + 1) + ":");
			// Rows are labelled from 1. An empty or null entry clears the field, so a recycled row
			// does not keep the previous row's text.
			final String choiceStr = mVoteChoiceList.get(position);
			if (!TextUtils.isEmpty(choiceStr)) {
				holder.mEtVoteChoice.setText(choiceStr);
			} else{
				holder.mEtVoteChoice.setText("");
			}
			// The watcher turns the holder's adapter position minus one, read at each edit, into a
			// list index; for example, adapter position 3 writes index 2.
			holder.mEtVoteChoice.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
					// 每次文字变化时更新对应位置的选项文字
					if (holder.getAdapterPosition() - 1 < mVoteChoiceList.size()) {
						mVoteChoiceList.set(holder.getAdapterPosition() - 1, s.toString());
					}
				}
				
			});
			
			// The first two rows get the add icon and later rows the delete icon, so the first two
			// choices cannot be deleted from here.
			if (position <= 1) {
				holder.mIvDeleteVoteChoiceItem.setImageResource(R.drawable.vote_add_choice_icon);
			}else{
				holder.mIvDeleteVoteChoiceItem.setImageResource(R.drawable.vote_delete_choice_icon);
			}

			holder.mIvDeleteVoteChoiceItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Logger.d("holder.getAdapterPosition(): " + holder.getAdapterPosition());
					// The action depends on the current adapter position minus one. Position 2
					// gives 1, so an empty choice is appended unless ten already exist; position 4
					// gives 3, so the choice at index 3 is removed.
					if (holder.getAdapterPosition() - 1  <= 1) {
						// 添加一个item到投票选项集合中
						if (mVoteChoiceList.size() < 10) {
							mVoteChoiceList.add("");
							mAdapter.notifyDataSetChanged();
						}else{
							showToast("最多设置十个投票选项");
						}
					} else { // 删除当前选项
						mVoteChoiceList.remove(holder.getAdapterPosition() - 1);
						mAdapter.notifyDataSetChanged();
						mCurrentTouchedIndex = -1;
					}
				}
			});
			
			
		}

		@Override
		public int getItemCount() {
			return mVoteChoiceList.size();
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.et_vote_choice)
			EditText mEtVoteChoice;
			@BindView(R.id.iv_delete_vote_choice_item)
			ImageView mIvDeleteVoteChoiceItem;
			@BindView(R.id.tv_vote_tag)
			TextView mTvVoteTag;
			
			public MyViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
		
	}
	
	

}
