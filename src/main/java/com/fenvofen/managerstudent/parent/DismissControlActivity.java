package com.fenvofen.managerstudent.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildDataListDto;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.managerstudent.entity.child.ChildRelievePostDto;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks children out of the "ChildDataList" extra and stops controlling their phones; finishes
 * with RESULT_OK once the server has done so.
 */
public class DismissControlActivity extends AbActivity {
    AbPullListView mLvPtr;
    CheckBox mCbAllPick;
    private List<ChildInfoBean> mChildren = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_dismiss_control);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "解除管控");
        ChildDataListDto dto = (ChildDataListDto) getIntent().getSerializableExtra("ChildDataList");
        if (dto != null) {
            mChildren.addAll(dto.list);
        }
        List<String> names = new ArrayList<>();
        for (ChildInfoBean child : mChildren) {
            names.add(child.nickName);
        }
        mLvPtr.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLvPtr.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        mCbAllPick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < mChildren.size(); i++) {
                    mLvPtr.setItemChecked(i, isChecked);
                }
            }
        });
        WindowsUtil.setDefaultTextRightView(this, R.string.sm_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doDismissTask();
            }
        });
    }

    private void doDismissTask() {
        ChildRelievePostDto dto = new ChildRelievePostDto();
        for (int i = 0; i < mChildren.size(); i++) {
            if (mLvPtr.isItemChecked(i)) {
                dto.children.add(mChildren.get(i).userId);
            }
        }
        if (dto.children.isEmpty()) {
            showToast("请选择小孩");
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(dto));
        DataResource.createService(EbusinessService.class).relieveChildBind(requestBody).enqueue(new Callback<HttpResponse<String>>() {
            @Override
            public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                if (response.isSuccessful() && response.body().isValid()) {
                    showToast("操作成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                showToast("操作失败");
            }
        });
    }
}
