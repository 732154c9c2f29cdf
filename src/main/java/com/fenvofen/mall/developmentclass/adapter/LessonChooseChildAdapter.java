/*
 * Multi-choice child list for a ListView-style BaseAdapter: each row shows a child's name and a
 * check box, and checked children are collected in choosedChildBeans. getView first restores each
 * box from that list with the listener detached. It then reattaches a listener that adds or
 * removes the row's child, so a recycled row neither keeps stale state nor fires a change while it
 * is being rebound.
 */
package com.fenvofen.mall.developmentclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenvofen.mall.developmentclass.R;
import com.fenvofen.mall.developmentclass.bean.ClassDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class LessonChooseChildAdapter extends BaseAdapter {
    /**
     * Kept in the order children were checked; membership is tested with Child.equals, which is
     * object identity unless that class overrides it.
     */
    private List<ClassDetailsBean.Child> choosedChildBeans;// 被选择的孩子集合
    private Context context;
    private List<ClassDetailsBean.Child> childBeans;// 孩子集合
    private LayoutInflater listContainer;

    public LessonChooseChildAdapter(Context _context, List<ClassDetailsBean.Child> _childBeans) {
        context = _context;
        this.listContainer = LayoutInflater.from(_context);
        childBeans = _childBeans;
        choosedChildBeans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return childBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range, including negative ones, return null instead of throwing.
        return position < childBeans.size() && position >= 0 ? childBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The name, the checked state and the listener are rebound for
        // the new child.
        if (convertView == null) {
            // With a null root, the layout's own root layout parameters are not applied to the
            // inflated row.
            convertView = listContainer.inflate(R.layout.developmentclass_dialog_class_child, null);
        }
        final ClassDetailsBean.Child childBean = childBeans.get(position);
        TextView childName = (TextView) convertView.findViewById(R.id.child_name);
        childName.setText(childBean.getName());
        CheckBox chooseChild = (CheckBox) convertView.findViewById(R.id.choose_child);
        chooseChild.setOnCheckedChangeListener(null);
        chooseChild.setChecked(choosedChildBeans.contains(childBean));
        chooseChild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChoosedChildBeans(childBean, isChecked);
            }
        });

        return convertView;
    }

    /**
     * A check adds the child and an uncheck removes the first equal entry. Calling this twice with
     * true stores the child twice, and a later false removes only one copy.
     */
    public void setChoosedChildBeans(ClassDetailsBean.Child childBean, boolean isChecked) {
        if (isChecked)
            choosedChildBeans.add(childBean);
        else
            choosedChildBeans.remove(childBean);
    }

    public List<ClassDetailsBean.Child> getChoosedChildBeans() {
        return choosedChildBeans;
    }

    class ViewHolder {

    }
}
