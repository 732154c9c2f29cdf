/*
 * Screen with one switch that puts the TCP call-control service into class mode or free mode and
 * remembers the choice. onCreate starts ClientService and restores the switch from dbsp; onStart
 * binds to the service, onStop unbinds, and MyServiceConnection receives the binder. If the
 * service's socket is already connected, the switch is enabled at once. Otherwise a progress
 * dialog follows the connection attempts, and once connected the switch is enabled and a teacher
 * UserInfo message is sent. Toggling sends the matching ControlInfo only when mService is set, but
 * always saves the new state.
 */
package com.fenvofen.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.model.UserInfoDetail;
import com.fenvofen.jxm_content.add.tcpandroidclient.ClientService;
import com.fenvofen.jxm_content.add.tcpandroidclient.Protos;
import com.fenvofen.jxm_content.add.tcpandroidclient.TcpAndroidClient;
import com.fenvofen.mall.utils.utils.WindowsUtil;
import com.fenvofen.mall.utils.view.SwitchButton;

public class TelephoneTcpControlActy extends AbActivity {
    private static final String TAG = "TelephoneTcpControlActy";
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;

    /**
     * Null until onServiceConnected runs, which is why the switch listener checks it before
     * sending.
     */
    ClientService mService;
    MyServiceConnection mConnection = new MyServiceConnection();
    boolean mBound = false;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.acty_telephone_tcpcontrol);
        ButterKnife.bind(this);

        WindowsUtil.initDisplayDefaultTitle(TelephoneTcpControlActy.this, "通话管控");

        intent = new Intent(this, ClientService.class);
        // Started as well as bound, so the service keeps running after onStop unbinds.
        startService(intent);


        // Restored before the listener is attached, so setting the saved state sends no command.
        switchBtn.setChecked(FLApplication.dbsp.getBoolean("isTelephoneControlOn"));

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends ClassMode and unchecked sends FreeMode. The preference is saved
                // even when mService is still null and nothing was sent.
                if (isChecked) {
                    Protos.ControlInfo.Builder builder2 = Protos.ControlInfo.newBuilder();
                    builder2.setControlType(Protos.ControlInfo.ControlType.ClassMode);
                    if (mService != null) {
                        mService.sendCmd(builder2.build());
                    }
                    FLApplication.dbsp.putBoolean("isTelephoneControlOn", true);
                    Log.d(TAG, "onCheckedChanged:isTelephoneControlOn true");

                } else {
                    Protos.ControlInfo.Builder builder1 = Protos.ControlInfo.newBuilder();
                    builder1.setControlType(Protos.ControlInfo.ControlType.FreeMode);
                    if (mService != null) {
                        mService.sendCmd(builder1.build());
                    }
                    FLApplication.dbsp.putBoolean("isTelephoneControlOn", false);
                    Log.d(TAG, "onCheckedChanged:isTelephoneControlOn false");

                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound in onStart and released in onStop. mBound becomes true as soon as bindService succeeds.
        mBound = bindService(intent, mConnection, BIND_AUTO_CREATE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skips unbinding when bindService returned false or the connection has already reported a
        // disconnect.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }

    public class MyServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            ClientService.LocalBinder binder = (ClientService.LocalBinder) service;
            mService = binder.getService();

            // Already connected: clear any dialog and allow toggling without starting a new
            // connection.
            if (mService.isSocketConnected()) {         // socket是否连接成功？
                removeProgressDialog();
                switchBtn.setEnabled(true);             //连接成功，允许 点击开关
            } else {

                showProgressDialog("正在连接服务器...");
                // Inside these callbacks, the switch and the dialog text are changed through
                // runOnUiThread, and the toast through showToastInThread.
                mService.startServer(new TcpAndroidClient.OnConnectLinsenter() {
                    @Override
                    public void onConected() {
                        com.fenvofen.mall.utils.utils.Log.d(TAG, "onConected() called");

                        removeProgressDialog();
                        showToastInThread("连接成功!");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchBtn.setEnabled(true);
                            }
                        });
                        Protos.UserInfo.Builder builder = Protos.UserInfo.newBuilder();
                        // Sent only after the connection succeeds: role Teacher with the school
                        // and user ids from UserInfoDetail, and a class id fixed at 111111.
                        builder.setRole(Protos.UserInfo.Role.Teacher).setSchoolid(UserInfoDetail.getOwnUserSchoolId()).setUid(UserInfoDetail.getOwnUserId()).setClassid("111111");
                        mService.sendMsg(builder.build());
                    }

                    @Override
                    public void onError(final String error) {

                        // Replaces the dialog text with the error and leaves the dialog open.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog(error);
                            }
                        });

                    }

                    @Override
                    public void onRetry(final int retryCount) {
                        // For retryCount 3 the dialog reads 第3次尝试连接服务器...
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog("第" + retryCount + "次尝试连接服务器...");
                            }
                        });
                    }
                });
            }
            // Set here as well as from bindService's return value in onStart.
            mBound = true;


        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After this, onStop no longer calls unbindService.
            mBound = false;
        }
    }

}
