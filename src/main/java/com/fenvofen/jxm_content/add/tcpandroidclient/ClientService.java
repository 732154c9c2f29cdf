package com.fenvofen.jxm_content.add.tcpandroidclient;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class ClientService  extends Service {


    TcpAndroidClient mTcpAndroidClient;

    LocalBinder localBinder = new LocalBinder();
    private static final String TAG = "ClientService";

    public class LocalBinder extends Binder{
        public ClientService getService() {
            return ClientService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return localBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void startServer(TcpAndroidClient.OnConnectLinsenter onConnectLinsenter){

        if (mTcpAndroidClient == null) {
            mTcpAndroidClient = new TcpAndroidClient(getApplicationContext(),onConnectLinsenter);
            ExcutorsPool.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "run: conect server");
                    try {
                        mTcpAndroidClient.start(getApplicationContext());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void sendCmd(Protos.ControlInfo build){
        mTcpAndroidClient.sendCmd(build);
    }

    public void addConnectLisenter(TcpAndroidClient.OnConnectLinsenter mOnConnectLinsenter) {
        mTcpAndroidClient.setmOnConnectLinsenter(mOnConnectLinsenter);
    }

    public boolean isSocketConnected() {
        if (mTcpAndroidClient == null) {
            return false;
        }
        return mTcpAndroidClient.isConnected();
    }

    public void sendMsg(Protos.UserInfo build) {
        mTcpAndroidClient.sendMsg(build);
    }
}
