/*
 * Shows the strings passed in the launching Intent, one per row, and returns the row the user taps
 * to the caller. The caller supplies an ArrayList under STR_LIST and a "title" extra for the title
 * bar. A tap sets RESULT_OK with the chosen string and its row position, then closes the screen.
 */
package com.fenvofen.mall.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import java.util.ArrayList;

/**
 * 类描述：这个类只能单选简单的文本
 */

public class SimpleTextSingleSelectionActivity extends BaseActivity {


    /**
     * Intent keys shared with callers: STR_LIST for the input list and SELECTED_STR_VALUE for the
     * returned string; the position comes back under "position".
     */
    public static final String STR_LIST = "strList";
    public static final String SELECTED_STR_VALUE = "selected_str_value";

    private AbActivity mContext;
    private ArrayList<String> mDataList;
    private RecyclerView mRv;
    private SimpleTextRvAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_simple_text_single_sele_activity);
        ButterKnife.bind(this);
        mContext = this;
        WindowsUtil.initDisplayDefaultTitle(this, getIntent().getStringExtra("title"));
        // The caller must supply this list, because getItemCount reads its size as soon as the
        // adapter is attached.
        mDataList = getIntent().getStringArrayListExtra(STR_LIST);
        mRv = (RecyclerView) findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SimpleTextRvAdapter();
        mRv.setAdapter(mAdapter);

    }

    private class SimpleTextRvAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_simple_text_single_selection, parent, false));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The string is captured at bind time, but the position is read on click through
            // getAdapterPosition, so it reflects the row's current place in the adapter.
            final String str = mDataList.get(position);
            holder.tv.setText(str);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is set before finish so the caller's onActivityResult receives
                    // it; leaving without a tap returns no selection.
                    setResult(RESULT_OK, new Intent()
                            .putExtra(SELECTED_STR_VALUE, str)
                            .putExtra("position", holder.getAdapterPosition()));
                finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
