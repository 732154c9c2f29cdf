// Part of the server stand-in (stubs/server): the phone-control TCP server, written from the frames that
// jxm_content/add/tcpandroidclient (ContextClient, Protos) sends.
package stubserver.modules;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.Module;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Listens on 127.0.0.1:-Dtcpcontrol.port (a free port when unset; it then sets tcpcontrol.host/port for the client).
 * Frame: int total (= 4 + name length + body length), int name length, type name, body in protobuf wire format.
 * Tables: "tcpusers" {uid, schoolid, classid, role} (a UserInfo frame, echoed back),
 * "tcpcommands" {uid, controlType (0 FreeMode, 1 ClassMode)} (a ControlInfo frame from that connection's user).
 */
public class TcpControl implements Module {

    @Override
    public void register(StubServer s) {
        try {
            ServerSocket server = new ServerSocket(Integer.getInteger("tcpcontrol.port", 0), 50, InetAddress.getByName("127.0.0.1"));
            System.setProperty("tcpcontrol.host", "127.0.0.1");
            System.setProperty("tcpcontrol.port", String.valueOf(server.getLocalPort()));
            Thread t = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = server.accept();
                        Thread c = new Thread(() -> serve(s.store(), socket), "tcpcontrol-conn");
                        c.setDaemon(true);
                        c.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "tcpcontrol");
            t.setDaemon(true);
            t.start();
            StubServer.log("phone-control TCP on 127.0.0.1:" + server.getLocalPort());
        } catch (IOException e) {
            StubServer.log("phone-control TCP not started: " + e);
        }
    }

    private static void serve(Store store, Socket socket) {
        String uid = null;
        try (Socket sock = socket) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                int total = in.readInt();
                byte[] frame = new byte[total];
                in.readFully(frame);
                int nameLen = ((frame[0] & 0xFF) << 24) | ((frame[1] & 0xFF) << 16) | ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
                String type = new String(frame, 4, nameLen, StandardCharsets.UTF_8);
                List<Object[]> fields = parse(frame, 4 + nameLen);
                JsonObject row = new JsonObject();
                if ("UserInfo".equals(type)) {
                    String[] names = {null, "role", "schoolid", "uid", "classid"};
                    for (Object[] f : fields) {
                        int n = (Integer) f[0];
                        if (n > 0 && n < names.length) {
                            if (f[1] instanceof String) {
                                row.addProperty(names[n], (String) f[1]);
                            } else {
                                row.addProperty(names[n], (Integer) f[1]);
                            }
                        }
                    }
                    uid = Store.str(row, "uid");
                    store.table("tcpusers").insert(row);
                    out.write(withHeader(frame));
                    out.flush();
                } else if ("ControlInfo".equals(type)) {
                    row.addProperty("uid", uid);
                    row.addProperty("controlType", 0);
                    for (Object[] f : fields) {
                        if ((Integer) f[0] == 1) {
                            row.addProperty("controlType", (Integer) f[1]);
                        }
                    }
                    store.table("tcpcommands").insert(row);
                }
                StubServer.log("tcpcontrol " + type + " " + row);
            }
        } catch (IOException e) {
            // connection closed
        }
    }

    private static byte[] withHeader(byte[] frame) {
        byte[] r = new byte[frame.length + 4];
        int n = frame.length;
        r[0] = (byte) (n >> 24);
        r[1] = (byte) (n >> 16);
        r[2] = (byte) (n >> 8);
        r[3] = (byte) n;
        System.arraycopy(frame, 0, r, 4, n);
        return r;
    }

    /** {field number, Integer (varint) or String (length-delimited)} from pos to the end. */
    private static List<Object[]> parse(byte[] b, int pos) throws IOException {
        List<Object[]> out = new ArrayList<>();
        int[] p = {pos};
        while (p[0] < b.length) {
            int key = varint(b, p);
            if ((key & 7) == 0) {
                out.add(new Object[]{key >> 3, varint(b, p)});
            } else if ((key & 7) == 2) {
                int len = varint(b, p);
                out.add(new Object[]{key >> 3, new String(b, p[0], len, StandardCharsets.UTF_8)});
                p[0] += len;
            } else {
                throw new IOException("unknown wire type " + key);
            }
        }
        return out;
    }

    private static int varint(byte[] b, int[] p) throws IOException {
        int v = 0;
        for (int shift = 0; shift < 32 && p[0] < b.length; shift += 7) {
            byte x = b[p[0]++];
            v |= (x & 0x7F) << shift;
            if ((x & 0x80) == 0) {
                return v;
            }
        }
        throw new IOException("bad varint");
    }
}
