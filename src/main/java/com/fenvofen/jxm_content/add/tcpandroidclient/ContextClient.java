package com.fenvofen.jxm_content.add.tcpandroidclient;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class ContextClient {

    private static final String TAG = "ContextClient";
    BufferedInputStream br;

    public Socket getCtx() {
        return socket;
    }

    private Socket socket;
    OutputStream write = null;
    DataInputStream is  = null;

    private ContextClient(Socket ctx) {
        this.socket = ctx;
    }

    private static volatile ContextClient mInstance;

    public static ContextClient getInstance(Socket ctx) {
        if (mInstance == null || mInstance.socket == null) {
            synchronized (ContextClient.class) {
                if (mInstance == null) {
                    mInstance = new ContextClient(ctx);
                } else if (mInstance.socket == null) {
                    mInstance.socket = ctx;
                }
            }
        }
        return mInstance;
    }

    public void sendMessage(final Protos.UserInfo userInfo) {

        ExcutorsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                send(userInfo);
            }
        });
    }

    public void readMessageAways(){
        ExcutorsPool.executorService.submit(new Runnable() {
            @Override
            public void run() {
                read();
            }
        });
    }

    private void send(Protos.UserInfo userInfo) {
        try {
            byte[] bytesContent = userInfo.toByteArray();
            String classTypeName = Protos.UserInfo.class.getName().substring(Protos.UserInfo.class.getName().indexOf(36) + 1);
            sendStream(bytesContent, classTypeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendCmd(final Protos.ControlInfo controlInfo){
        try {
            ExcutorsPool.executorService.submit(new Runnable() {
                @Override
                public void run() {
                    byte[] bytesContent = controlInfo.toByteArray();
                    String classTypeName = Protos.ControlInfo.class.getName().substring(Protos.ControlInfo.class.getName().indexOf(36) + 1);
                    sendStream(bytesContent, classTypeName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendStream(byte[] bytesContent, String classTypeName) {
        int totalLen = classTypeName.length() + 4 + bytesContent.length;//四个字节为命名长度

        byte[] byteNameLen = Utils.int2ByteArray(classTypeName.length());
        byte[] bytesTotalLen = Utils.int2ByteArray(totalLen);
        byte[] bytesclassTypeName = classTypeName.getBytes();

        byte[] bytes = Utils.byteMerger(bytesTotalLen, byteNameLen);
        byte[] bytes1 = Utils.byteMerger(bytesclassTypeName, bytesContent);
        byte[] bytes2 = Utils.byteMerger(bytes, bytes1);
        try {
            synchronized (this) {
                if (write == null) {
                    write = socket.getOutputStream();
                }
                write.write(bytes2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void read() {
        Log.d(TAG, "read: socket" + socket);
        try {
            is = new DataInputStream(socket.getInputStream());
            br = new BufferedInputStream(is);
            while ( socket.isConnected()) {
                byte[] encry_byte = new byte[4];
                is.readFully(encry_byte);
                int sizeHead = encry_byte.length;
                Log.d(TAG, "run:sizeHead" + sizeHead);
                int toTalLen = Utils.byteArray2Int(encry_byte);
                Log.d(TAG, "run: toTalLen" + toTalLen);
                if (toTalLen < 4) {
                    throw new IOException("invalid frame length: " + toTalLen);
                }
                byte[] totalByte = new byte[toTalLen];
                is.readFully(totalByte);
                //消息类名长度
                int typeNameLen = Utils.byteArray2Int(totalByte);
                if (typeNameLen < 0 || typeNameLen > toTalLen - 4) {
                    throw new IOException("invalid type name length: " + typeNameLen);
                }
                //消息类名
                byte[] typeNameByte = new byte[typeNameLen];
                System.arraycopy(totalByte, 4, typeNameByte, 0, typeNameLen);
                String typeNameByteStr = new String(typeNameByte);
                Log.d(TAG, "run: typeNameByteStri" + typeNameByteStr);

                byte[] DataByte = new byte[toTalLen - 4 - typeNameLen];
                System.arraycopy(totalByte, 4 + typeNameLen, DataByte, 0, toTalLen - 4 - typeNameLen);
                Protos.UserInfo userInfo = Protos.UserInfo.parseFrom(DataByte);
                Log.d(TAG, "run: usrinfo" + userInfo.getUid() + userInfo.getClassid());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void shutDownGraciously() {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (write != null) {
            try {
                write.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(br != null){
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
