package com.fenvofen.mall.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.train.adapter.TrainInstitutesAdapter;
import com.fenvofen.mall.train.model.InstitutesModel;
import com.fenvofen.mall.utils.utils.WindowsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 按名称搜索 regionId 地区的培训机构，点条目进入 TrainDetailActivity
 */
public class TrainSearchActivity extends BaseActivity {
    private TrainInstitutesAdapter mAdapter;
    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_train_search);
        WindowsUtil.initDisplayDefaultTitle(this, "搜索机构");
        mEtSearch = (EditText) findViewById(R.id.et_train_search);
        mAdapter = new TrainInstitutesAdapter(this);
        ListView listView = (ListView) findViewById(R.id.lv_train_search);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("InstituteDetail", mAdapter.getItem(position));
                startActivity(new Intent(TrainSearchActivity.this, TrainDetailActivity.class).putExtras(bundle));
            }
        });
        findViewById(R.id.tv_train_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mEtSearch.getText().toString().trim());
            }
        });
    }

    private void search(String regular) {
        DataResource.createService(EbusinessService.class).getInstitutes(0, 0, getIntent().getStringExtra("regionId"),
                null, regular, 1, 20, 1, -1, null, null).enqueue(new Callback<InstitutesModel>() {
            @Override
            public void onResponse(Call<InstitutesModel> call, Response<InstitutesModel> response) {
                if (response.isSuccessful() && "200".equals(response.body().getCode())) {
                    mAdapter.reFreshItem(response.body().getMessage().getList());
                    if (mAdapter.getCount() == 0) {
                        showToast("没有找到相关机构");
                    }
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<InstitutesModel> call, Throwable t) {
                showToast("网络异常,请稍候重试...");
            }
        });
    }
}
