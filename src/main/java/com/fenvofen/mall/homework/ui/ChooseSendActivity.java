/*
 * Multi-select picker over FLGroup entries. It receives the full list and a previously chosen list
 * through the intent. On create it marks the chosen entries as checked by matching ids. A 500 ms
 * timer then moves the selected entries to the top of the list. Tapping a row toggles its checked
 * flag. Sure returns the adapter's selected set as an ArrayList under "subjects". The timer's
 * Disposable is disposed in onDestroy, so a screen closed early never gets the delayed reorder.
 */
package com.fenvofen.mall.homework.ui;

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
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.entity.FLGroup;
import com.fenvofen.widget.PickerAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ChooseSendActivity extends BaseActivity implements View.OnClickListener{

    private TextView cancel;
    private TextView sure;
    private ChooseVoteClassAdapter chooseVoteClassAdapter;
    private RecyclerView recyclerView;
    private int currentItem = -1;
    private List<FLGroup> subjects;
    private List<FLGroup> mSelectClass;
    private Disposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_choose_send);
        subjects = new ArrayList<>();
        if (getIntent() != null){
            // "subject" carries the groups chosen earlier, and "subjects" carries every group to
            // show. Both replace the empty list created above.
            mSelectClass = getIntent().getParcelableArrayListExtra("subject");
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

        chooseVoteClassAdapter = new ChooseVoteClassAdapter(subjects);
        chooseVoteClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is toggled on the list object itself, and setData refreshes that one
                // row.
                FLGroup voteClass = (FLGroup) adapter.getData().get(position);
                voteClass.checked = !voteClass.checked;
                adapter.setData(position,voteClass);
            }
        });
        chooseVoteClassAdapter.setNewData(subjects);
        // Move the selected items to the top of the list after a short delay
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Function<Long, HashSet<FLGroup>>() {
                    @Override
                    public HashSet<FLGroup> apply(Long tick) throws Exception {
                        return chooseVoteClassAdapter.getAllSelectedBeans();
                    }
                })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<HashSet<FLGroup>, Publisher<List<FLGroup>>>() {
                    @Override
                    public Publisher<List<FLGroup>> apply(HashSet<FLGroup> voteClasses) throws Exception {
                        // The selected set is read on the main thread after the delay, once the
                        // loop further down has marked mSelectClass entries as checked. removeAll
                        // relies on FLGroup equality.
                        List< FLGroup > result = new ArrayList <>(voteClasses);
                        // Example: with subjects [A,B,C,D] and selected {A,C}, removeAll leaves
                        // [B,D]. Inserting each selected item at index 0 then gives [C,A,B,D] or
                        // [A,C,B,D], depending on the HashSet's iteration order.
                        subjects.removeAll(result);
                        for ( FLGroup vote : voteClasses ){
                            subjects.add(0,vote);
                        }
                        // fromArray with one argument emits the subjects list itself as a single
                        // item. The subscriber therefore gets the same list object that was just
                        // reordered.
                        return Flowable.fromArray(subjects);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FLGroup>>() {
                    @Override
                    public void accept(List<FLGroup> s) throws Exception {
                        chooseVoteClassAdapter.setNewData(s);
                    }
                });
        recyclerView.setAdapter(chooseVoteClassAdapter);
        // This runs synchronously during onCreate, well before the 500 ms timer fires. Each chosen
        // group checks the first subject with an equal id and then stops scanning for that group.
        if (mSelectClass != null && !mSelectClass.isEmpty()){
            for (int i = 0 ; i < mSelectClass.size();i++){
                for (int j = 0 ; j < subjects.size();j++){
                    if (mSelectClass.get(i).getId().equals(subjects.get(j).getId())){
                        subjects.get(j).checked = true;
                        break;
                    }
                }
            }
            chooseVoteClassAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel){
            finish();
        } else if (view.getId() == R.id.sure){
            // When nothing is selected, no result is set, so finish() returns the default
            // cancelled result.
            if (!chooseVoteClassAdapter.getAllSelectedBeans().isEmpty()) {
                Intent intent = new Intent();
                List<FLGroup> subjects = new ArrayList<>();
                HashSet<FLGroup> classes = chooseVoteClassAdapter.getAllSelectedBeans();
                Iterator<FLGroup> iterator = classes.iterator();
                while (iterator.hasNext()){
                    FLGroup c = iterator.next();
                    subjects.add(c);
                }
                // The cast holds because the list was built as an ArrayList two lines up. Its
                // order follows the HashSet's iteration, not the order on screen.
                intent.putParcelableArrayListExtra("subjects", (ArrayList<? extends Parcelable>) subjects);
                setResult(RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels the timer if the screen closes within 500 ms, so setNewData never runs
        // on a destroyed screen.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private class ChooseVoteClassAdapter extends PickerAdapter<FLGroup> {

        public ChooseVoteClassAdapter(@Nullable List<FLGroup> data) {
            super(data);
        }

        @Override
        protected String setContentString(FLGroup item) {
            return item.getName();
        }
    }
}
