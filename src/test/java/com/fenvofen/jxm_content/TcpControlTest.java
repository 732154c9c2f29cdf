package com.fenvofen.jxm_content;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvofen.jxm_content.add.tcpandroidclient.ClientService;
import com.fenvofen.jxm_content.add.tcpandroidclient.ContextClient;
import com.fenvofen.jxm_content.add.tcpandroidclient.Protos;
import com.fenvofen.jxm_content.add.tcpandroidclient.TcpAndroidClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The control link connects to the server set by tcpcontrol.host/port, registers the teacher, sends the mode. */
@RunWith(RobolectricTestRunner.class)
public class TcpControlTest extends ChatTestBase {

    @Test
    public void teacherRegistersThenSwitchesToClassMode() throws Exception {
        // the process-wide client keeps the socket of an earlier test's link
        java.lang.reflect.Field instance = ContextClient.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClientService service = ((ClientService.LocalBinder) Robolectric.buildService(ClientService.class).create().get()
                .onBind(new Intent())).getService();
        final boolean[] connected = {false};
        service.startServer(new TcpAndroidClient.OnConnectLinsenter() {
            @Override
            public void onConected() {
                connected[0] = true;
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onRetry(int call) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return connected[0];
            }
        });
        assertTrue(service.isSocketConnected());

        service.sendMsg(Protos.UserInfo.newBuilder().setRole(Protos.UserInfo.Role.Teacher).setSchoolid("school9")
                .setUid("teacher9").setClassid("111111").build());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("tcpusers").contains("\"schoolid\":\"school9\",\"uid\":\"teacher9\"");
            }
        });
        service.sendCmd(Protos.ControlInfo.newBuilder().setControlType(Protos.ControlInfo.ControlType.ClassMode).build());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows("tcpcommands").contains("\"uid\":\"teacher9\",\"controlType\":1");
            }
        });
    }
}
