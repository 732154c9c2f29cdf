/*
 * Displays the result of a class-join application and passes the confirm tap to its host. The host
 * supplies the bean as the "teacherAddClassResultBean" parcelable argument and a
 * TeacherResultAddClass listener through the setter. onViewCreated fills the class, applicant and
 * reason fields from the bean, and the done button calls the listener.
 */
package com.fenvofen.mall.notify.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.mall.notify.R;
import com.fenvofen.mall.notify.entity.TeacherAddClassResultBean;

public class TeacherAddClassResultFragment extends Fragment implements View.OnClickListener{

    private TextView done;
    private TextView class_name;
    private TextView request_people;
    private TextView request_reason;
    /**
     * Must be set through setTeacherResultAddClass before done is tapped, because onClick calls it
     * directly.
     */
    public TeacherResultAddClass teacherResultAddClass;
    private TeacherAddClassResultBean teacherAddClassResultBean;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against a container.
        View rootView = inflater.inflate(R.layout.notify_dialog_fragment_teacher_result_add_class, null);
        done = (TextView) rootView.findViewById(R.id.done);
        done.setOnClickListener(this);
        class_name = (TextView) rootView.findViewById(R.id.class_name);
        request_people = (TextView) rootView.findViewById(R.id.request_people);
        request_reason = (TextView) rootView.findViewById(R.id.request_reason);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the three fields keep their layout text.
        if(bundle!=null){
            teacherAddClassResultBean = bundle.getParcelable("teacherAddClassResultBean");
            class_name.setText(teacherAddClassResultBean.getApplyCommunity());
            request_people.setText(teacherAddClassResultBean.getApplyPerson());
            request_reason.setText(teacherAddClassResultBean.getApplyReason());
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.done){
            teacherResultAddClass.done();
        }
    }


    public void setTeacherResultAddClass(TeacherResultAddClass teacherResultAddClass) {
        this.teacherResultAddClass = teacherResultAddClass;
    }

    /**
     * Callback the host implements to learn that the user confirmed the result.
     */
    public static interface TeacherResultAddClass{
        void done();
    }

}
