/*
 * Builds a tappable header, made of a title and an arrow, that opens a full-width popup. The popup
 * holds a main list, a sub list, a progress layout and a shade area. The constructors run init,
 * which inflates both layouts and keeps their views; build then asks the MenuSelectedListener to
 * fill both lists and wires every click. A listener must be set before build, and BindData must
 * give each list an adapter, or build throws. Opening the popup turns the arrow up, and closing it
 * by any path turns the arrow back down.
 */
package com.fenvofen.mall.utils.view;

import com.fenvofen.fulanwidget.ProgressLayout;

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

public class DropCustomMenu extends FrameLayout {
    /**
     * Supplies the list data and receives the clicks; build and every click handler read it, so it
     * must be set before build.
     */
    private MenuSelectedListener mMenuSelectedListener;
    public PopupWindow mPopupWindow;
    private ListView lv_mainmenu;
    private ListView lv_submenu;
    public ImageView iv_menu_arrow;
    public TextView tv_menu_title;
    public RelativeLayout rl_menu_shadow;
    private boolean mDrawable=true;
    public ProgressLayout progressLayout;


    public Context context;
    /**
     * Drawable resource ids swapped into iv_menu_arrow as the popup opens and closes; init sets
     * them once.
     */
    private int mUpArrow;
    private int mDownArrow;

    public DropCustomMenu(Context context) {
        super(context);
        init(context);
    }

    public DropCustomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropCustomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Text views inside the popup layout, found in init and filled through setType and setSubject.
     */
    public TextView tv_type;
    public TextView tv_subject;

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
     * Every constructor calls this. The popup content is inflated here, but nothing opens until
     * build installs the header click listener.
     */
    public void init(final Context context) {
        this.context=context;
        View dropmenu_layout = View.inflate(context, R.layout.dropmenu_layout, null);
        tv_menu_title = (TextView) dropmenu_layout.findViewById(R.id.tv_menu_title);
        iv_menu_arrow = (ImageView) dropmenu_layout.findViewById(R.id.iv_menu_arrow);

        final View popWindows = View.inflate(context, R.layout.popupwindow_custommenu, null);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it is open.
        mPopupWindow = new PopupWindow(popWindows, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        lv_mainmenu = (ListView) popWindows.findViewById(R.id.lv_mainmenu);
        lv_submenu = (ListView) popWindows.findViewById(R.id.lv_submenu);
        progressLayout=(ProgressLayout) popWindows.findViewById(R.id.progressLayout);
        rl_menu_shadow = (RelativeLayout) popWindows.findViewById(R.id.rl_menu_shadow);
        tv_type=(TextView)popWindows.findViewById(R.id.tv_type) ;
        tv_subject=(TextView)popWindows.findViewById(R.id.tv_subject);
        mUpArrow = R.drawable.arrow_up;
        mDownArrow = R.drawable.arrow_video_down;
        // Only the header layout is attached to this view; the lists, shade and progress layout
        // exist only inside mPopupWindow.
        addView(dropmenu_layout);


    }

    public void setType(String txt){
        tv_type.setText(txt);
    }
    public void setSubject(String txt){
        tv_subject.setText(txt);
    }
    /**
     * Switches progressLayout to its content state; showSubEmpty switches it to its empty state
     * with a fixed message instead.
     */
    public void showSubMenu(){
        progressLayout.showContent();
    }
    public void showSubEmpty(){
        progressLayout.showEmpty("该年级没有设置班级课表");
    }


    /**
     * Must run after setMenuSelectedListener, because its first step calls BindData; with no
     * listener set it fails with a NullPointerException. Each call binds the data again and
     * replaces all click listeners.
     */
    public void build() {
        mMenuSelectedListener.BindData(lv_mainmenu, lv_submenu);
        // Checked right after BindData, so a listener that leaves either list without an adapter
        // fails here, before any click handler is attached.
        if (lv_mainmenu.getAdapter() == null) {
            throw new IllegalArgumentException("lv_mainmenu.getAdapter()==null" );
        }

        if (lv_submenu.getAdapter() == null) {
            throw new IllegalArgumentException("lv_submenu.getAdapter()==null" );
        }

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background is what lets setOutsideTouchable close the popup on older platform
        // versions; a BitmapDrawable with no bitmap draws nothing.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        //没有菜单的蒙层
        rl_menu_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the shade closes the popup, which then runs the dismiss listener.
                mPopupWindow.dismiss();
            }
        });


        //主菜单 中对Item的点击
        lv_mainmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

                // The popup stays open here, so a choice in the sub list can follow; the listener
                // gets the header title view to update as it sees fit.
                mMenuSelectedListener.onMainSelected(parent,view,position,tv_menu_title);
            }
        });


        //子菜单 中对Item的点击
        lv_submenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing also fires the dismiss listener. The title color is reset before
                // onSubSelected, so the listener can still change the title text or color.
                mPopupWindow.dismiss();
                iv_menu_arrow.setImageResource(mDownArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black));
                mMenuSelectedListener.onSubSelected(parent,view,position,tv_menu_title);
            }
        });
        // Handles every other way the popup closes, such as a shade tap, an outside touch or back,
        // and restores the closed look.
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
                // Anchors the popup directly below this view.
                mPopupWindow.showAsDropDown(DropCustomMenu.this);
            }
        });
    }

        /**
         * 绑定数据并设置popupwindow，点击后弹出
         *
         * @param defaultMenuName 默认的菜单选项
         */
        public void build(String defaultMenuName) {
            // Wires the same handlers as build but first shows defaultMenuName as the title; this
            // variant never changes the title color and only swaps the arrow on open, close and
            // sub selection.
            mMenuSelectedListener.BindData(lv_mainmenu, lv_submenu);
            if (lv_mainmenu.getAdapter() == null) {
                throw new IllegalArgumentException("lv_mainmenu.getAdapter()==null" );
            }

            if (lv_submenu.getAdapter() == null) {
                throw new IllegalArgumentException("lv_submenu.getAdapter()==null" );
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
            lv_mainmenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {

                    mMenuSelectedListener.onMainSelected(parent,view,position,tv_menu_title);
                }
            });


            //子菜单 中对Item的点击
            lv_submenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPopupWindow.dismiss();
                    iv_menu_arrow.setImageResource(mDownArrow);
                    mMenuSelectedListener.onSubSelected(parent,view,position,tv_menu_title);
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
                    mPopupWindow.showAsDropDown(DropCustomMenu.this);
                }
            });
        }

    /**
     * Callbacks the host supplies. BindData must set adapters on both lists; the two selection
     * callbacks receive the clicked list, the row view, the position and the header title view.
     */
    public interface MenuSelectedListener {
        public void BindData(ListView mainMenu, ListView subMenu);
        public void onMainSelected(AdapterView<?> parent, View view, int position,TextView textView);
        public void onSubSelected(AdapterView<?> parent, View view, int position,TextView textView);
    }
}
