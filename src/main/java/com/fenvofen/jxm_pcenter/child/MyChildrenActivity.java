/*
 * Offers a screen whose scan entry asks for the camera permission, opens the QR capture screen and
 * passes the scan result to QrUtils. onCreate binds the views, sets the toolbar title and attaches
 * the click listeners. The result comes back through onActivityResult, matched by REQUEST_CODE_QR.
 */
package com.fenvofen.jxm_pcenter.child;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.jxm_pcenter.QrUtils;
import com.fenvofen.jxm_pcenter.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import io.reactivex.functions.Consumer;

public class MyChildrenActivity extends BaseActivity {

    @BindView(com.fenvofen.mall.R.color.real_green)
    LinearLayout mLlScanBindChild;
    @BindView(com.fenvofen.mall.R.color.recurrence_picker_background)
    TextView mTvIconFontControlDismiss;
    @BindView(com.fenvofen.mall.R.color.recurrence_bubble_text_normal)
    LinearLayout mLlDismissControl;
    @BindView(R.color.result_image_border)
    TextView mTvIconFontControlTransfer;
    @BindView(R.color.red)
    LinearLayout mLlTransferControl;
    @BindView(R.color.result_points)
    TextView mTvIconFontControlReceive;
    @BindView(R.color.result_minor_text)
    LinearLayout mLlReceiveControl;

    /**
     * Request code that ties the capture launch to its result in onActivityResult.
     */
    private static int REQUEST_CODE_QR = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pcter_activity_my_children);
        ButterKnife.bind(this);
        initToolbar(R.id.toolbar, true);
        // The title text comes from getTitle, so it follows the activity label rather than a fixed
        // string.
        TextView mtitle = (TextView) getToolbar().findViewById(R.id.center_title);
        mtitle.setText(getTitle());

        // RxPermissions reports a single Boolean for the camera request. True launches
        // CaptureActivity for a result; false only shows a toast, so a denied permission never
        // opens the scanner.
        mLlScanBindChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(MyChildrenActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent scanIntent = new Intent(mContext, CaptureActivity.class);
                                    startActivityForResult(scanIntent, REQUEST_CODE_QR);
                                } else {
                                    showToast("相机权限已被禁止，请开启");
                                }
                            }
                        });
            }
        });

        mLlDismissControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mLlTransferControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mLlReceiveControl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled scan returns a non-OK code, and other requests may
        // come back here too. Only an OK result for code 1000 is passed to dealQrResult with the
        // returned intent.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_QR) {
            QrUtils.getInstance().dealQrResult(mContext, data);
        }
    }
}
