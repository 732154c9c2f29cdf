package com.fenvofen.jxm_content.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvofen.jxm_content.R;
import com.fenvofen.jxm_content.chat.widget.EaseTitleBar;

/**
 * 聊天模块列表页的基类：找到标题栏，然后 initView、setUpView
 */
public abstract class EaseBaseFragment extends Fragment {
    protected EaseTitleBar titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
