/*
 * Shows a dialog that lists a lesson's children in a ListView through LessonChooseChildAdapter and
 * returns the chosen ids as one comma-separated string. The main constructor keeps the child list
 * and lessonAllStudent; onCreate builds the list and decides whether the chooseMore view is shown.
 * onClick acts only once a ClickInterface is set. It reports either the joined ids, notChoose for
 * an empty selection, or cancel.
 */
package com.fenvofen.mall.developmentclass.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.adapter.LessonChooseChildAdapter;
import com.fenvofen.mall.developmentclass.bean.ClassDetailsBean;

import java.util.List;

public class ChooseChildDialog extends Dialog implements View.OnClickListener{
    public Context context;
    private ListView rv;
    private TextView sure,cancel,chooseMore;
    private ClickInterface clickInterface;
    /**
     * Must be non-null by onCreate, since both the adapter and the size check read it.
     */
    private List<ClassDetailsBean.Child> children;
    private int lessonAllStudent;
    private LessonChooseChildAdapter chooseChildAdapter;
    public ChooseChildDialog(@NonNull Context context,List<ClassDetailsBean.Child> children,int lessonAllStudent) {
        super(context);
        this.context = context;
        this.children = children;
        this.lessonAllStudent = lessonAllStudent;
    }

    protected ChooseChildDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developmentclass_dialog_choose_child);
        rv = (ListView) findViewById(R.id.rv);
        chooseChildAdapter = new LessonChooseChildAdapter(context,children);
        rv.setAdapter(chooseChildAdapter);
        chooseMore = (TextView) findViewById(R.id.choose_more);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        // Example: 3 children with lessonAllStudent 2 show chooseMore; 3 children with
        // lessonAllStudent 1, or a single child, hide it, because the second check overrides the
        // first.
        if(children.size()>1) chooseMore.setVisibility(View.VISIBLE);
        else chooseMore.setVisibility(View.GONE);
        if(lessonAllStudent == 1) chooseMore.setVisibility(View.GONE);
    }

    public void setClickInterface(ClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public void onClick(View v) {
        if(clickInterface!=null){
            if (v.getId() == R.id.sure) {
                if(!chooseChildAdapter.getChoosedChildBeans().isEmpty()){
                    // Each chosen id is appended with a trailing comma.
                    StringBuffer sb = new StringBuffer();
                    for(ClassDetailsBean.Child child:chooseChildAdapter.getChoosedChildBeans()){
                        sb.append(child.getId()+",");
                    }
                    // The selection is non-empty here, so at least one comma exists to drop; ids
                    // 12 and 7 give "12,7," and then "12,7".
                    clickInterface.sure(sb.substring(0,sb.length()-1));
                }else clickInterface.notChoose();
            } else if (v.getId() == R.id.cancel) {
                clickInterface.cancel();
            }
        }
    }

    public interface ClickInterface{
        void sure(String childIds);
        void notChoose();
        void cancel();
    }

}
