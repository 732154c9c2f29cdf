/*
 * Confirmation view for the type-one apply step. It states that the user is the learning
 * supervisor of the child named in a ParentResultBean argument and that the child has joined the
 * named community. Back and go taps pass to a ParentStepFinalTypeOne callback. The "hide" argument
 * removes the go button, and fromWhere == 1 removes the attention row, which is held here in
 * attention_rl.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.ParentResultBean;

//申请-确认弹框type1
public class ParentStepFinalTypeOneFragment extends Fragment implements View.OnClickListener {

    private TextView back;
    private TextView go;
    public ParentStepFinalTypeOne parentStepFinalTypeOne;
    private TextView mange_child;
    private TextView join_class_name;
    /**
     * Attention row; unlike the sibling step views, its view id is attention_rl rather than
     * attention_tr.
     */
    private TableRow attention_rl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_final_type_one, null);
        back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        go = (TextView) view.findViewById(R.id.go);
        go.setOnClickListener(this);
        mange_child = (TextView) view.findViewById(R.id.mange_child);
        join_class_name = (TextView) view.findViewById(R.id.join_class_name);
        attention_rl = (TableRow) view.findViewById(R.id.attention_rl);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParentResultBean parentResultBean = bundle.getParcelable("parentResultBean");
            boolean hide = bundle.getBoolean("hide", false);
            int fromWhere = bundle.getInt("fromWhere", 0);
            if (hide) {
                go.setVisibility(View.GONE);
            }
            // Any fromWhere other than 1 makes the row visible, including the default 0 when the
            // key is missing.
            if (fromWhere == 1) {
                attention_rl.setVisibility(View.GONE);
            } else {
                attention_rl.setVisibility(View.VISIBLE);
            }
            // Both lines are built by concatenating text around the bean's child and community
            // names. The second line uses the joined prefix, where the type-two view uses a
            // waiting prefix.
            mange_child.setText("您是“" + parentResultBean.getChildName() + "”的学习负责人");
            join_class_name.setText("已加入：" + parentResultBean.getCommunityName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            parentStepFinalTypeOne.cancel();
        } else if (v.getId() == R.id.go) {
            parentStepFinalTypeOne.go();
        }
    }

    /**
     * Must be called before the user can tap back or go, because onClick forwards to this callback
     * directly.
     */
    public void setParentStepFinalTypeOne(ParentStepFinalTypeOne parentStepFinalTypeOne) {
        this.parentStepFinalTypeOne = parentStepFinalTypeOne;
    }

    public interface ParentStepFinalTypeOne {
        void cancel();

        void go();
    }
}
