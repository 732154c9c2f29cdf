/*
 * Lets the user pick one member of a community from a fetched list, filter it by nickname and
 * return the choice to the caller. onCreate reads a TutorBean and a position from the launching
 * intent, wires the buttons and the search box, then calls fetchData, which loads members for the
 * tutor's community id through MainService and fills memberBeanList. memberBeanList keeps the full
 * list, while each search hands the adapter a new filtered list. The adapter holds the chosen
 * member, which the sure button returns with the original position as a RESULT_OK result.
 */
package com.fenvofen.mall.homework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.homework.R;
import com.fenvofen.mall.homework.adapter.SelectCommunityMemberAdapter;
import com.fenvofen.mall.homework.bean.AllMembersBean;
import com.fenvofen.mall.homework.bean.MainService;
import com.fenvofen.mall.homework.bean.MemberBean;
import com.fenvofen.mall.homework.bean.TutorBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.widget.toast.SingleToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectCommunityMemberActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView recyclerView;
    private EditText searchText;
    private SelectCommunityMemberAdapter selectCommunityMemberAdapter;
    /**
     * Full member list with the owner removed. Filtering never changes it, only what the adapter
     * shows, so clearing the search can restore it.
     */
    private List<MemberBean> memberBeanList;
    private TutorBean tutorBean;
    /**
     * Index given by the caller and sent back unchanged in the result, so the caller knows which
     * row the choice belongs to; it defaults to 0 when the extra is absent.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_activity_select_community_member);
        if (getIntent() == null) {
            SingleToast.shortToast("\u83b7\u53d6\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
        }
        // The community and its current tutor arrive under the key "homeworkCommunityId";
        // fetchData needs its community id.
        tutorBean = getIntent().getParcelableExtra("homeworkCommunityId");
        position = getIntent().getIntExtra("position", 0);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);

        memberBeanList = new ArrayList<>();
        TextView center_title = findViewById(R.id.center_title);
        center_title.setText(getTitle());

        searchText = findViewById(R.id.search_text);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke as a case-sensitive substring match on the
                // nickname, e.g. "an" matches "Dan" but not "AN". The adapter gets a fresh list,
                // so memberBeanList stays whole.
                if (!TextUtils.isEmpty(searchText.getText())) {
                    String searchT = searchText.getText().toString();
                    List<MemberBean> searchList = new ArrayList<>();
                    for (MemberBean memberBean : memberBeanList) {
                        if (memberBean.getNickName().contains(searchT)) {
                            searchList.add(memberBean);
                        }
                    }
                    selectCommunityMemberAdapter.setNewData(searchList);
                } else {
                    // With an empty box the full list is set again only when the adapter shows a
                    // different number of rows, which skips a needless reset.
                    if (memberBeanList.size() != selectCommunityMemberAdapter.getData().size()) {
                        selectCommunityMemberAdapter.setNewData(memberBeanList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        selectCommunityMemberAdapter = new SelectCommunityMemberAdapter(new ArrayList<>());
        selectCommunityMemberAdapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(selectCommunityMemberAdapter);
        fetchData();
    }

    private void fetchData() {
        // The dialog is removed on every outcome: success, a code other than "200", an
        // unsuccessful HTTP response and a network failure.
        showProgressDialog("");
        MainService service = DataResource.createService(MainService.class);
        Call<AllMembersBean> allMembers = service.getAllMembers(tutorBean.getCommunityId());
        allMembers.enqueue(new Callback<AllMembersBean>() {
            @Override
            public void onResponse(Call<AllMembersBean> call, Response<AllMembersBean> response) {
                if (response.isSuccessful()) {
                    AllMembersBean body = response.body();
                    // Only code "200" replaces the list; any other outcome leaves the current list
                    // and adapter untouched.
                    if (body != null && body.code.equals("200")) {
                        memberBeanList.clear();
                        memberBeanList.addAll(body.message);

                        // the community owner is not offered for selection
                        for (MemberBean memberBean : memberBeanList) {
                            if (memberBean.getIsOwner() == 1) {
                                // Only the first owner found is removed, and the break ends the
                                // loop right after the removal so the for-each does not go on over
                                // the changed list.
                                memberBeanList.remove(memberBean);
                                break;
                            }
                        }
                        selectCommunityMemberAdapter.setNewData(memberBeanList);
                        // Skipped when the tutor id is null or empty.
                        if (!TextUtils.isEmpty(tutorBean.getTutorId())) {
                            selectCommunityMemberAdapter.setMemberId(tutorBean.getTutorId());
                        }
                        removeProgressDialog();
                    } else {
                        removeProgressDialog();
                    }
                } else {
                    removeProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<AllMembersBean> call, Throwable t) {
                removeProgressDialog();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            finish();
        } else if (v.getId() == R.id.sure) {
            // Without a chosen member, sure closes like cancel and sets no result.
            if (selectCommunityMemberAdapter.getChooseMember() != null) {
                Intent intent = new Intent();
                intent.putExtra("homeworkChooseMember", selectCommunityMemberAdapter.getChooseMember());
                intent.putExtra("position", position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.search) {
            // Same nickname filter as onTextChanged, run again on demand by the search button.
            if (!TextUtils.isEmpty(searchText.getText())) {
                String searchT = searchText.getText().toString();
                List<MemberBean> searchList = new ArrayList<>();
                for (MemberBean memberBean : memberBeanList) {
                    if (memberBean.getNickName().contains(searchT)) {
                        searchList.add(memberBean);
                    }
                }
                selectCommunityMemberAdapter.setNewData(searchList);
            } else {
                if (memberBeanList.size() != selectCommunityMemberAdapter.getData().size()) {
                    selectCommunityMemberAdapter.setNewData(memberBeanList);
                }
            }
        } else if (v.getId() == R.id.delete) {
            // Clearing the text also fires onTextChanged; the explicit setNewData then restores
            // the full list without the size check.
            searchText.setText("");
            selectCommunityMemberAdapter.setNewData(memberBeanList);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from adapter.getData() rather than memberBeanList because the position refers to
        // the list shown, which may be filtered; e.g. position 0 in a search result is the first
        // match, not the first member.
        MemberBean memberBean = (MemberBean) adapter.getData().get(position);
        selectCommunityMemberAdapter.setChooseMember(memberBean);
    }
}
