/*
 * Single-list drop menu: a tappable header with a title and an arrow opens a full-width popup that
 * holds one list above a shade area. The constructors call init to inflate the header and the
 * popup. build asks the MenuSelectedListener to set the list adapter, then wires the header,
 * shade, list and dismiss handlers. Choosing an item closes the popup and hands the position and
 * the header title view to the listener, which decides what the title shows.
 * setMenuSelectedListener has to be called before build.
 */
package com.fenvofen.mall.utils.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvofen.mall.R;

/**
 * 自定义组件，下拉菜单。
 */

public class DropDownMenu extends FrameLayout {

    /**
     * Read by build and by the item click handler; if it is still null, build fails on its first
     * line.
     */
    private MenuSelectedListener mMenuSelectedListener;
    public PopupWindow mPopupWindow;
    private ListView lv_menu;
    public ImageView iv_menu_arrow;
    public TextView tv_menu_title;
    public RelativeLayout rl_menu_shadow;
    private boolean mDrawable=true;


    public Context context;
    /**
     * Resource ids of the arrow images for the open and closed states, assigned in init.
     */
    private int mUpArrow;
    private int mDownArrow;

    public DropDownMenu(Context context) {
        super(context);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setMenuSelectedListener(MenuSelectedListener menuSelectedListener) {
        this.mMenuSelectedListener = menuSelectedListener;
    }

    public void setTv_menu_titleSize(float size){
        tv_menu_title.setTextSize(size);
    }

    public void setTv_menu_title(String name){
        tv_menu_title.setText(name);
    }





    /**
     * Nothing opens until build has attached the header click listener; before that, tapping the
     * header does nothing.
     */
    public void init(final Context context) {
        this.context=context;
        View dropmenu_layout = View.inflate(context, R.layout.dropmenu_layout, null);
        tv_menu_title = (TextView) dropmenu_layout.findViewById(R.id.tv_menu_title);
        iv_menu_arrow = (ImageView) dropmenu_layout.findViewById(R.id.iv_menu_arrow);

        final View popWindows = View.inflate(context, R.layout.popupwindow_menu, null);
        // Focusable popup, so it receives back presses while open; the width fills the available
        // width and the height wraps the list and the shade.
        mPopupWindow = new PopupWindow(popWindows, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        lv_menu = (ListView) popWindows.findViewById(R.id.lv_menu);
        rl_menu_shadow = (RelativeLayout) popWindows.findViewById(R.id.rl_menu_shadow);
        mUpArrow = R.drawable.arrow_up;
        mDownArrow = R.drawable.arrow_video_down;
        // Only the header goes into this view; the list and the shade exist only inside
        // mPopupWindow.
        addView(dropmenu_layout);


    }

    /**
     * 绑定数据并设置popupwindow，点击后弹出
     *
     */
    public void build() {
        // If the list still has no adapter after this call, build throws IllegalArgumentException
        // before any listener is attached, which leaves the header inert.
        mMenuSelectedListener.BindData(lv_menu);
        if (lv_menu.getAdapter() == null) {
            throw new IllegalArgumentException("lv_menu.getAdapter()==null" );
        }

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches close the popup on older platform versions; a
        // drawable with no bitmap draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //没有菜单的蒙层
        rl_menu_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        //主菜单 中对Item的点击
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // The popup closes and the style is reset before onSelected, so the listener can
                // still set the title text or color.
                mPopupWindow.dismiss();
                iv_menu_arrow.setImageResource(mDownArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black));
                mMenuSelectedListener.onSelected(parent,view,position,tv_menu_title);
            }
        });


        //菜单关闭时恢复样式
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_menu_arrow.setImageResource(mDownArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black));
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_menu_arrow.setImageResource(mUpArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Shows the list directly below this header view.
                mPopupWindow.showAsDropDown(DropDownMenu.this);
            }
        });
    }

    /**
     * Same wiring as build, but shows defaultMenuName as the starting title and only swaps the
     * arrow; the title color is never changed on open or close.
     */
    public void build(String defaultMenuName) {
        mMenuSelectedListener.BindData(lv_menu);
        if (lv_menu.getAdapter() == null) {
            throw new IllegalArgumentException("lv_menu.getAdapter()==null! must be inited " );
        }

        tv_menu_title.setText(defaultMenuName);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //没有菜单的蒙层
        rl_menu_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });


        //主菜单 中对Item的点击
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                mPopupWindow.dismiss();
                iv_menu_arrow.setImageResource(mDownArrow);
                mMenuSelectedListener.onSelected(parent,view,position,tv_menu_title);
            }
        });


        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_menu_arrow.setImageResource(mDownArrow);
            }
        });
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_menu_arrow.setImageResource(mUpArrow);
                mPopupWindow.showAsDropDown(DropDownMenu.this);
            }
        });
    }

    /**
     * Host callbacks: BindData must give the list an adapter, and onSelected receives the clicked
     * list, the row view, the position and the header title view.
     */
    public interface MenuSelectedListener {
        public void BindData(ListView mainMenu);
        public void onSelected(AdapterView<?> parent, View view, int position , TextView textView);
    }
}
