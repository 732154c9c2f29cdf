package com.fenvofen.managerstudent.parent;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullListView;
import com.fenvofen.base.ab.AbActivity;
import com.fenvofen.base.ab.WindowsUtil;
import com.fenvofen.managerstudent.EbusinessService;
import com.fenvofen.managerstudent.R;
import com.fenvofen.managerstudent.entity.child.ChildInfoBean;
import com.fenvofen.retrofit.DataResource;
import com.fenvofen.retrofit.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The parent's bound children with their class link state, to be picked (one by one or all).
 */
public class ChildBindCommunityActivity extends AbActivity {
    AbPullListView mLvPtr;
    ImageView mIvCbAllPick;
    private boolean mAllPicked;
    private List<ChildInfoBean> mChildren = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.sm_activity_child_bind_community);
        ButterKnife.bind(this);
        WindowsUtil.initDisplayDefaultTitle(this, "小孩联接班级");
        mLvPtr.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mIvCbAllPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAllPicked = !mAllPicked;
                mIvCbAllPick.setImageResource(mAllPicked ? R.drawable.sm_tb_checked_single : R.drawable.sm_tbc_unchecked);
                for (int i = 0; i < mChildren.size(); i++) {
                    mLvPtr.setItemChecked(i, mAllPicked);
                }
            }
        });
        DataResource.createService(EbusinessService.class).getBindChildrenData().enqueue(new Callback<HttpResponse<List<ChildInfoBean>>>() {
            @Override
            public void onResponse(Call<HttpResponse<List<ChildInfoBean>>> call, Response<HttpResponse<List<ChildInfoBean>>> response) {
                if (response.isSuccessful() && response.body().isValid() && response.body().message != null) {
                    mChildren.addAll(response.body().message);
                    List<String> names = new ArrayList<>();
                    for (ChildInfoBean child : mChildren) {
                        names.add(child.nickName + (child.getIsBindCommunity() == 1 ? "（已联接班级）" : "（未联接班级）"));
                    }
                    mLvPtr.setAdapter(new ArrayAdapter<>(ChildBindCommunityActivity.this, android.R.layout.simple_list_item_multiple_choice, names));
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<List<ChildInfoBean>>> call, Throwable t) {
                showToast("获取小孩失败");
            }
        });
    }
}
