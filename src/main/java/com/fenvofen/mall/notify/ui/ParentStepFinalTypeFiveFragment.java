/*
 * Confirmation view for the type-five apply step. It shows the child name, community name and
 * reason from a ParentResultBean argument, and forwards the two buttons to a
 * ParentStepFinalTypeFive callback. Three arguments shape it: "parentResultBean" fills the texts,
 * "hide" removes the go button and "fromWhere" controls the attention row. The host must set the
 * callback with setParentStepFinalTypeFive before either button is tapped, because onClick calls
 * it directly.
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
 * 申请-确认弹框type5
 */
public class ParentStepFinalTypeFiveFragment extends Fragment implements View.OnClickListener {

    private TextView back;
    private TextView go;
    public ParentStepFinalTypeFive parentStepFinalTypeFive;
    private TextView add_people;
    private TextView which_class;
    private TextView request_reason;
    private TableRow attention_tr;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.notify_dialog_fragment_parent_final_type_five, null);
        back = (TextView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        go = (TextView) view.findViewById(R.id.go);
        go.setOnClickListener(this);
        add_people = (TextView) view.findViewById(R.id.add_people);
        which_class = (TextView) view.findViewById(R.id.which_class);
        request_reason = (TextView) view.findViewById(R.id.request_reason);
        attention_tr = (TableRow) view.findViewById(R.id.attention_tr);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments bundle nothing below runs, so the texts and the attention row keep
        // whatever the layout defines.
        Bundle bundle = getArguments();
        if (bundle != null) {
            ParentResultBean parentResultBean = bundle.getParcelable("parentResultBean");
            boolean hide = bundle.getBoolean("hide", false);
            int fromWhere = bundle.getInt("fromWhere", 0);
            // "hide" defaults to false. When it is true only the back button remains, so the user
            // can leave this step but not go on.
            if (hide) {
                go.setVisibility(View.GONE);
            }
            // Only fromWhere == 1 hides the attention row; any other value shows it, including the
            // default 0 when the key is absent. For example, hide=true with fromWhere=1 leaves
            // just the three texts and the back button.
            if (fromWhere == 1) {
                attention_tr.setVisibility(View.GONE);
            } else {
                attention_tr.setVisibility(View.VISIBLE);
            }
            add_people.setText(parentResultBean.getChildName());
            which_class.setText(parentResultBean.getCommunityName());
            request_reason.setText(parentResultBean.getReason());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            parentStepFinalTypeFive.cancel();
        } else if (v.getId() == R.id.go) {
            parentStepFinalTypeFive.go();
        }
    }


    public void setParentStepFinalTypeFive(ParentStepFinalTypeFive parentStepFinalTypeFive) {
        this.parentStepFinalTypeFive = parentStepFinalTypeFive;
    }

    public interface ParentStepFinalTypeFive {
        void cancel();

        void go();
    }
}
