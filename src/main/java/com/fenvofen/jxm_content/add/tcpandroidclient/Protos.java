package com.fenvofen.jxm_content.add.tcpandroidclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 管控服务器的消息：UserInfo（登记身份）和 ControlInfo（管控模式）。
 * 编码为 protobuf 的线格式：每个字段 key = (字段号 << 3 | 类型)，枚举为 varint(0)，字符串为长度前缀(2)。
 * UserInfo: 1 role, 2 schoolid, 3 uid, 4 classid；ControlInfo: 1 controlType。
 */
public final class Protos {

    private Protos() {
    }

    public static final class UserInfo {
        public enum Role {Student, Teacher, Parent}

        private Role role = Role.Student;
        private String schoolid = "";
        private String uid = "";
        private String classid = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getUid() {
            return uid;
        }

        public String getClassid() {
            return classid;
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeVarintField(out, 1, role.ordinal());
            writeString(out, 2, schoolid);
            writeString(out, 3, uid);
            writeString(out, 4, classid);
            return out.toByteArray();
        }

        public static UserInfo parseFrom(byte[] data) throws IOException {
            UserInfo info = new UserInfo();
            int[] pos = {0};
            while (pos[0] < data.length) {
                int key = readVarint(data, pos);
                if ((key & 7) == 0) {
                    int v = readVarint(data, pos);
                    if (key >> 3 == 1 && v < Role.values().length) {
                        info.role = Role.values()[v];
                    }
                } else if ((key & 7) == 2) {
                    String s = readString(data, pos);
                    switch (key >> 3) {
                        case 2: info.schoolid = s; break;
                        case 3: info.uid = s; break;
                        case 4: info.classid = s; break;
                        default: break;
                    }
                } else {
                    throw new IOException("bad field " + key);
                }
            }
            return info;
        }

        public static final class Builder {
            private final UserInfo info = new UserInfo();

            public Builder setRole(Role role) {
                info.role = role;
                return this;
            }

            public Builder setSchoolid(String schoolid) {
                info.schoolid = schoolid == null ? "" : schoolid;
                return this;
            }

            public Builder setUid(String uid) {
                info.uid = uid == null ? "" : uid;
                return this;
            }

            public Builder setClassid(String classid) {
                info.classid = classid == null ? "" : classid;
                return this;
            }

            public UserInfo build() {
                UserInfo r = new UserInfo();
                r.role = info.role;
                r.schoolid = info.schoolid;
                r.uid = info.uid;
                r.classid = info.classid;
                return r;
            }
        }
    }

    public static final class ControlInfo {
        public enum ControlType {FreeMode, ClassMode}

        private ControlType controlType = ControlType.FreeMode;

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeVarintField(out, 1, controlType.ordinal());
            return out.toByteArray();
        }

        public static final class Builder {
            private ControlType controlType = ControlType.FreeMode;

            public Builder setControlType(ControlType controlType) {
                this.controlType = controlType;
                return this;
            }

            public ControlInfo build() {
                ControlInfo r = new ControlInfo();
                r.controlType = controlType;
                return r;
            }
        }
    }

    static void writeVarintField(ByteArrayOutputStream out, int field, int value) {
        writeVarint(out, field << 3);
        writeVarint(out, value);
    }

    static void writeString(ByteArrayOutputStream out, int field, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarint(out, field << 3 | 2);
        writeVarint(out, b.length);
        out.write(b, 0, b.length);
    }

    static void writeVarint(ByteArrayOutputStream out, int v) {
        while ((v & ~0x7F) != 0) {
            out.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        out.write(v);
    }

    static int readVarint(byte[] data, int[] pos) throws IOException {
        int v = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IOException("truncated");
            }
            byte b = data[pos[0]++];
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
        }
        throw new IOException("bad varint");
    }

    static String readString(byte[] data, int[] pos) throws IOException {
        int len = readVarint(data, pos);
        if (len < 0 || pos[0] + len > data.length) {
            throw new IOException("truncated");
        }
        String s = new String(data, pos[0], len, StandardCharsets.UTF_8);
        pos[0] += len;
        return s;
    }
}
