/*
 * A single-choice screen for subjects: the caller passes the list under "subjects" and an optional
 * earlier pick under "subject", which is checked on entry. currentItem holds the index of the one
 * checked row, or -1 when none is checked. The click handler keeps at most one row checked by
 * clearing the old row when a new one is tapped. onItemSelected stores the Subject at the reported
 * position in mSelectSubject, which "sure" returns with RESULT_OK only while a row is checked.
 */
package com.fenvofen.mall.vote.ui;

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
import com.fenvofen.mall.vote.R;
import com.fenvofen.mall.vote.entity.Subject;
import com.fenvofen.widget.PickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseSubjectActivity extends BaseActivity implements View.OnClickListener
{

    private TextView cancel;
    private TextView sure;
    private RecyclerView recyclerView;
    /**
     * The value -1 means no row is checked; any other value is the index of the single checked
     * row.
     */
    private int currentItem = -1;
    private ChooseSubjectAdapter mSubjectAdapter;
    private Subject mSelectSubject;
    private List<Subject> subjects;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_choose_subject);
        subjects = new ArrayList<>();
        if (getIntent() != null)
        {
            mSelectSubject = getIntent().getParcelableExtra("subject");
            subjects = getIntent().getParcelableArrayListExtra("subjects");
        } else
        {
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
        mSubjectAdapter.setOnItemSelectListener(new PickerAdapter.OnItemSelectedListener()
        {
            @Override
            public void onReachUpperLimit(int maxItemSelectedSize)
            {
            }

            @Override
            public void onNothingSelected()
            {
            }

            @Override
            public void onItemSelected(View view, int position, boolean isSelected)
            {
                // The Subject is stored whatever isSelected says; onClick checks currentItem, not
                // this field, before returning it.
                mSelectSubject = mSubjectAdapter.getItem(position);
            }
        });
        mSubjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // For example, with nothing checked, tapping row 2 takes the else branch, checks
                // it and sets currentItem = 2. Tapping row 5 then unchecks row 2, checks row 5 and
                // sets currentItem = 5. Tapping row 5 again unchecks it and resets currentItem to
                // -1.
                if (currentItem >= 0 && currentItem != position)
                {
                    Subject bean = (Subject) adapter.getData().get(currentItem);
                    bean.checked = !bean.checked;
                    adapter.setData(currentItem, bean);
                    bean = (Subject) adapter.getData().get(position);
                    bean.checked = !bean.checked;
                    adapter.setData(position, bean);
                    currentItem = position;
                } else
                {
                    Subject bean = (Subject) adapter.getData().get(position);
                    bean.checked = !bean.checked;
                    adapter.setData(position, bean);
                    if (currentItem == -1)
                    {
                        currentItem = position;
                    } else
                    {
                        currentItem = -1;
                    }
                }
            }
        });
        mSubjectAdapter.setNewData(subjects);
        recyclerView.setAdapter(mSubjectAdapter);
        if (mSelectSubject != null) {
            // Every row whose id matches is checked, with no break, so currentItem ends on the
            // last match. Ids are compared because the two objects are unparcelled separately.
            for (int i=0;i< subjects.size();i++){
                if (mSelectSubject.getId().equals(subjects.get(i).getId())){
                    currentItem=i;
                    subjects.get(i).checked=true;
                    mSubjectAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.cancel)
        {
            finish();
        } else if (v.getId() == R.id.sure)
        {
            // Nothing is returned when no row is checked, which leaves the caller with
            // RESULT_CANCELED.
            if (currentItem > -1)
            {
                Intent intent = new Intent();
                intent.putExtra("subject",mSelectSubject);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }
    private class ChooseSubjectAdapter extends PickerAdapter<Subject>
    {

        public ChooseSubjectAdapter(@Nullable List<Subject> data)
        {
            super(data);
        }

        @Override
        protected String setContentString(Subject item)
        {
            return item.getName();
        }
    }
}
