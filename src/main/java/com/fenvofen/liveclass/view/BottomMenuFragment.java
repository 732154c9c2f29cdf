package com.fenvofen.liveclass.view;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单：每个 MenuItem 一行（有图标时图标在左），最下面是“取消”。
 */
public class BottomMenuFragment extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();
    private int textSize = 15;

    public BottomMenuFragment() {
    }

    /** textSize：菜单项的字号（sp）。 */
    public BottomMenuFragment(int textSize) {
        this.textSize = textSize;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        for (MenuItem menuItem : menuItems) {
            TextView item = createItem(menuItem.getText());
            if (menuItem.getDrawable() != 0) {
                item.setCompoundDrawablesWithIntrinsicBounds(menuItem.getDrawable(), 0, 0, 0);
            }
            item.setOnClickListener(menuItem.getMenuItemOnClickListener());
            root.addView(item);
        }
        TextView cancel = createItem("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    private TextView createItem(String text) {
        TextView item = new TextView(getActivity());
        item.setText(text);
        item.setTextSize(textSize);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        return item;
    }
}
