package com.fenvofen.mall.ebussness.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvofen.mall.R;

/**
 * 体验金说明页：显示 getLayoutView() 的布局，子类换成别的说明。
 */
public class ExprenceIntroFragment extends Fragment {

    public int getLayoutView() {
        return R.layout.exprenceintro;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutView(), container, false);
    }
}
