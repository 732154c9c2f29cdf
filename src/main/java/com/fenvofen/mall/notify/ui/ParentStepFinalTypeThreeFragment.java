/*
 * Confirmation view for the type-three apply step. It shows only the sentence naming the user as
 * the child's learning supervisor, taken from a ParentResultBean argument, and it forwards back
 * and go taps to a ParentStepFinalTypeThree callback. The "hide" and "fromWhere" arguments toggle
 * the go button and the attention row as in the other step views.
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

/**
 * 申请-确认弹框type3
 */
public class ParentStepFinalTypeThreeFragment extends Fragment implements View.OnClickListener {

    private TextView back;
    private TextView go;
    public ParentStepFinalTypeThree parentStepFinalTypeThree;
    private TextView mange_child;
    private TableRow attention_tr;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_final_type_three, null);
        back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        go = (TextView) view.findViewById(R.id.go);
        go.setOnClickListener(this);
        mange_child = (TextView) view.findViewById(R.id.mange_child);
        attention_tr = (TableRow) view.findViewById(R.id.attention_tr);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without an arguments bundle the sentence keeps the layout's text, and both buttons and
        // the attention row keep their layout visibility.
        if (bundle != null) {
            ParentResultBean parentResultBean = bundle.getParcelable("parentResultBean");
            boolean hide = bundle.getBoolean("hide", false);
            int fromWhere = bundle.getInt("fromWhere", 0);
            if (hide) {
                go.setVisibility(View.GONE);
            }
            // fromWhere == 1 hides the attention row; any other value shows it, including 0, the
            // default for a missing key.
            if (fromWhere == 1) {
                attention_tr.setVisibility(View.GONE);
            } else {
                attention_tr.setVisibility(View.VISIBLE);
            }
            // Only the child name is used here; the bean's community name is not shown in this
            // view.
            mange_child.setText("您是”" + parentResultBean.getChildName() + "“的学习负责人");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            parentStepFinalTypeThree.cancel();
        } else if (v.getId() == R.id.go) {
            parentStepFinalTypeThree.go();
        }
    }


    /**
     * The host must set this before either button can be tapped, because onClick calls it
     * directly.
     */
    public void setParentStepFinalTypeThree(ParentStepFinalTypeThree parentStepFinalTypeThree) {
        this.parentStepFinalTypeThree = parentStepFinalTypeThree;
    }

    public interface ParentStepFinalTypeThree {
        void cancel();

        void go();
    }
}
