/*
 * Screen for editing the user's free-time choices. onCreate() reads the currently held time
 * strings from the "timesList" extra, then fetches all time options through SortTypeModel. When
 * they arrive, the options fill the tag flow and those whose data matches a held string are
 * preselected. The title bar's right button joins the codes of the selected options and sends them
 * with MainService.updateUserTime. The screen closes with RESULT_OK only when the server accepts
 * them.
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

public class UpdateFreeTimeActy extends BaseActivity {

    @BindView(R.id.timeflow_layout)
    TagFlowLayout tabflowLayout;
    private HoppyTagAdater mHobbyAdapter;
    MainService service;
    /**
     * Options from the fetched response. Positions in this list are the indices that the adapter
     * and the tag flow's selection use.
     */
    List<MenuTag> times;
    /**
     * May be null when the caller had no loaded list to pass; setSelected() then preselects
     * nothing.
     */
    private ArrayList<String> mTimesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_updatetime);
        ButterKnife.bind(this);
        mTimesList = getIntent().getStringArrayListExtra("timesList");
        WindowsUtil.initDisplayDefaultTitle(this, "修改空闲时间");
        WindowsUtil.setDefaultTextRightView(this, R.string.okBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFreeTime();
            }
        });
        service = DataResource.createService(MainService.class);
        SortTypeModel mSortTypeModel = new SortTypeModel(service);
        mSortTypeModel.fetchSortType(new SortTypeModel.CallBack() {
            @Override
            public void success(SortTypeResponse message) {
                times = message.times;
                mHobbyAdapter = new HoppyTagAdater(times);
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
     * Runs only after times is set. Each held string selects the first option whose data equals
     * it; strings with no match are ignored, and duplicates collapse in the set. For example, held
     * ["B"] against option data ["A", "B", "B"] selects {1}.
     */
    private void setSelected() {
        Set<Integer> integers = new HashSet<>();
        if (mTimesList != null) {
            for (String hobby : mTimesList) {
                for (int i = 0; i < times.size(); i++) {
                    if (hobby.equals(times.get(i).data)) {
                        integers.add(i);
                        break;
                    }
                }
            }
        }
        mHobbyAdapter.setSelectedList(integers);
    }

    /**
     * Turns the selected indices into the matching option codes as strings, in the order the
     * selected set yields them. Each index is looked up in times, so the options must already be
     * loaded.
     */
    public List<String> getSelectTimeCode() {
        List<String> codesTags = new ArrayList<>();
        Set<Integer> selectedListTag = tabflowLayout.getSelectedList();
        for (Integer integer : selectedListTag) {
            MenuTag menuTag = times.get(integer);
            codesTags.add(menuTag.code + "");
        }
        return codesTags;
    }

    /**
     * 确定提交空闲时间
     */
    private void submitFreeTime() {
        // Every code is followed by a comma, so codes 3 and 7 are sent as "3,7,", and an empty
        // selection sends an empty string.
        StringBuilder sbTimes = new StringBuilder();
        List<String> selectTimeCode = getSelectTimeCode();
        for (String codetag : selectTimeCode) {
            sbTimes.append(codetag + ",");
        }
        showProgressDialog(AbStrUtil.getString(this, R.string.wait));
        Call<HttpStateModels> httpStateModelsCall = service.updateUserTime(sbTimes.toString());
        httpStateModelsCall.enqueue(new retrofit2.Callback<HttpStateModels>() {
            @Override
            public void onResponse(Call<HttpStateModels> call, Response<HttpStateModels> response) {
                // Success needs a response, an HTTP success status and a body that reports itself
                // valid. Anything else keeps the screen open with an error toast.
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
