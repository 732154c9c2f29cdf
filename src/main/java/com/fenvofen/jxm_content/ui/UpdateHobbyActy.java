/*
 * Edits the user's hobby tags. It fetches every tag from the server, shows them in a TagFlowLayout
 * and preselects those whose text matches strings from the "hobbiesList" extra. The right title
 * button gathers the codes of the selected tags, joins them with trailing commas and posts them
 * through updateUserTag. On a valid reply the screen returns RESULT_OK and closes. tags and
 * mHobbyAdapter are set only inside the fetch's success callback, and setSelected and
 * getSelectTagCode read them.
 */
package com.fenvofen.jxm_content.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbStrUtil;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.fulanwidget.flowview.TagFlowLayout;
import com.fenvofen.jxm_content.MainService;
import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.R2;
import com.fenvofen.jxm_content.friend.adapter.HoppyTagAdater;
import com.fenvofen.jxm_content.friend.entity.MenuTag;
import com.fenvofen.jxm_content.friend.entity.SortTypeModel;
import com.fenvofen.jxm_content.friend.entity.SortTypeResponse;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpStateModels;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateHobbyActy extends AbActivity {

    @BindView(R2.id.tabflow_layout)
    TagFlowLayout tabflowLayout;

    /**
     * Display texts of hobbies the caller says are already chosen; may be null, which means
     * nothing is preselected.
     */
    private ArrayList<String> mHobbiesList;
    private HoppyTagAdater mHobbyAdapter;
    MainService service;

    /**
     * Hobby tags from the server; list position is the index used by the selection sets of the
     * adapter and the layout.
     */
    List<MenuTag> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.jxm_content_acty_updatehobby);
        ButterKnife.bind(this);
        mHobbiesList = getIntent().getStringArrayListExtra("hobbiesList");

        WindowsUtil.initDisplayDefaultTitle(this, "修改爱好标签");
        WindowsUtil.setDefaultTextRightView(this, R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Maps each incoming text to the index of the first tag whose data equals it. For example,
     * ["a","c"] against tag data ["a","b","c"] gives {0, 2}. Texts with no match are skipped.
     */
    private void setSelected() {
        Set<Integer> integers = new HashSet<>();
        if (mHobbiesList != null) {
            for (String hobby : mHobbiesList) {
                for (int i = 0; i < tags.size(); i++)
                    if (hobby.equals(tags.get(i).data)) {
                        integers.add(i);
                        break;
                    }
            }
        }
        mHobbyAdapter.setSelectedList(integers);


    }

    /**
     * Turns each selected index back into its tag's code as text, in the selection set's iteration
     * order.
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

    private void submitHobbyTag() {
        StringBuilder sbTags = new StringBuilder();
        for (String codeTag : getSelectTagCode()) {
            // Each code is followed by a comma, so codes 1 and 4 give "1,4," and an empty
            // selection sends "".
            sbTags.append(codeTag + ",");
        }
        showProgressDialog(AbStrUtil.getString(this, R.string.jxm_content_wait));
        Call<HttpStateModels> httpStateModelsCall = service.updateUserTag(sbTags.toString());
        httpStateModelsCall.enqueue(new Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Success needs an HTTP 2xx status and a body whose isValid is true; any other
                // reply only shows an error toast.
                if (response != null && response.isSuccessful() && response.body().isValid()) {
                    showToast(R.string.jxm_content_action_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(R.string.jxm_content_error_data);
                }
                // The dialog is removed on every path, after the toast.
                removeProgressDialog();
            }

            @Override
            public void onFailure(Call<HttpStateModels> call, Throwable t) {
                showToast(R.string.jxm_content_error_data);
                removeProgressDialog();
            }
        });
    }
}
