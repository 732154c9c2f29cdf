package com.fenvofen.liveclass.base;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * 直播课页面的基类：在公共 BaseActivity 上加短提示和按 id 批量设置点击监听。
 */
public class BaseActivity extends com.fenvofen.base.BaseActivity implements View.OnClickListener {

    public void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** 给列表中每个 id 的 View 设置本页面为点击监听。 */
    public void setViewClickListener(List<Integer> ids) {
        for (Integer id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
