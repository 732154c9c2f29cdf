/*
 * A multi-select screen for vote classes: the caller passes the full list under "subjects" and any
 * earlier picks under "subject", and matching rows are checked before display. Tapping a row flips
 * its checked flag. Half a second after creation, the selected entries are moved to the top and
 * the adapter is refilled. Confirming returns every selected class under "subjects" with
 * RESULT_OK, while cancelling, or confirming with nothing selected, just closes. The delayed job
 * is held in mDisposable and disposed in onDestroy.
 */
package com.fenvofen.mall.vote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.fenvofen.mall.vote.entity.VoteClass;
import com.fenvofen.widget.PickerAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ChooseSendActivity extends BaseActivity implements View.OnClickListener
{

    private TextView cancel;
    private TextView sure;
    private RecyclerView recyclerView;
    private int currentItem = -1;
    private ChooseVoteClassAdapter chooseVoteClassAdapter;
    private List<VoteClass> subjects;
    /**
     * These are the classes chosen earlier by the caller; only their ids are used, to check the
     * matching rows of subjects.
     */
    private List<VoteClass> mSelectClass;
    /**
     * Handle to the delayed reorder, kept so onDestroy can cancel it if the screen closes within
     * 500 ms.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_choose_send);
        subjects = new ArrayList<>();
        if (getIntent() != null)
        {
            mSelectClass = getIntent().getParcelableArrayListExtra("subject");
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
        chooseVoteClassAdapter = new ChooseVoteClassAdapter(subjects);
        chooseVoteClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                VoteClass bean = (VoteClass) adapter.getData().get(position);
                // The toggle writes straight to the shared VoteClass object, so the change shows
                // in subjects and in the selection the adapter reports; setData then refreshes
                // that row.
                bean.checked = !bean.checked;
                adapter.setData(position, bean);
            }
        });
        chooseVoteClassAdapter.setNewData(subjects);
        // The set of selected beans is read and the list reordered on the main thread after a
        // 500 ms delay. The reordered list is then pushed to the adapter.
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, HashSet<VoteClass>>()
                {
                    @Override
                    public HashSet<VoteClass> apply(Long tick) throws Exception
                    {
                        return chooseVoteClassAdapter.getAllSelectedBeans();
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<HashSet<VoteClass>, Publisher<List<VoteClass>>>()
                {
                    @Override
                    public Publisher<List<VoteClass>> apply(HashSet<VoteClass> voteClasses) throws Exception
                    {
                        // Selected entries are removed and then reinserted one by one at index 0,
                        // so they end up first, in reverse HashSet iteration order. For example,
                        // [A, B, C, D] with D iterated before B becomes [B, D, A, C].
                        List<VoteClass> result = new ArrayList<>(voteClasses);
                        subjects.removeAll(result);
                        for (VoteClass voteClass : voteClasses)
                        {
                            subjects.add(0, voteClass);
                        }
                        // Given a single list argument, fromArray emits the whole list once, not
                        // its elements.
                        return Flowable.fromArray(subjects);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer<List<VoteClass>>()
                {
                    @Override
                    public void accept(List<VoteClass> s) throws Exception
                    {
                        chooseVoteClassAdapter.setNewData(s);
                    }
                });
        recyclerView.setAdapter(chooseVoteClassAdapter);
        if (mSelectClass != null && !mSelectClass.isEmpty()) {
            for (int i=0;i< mSelectClass.size();i++){
                // Rows are matched by id rather than by reference, because the two lists arrive as
                // separately unparcelled objects; the break stops at the first row with that id.
                for (int j=0;j<subjects.size();j++){
                    if (mSelectClass.get(i).getId().equals(subjects.get(j).getId())){
                        subjects.get(j).checked=true;
                        break;
                    }
                }
            }
            // A single refresh after all flags are set redraws every checked row.
            chooseVoteClassAdapter.notifyDataSetChanged();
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
            // With nothing selected no result is set, so the caller receives Android's default
            // RESULT_CANCELED.
            if (!chooseVoteClassAdapter.getAllSelectedBeans().isEmpty())
            {
                Intent intent = new Intent();
                // The selection is copied into an ArrayList because putParcelableArrayListExtra
                // takes one, and the cast below relies on it.
                List<VoteClass> subjects = new ArrayList<>();
                for (VoteClass c : chooseVoteClassAdapter.getAllSelectedBeans())
                {
                    subjects.add(c);
                }
                intent.putParcelableArrayListExtra("subjects", (ArrayList<? extends Parcelable>) subjects);
                setResult(RESULT_OK, intent);
            }
            finish();

        }
    }

    @Override
    protected void onDestroy()
    {
        if (mDisposable != null)
        {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private class ChooseVoteClassAdapter extends PickerAdapter<VoteClass>
    {

        public ChooseVoteClassAdapter(@Nullable List<VoteClass> data)
        {
            super(data);
        }

        @Override
        protected String setContentString(VoteClass item)
        {
            return item.getName();
        }
    }
}
