// Part of the server stand-in (stubs/server): chat, contacts and communities paths (jobs J47-J57), written from the
// callers in jxm_content (MainService, SearchFriendActivity, CommnunitySearchActy).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Module;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/** Reads the shared "users" table (Account.java); writes nothing yet. */
public class Chat implements Module {

    @Override
    public void register(StubServer s) {
        // a user's chat card (bare ChatUserInfo: message empty = found)
        s.on("user/userInfo", req -> {
            req.needUser();
            JsonObject u = req.store().users().get(req.param("userId", ""));
            JsonObject o = new JsonObject();
            o.addProperty("code", "200");
            if (u == null) {
                o.addProperty("message", "no such user");
                return Resp.raw(o);
            }
            o.addProperty("message", "");
            o.addProperty("userId", Store.str(u, "id"));
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("nickName", Store.str(u, "nickName"));
            o.addProperty("phone", Store.str(u, "mobileNumber"));
            o.addProperty("avator", Store.str(u, "avatar"));
            o.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            return Resp.raw(o);
        });
        // J51/J56 find users whose nickname or user name holds "regular": {count, list:[{userId, userName, nickName, avator}]}
        s.on("community/getUserInfo.do", req -> {
            req.needUser();
            String regular = req.param("regular", "");
            int page = Integer.parseInt(req.param("page", "1"));
            int size = Integer.parseInt(req.param("pageSize", "20"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject u : req.store().users().all()) {
                String nick = Store.str(u, "nickName"), name = Store.str(u, "userName");
                if (!regular.isEmpty() && (nick != null && nick.contains(regular) || name != null && name.contains(regular))) {
                    hits.add(u);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
                JsonObject u = hits.get(i), o = new JsonObject();
                o.addProperty("userId", Store.str(u, "id"));
                o.addProperty("userName", Store.str(u, "userName"));
                o.addProperty("nickName", Store.str(u, "nickName"));
                o.addProperty("avator", Store.str(u, "avatar"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", hits.size());
            out.add("list", list);
            return Resp.ok(out);
        });
    }
}
