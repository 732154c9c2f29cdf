/*
 * Implements a drop-down filter header: a title and arrow inflated into this frame, with a list
 * shown in a popup below it. Tapping the header turns the arrow up, tints the title and opens the
 * popup, and any close turns both back. Item picks go to the registered MenuSelectedListener, and
 * a DropMenuAdapter bound through BindData is also told the picked position.
 */
package com.fenvofen.jxm_content.dropMenu;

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

import com.fenvofen.jxm_content.R;

/**
 * 下拉菜单栏组件
 */
public class DropCleanDownMenu extends FrameLayout {

    public TextView tv_menu_title;
    public ImageView iv_menu_arrow;
    private ListView lv_menu;

    private int mUpArrow;
    private int mDownArrow;
    public Context context;

    public PopupWindow mPopupWindow;

    public RelativeLayout rl_menu_shadow;

    private MenuSelectedListener mMenuSelectedListener;

    public void setMenuSelectedListener(MenuSelectedListener menuSelectedListener){
        this.mMenuSelectedListener=menuSelectedListener;
    }

    public void BindData(BaseAdapter adapter) {
        lv_menu.setAdapter(adapter);
    }

    public void setTv_menu_title(String name){
        this.tv_menu_title.setText(name);
    }

    public void setTv_menu_titleSize(float size){
        this.tv_menu_title.setTextSize(size);
    }


    /**
     * Every constructor calls this, and build must come last because it wires listeners onto the
     * popup views found here. A second call would add another header and replace the popup.
     */
    public void init(Context context) {
        this.context=context;
        //init curView
        View dropmenu_layout = View.inflate(context, R.layout.jxm_content_dropmenu_layout, null);
        tv_menu_title = (TextView) dropmenu_layout.findViewById(R.id.tv_menu_title);
        iv_menu_arrow = (ImageView) dropmenu_layout.findViewById(R.id.iv_menu_arrow);

        //init popupwindow
        View popWindows = View.inflate(context, R.layout.jxm_content_popupwindow_menu, null);
        mPopupWindow = new PopupWindow(popWindows, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        lv_menu = (ListView) popWindows.findViewById(R.id.lv_menu);
        rl_menu_shadow = (RelativeLayout) popWindows.findViewById(R.id.rl_menu_shadow);
        mUpArrow=R.drawable.arrow_up;
        mDownArrow=R.drawable.arrow_video_down;

        this.addView(dropmenu_layout);
        build();
    }

    public DropCleanDownMenu(Context context) {
        super(context);
        init(context);
    }

    public DropCleanDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropCleanDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void build(){
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that the outside-touch setting above can close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The shadow area sits inside the popup layout, so tapping it closes the menu just like an
        // outside touch.
        rl_menu_shadow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing also fires the dismiss listener below, which resets the same arrow
                // and colour. setMenuSelectedListener must be called before any pick, because the
                // listener is called without a null check.
                mPopupWindow.dismiss();
                iv_menu_arrow.setImageResource(mDownArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black));
                mMenuSelectedListener.onSelected(parent,view,position,tv_menu_title);
                ListAdapter adapter = lv_menu.getAdapter();
                if (adapter instanceof DropMenuAdapter){
                    DropMenuAdapter adapter1=(DropMenuAdapter)adapter;
                    adapter1.changeSelectPosition(position);
                }

            }
        });
        // Runs on every close, whether from a pick, the shadow or an outside touch, so the header
        // always returns to its closed look.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_menu_arrow.setImageResource(mDownArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.gray_black));
            }
        });
        // The listener is set on this frame itself, so a tap anywhere on the header opens the
        // popup anchored below it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //箭头向上
                iv_menu_arrow.setImageResource(mUpArrow);
                tv_menu_title.setTextColor(getResources().getColor(R.color.cColorPrimary));
                mPopupWindow.showAsDropDown(DropCleanDownMenu.this); //从控件的左边下方某个位置显示
            }
        });
    }

    /**
     * menu_title is this header's title view, passed in so a listener can relabel it.
     */
    public interface MenuSelectedListener{
       void onSelected(AdapterView<?> parent, View view, int position,TextView menu_title);
    }

}
