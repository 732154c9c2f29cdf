/*
 * Single-select subject picker. It receives every Subject plus an optional earlier choice through
 * the intent. The earlier choice is found by id, marked checked, and its index stored in
 * currentItem. The click handler keeps at most one row checked, using currentItem as the index of
 * the checked row or -1 for none. Sure returns mSelectSubject under "subject" only when a row is
 * checked.
 */
package com.fenvofen.mall.homework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.Subject;
import com.fenvofen.widget.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubjectActivity extends BaseActivity implements View.OnClickListener{

    private TextView cancel;
    private TextView sure;
    private ChooseSubjectAdapter mSubjectAdapter;
    private RecyclerView recyclerView;
    /**
     * -1 means no row is checked. Otherwise it holds the index of the single checked row in the
     * adapter's data.
     */
    private int currentItem = -1;
    private List<Subject> subjects;
    private Subject mSelectSubject;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_choose_subject);
        subjects = new ArrayList<>();
        if (getIntent() != null){
            mSelectSubject = getIntent().getParcelableExtra("subject");
            subjects = getIntent().getParcelableArrayListExtra("subjects");
        } else {
            finish();
        }
        cancel = (TextView) getViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        sure = (TextView) getViewById(R.id.sure);
        sure.setOnClickListener(this);

        recyclerView = (RecyclerView) getViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        mSubjectAdapter = new ChooseSubjectAdapter(subjects);
        mSubjectAdapter.showNum(false);
        mSubjectAdapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position, boolean isSelected) {
                // The click handler below never assigns mSelectSubject. It changes only here or
                // from the intent extra.
                mSelectSubject = mSubjectAdapter.getItem(position);
            }

            @Override
            public void onReachUpperLimit(int maxCount) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Single selection: toggling another item unchecks the previously checked one
        mSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Trace: with nothing checked, tapping row 2 checks it and currentItem becomes 2.
                // Tapping row 2 again unchecks it and resets currentItem to -1. Tapping row 4
                // while row 2 is checked unchecks 2, checks 4, and sets currentItem to 4.
                if (currentItem < 0){
                    Subject subject = (Subject) adapter.getData().get(position);
                    subject.checked = !subject.checked;
                    adapter.setData(position,subject);
                    if (currentItem == -1){
                        currentItem = position;
                    } else {
                        currentItem = -1;
                    }
                } else {
                    if (currentItem == position){
                        Subject subject = (Subject) adapter.getData().get(position);
                        subject.checked = !subject.checked;
                        adapter.setData(position,subject);
                        if (currentItem == -1){
                            currentItem = position;
                        } else {
                            currentItem = -1;
                        }
                    } else {
                        Subject subjectOld = (Subject) adapter.getData().get(currentItem);
                        subjectOld.checked = !subjectOld.checked;
                        adapter.setData(currentItem,subjectOld);

                        Subject subject = (Subject) adapter.getData().get(position);
                        subject.checked = !subject.checked;
                        adapter.setData(position,subject);
                        currentItem = position;
                    }
                }
            }
        });
        mSubjectAdapter.setNewData(subjects);
        recyclerView.setAdapter(mSubjectAdapter);
        // The loop does not stop at a match. If several subjects share the earlier choice's id,
        // all of them are checked and currentItem ends at the last one. The adapter is refreshed
        // on each match.
        if (mSelectSubject != null){
            for (int i = 0 ; i < subjects.size();i++){
                if (mSelectSubject.getId().equals(subjects.get(i).getId())){
                    currentItem = i;
                    subjects.get(i).checked = true;
                    mSubjectAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel){
            finish();
        } else if (view.getId() == R.id.sure){
            // With no checked row, no result is set and the caller receives the default cancelled
            // result.
            if (currentItem > -1){
                Intent intent = new Intent();
                intent.putExtra("subject",mSelectSubject);
                setResult(RESULT_OK,intent);
            }
            finish();
        }
    }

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
