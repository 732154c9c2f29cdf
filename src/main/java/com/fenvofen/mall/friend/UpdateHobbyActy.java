/*
 * Screen for editing the user's hobby tags. onCreate() takes the currently held hobby strings from
 * the "hobbiesList" extra and fetches all tag options through SortTypeModel, using the response's
 * tags list. Once loaded, the options fill the tag flow with the matching ones preselected. The
 * title bar's right button sends the codes of the selected tags through MainService.updateUserTag.
 * The screen finishes with RESULT_OK only on an accepted reply.
 */
package com.fenvofen.mall.friend;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.api.MainService;
import com.fenvofen.mall.friend.adapter.HoppyTagAdater;
import com.fenvofen.mall.friend.model.MenuTag;
import com.fenvofen.mall.friend.model.SortTypeModel;
import com.fenvofen.mall.friend.model.SortTypeResponse;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.flowview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改爱好
 */
public class UpdateHobbyActy extends BaseActivity {
    @BindView(R.id.tabflow_layout)
    TagFlowLayout tabflowLayout;

    MainService service;
    /**
     * Tag options from the fetch. List positions are the indices the flow's selection reports, and
     * getSelectTagCode() maps them back through this list.
     */
    List<MenuTag> tags;
    private HoppyTagAdater mHobbyAdapter;
    /**
     * Null when the caller passed no list; then nothing is preselected.
     */
    private ArrayList<String> mHobbiesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_updatehobby);
        ButterKnife.bind(this);
        mHobbiesList = getIntent().getStringArrayListExtra("hobbiesList");
        WindowsUtil.initDisplayDefaultTitle(this, "修改爱好标签");
        WindowsUtil.setDefaultTextRightView(this, R.string.okBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitHobbyTag();
            }
        });
        service = DataResource.createService(MainService.class);
        SortTypeModel mSortTypeModel = new SortTypeModel(service);
        mSortTypeModel.fetchSortType(new SortTypeModel.CallBack() {
            @Override
            public void success(SortTypeResponse message) {
                tags = message.tags;
                mHobbyAdapter = new HoppyTagAdater(tags);
                tabflowLayout.setAdapter(mHobbyAdapter);
                setSelected();
            }

            @Override
            public void failure() {
                showToast("加载失败");
            }
        });
    }

    /**
     * Called from the success callback, after tags and the adapter exist. For each held hobby the
     * inner loop stops at the first tag with equal data, so a tag listed twice is selected once,
     * at its first position. For example, ["X"] against tag data ["Y", "X", "X"] gives {1}.
     */
    private void setSelected() {
        Set<Integer> integers = new HashSet<>();
        if (mHobbiesList != null) {
            for (String hobby : mHobbiesList) {
                for (int i = 0; i < tags.size(); i++) {
                    if (hobby.equals(tags.get(i).data)) {
                        integers.add(i);
                        break;
                    }
                }
            }
        }
        mHobbyAdapter.setSelectedList(integers);
    }

    /**
     * Reads the selection at call time, so it reflects the user's toggles. Each index becomes that
     * tag's code, turned into a string by concatenation.
     */
    public List<String> getSelectTagCode() {
        List<String> codesTags = new ArrayList<>();
        Set<Integer> selectedListTag = tabflowLayout.getSelectedList();
        for (Integer integer : selectedListTag) {
            MenuTag menuTag = tags.get(integer);
            codesTags.add(menuTag.code + "");
        }
        return codesTags;
    }

    /**
     * 确定提交的爱好标签
     */
    private void submitHobbyTag() {
        // A comma follows each code, for example "2,5,"; an empty selection sends "".
        StringBuilder sbTags = new StringBuilder();
        List<String> selectTagCode = getSelectTagCode();
        for (String codeTag : selectTagCode) {
            sbTags.append(codeTag + ",");
        }
        // The dialog is removed in both network callbacks, whatever the outcome.
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        Call<HttpStateModels> httpStateModelsCall = service.updateUserTag(sbTags.toString());
        httpStateModelsCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Only an accepted reply closes the screen and reports RESULT_OK. An HTTP error,
                // or a body that is not valid, leaves the user on this screen to try again.
                if (response != null && response.isSuccessful() && response.body().isValid()) {
                    showToast(R.string.action_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(R.string.error_data);
                }
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast(R.string.error_data);
                removeProgressDialog();
            }
        });

    }

}
