// Part of the server stand-in (stubs/server): parent phone control paths (jobs J58-J60), written from the callers in
// managerstudent (newHomeManage, parent).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Uses "bindings" (PCenter.java) plus isControl (1 = this parent controls the child's phone; a row without it counts
 * as controlling when it is the child's first binding). A child whose userId is a user with a phone account has
 * status 0, a child added by name only (Notify's bind/addChildJoinCommunity.do) status 1 until linked to a phone by
 * bind/saveThreeVersionEntry.do. Seed table "phonestate" {userId, latitude, longitude, status (1 online, 5 logged
 * out), appCount, phoneCount, chatCount, reTime, useTime} is what the child's phone reports; "phonelogouts" {userId,
 * parentId} keeps the remote logouts asked for.
 */
public class ManagerStudent implements Module {

    @Override
    public void register(StubServer s) {
        // J58 the parent's children
        s.on("bind/getFourBindDtos.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject b : mine(req, me)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Store.str(b, "userId"));
                o.addProperty("nickName", Store.str(b, "nickName"));
                o.addProperty("avatar", Store.str(b, "avatar"));
                o.addProperty("status", req.store().users().get(Store.str(b, "userId")) != null ? 0 : 1);
                o.addProperty("isControl", isControl(req, b) ? 1 : 0);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("isMessage", false);
            return Resp.ok(out);
        });
        // J58 what the child's phone last reported
        s.on("controlphone/getSevenMapNow.do", req -> {
            String me = req.needUser(), son = req.param("sonId", "");
            JsonObject b = binding(req, me, son);
            if (b == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject st = req.store().table("phonestate").first(r -> son.equals(Store.str(r, "userId")));
            JsonObject o = new JsonObject();
            o.addProperty("parentNumber", req.store().bindings().where(r -> son.equals(Store.str(r, "userId"))).size());
            JsonObject child = req.store().users().get(son);
            o.addProperty("userName", Store.str(b, "nickName"));
            o.addProperty("accountName", child == null ? "" : Store.str(child, "userName"));
            boolean out = req.store().table("phonelogouts").first(r -> son.equals(Store.str(r, "userId"))) != null;
            o.addProperty("status", st == null || out ? 5 : st.get("status").getAsInt());
            for (String k : new String[]{"appCount", "phoneCount", "chatCount", "reTime", "useTime"}) {
                o.addProperty(k, st == null || !st.has(k) ? 0 : st.get(k).getAsInt());
            }
            if (st != null && st.has("latitude")) {
                JsonObject dto = new JsonObject();
                dto.addProperty("latitude", Store.str(st, "latitude"));
                dto.addProperty("longitude", Store.str(st, "longitude"));
                o.add("dto", dto);
            }
            return Resp.ok(o);
        });
        // J58 link a child added by name to the phone account of the scanned QR code
        s.on("bind/saveThreeVersionEntry.do", req -> {
            String me = req.needUser(), son = req.param("userId", ""), phoneId = req.param("dymmyId", "");
            JsonObject b = binding(req, me, son);
            if (b == null) throw new Resp.Fail("不是该小孩的家长");
            if (req.store().users().get(phoneId) == null) throw new Resp.Fail("二维码无效");
            if (req.store().bindings().first(r -> phoneId.equals(Store.str(r, "userId"))) != null) throw new Resp.Fail("该小孩已被管控");
            for (JsonObject r : req.store().bindings().where(r -> son.equals(Store.str(r, "userId")))) r.addProperty("userId", phoneId);
            return Resp.ok("联接成功");
        });
        // J58 remote logout of the child's phone (only the controlling parent)
        s.on("user/letChildLogin.do", req -> {
            String me = req.needUser(), son = req.param("userId", "");
            JsonObject b = binding(req, me, son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            JsonObject o = new JsonObject();
            o.addProperty("userId", son);
            o.addProperty("parentId", me);
            req.store().table("phonelogouts").insert(o);
            return Resp.ok("登出成功");
        });
        // J60 the child's parents and moving the control to another of them
        s.on("controlhome/getAllParentList.do", req -> {
            String me = req.needUser(), son = req.param("sonId", "");
            JsonObject mineRow = binding(req, me, son);
            if (mineRow == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().bindings().where(x -> son.equals(Store.str(x, "userId")))) {
                JsonObject p = req.store().users().get(Store.str(r, "mainUserId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(r, "id"));
                o.addProperty("userId", Store.str(r, "mainUserId"));
                o.addProperty("userName", p == null ? "" : Store.str(p, "nickName"));
                o.addProperty("jiaId", p == null ? "" : Store.str(p, "userName"));
                o.addProperty("avatar", p == null ? "" : Store.str(p, "avatar"));
                o.add("call", r.get("relation"));
                o.addProperty("status", isControl(req, r) ? 1 : 0);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("number", 0);
            out.addProperty("role", isControl(req, mineRow) ? 1 : 0);
            return Resp.ok(out);
        });
        s.on("controlhome/shiftControl.do", req -> {
            String me = req.needUser(), son = req.param("sonId", ""), to = req.param("parentId", "");
            JsonObject from = binding(req, me, son);
            if (from == null || !isControl(req, from)) throw new Resp.Fail("没有管控权限");
            if (me.equals(to)) throw new Resp.Fail("不能转让给自己");
            JsonObject target = binding(req, to, son);
            if (target == null) throw new Resp.Fail("对方不是该小孩的家长");
            for (JsonObject r : req.store().bindings().where(x -> son.equals(Store.str(x, "userId")))) r.addProperty("isControl", 0);
            target.addProperty("isControl", 1);
            return Resp.ok("转让成功");
        });
    }

    private static List<JsonObject> mine(Request req, String me) {
        return req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")));
    }

    private static JsonObject binding(Request req, String parent, String son) {
        return req.store().bindings().first(b -> parent.equals(Store.str(b, "mainUserId")) && son.equals(Store.str(b, "userId")));
    }

    /** The row's isControl, or, when no row of the child has one, whether it is the child's first binding. */
    static boolean isControl(Request req, JsonObject row) {
        String son = Store.str(row, "userId");
        List<JsonObject> rows = req.store().bindings().where(b -> son != null && son.equals(Store.str(b, "userId")));
        for (JsonObject r : rows) {
            if (r.has("isControl")) return row.has("isControl") && row.get("isControl").getAsInt() == 1;
        }
        return !rows.isEmpty() && rows.get(0) == row;
    }
}
