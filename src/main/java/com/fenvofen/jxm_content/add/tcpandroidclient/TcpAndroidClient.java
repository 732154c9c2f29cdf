package com.fenvofen.jxm_content.add.tcpandroidclient;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Timer;
import java.util.TimerTask;

public class TcpAndroidClient {
    Context context;
    private static final String TAG = "TcpAndroidClient";

    public TcpAndroidClient(Context context, OnConnectLinsenter onConnectLinsenter) {
        this.context = context;

        mOnConnectLinsenter = onConnectLinsenter;
    }

    public int call;


    public static String getIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ip = "0.0.0.0";
        while (ip.substring(0, ip.lastIndexOf('.')).equalsIgnoreCase("0.0.0")) {
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            int ipAddress = wifiInfo.getIpAddress();
            ip = intToIp(ipAddress);

        }
        return ip;
    }

    private static String intToIp(int ipAddress) {

        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    // 管控服务器地址：系统属性 tcpcontrol.host / tcpcontrol.port 指向本机的替身服务
    public static String tmpIp = System.getProperty("tcpcontrol.host", "203.0.113.1");
    static int tmpPort = Integer.getInteger("tcpcontrol.port", 4050);

    public void start(Context context) throws InterruptedException {

        connect();

    }

    public void runIp(String host, int port) throws IOException {
        socket = new Socket();
        SocketAddress address = new InetSocketAddress(host, port);
        socket.connect(address, 60000);
    }

    private void connect() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                call++;
                if (call > 1) {
                    if (mOnConnectLinsenter != null) {
                        mOnConnectLinsenter.onRetry(call);
                    }
                }
                Log.d(TAG, "run: call" + call);
                try {
                    runIp(tmpIp, tmpPort);
                    isConected = true;
                    Log.d(TAG, "run: isConected" + isConected);
                } catch (Exception e) {
                    e.printStackTrace();
                    isConected = false;
                    if (mOnConnectLinsenter != null) {
                        mOnConnectLinsenter.onError("连接服务器失败，请检查网络设置，1分钟后将尝试重连服务器...");
                    }
                }

                if (isConected) {
                    try {
                        Log.d(TAG, "run: cacheIp");
                        socket = new Socket(tmpIp, tmpPort);
                        if (mOnConnectLinsenter != null) {
                            mOnConnectLinsenter.onConected();
                        }
                        ContextClient.getInstance(socket).readMessageAways();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    timer.cancel();
                    Log.d(TAG, "run: timer cancel");
                }
            }
        }, 1000, 60000);
    }

    private void cacheIp(String tmp) {
        tmpIp = tmp;
    }


    public volatile boolean isConected;
    private volatile Socket socket;


    public void run(String host, int port) throws Exception {

        socket = new Socket();

        SocketAddress address = new InetSocketAddress(host, port);

        socket.connect(address, 20);  //设置超时期为20ms

    }

    public void sendCmd(Protos.ControlInfo build){
        ContextClient.getInstance(socket).sendCmd(build);
    }

    public void sendMsg(Protos.UserInfo userInfo) {
        ContextClient.getInstance(socket).sendMessage(userInfo);

    }

    public Socket getSocket() {
        return socket;
    }

    public void close() {
        ContextClient.getInstance(socket).shutDownGraciously();
    }

    OnConnectLinsenter mOnConnectLinsenter;

    public OnConnectLinsenter getmOnConnectLinsenter() {
        return mOnConnectLinsenter;
    }

    public void setmOnConnectLinsenter(OnConnectLinsenter mOnConnectLinsenter) {
        this.mOnConnectLinsenter = mOnConnectLinsenter;
    }

    public interface OnConnectLinsenter {
        void onConected();

        void onError(String s);

        void onRetry(int call);
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

}
