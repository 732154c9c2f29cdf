/*
 * Shows a header of a title and an arrow; tapping it drops a PopupWindow list below the header and
 * reports the picked row to a MenuSelectedListener. init inflates the header and popup, keeps
 * their views and calls build, which wires every listener. The header opens the popup with an up
 * arrow and a primary-colored title, while picking a row or tapping the shadow area closes it.
 * However the popup closes, its dismiss listener restores the down arrow and gray title. BindData
 * supplies the rows; without it the list is empty.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.mall.R;
import com.fenvofen.mall.view.adapter.DropMenuAdapter;

public class DropCleanDownMenu extends FrameLayout {

    public PopupWindow mPopupWindow;

    public TextView tv_menu_title;
    public ImageView iv_menu_arrow;
    public RelativeLayout rl_menu_shadow;
    public Context context;
    private ListView lv_menu; // 菜单内容区域

    /**
     * Drawable resource ids, assigned in init.
     */
    private int mDownArrow; // 打开菜单的箭头图片
    private int mUpArrow; // 收起菜单的箭头图片


    /**
     * 绑定菜单带点的数据
     *
     * @param adapter
     */
    public void BindData(final BaseAdapter adapter) {
        lv_menu.setAdapter(adapter);
    }

    private MenuSelectedListener mMenuSelectedListener;

    /**
     * 菜单选中回调接口
     *
     * @param menuSelectedListener
     */
    public void setMenuSelectedListener(
            MenuSelectedListener menuSelectedListener) {

        mMenuSelectedListener = menuSelectedListener;

    }

    /**
     * 设置菜单标题的字体大小
     */
    public void setTv_menu_titleSize(float size) {

        tv_menu_title.setTextSize(size);
    }

    public void setTv_menu_title(String name) {

        tv_menu_title.setText(name);
    }

    public void init(Context context) {

        this.context = context;

        // Inflated with a null parent, so the header gets default layout params when addView adds
        // it below.
        View dropmenu_layout = View.inflate(context, R.layout.dropmenu_layout,
                null);

        tv_menu_title = (TextView) dropmenu_layout
                .findViewById(R.id.tv_menu_title);
        iv_menu_arrow = (ImageView) dropmenu_layout
                .findViewById(R.id.iv_menu_arrow);

        View popWindows = View.inflate(context, R.layout.popupwindow_menu, null);
        // The last argument makes the popup focusable, so it takes key input and the back key can
        // close it. It spans the full width and wraps its content height.
        mPopupWindow = new PopupWindow(popWindows,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_menu = (ListView) popWindows.findViewById(R.id.lv_menu);
        rl_menu_shadow = (RelativeLayout) popWindows
                .findViewById(R.id.rl_menu_shadow);


        mUpArrow = R.drawable.arrow_up;
        mDownArrow = R.drawable.arrow_video_down;
        // build has to follow the findViewById calls above, since it sets listeners on lv_menu and
        // rl_menu_shadow straight away.
        this.addView(dropmenu_layout);
        build();

    }

    /**
     * Every constructor calls init, so the header and popup exist once the view is created.
     */
    public DropCleanDownMenu(Context context) {
        super(context);

        init(context);
    }

    public DropCleanDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public DropCleanDownMenu(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void build() {
        /*listview 响应事件*/
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background together with outside-touchable lets a touch outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        rl_menu_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                mPopupWindow.dismiss();

                iv_menu_arrow.setImageResource(mDownArrow);// 恢复向下箭头
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black)); // 恢复菜单颜色

                // setMenuSelectedListener has to be called before any row is picked, as this is
                // called without a check. The title view is passed so the listener can set the
                // header text.
                mMenuSelectedListener.onSelected(parent, view, position,
                        tv_menu_title);

                ListAdapter adapter = lv_menu.getAdapter();

                // changeSelectPosition receives the picked row index. Other adapter types get no
                // selection update.
                if (adapter instanceof DropMenuAdapter) { // 是折叠菜单适配器才有选中条目功能

                    DropMenuAdapter adapter2 = (DropMenuAdapter) adapter;

                    adapter2.changeSelectPosition(position); // 刷新listview

                }

            }
        });

        // Runs on every dismissal, including outside touches and the back key, so the arrow and
        // color are restored even when no row is picked.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                iv_menu_arrow.setImageResource(mDownArrow); // 恢复向下箭头
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black)); // 恢复菜单颜色
            }
        });

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // 打开菜单
                iv_menu_arrow.setImageResource(mUpArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Anchored to this whole view, so the popup's top edge sits right under the
                // header's bottom.
                mPopupWindow.showAsDropDown(DropCleanDownMenu.this);
            }
        });
    }

    /**
     * 类作用描述 菜单选中监听
     */
    public interface MenuSelectedListener {
        /**
         * @param parent   被选中条目的父容器
         * @param view     点击的item对象
         * @param position 被选中条目的位置
         * @param title    标题栏的组件，用于设置文本
         */
        void onSelected(AdapterView<?> parent, View view, int position,
                        TextView title);
    }

}
