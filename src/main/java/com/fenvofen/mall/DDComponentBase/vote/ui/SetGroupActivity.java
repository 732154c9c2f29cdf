/*
 * Lets the user pick a group from the list the server returns and hands the choice back to the
 * calling screen. onCreate reads the already chosen ids from the launching intent, builds the list
 * and starts fateData. fateData fetches the groups, marks those whose id was passed in as checked
 * and fills the adapter. Taps toggle one row at a time, and the confirm menu item collects the
 * checked rows into two parallel lists of names and ids. It returns them with RESULT_OK, so the
 * caller gets matching positions in both lists.
 */
package com.fenvofen.mall.DDComponentBase.vote.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.DDComponentBase.vote.adapter.ChooseGroupAdapter;
import com.fenvofen.mall.DDComponentBase.vote.entity.Group;
import com.fenvofen.mall.R;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class SetGroupActivity extends BaseActivity {

    private ChooseGroupAdapter adapter;
    public static String SELECT_GROUPS_NAME = "mSelectGroupsName";
    public static String SELECT_GROUPS_ID = "mSelectGroupsId";
    /**
     * Names and ids are added together in onOptionsItemSelected, so index i of each list describes
     * the same group.
     */
    private ArrayList<String> mSelectGroupsName;
    private ArrayList<String> mSelectGroupsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectGroupsName = new ArrayList<>();
        mSelectGroupsId = new ArrayList<>();
        setContentView(R.layout.vote_choose_group);
        initToolbar(R.id.toolbar, true);
        TextView center_title = (TextView) mToolbar.findViewById(R.id.center_title);
        center_title.setText(getTitle());
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras are present, this replaces the empty list from above with whatever ids the
            // caller sent under SELECT_GROUPS_ID.
            mSelectGroupsId =bundle.getStringArrayList(SELECT_GROUPS_ID);
        }
        RecyclerView recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        adapter = new ChooseGroupAdapter(new ArrayList<Group>());
        recyclerView.setAdapter(adapter);

        // single selection: toggle the tapped group and uncheck all others
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<Group> groups = adapter.getData();
                for (Group item : groups) {
                    // Rows are compared by identity against the tapped element, not by id.
                    // Example: with A checked, tapping B unchecks A and checks B, while tapping A
                    // again unchecks it and leaves nothing selected.
                    if (item == groups.get(position)) {
                        item.setChecked(!item.isChecked());
                    } else {
                        if (item.isChecked()) {
                            item.setChecked(false);
                        }
                    }
                }
                // Refreshes every row, because the loop may have changed two rows at once.
                adapter.notifyDataSetChanged();
            }
        });

        fateData();
    }

    private void fateData() {
        HttpManager.get("community/myRoleCommunitys.do")
                .execute(new CustomCallBack<List<Group>>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any request failure shows the same "no groups created" toast as an empty
                        // result, and leaves the list empty.
                        showToast("您还未创建群组");
                    }

                    @Override
                    public void onSuccess(List<Group> groups) {
                        if (groups.size() <= 0) {
                            showToast("您还未创建群组");
                        } else {
                            for (Group group : groups) {
                                // Restores the earlier selection. Example: if the caller passed
                                // ids [2] and the server returns groups 1 and 2, group 2 starts
                                // out checked.
                                if (mSelectGroupsId.contains(group.getId())) {
                                    group.setChecked(true);
                                }
                            }
                            adapter.setNewData(groups);
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vote_menu_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sure) {
            // Ids are rebuilt from the current check states rather than appended to the ids that
            // came in.
            mSelectGroupsId.clear();
            for (Group group : adapter.getData()) {
                if (group.isChecked()) {
                    mSelectGroupsName.add(group.getName());
                    mSelectGroupsId.add(group.getId());
                }
            }
            // With nothing checked, the screen stays open, shows a toast and consumes the event by
            // returning false.
            if (mSelectGroupsId.size() > 0) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra(SELECT_GROUPS_NAME, mSelectGroupsName);
                intent.putStringArrayListExtra(SELECT_GROUPS_ID, mSelectGroupsId);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("还未选择社群哦");
                return false;
            }

        }
        return super.onOptionsItemSelected(item);
    }
}
