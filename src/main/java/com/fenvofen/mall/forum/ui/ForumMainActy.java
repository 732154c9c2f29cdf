/*
 * Hosts the forum home: it titles the toolbar and places a ForumNewHomeFragment into the content
 * container. At start it also asks the server for a duration for moduleType 5. The answer sets the
 * shared CommonUtil.IS_SHIT_UP flag and the local isShit state. When the request was started with
 * show set to true and the duration is positive, a dialog that cannot be cancelled shows the
 * formatted remaining time.
 */
package com.fenvofen.mall.forum.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.component.utils.TimeUtils;
import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.mall.forum.R;
import com.fenvofen.mall.forum.utils.CommonUtil;
import com.fenvofen.mall.forum.widget.CenterTextView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

public class ForumMainActy extends BaseActivity {
    private AlertDialog mBuilder;
    private String time;
    private int isShit = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_activity_for_fragment);

        initToolbar(R.id.toolbar, true);
        TextView tv = (TextView) findViewById(R.id.center_title);
        tv.setText(R.string.forum_main);
        // Passing false records the state without opening the dialog.
        fetchData(false);
        String pagename=getPackageName();
        Log.d("pagename",pagename);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace swaps out any fragment already in R.id.content; commit schedules the transaction
        // instead of running it at once.
        fragmentTransaction.replace(R.id.content, new ForumNewHomeFragment()).commit();

    }

    /**
     * show only decides whether a positive result opens showUnBindDialog; the progress dialog and
     * the flags are handled the same way in both cases.
     */
    private void fetchData(boolean show) {
        GetRequest request = HttpManager.get("business/getSpeak.do").params("moduleType", String.valueOf(5));
        request.execute(new CustomCallBack<Integer>() {

            @Override
            public void onError(ApiException e) {
                removeProgressDialog();
                if (e != null)
                    showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Integer distance) {
                removeProgressDialog();
                // For example, a positive value with show set to true stores time, sets both flags
                // to 1 and opens the dialog, while 0 sets them to 2 and shows nothing.
                if (distance.intValue() > 0) {
                    CommonUtil.IS_SHIT_UP = 1;
                    time = TimeUtils.formatDuring(distance);
                    isShit = 1;
                    if (show)
                        showUnBindDialog();
                } else {
                    CommonUtil.IS_SHIT_UP = 2;
                    isShit = 2;
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("数据加载中");
            }
        });
    }
    

    /**
     * The dialog is shown before its window content is set, because AlertDialog lays out its own
     * content on first show; the custom layout then replaces it, and a click on dialog_back
     * dismisses it.
     */
    private void showUnBindDialog() {
        mBuilder = new AlertDialog.Builder(this).create();
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window win = mBuilder.getWindow();
        win.setContentView(R.layout.forum_dialog_unbind);
        CenterTextView tv = (CenterTextView) win.findViewById(R.id.tv_time);
        tv.setText("由于不当言论,您已被禁言\n您在" + time + "后可正常使用,\n若三次被禁言，则终身禁言");
        win.findViewById(R.id.dialog_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBuilder.dismiss();
            }
        });
    }
}
