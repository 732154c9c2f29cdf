/*
 * Edits the list of vote choices passed in under CHOICES and returns it through setResult once
 * every entry is filled. The activity and its ChoicesAdapter share mVoteChoiceList: row text
 * watchers write into it, the icon buttons add or remove entries, and the confirm button sends
 * that same list back. Every structural change calls notifyDataSetChanged, so all rows are rebound
 * and their labels renumbered.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class VoteAddChoiceActivity extends AbActivity {

    @BindView(R.id.rv_choice)
    XRecyclerView mRvChoice;
    private AbActivity                  mContext;
    private ChoicesAdapter              mAdapter;
    /**
     * Starts at -1 and is only logged and reset to -1 in the shown code.
     */
    private int                         mCurrentTouchedIndex = -1;
    /**
     * Owned by the caller's intent data and edited in place. getItemCount reads its size directly.
     */
    private ArrayList<String>           mVoteChoiceList;
    public  static  String CHOICES = "choices";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.vote_activity_vote_add_choice);
        ButterKnife.bind(this);
        mContext = this;
        mVoteChoiceList = getIntent().getStringArrayListExtra(CHOICES);
        Logger.d("get choices from add view: \n" + mVoteChoiceList);
        WindowsUtil.initDisplayDefaultTitle(this, "投票选项设置");
        WindowsUtil.setDefaultTextRightView(this, R.string.vote_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is blocked while any entry is null or empty, so the caller never
                // receives a blank choice.
                for (int i = 0; i < mVoteChoiceList.size(); i++) {
                    if (TextUtils.isEmpty(mVoteChoiceList.get(i))) {
                        showToast("请填写所有选项,再进行确认");
                        return;
                    }
                }
                Intent intent = new Intent().putStringArrayListExtra(CHOICES, mVoteChoiceList);
                setResult(RESULT_OK, intent);
                finish();
                closeKeyBorad(mContext.getCurrentFocus());
            }
        });

        // Leaving through the logo sets no result, so the caller gets the default cancel result.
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
        // Disables the pull-to-refresh gesture, since this list has nothing to reload.
        mRvChoice.setPullRefreshEnabled(false);
    }

    public class ChoicesAdapter extends RecyclerView.Adapter<ChoicesAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.vote_add_choice_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            Logger.d("position: " + position + "\nmCurrentTouchedIndex: " + mCurrentTouchedIndex + "\nmVoteChoiceList: " + String.valueOf(mVoteChoiceList));
            // The label is rebuilt from the bind position, which is why removing an entry and
            // rebinding renumbers all labels.
            holder.mTvVoteTag.setText("选项" + (position + 1) + ":");
            if (holder.mTextWatcher != null) {
                // The old watcher must be detached before setText. Otherwise filling the recycled
                // row would fire it and overwrite the entry that row showed before.
                holder.mEtVoteChoice.removeTextChangedListener(holder.mTextWatcher);
            }
            String choiceStr = mVoteChoiceList.get(position);
            if (!TextUtils.isEmpty(choiceStr)) {
                holder.mEtVoteChoice.setText(choiceStr);
            } else {
                holder.mEtVoteChoice.setText("");
            }
            // A new watcher is made per bind, so it captures this holder and finds its index at
            // edit time rather than at bind time.
            holder.mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // adapter positions are offset by one for the XRecyclerView header
                    if (holder.getAdapterPosition() - 1 < mVoteChoiceList.size()) {
                        mVoteChoiceList.set(holder.getAdapterPosition() - 1, s.toString());
                    }

                }
            };
            holder.mEtVoteChoice.addTextChangedListener(holder.mTextWatcher);

            // The first two rows show an add icon and the rest a delete icon, so a vote always
            // keeps at least two choices.
            if (position <= 1) {
                holder.mIvDeleteVoteChoiceItem.setImageResource(R.drawable.vote_add_choice_icon);
            } else {
                holder.mIvDeleteVoteChoiceItem.setImageResource(R.drawable.vote_delete_choice_icon);
            }
            holder.mIvDeleteVoteChoiceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("holder.getAdapterPosition(): " + holder.getAdapterPosition());
                    // the first two rows add a choice, the others remove their own
                    if (holder.getAdapterPosition() - 1 <= 1) {
                        // Caps the list at ten entries. Example: with 10 choices, tapping an add
                        // icon only shows a toast.
                        if (mVoteChoiceList.size() < 10) {
                            mVoteChoiceList.add("");
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast("最多设置十个投票选项");
                        }

                    } else {
                        // Example: with three choices, the third row's adapter position is 3, so
                        // index 2 is removed and two rows remain.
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

        /**
         * Keeps its current TextWatcher so the next bind can detach it before reuse.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_delete_vote_choice_item)
            ImageView mIvDeleteVoteChoiceItem;
            @BindView(R.id.et_vote_choice)
            EditText  mEtVoteChoice;
            @BindView(R.id.tv_vote_tag)
            TextView  mTvVoteTag;
            TextWatcher mTextWatcher;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
