/*
 * Shows an image for drawing, lets the user pick pencil width and color from popup menus, and
 * uploads the drawing as a PNG. onCreate reads the intent extras, builds both popups and wires the
 * buttons, and it sets nothing up when the "bitmap" extra is missing. Saving encodes mDoodle's
 * bitmap on a worker thread into a file named by localPath, then posts message 1 to a main-thread
 * handler, which starts uploadPic. The Current* size and color fields are written by the menu
 * listeners and read by setPencil and setRubber, which push them into the doodle view. A
 * successful upload opens the homework detail screen and closes this one.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.alibaba.fastjson.JSON;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;
import com.fenvofen.mall.community.adapter.MyColorAdapter;
import com.fenvofen.mall.model.HttpStateModels;
import com.fenvofen.mall.utils.view.CircleButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners are anonymous or inner classes, so every piece of tool state lives in fields of this
 * activity.
 */
public class HomeWorkDoodleActivity extends BaseActivity {

    private Context mContext;
    private String TAG = HomeWorkDoodleActivity.class.getSimpleName();

    private Button exit;
    private Button add;
    private Button save;
    /**
     * Drawing view from the layout; each tool change and each touch the activity receives is
     * forwarded to it.
     */
    private Doodle mDoodle;
    /**
     * Built inside onCreate on the main thread, so messages sent from the save worker thread are
     * handled on the UI thread, where dialogs and toasts can be touched.
     */
    private Handler handler;
    /**
     * Path of the PNG from the latest save click; written before the worker starts and read back
     * by the handler to find the file to upload.
     */
    private String localPath;
    private Bitmap bmp;
    /**
     * Static, so the values outlive this instance and are shared by all instances; uploadPic
     * receives homeworkPartContentId as partInContentId, sent as an empty string if nothing has
     * set it.
     */
    public static String homeworkPartContentId = "";
    public static String homeworkCurrrendId = "";
    public static String homeworkCommnutyCourrentid = "";

    /**
     * Comes from the "doodle" intent extra and is null when that extra is absent.
     */
    public String uploadid;
    String key;

    private RadioButton rbRubber;// 橡皮擦
    private RadioButton rbPencil;
    private PopupWindow popupWindow;// 橡皮擦大小
    private PopupWindow popupWindow2;// 铅笔大小与颜色
    private CircleButton button1;
    private CircleButton button2;
    private CircleButton button3;
    private CircleButton button4;
    private CircleButton button5;
    private CircleButton button6;
    private CircleButton pButton1;
    private CircleButton pButton2;
    private CircleButton pButton3;
    private CircleButton pButton4;
    private CircleButton pButton5;
    private CircleButton pButton6;
    /**
     * dismissPopWindow2 closes the pencil popup only when both flags are true, then clears both;
     * MyPencilOnclickListener sets pSflag.
     */
    private boolean pSflag = false;
    private boolean pCflag = false;
    private RadioGroup rgGroup;

    /**
     * Pencil width in dp, one of 2, 5, 8, 11, 15 or 20 once chosen from the menu; dip2px converts
     * it to pixels for mDoodle, and setPencil matches this dp value to pick the highlighted
     * button.
     */
    private int CurrentPencilSize = 2;
    private String CurrentPencilColor = "#FF0000";

    /**
     * Rubber counterpart of the pencil fields, read by setRubber and written by
     * MyRubberOnclickListener.
     */
    private int CurrentRubberSize = 2;
    private String CurrentRubberColor = "#ffffff";

    /**
     * Palette for the pencil menu grid; initPencilMenu copies it into colors, and the grid
     * position of a pick indexes that list.
     */
    private String[] color = { "#FF0000", "#20B2AA", "#B4CDCD", "#B452CD",
            "#B3EE3A", "#0F0F0F", "#00FFFF", "#00FF66", "#B8B8B8", "#B8860B",
            "#B7B7B7", "#B5B5B5", "#B4EEB4" };
    List<String> colors;
    private GridView paintSize;
    private MyColorAdapter adapter;

    AbHttpUtil mHttpUtil;
    /**
     * Static dialog recreated on every onCreate with the current activity as context; the save
     * step shows it, and the handler or the upload callbacks dismiss it.
     */
    private static ProgressDialog pd;

    RelativeLayout rl_top;

    /**
     * Setup order matters: popups exist before the listeners that open them, and pd, handler and
     * mHttpUtil exist before a save click can reach them.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doodle);
        mContext = this;

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        mDoodle = (Doodle) findViewById(R.id.doodle_surfaceview);

        // Both extras are read before the check, but only key decides whether the screen can be
        // used.
        uploadid = getIntent().getStringExtra("doodle");
        key = getIntent().getStringExtra("bitmap");
        // Without the "bitmap" extra a toast is shown and the activity finishes; all setup sits in
        // the else branch, so no popups, listeners, handler or dialog are created then.
        if(key == null){
        	Toast.makeText(this, "该图片不能涂鸦", Toast.LENGTH_SHORT).show();
        	finish();
        }else{
        	
        exit = (Button) findViewById(R.id.exit);
        save = (Button) findViewById(R.id.save);
        // The extra is handed to the doodle view with this activity as the second argument. The
        // starting stroke is 2 dp in pixels, e.g. 2 × 2.0 + 0.5 = 4.5, truncated to 4 px at
        // density 2.0.
        mDoodle.setOldBitmapPath(key, this);
        mDoodle.setSize(dip2px(2));

        rgGroup = (RadioGroup) findViewById(R.id.rgGroup);
        rbRubber = (RadioButton) findViewById(R.id.rbRubber);
        rbPencil = (RadioButton) findViewById(R.id.rbPencil);

        // rubber
        initRubberMenu();

        // 铅笔客户端颜色和大小的配置
        initPencilMenu();

        // Created before the save and upload paths can run, since both show or dismiss it.
        pd = new ProgressDialog(mContext);

        // message 1: the doodle has been written to localPath and can be uploaded
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                // Arrives only after savePicByPNG has returned. savePicByPNG swallows its
                // exceptions, so a failed write leaves a missing or empty file; File.length() is
                // then 0, and the dialog is simply dismissed with no upload and no message.
                case 1:
                    File file = new File(localPath);
                    if (file.length() > 0) {
                        // The dialog stays visible; uploadPic's callbacks change its message and
                        // dismiss it.
                        uploadPic(file, homeworkPartContentId, SingleImageActy.imagePath);
                    } else {
                        pd.dismiss();
                    }
                    break;
                default:
                    break;
                }
            }
        };

        // Shared HTTP helper that uploadPic posts through.
        mHttpUtil = AbHttpUtil.getInstance(mContext);

        // The confirm label sits on the negative button and the cancel label on the positive one;
        // confirming finishes the activity, cancelling only closes the dialog.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext);
                builder.setMessage("确认放弃本次涂鸦修改吗？");
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int i) {
                                ((Activity) mContext).finish();
                            }
                        });

                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        });
                builder.show();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each save gets a new file named by the current millisecond time under a "doodle"
                // folder on external storage, so earlier saves are not overwritten.
                String path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/doodle/"
                        + System.currentTimeMillis() + ".png";
                // Stored on the click itself, before the user confirms, so the handler reads
                // whichever path the latest click produced.
                localPath = path;
                if (Constant.DEBUG)
                    Log.d(TAG, "path:" + path);
                File f = new File(path);
                // mkdir creates only the single "doodle" level; if the folder cannot be made,
                // writing fails inside savePicByPNG and the handler sees a zero-length file.
                if (!f.exists()) {
                    new File(path).getParentFile().mkdir();
                }

                // Same layout as the exit dialog: confirm on the negative button, cancel on the
                // positive one, which does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("真的要上传这个图片吗？");
                builder.setNegativeButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                pd.setMessage("正在生成涂鸦图片");
                                pd.show();
                                // Encoding and writing run off the UI thread; the message is sent
                                // only after savePicByPNG returns, so the handler never reads a
                                // half-written file.
                                new Thread() {
                                    public void run() {
                                        savePicByPNG(
                                                mDoodle.getBitmap(),
                                                path);

                                        Message msg = new Message();
                                        msg.what = 1;
                                        handler.sendMessage(msg);
                                    }
                                }.start();
                            }
                        });

                builder.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {

                            }
                        });
                builder.show();

            }
        });
        // Clicking this button calls mDoodle.back() directly; it neither applies rubber settings
        // nor opens the rubber size popup.
        rbRubber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDoodle.back();
			}
		});
        // Applies the current pencil size and color before the popup opens, so drawing uses pencil
        // settings even if the popup is closed without a choice.
        rbPencil.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setPencil(dip2px(CurrentPencilSize));
                showPopupWindowPencilSize();
			}
		});

        }

    }

    /**
     * Touches that reach the activity itself go to the doodle view, and its return value becomes
     * the activity's.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDoodle.onTouchEvent(event);
    }

    // rubber
    private void showPopupWindowRubberSize() {
        // Anchored to the R.id.main view at the bottom of the screen, at the full width set in
        // initRubberMenu.
        popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
                0, 0);
    }

    // rubber
    private void setRubber(int size) {
        // Applies the path type, the given pixel size and CurrentRubberColor. The argument is in
        // pixels while the switch reads CurrentRubberSize in dp, so callers update that field
        // first; any dp value outside the six menu sizes leaves every button background unchanged.
        mDoodle.setType(Doodle.ActionType.Path);
        mDoodle.setSize(size);
        mDoodle.setColor(CurrentRubberColor);
        switch (CurrentRubberSize) {
        case 2:
            button1.setBackgroundResource(R.drawable.bg_border);
            button2.setBackgroundResource(R.drawable.bg_unborder);
            button3.setBackgroundResource(R.drawable.bg_unborder);
            button4.setBackgroundResource(R.drawable.bg_unborder);
            button5.setBackgroundResource(R.drawable.bg_unborder);
            button6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 5:
            button1.setBackgroundResource(R.drawable.bg_unborder);
            button2.setBackgroundResource(R.drawable.bg_border);
            button3.setBackgroundResource(R.drawable.bg_unborder);
            button4.setBackgroundResource(R.drawable.bg_unborder);
            button5.setBackgroundResource(R.drawable.bg_unborder);
            button6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 8:
            button1.setBackgroundResource(R.drawable.bg_unborder);
            button2.setBackgroundResource(R.drawable.bg_unborder);
            button3.setBackgroundResource(R.drawable.bg_border);
            button4.setBackgroundResource(R.drawable.bg_unborder);
            button5.setBackgroundResource(R.drawable.bg_unborder);
            button6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 11:
            button1.setBackgroundResource(R.drawable.bg_unborder);
            button2.setBackgroundResource(R.drawable.bg_unborder);
            button3.setBackgroundResource(R.drawable.bg_unborder);
            button4.setBackgroundResource(R.drawable.bg_border);
            button5.setBackgroundResource(R.drawable.bg_unborder);
            button6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 15:
            button1.setBackgroundResource(R.drawable.bg_unborder);
            button2.setBackgroundResource(R.drawable.bg_unborder);
            button3.setBackgroundResource(R.drawable.bg_unborder);
            button4.setBackgroundResource(R.drawable.bg_unborder);
            button5.setBackgroundResource(R.drawable.bg_border);
            button6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 20:
            button1.setBackgroundResource(R.drawable.bg_unborder);
            button2.setBackgroundResource(R.drawable.bg_unborder);
            button3.setBackgroundResource(R.drawable.bg_unborder);
            button4.setBackgroundResource(R.drawable.bg_unborder);
            button5.setBackgroundResource(R.drawable.bg_unborder);
            button6.setBackgroundResource(R.drawable.bg_border);
            break;

        default:
            break;
        }
    }

    // pencil
    private void setPencil(int size) {
        // Works like setRubber with the pencil color and buttons. Example: after pButton3 sets
        // CurrentPencilSize to 8 at density 2.0, the view gets 16 px and only pButton3 gets the
        // border background. Runs on the pencil-tab click, each size click and each color pick.
        mDoodle.setType(Doodle.ActionType.Path);
        mDoodle.setSize(size);
        mDoodle.setColor(CurrentPencilColor);
        switch (CurrentPencilSize) {
        case 2:
            pButton1.setBackgroundResource(R.drawable.bg_border);
            pButton2.setBackgroundResource(R.drawable.bg_unborder);
            pButton3.setBackgroundResource(R.drawable.bg_unborder);
            pButton4.setBackgroundResource(R.drawable.bg_unborder);
            pButton5.setBackgroundResource(R.drawable.bg_unborder);
            pButton6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 5:
            pButton1.setBackgroundResource(R.drawable.bg_unborder);
            pButton2.setBackgroundResource(R.drawable.bg_border);
            pButton3.setBackgroundResource(R.drawable.bg_unborder);
            pButton4.setBackgroundResource(R.drawable.bg_unborder);
            pButton5.setBackgroundResource(R.drawable.bg_unborder);
            pButton6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 8:
            pButton1.setBackgroundResource(R.drawable.bg_unborder);
            pButton2.setBackgroundResource(R.drawable.bg_unborder);
            pButton3.setBackgroundResource(R.drawable.bg_border);
            pButton4.setBackgroundResource(R.drawable.bg_unborder);
            pButton5.setBackgroundResource(R.drawable.bg_unborder);
            pButton6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 11:
            pButton1.setBackgroundResource(R.drawable.bg_unborder);
            pButton2.setBackgroundResource(R.drawable.bg_unborder);
            pButton3.setBackgroundResource(R.drawable.bg_unborder);
            pButton4.setBackgroundResource(R.drawable.bg_border);
            pButton5.setBackgroundResource(R.drawable.bg_unborder);
            pButton6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 15:
            pButton1.setBackgroundResource(R.drawable.bg_unborder);
            pButton2.setBackgroundResource(R.drawable.bg_unborder);
            pButton3.setBackgroundResource(R.drawable.bg_unborder);
            pButton4.setBackgroundResource(R.drawable.bg_unborder);
            pButton5.setBackgroundResource(R.drawable.bg_border);
            pButton6.setBackgroundResource(R.drawable.bg_unborder);
            break;
        case 20:
            pButton1.setBackgroundResource(R.drawable.bg_unborder);
            pButton2.setBackgroundResource(R.drawable.bg_unborder);
            pButton3.setBackgroundResource(R.drawable.bg_unborder);
            pButton4.setBackgroundResource(R.drawable.bg_unborder);
            pButton5.setBackgroundResource(R.drawable.bg_unborder);
            pButton6.setBackgroundResource(R.drawable.bg_border);
            break;

        default:
            break;
        }

    }

    /**
     * Maps the clicked button id to its dp size, applies it and closes the popup; an unknown id
     * keeps the previous size but still reapplies it. It holds no state, so giving each button its
     * own instance behaves the same as sharing one.
     */
    private class MyRubberOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.button1:
                CurrentRubberSize = 2;
                break;
            case R.id.button2:
                CurrentRubberSize = 5;
                break;
            case R.id.button3:
                CurrentRubberSize = 8;
                break;
            case R.id.button4:
                CurrentRubberSize = 11;
                break;
            case R.id.button5:
                CurrentRubberSize = 15;
                break;
            case R.id.button6:
                CurrentRubberSize = 20;
                break;

            default:
                break;
            }
            setRubber(dip2px(CurrentRubberSize));
            popupWindow.dismiss();

        }
    }

    // rubber
    private void initRubberMenu() {
        // Inflated once per onCreate; each button's radius is set to the same number as the dp
        // size its click assigns, and a click both applies the size and closes the popup.
        View rubber_menu = View.inflate(mContext, R.layout.rubber_menu, null);
        button1 = (CircleButton) rubber_menu.findViewById(R.id.button1);
        button2 = (CircleButton) rubber_menu.findViewById(R.id.button2);
        button3 = (CircleButton) rubber_menu.findViewById(R.id.button3);
        button4 = (CircleButton) rubber_menu.findViewById(R.id.button4);
        button5 = (CircleButton) rubber_menu.findViewById(R.id.button5);
        button6 = (CircleButton) rubber_menu.findViewById(R.id.button6);

        button1.setRadius(2);
        button2.setRadius(5);
        button3.setRadius(8);
        button4.setRadius(11);
        button5.setRadius(15);
        button6.setRadius(20);

        button1.setOnClickListener(new MyRubberOnclickListener());
        button2.setOnClickListener(new MyRubberOnclickListener());
        button3.setOnClickListener(new MyRubberOnclickListener());
        button4.setOnClickListener(new MyRubberOnclickListener());
        button5.setOnClickListener(new MyRubberOnclickListener());
        button6.setOnClickListener(new MyRubberOnclickListener());

        // Full width and only as tall as its content; the background drawable and focusable flag
        // are set before it is ever shown.
        popupWindow = new PopupWindow(rubber_menu, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);

    }

    /**
     * Shown at the same bottom anchor as the rubber popup.
     */
    private void showPopupWindowPencilSize() {
        popupWindow2.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM,
                0, 0);
    }

    /**
     * Builds the pencil popup: six size buttons set up like the rubber ones, plus a grid of the
     * palette colors whose clicks set the pencil color.
     */
    private void initPencilMenu() {
        View pencil_menu = View.inflate(mContext, R.layout.pencil_menu, null);
        pButton1 = (CircleButton) pencil_menu.findViewById(R.id.pButton1);
        pButton2 = (CircleButton) pencil_menu.findViewById(R.id.pButton2);
        pButton3 = (CircleButton) pencil_menu.findViewById(R.id.pButton3);
        pButton4 = (CircleButton) pencil_menu.findViewById(R.id.pButton4);
        pButton5 = (CircleButton) pencil_menu.findViewById(R.id.pButton5);
        pButton6 = (CircleButton) pencil_menu.findViewById(R.id.pButton6);

        pButton1.setRadius(2);
        pButton2.setRadius(5);
        pButton3.setRadius(8);
        pButton4.setRadius(11);
        pButton5.setRadius(15);
        pButton6.setRadius(20);

        pButton1.setOnClickListener(new MyPencilOnclickListener());
        pButton2.setOnClickListener(new MyPencilOnclickListener());
        pButton3.setOnClickListener(new MyPencilOnclickListener());
        pButton4.setOnClickListener(new MyPencilOnclickListener());
        pButton5.setOnClickListener(new MyPencilOnclickListener());
        pButton6.setOnClickListener(new MyPencilOnclickListener());

        paintSize = (GridView) pencil_menu.findViewById(R.id.paintSize);
        colors = new ArrayList<String>();
        for (String string : color) {
            colors.add(string);
        }
        // Grid width in raw pixels for one row of 13 columns: 13 × (100 + 10) = 1430 px, more than
        // the 13 × 100 + 12 × 2 = 1324 px that the columns and their 2 px gaps take; NO_STRETCH
        // keeps each column at a fixed 100 px.
        int size = colors.size();
        int length = 100;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = size * (length + 10);
        int itemWidth = length;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        paintSize.setLayoutParams(params);
        paintSize.setColumnWidth(itemWidth);
        paintSize.setHorizontalSpacing(2);
        paintSize.setStretchMode(GridView.NO_STRETCH);
        // One column per color keeps the whole palette in a single horizontal row.
        paintSize.setNumColumns(size);
        adapter = new MyColorAdapter(mContext, colors);
        paintSize.setAdapter(adapter);

        paintSize.setOnItemClickListener(new MyItemClickListener());

        popupWindow2 = new PopupWindow(pencil_menu,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable());
        popupWindow2.setFocusable(true);

    }

    /**
     * The position indexes colors directly because the adapter was built from that same list; a
     * pick keeps the current width, reapplies both to the view and closes the popup.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            String strColor = colors.get(position);
            CurrentPencilColor = strColor;
            setPencil(dip2px(CurrentPencilSize));
            MyColorAdapter.ViewHolder tag = (MyColorAdapter.ViewHolder) view.getTag();
            popupWindow2.dismiss();
        }
    }

    /**
     * Sets the dp width for the clicked button and highlights it; setPencil then applies the width
     * in pixels and repeats the same highlighting. pSflag records the size choice before the popup
     * closes.
     */
    private class MyPencilOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            case R.id.pButton1:
                CurrentPencilSize = 2;
                pButton1.setBackgroundResource(R.drawable.bg_border);
                pButton2.setBackgroundResource(R.drawable.bg_unborder);
                pButton3.setBackgroundResource(R.drawable.bg_unborder);
                pButton4.setBackgroundResource(R.drawable.bg_unborder);
                pButton5.setBackgroundResource(R.drawable.bg_unborder);
                pButton6.setBackgroundResource(R.drawable.bg_unborder);
                break;
            case R.id.pButton2:
                CurrentPencilSize = 5;
                pButton1.setBackgroundResource(R.drawable.bg_unborder);
                pButton2.setBackgroundResource(R.drawable.bg_border);
                pButton3.setBackgroundResource(R.drawable.bg_unborder);
                pButton4.setBackgroundResource(R.drawable.bg_unborder);
                pButton5.setBackgroundResource(R.drawable.bg_unborder);
                pButton6.setBackgroundResource(R.drawable.bg_unborder);
                break;
            case R.id.pButton3:
                CurrentPencilSize = 8;
                pButton1.setBackgroundResource(R.drawable.bg_unborder);
                pButton2.setBackgroundResource(R.drawable.bg_unborder);
                pButton3.setBackgroundResource(R.drawable.bg_border);
                pButton4.setBackgroundResource(R.drawable.bg_unborder);
                pButton5.setBackgroundResource(R.drawable.bg_unborder);
                pButton6.setBackgroundResource(R.drawable.bg_unborder);
                break;
            case R.id.pButton4:
                CurrentPencilSize = 11;
                pButton1.setBackgroundResource(R.drawable.bg_unborder);
                pButton2.setBackgroundResource(R.drawable.bg_unborder);
                pButton3.setBackgroundResource(R.drawable.bg_unborder);
                pButton4.setBackgroundResource(R.drawable.bg_border);
                pButton5.setBackgroundResource(R.drawable.bg_unborder);
                pButton6.setBackgroundResource(R.drawable.bg_unborder);
                break;
            case R.id.pButton5:
                CurrentPencilSize = 15;
                pButton1.setBackgroundResource(R.drawable.bg_unborder);
                pButton2.setBackgroundResource(R.drawable.bg_unborder);
                pButton3.setBackgroundResource(R.drawable.bg_unborder);
                pButton4.setBackgroundResource(R.drawable.bg_unborder);
                pButton5.setBackgroundResource(R.drawable.bg_border);
                pButton6.setBackgroundResource(R.drawable.bg_unborder);
                break;
            case R.id.pButton6:
                CurrentPencilSize = 20;
                pButton1.setBackgroundResource(R.drawable.bg_unborder);
                pButton2.setBackgroundResource(R.drawable.bg_unborder);
                pButton3.setBackgroundResource(R.drawable.bg_unborder);
                pButton4.setBackgroundResource(R.drawable.bg_unborder);
                pButton5.setBackgroundResource(R.drawable.bg_unborder);
                pButton6.setBackgroundResource(R.drawable.bg_border);
                break;

            default:
                break;
            }
            setPencil(dip2px(CurrentPencilSize));
            pSflag = true;
            popupWindow2.dismiss();

        }

    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel by adding 0.5 before the int cast
     * truncates; e.g. 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so 8 px. That rounding holds only
     * for non-negative input.
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Acts only when both flags are true, then flips both back to false, so the next close needs
     * both choices made again.
     */
    private void dismissPopWindow2() {
        if (pSflag && pCflag) {
            popupWindow2.dismiss();
            pSflag = !pSflag;
            pCflag = !pCflag;
        }
    }

    /**
     * Static and free of activity state, so the save worker thread can call it. It creates the
     * file if absent, writes b as PNG, and closes the stream in finally even when compress or
     * flush throws. I/O errors are printed and not rethrown, so callers detect failure from the
     * file, as the handler does with its length check.
     */
    public static void savePicByPNG(Bitmap b, String filePath) {
        try {

            File f = new File(filePath);
            if (!f.exists()) {
                new File(filePath).createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(filePath);
            if (fos != null) {
                try {
                // PNG is lossless, so the quality argument of 90 does not change the output.
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                } finally {
                    fos.close();
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 上传涂鸦图片 */
    private void uploadPic(File file, String id, String oldImagePath) {

        // Sends the file with the part-content id and the old image path as request parameters;
        // the listener's callbacks drive the progress dialog and the outcome.
        if (Constant.DEBUG)
            Log.d(TAG, "uploadPic() called with: " + "file = [], id = [" + id + "], oldImagePath = [" + oldImagePath + "]");

        String url = Constant.SERVER_ADDRESS + "community/saveTuYaImage.do?";
        AbRequestParams params = new AbRequestParams();
        // The cookie from FLApplication.dbsp is attached only when present; otherwise the request
        // goes out with no Cookie header.
        String cookie = FLApplication.dbsp.getString("cookie");
        if (cookie != null) {
            params.putHeader("Cookie", cookie);
        }
        params.put("file", file);
        params.put("partInContentId", id);
        params.put("oldImagePath", oldImagePath);
        // onStart reuses the dialog already showing from the save step and only changes its
        // message, so the user sees one continuous progress dialog.
        mHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d(HomeWorkDoodleActivity.this.TAG, content
                        + "statuscode:" + statusCode);

                pd.dismiss();

                try {
                    // A body that fastjson cannot parse throws into the catch below and is
                    // reported the same way as a rejected upload.
                    HttpStateModels httpStateModels = JSON.parseObject(
                            content, HttpStateModels.class);

                    if (httpStateModels.isValid()) {
                        Toast.makeText(mContext, "上传成功。", Toast.LENGTH_SHORT).show();
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeWorkDetailActy back to
                        // the top by closing the activities above it, and finish closes this
                        // screen in either case.
                        Intent intent = new Intent(mContext, HomeWorkDetailActy.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, "上传失败。", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    Toast.makeText(mContext, "上传失败。", Toast.LENGTH_SHORT)
                    .show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                pd.dismiss();
                Toast.makeText(mContext, "上传失败。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                // Shows the upload message on the shared dialog; onSuccess and onFailure are the
                // only places that dismiss it after an upload starts.
                pd.setMessage("正在上传");
                pd.show();
            }
        });
    }

}
