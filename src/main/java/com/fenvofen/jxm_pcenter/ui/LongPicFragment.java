package com.fenvofen.jxm_pcenter.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvofen.jxm_pcenter.R;

/**
 * 使用手册的一页：一张可滚动的长图（老师版 / 学生版）
 */
public class LongPicFragment extends Fragment {
    public static final int TEACHER = 0;
    public static final int STUDENT = 1;

    public static Fragment newInstance(int type) {
        LongPicFragment fragment = new LongPicFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pcter_fragment_long_pic, container, false);
        int type = getArguments() == null ? TEACHER : getArguments().getInt("type", TEACHER);
        ((ImageView) view.findViewById(R.id.iv_long_pic)).setImageResource(
                type == STUDENT ? R.drawable.pcter_manual_student : R.drawable.pcter_manual_teacher);
        return view;
    }
}
