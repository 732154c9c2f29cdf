/*
 * Shows a full-screen dialog listing the children passed in its "children" argument and hands the
 * chosen ones to a ChooseChildren callback. onCreateView wires the confirm and cancel views, and
 * onViewCreated then reads the arguments and fills a ChooseChildAdapter. Confirming with nothing
 * selected shows a toast. Otherwise the selection and the dialog go to the callback set through
 * setChooseChildren, and the dialog does not dismiss itself on confirm.
 */
package com.fenvofen.transcript;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.widget.toast.SingleToast;
import com.mrzhang.componentservice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 选择小孩dialog
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class BindChildDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView cancel;
    private TextView sure;
    private RecyclerView recyclerView;
    private ChooseChildAdapter chooseChildAdapter;
    /**
     * Receiver of the confirmed selection. While it is null, confirming a non-empty choice has no
     * effect.
     */
    private ChooseChildren chooseChildren;

    /**
     * The dialog passes itself so the receiver can decide when to dismiss it.
     */
    public interface ChooseChildren {
        void chooseChildren(BindChildDialogFragment dialogFragment, List<ChildBean> childBeans);
    }


    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT in both directions makes the dialog window fill the screen instead of
        // wrapping its content.
        int dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @SuppressLint("CommitTransaction")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own background
        // shows.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // Inflated with a null parent, so the root's layout params are ignored and the window size
        // set in onStart applies instead.
        View rootView = inflater.inflate(R.layout.com_developmentclass_dialog_fragment_bind_child, null);
        //确定
        sure = rootView.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        //取消
        cancel = rootView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        //显示小孩列表
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments there is no child list, so the dialog closes at once and the adapter
        // is never created.
        if (bundle == null) {
            dismiss();
        } else {
            ArrayList<ChildBean> childBeanArrayList = bundle.getParcelableArrayList("children");
            String isConstant = bundle.getString("title", "");
            // The adapter starts empty and gets the list through setNewData only after the
            // RecyclerView is set up.
            chooseChildAdapter = new ChooseChildAdapter(new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(chooseChildAdapter);
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            chooseChildAdapter.setNewData(childBeanArrayList);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            List<ChildBean> childBeans = chooseChildAdapter.getChoosedChildBeans();
            // A null selection and an empty selection get the same toast asking the user to choose
            // a child.
            if (childBeans == null) {
                SingleToast.shortToast("请选择您的小孩");
            } else {
                if (childBeans.isEmpty()) {
                    SingleToast.shortToast("请选择您的小孩");
                } else {
                    if (chooseChildren != null) {
                        // Hands over the adapter's own list, not a copy.
                        chooseChildren.chooseChildren(this, chooseChildAdapter.getChoosedChildBeans());
                    }
                }
            }
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public void setChooseChildren(ChooseChildren chooseChildren) {
        this.chooseChildren = chooseChildren;
    }
}
