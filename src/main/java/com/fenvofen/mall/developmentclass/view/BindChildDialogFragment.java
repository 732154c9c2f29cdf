/*
 * Shows a full-screen dialog fragment listing children for one class, lets the user pick some
 * through ChooseChildAdapter, and hands the picks to a ChooseChildren callback. The caller must
 * supply arguments holding a parcelable "children" list and a "title" string. Without arguments,
 * the fragment dismisses itself in onViewCreated. onCreateView only inflates and finds views,
 * onViewCreated fills them from the arguments, and onStart stretches the window. Confirm never
 * dismisses the fragment; the callback receives it so it can.
 */
package com.fenvofen.mall.developmentclass.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.adapter.ChooseChildAdapter;
import com.fenvofen.transcript.ChildBean;
import com.fenvofen.widget.toast.SingleToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class BindChildDialogFragment extends DialogFragment implements View.OnClickListener{
    private TextView sure;
    private ImageView cancel;
    private TextView className;
    private RecyclerView recyclerView;
    private ChooseChildAdapter chooseChildAdapter;
    private ChooseChildren chooseChildren;

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog exists, so the window fills the screen in both
        // directions instead of wrapping its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // 0x00000000 is fully transparent ARGB, so only the inflated layout's own backgrounds are
        // drawn.
        Objects.requireNonNull(this.getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Inflated with a null parent, so the layout's root params are not resolved against any
        // container.
        View rootView = inflater.inflate(R.layout.developmentclass_dialog_fragment_bind_child, null);
        sure = (TextView) rootView.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (ImageView) rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        className = (TextView) rootView.findViewById(R.id.class_name);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle==null){
            dismiss();
        }else{
            ArrayList<ChildBean> childBeanArrayList = bundle.getParcelableArrayList("children");
            // A missing title falls back to "", leaving the label with only the "班级：" prefix.
            String title = bundle.getString("title", "");
            className.setText("班级："+title);
            // The adapter starts empty and is filled by setNewData only after the RecyclerView is
            // fully configured.
            chooseChildAdapter = new ChooseChildAdapter(new ArrayList<ChildBean>());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(chooseChildAdapter);
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            chooseChildAdapter.setNewData(childBeanArrayList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            List<ChildBean> choosedChild = chooseChildAdapter.getChoosedChildBeans();
            // A null or empty selection shows a toast and keeps the dialog open.
            if (choosedChild == null || choosedChild.isEmpty()) {
                SingleToast.shortToast("请选择您的小孩");
            } else {
                // With no callback set, a valid confirm does nothing.
                if (chooseChildren != null) {
                    chooseChildren.chooseChildren(this, chooseChildAdapter.getChoosedChildBeans());
                }
            }
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public void setChooseChildren(ChooseChildren chooseChildren) {
        this.chooseChildren = chooseChildren;
    }

    public interface ChooseChildren{
        /**
         * The fragment itself is passed so the receiver can dismiss it after handling the list.
         */
        void chooseChildren(BindChildDialogFragment fragment, List<ChildBean> childBeanList);
    }

}
