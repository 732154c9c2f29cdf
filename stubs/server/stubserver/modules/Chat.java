// Part of the server stand-in (stubs/server): chat, contacts and communities paths, written from the
// callers in jxm_content (MainService, SearchFriendActivity, CommnunitySearchActy).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.Module;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Reads the shared "users" table (Account.java). Writes: "friendApplies" {id, userId (applicant), personId, content,
 * accepted (0 waiting, 1 accepted, 2 refused), applydate}, "friends" {userId, friendId} (one row each way),
 * "remarks" {startUserId, endUserId, remark}, "chatgroups" (discussion groups) {id = emChatId, name, owerId,
 * members: [userId], managers: [userId], nickNames {userId: name in the group}}, "communityApplies" {communityId,
 * userId, msg, time, approvedStatus (-1 waiting, 0 agreed, 1 refused: what the review screens send and show)};
 * joins add {userId, role 2, 4 for a student account} to a shared community's members;
 * links "classchildren" {communityId, parentId, userId} (Transcript); user.communitySort {communityId: weight} (older tab order);
 * "factivities" {id, userId, lon, lat, acode, title, desc, endTime} (older nearby activities), "speaks" {userId, groupId
 * (emChatId), until (ms)} (a member muted in a group).
 */
public class Chat implements Module {

    @Override
    public void register(StubServer s) {
        // a user's chat card (bare ChatUserInfo: message empty and no code = found); nickName is the caller's remark
        // for that person where one is set, centerName the person's own name
        s.on("user/userInfo", req -> {
            String me = req.needUser();
            JsonObject u = req.store().users().get(req.param("userId", ""));
            JsonObject o = new JsonObject();
            if (u == null) {
                o.addProperty("code", "500");
                o.addProperty("message", "no such user");
                return Resp.raw(o);
            }
            JsonObject remark = req.store().table("remarks").first(x -> me.equals(Store.str(x, "startUserId")) && Store.str(u, "id").equals(Store.str(x, "endUserId")));
            o.addProperty("message", "");
            o.addProperty("userId", Store.str(u, "id"));
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("nickName", remark != null ? Store.str(remark, "remark") : Store.str(u, "nickName"));
            o.addProperty("centerName", Store.str(u, "nickName"));
            o.addProperty("phone", Store.str(u, "mobileNumber"));
            o.addProperty("avator", Store.str(u, "avatar"));
            o.addProperty("sex", u.has("sex") ? u.get("sex").getAsInt() : 0);
            return Resp.raw(o);
        });

        // find users whose nickname or user name holds "regular": {count, list:[{userId, userName, nickName, avator}]}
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

        // join a community (shared "communities": open ones at once, others by a request the manager reviews)
        s.on("community/join.do", req -> {
            String me = req.needUser();
            JsonObject c = req.store().communities().get(req.param("communityId", ""));
            if (c == null) throw new Resp.Fail("社群不存在");
            if (Homework.roleIn(c, me) != 0) throw new Resp.Fail("你已经在该社群中");
            if ("1".equals(Store.str(c, "isOpen")) || "1".equals(Store.str(c, "open"))) {
                JsonObject m = new JsonObject();
                m.addProperty("userId", me);
                m.addProperty("role", Homework.joinRole(req, me));
                c.getAsJsonArray("members").add(m);
                return Resp.ok("加入成功");
            }
            JsonObject a = new JsonObject();
            a.addProperty("communityId", Store.str(c, "id"));
            a.addProperty("userId", me);
            a.addProperty("msg", req.param("msg", ""));
            a.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            a.addProperty("approvedStatus", -1);
            req.store().table("communityApplies").insert(a);
            return Resp.ok("申请已发送");
        });
        // join requests to the communities the user manages: {count, list}
        s.on("community/getValidateInfosNew.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject a : req.store().table("communityApplies").where(x -> Homework.roleIn(req.store().communities().get(Store.str(x, "communityId")), me) == 1)) {
                JsonObject o = a.deepCopy(), u = req.store().users().get(Store.str(a, "userId"));
                o.addProperty("reviewKeyId", Store.str(a, "id"));
                o.addProperty("nickName", Store.str(u, "nickName"));
                o.addProperty("userName", Store.str(u, "nickName"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("applyMessage", Store.str(a, "msg"));
                o.addProperty("communityName", Store.str(req.store().communities().get(Store.str(a, "communityId")), "communityName"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", list.size());
            out.add("list", list);
            return Resp.ok(out);
        });

        // friend requests
        s.on("friend/apply.do", req -> {
            String me = req.needUser();
            String to = req.param("personId", "");
            if (req.store().users().get(to) == null) throw new Resp.Fail("用户不存在");
            JsonObject a = new JsonObject();
            a.addProperty("userId", me);
            a.addProperty("personId", to);
            a.addProperty("content", req.param("content", ""));
            a.addProperty("accepted", 0);
            a.addProperty("applydate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            req.store().table("friendApplies").insert(a);
            return Resp.ok("申请已发送");
        });
        StubServer.Handler applies = req -> {
            String me = req.needUser(), accepted = req.param("accpeted"); // friend/newFriends.do: only those in this state
            JsonArray list = new JsonArray();
            for (JsonObject a : req.store().table("friendApplies").where(x -> me.equals(Store.str(x, "personId"))
                    && (accepted == null || accepted.equals(Store.str(x, "accepted"))))) {
                JsonObject u = req.store().users().get(Store.str(a, "userId")), o = a.deepCopy();
                o.addProperty("userid", Store.str(a, "userId"));
                o.addProperty("respondent", me);
                o.addProperty("userName", Store.str(u, "userName"));
                o.addProperty("nickName", Store.str(u, "nickName"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            return Resp.raw(out);
        };
        s.on("friend/newAllFriends.do", applies);
        s.on("friend/newFriends.do", applies);
        s.on("friend/updFriStatus.do", req -> Resp.ok(req.needUser()));
        s.on("friend/accept.do", req -> Resp.ok(answer(req, 1)));
        s.on("friend/refuse.do", req -> Resp.ok(answer(req, 2)));
        s.on("friend/isFriend", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("isFriend", isFriend(req, req.needUser(), req.param("friendId", "")));
            return Resp.ok(o);
        });
        s.on("friend/getFriends.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject f : req.store().table("friends").where(x -> me.equals(Store.str(x, "userId")))) {
                list.add(contact(req, Store.str(f, "friendId")));
            }
            return Resp.ok(list);
        });
        s.on("friend/delete.do", req -> {
            String me = req.needUser();
            for (String id : req.param("userIds", "").split(",")) {
                for (JsonObject f : req.store().table("friends").where(x -> me.equals(Store.str(x, "userId")) && id.equals(Store.str(x, "friendId"))
                        || id.equals(Store.str(x, "userId")) && me.equals(Store.str(x, "friendId")))) {
                    req.store().table("friends").remove(Store.str(f, "id"));
                }
            }
            return Resp.ok("删除成功");
        });

        // remark names
        s.on("community/setAppRemark.do", req -> {
            String me = req.needUser(), to = req.param("endUserId", ""), remark = req.param("remark", "").trim();
            if (remark.isEmpty()) throw new Resp.Fail("内容不能为空");
            JsonObject r = req.store().table("remarks").first(x -> me.equals(Store.str(x, "startUserId")) && to.equals(Store.str(x, "endUserId")));
            if (r == null) {
                r = new JsonObject();
                r.addProperty("startUserId", me);
                r.addProperty("endUserId", to);
                req.store().table("remarks").insert(r);
            }
            r.addProperty("remark", remark);
            return Resp.ok(remark);
        });
        s.on("community/getMyAllRemarks.do", req -> {
            String me = req.needUser();
            return Resp.ok(req.store().table("remarks").where(x -> me.equals(Store.str(x, "startUserId"))));
        });
        // a member muted in a class chat (or discussion group) by its teacher (owner, managers): the end time per user and group
        s.on("business/addCommunitySpeak", req -> {
            String me = req.needUser(), user = req.param("userId", ""), group = req.param("groupId", "");
            if (!manages(req, group, me) || me.equals(user)) throw new Resp.Fail("没有权限");
            long time = Long.parseLong(req.param("time", "0"));
            JsonObject r = req.store().table("speaks").first(x -> user.equals(Store.str(x, "userId")) && group.equals(Store.str(x, "groupId")));
            if (r == null) {
                r = new JsonObject();
                r.addProperty("userId", user);
                r.addProperty("groupId", group);
                req.store().table("speaks").insert(r);
            }
            r.addProperty("until", System.currentTimeMillis() + time);
            return Resp.ok(time > 0 ? "禁言成功" : "已解除禁言");
        });
        s.on("business/getCommunitySpeak", req -> {
            String me = req.needUser(), user = req.param("userId", ""), group = req.param("groupId", "");
            JsonObject o = new JsonObject();
            o.addProperty("show", manages(req, group, me) && !me.equals(user) ? 1 : 0);
            o.addProperty("time", muted(req, user, group));
            return Resp.ok(o);
        });
        s.on("community/getMyQRCodeByUserId", req -> {
            req.needUser();
            return Resp.ok(PCenter.qrImage(req.param("userId", "")));
        });

        // discussion groups
        s.on("group/create", req -> {
            String me = req.needUser();
            JsonObject g = new JsonObject();
            JsonArray members = new JsonArray();
            members.add(me);
            List<String> names = new ArrayList<>();
            names.add(Store.str(req.user(), "nickName"));
            for (String id : req.param("userIds", "").split(",")) {
                if (!id.trim().isEmpty() && !members.contains(new JsonPrimitive(id.trim())) && req.store().users().get(id.trim()) != null) {
                    members.add(id.trim());
                    names.add(Store.str(req.store().users().get(id.trim()), "nickName"));
                }
            }
            if (members.size() < 2) throw new Resp.Fail("请选择成员");
            g.addProperty("name", String.join("、", names));
            g.addProperty("owerId", me);
            g.add("members", members);
            g.add("managers", new JsonArray());
            req.store().table("chatgroups").insert(g);
            String id = Store.str(g, "id");
            g.addProperty("emChatId", id);
            return Resp.ok(groupView(req, g, me));
        });
        s.on("group/new/{id}", req -> { // a discussion group, or a class's chat group
            JsonObject c = req.store().communities().first(x -> req.pathParam("id").equals(Store.str(x, "groupId")));
            return Resp.ok(c != null ? classGroupView(req, c, req.needUser()) : groupView(req, group(req), req.needUser()));
        });
        s.on("group/allMembers", req -> {
            String me = req.needUser();
            JsonObject c = req.store().communities().first(x -> req.param("emChatId", "").equals(Store.str(x, "groupId")));
            if (c != null && Homework.roleIn(c, me) != 0) { // a class's chat group: the class's members
                JsonArray list = new JsonArray();
                for (JsonElement m : c.getAsJsonArray("members")) list.add(contact(req, Store.str(m.getAsJsonObject(), "userId")));
                return Resp.ok(list);
            }
            JsonObject g = group(req);
            if (!g.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new Resp.Fail("你不在该群组中");
            JsonArray list = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("members")) list.add(contact(req, m.getAsString()));
            return Resp.ok(list);
        });
        s.on("group/updateGroupName", req -> {
            JsonObject g = owned(req);
            String name = req.param("groupName", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("群名称不能为空");
            g.addProperty("name", name);
            return Resp.ok(name);
        });
        s.on("group/quitMember", req -> {
            JsonObject c = ownedClass(req);
            if (c != null) { // a class's chat group: its owner removes members from the class
                List<String> ids = Arrays.asList(req.param("userIds", "").split(","));
                JsonArray members = new JsonArray();
                for (JsonElement m : c.getAsJsonArray("members")) {
                    String id = Store.str(m.getAsJsonObject(), "userId");
                    if (id.equals(Store.str(c, "owerId")) || !ids.contains(id)) members.add(m);
                }
                c.add("members", members);
                return Resp.ok("移除成功");
            }
            JsonObject g = owned(req);
            for (String id : req.param("userIds", "").split(",")) {
                if (!id.equals(Store.str(g, "owerId"))) g.getAsJsonArray("members").remove(new JsonPrimitive(id.trim()));
            }
            return Resp.ok("移除成功");
        });
        s.on("group/inviteMember", req -> {
            JsonObject g = group(req);
            String me = req.needUser();
            if (!g.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new Resp.Fail("你不在该群组中");
            for (String id : req.param("userIds", "").split(",")) {
                JsonPrimitive p = new JsonPrimitive(id.trim());
                if (!id.trim().isEmpty() && !g.getAsJsonArray("members").contains(p)) g.getAsJsonArray("members").add(p);
            }
            return Resp.ok("邀请成功");
        });
        s.on("group/quit", req -> {
            JsonObject g = group(req);
            String me = req.needUser();
            if (me.equals(Store.str(g, "owerId"))) throw new Resp.Fail("群主不能退出，请先转让群主");
            g.getAsJsonArray("members").remove(new JsonPrimitive(me));
            return Resp.ok("已退出");
        });
        s.on("group/deleteGroup.do", req -> {
            JsonObject g = owned(req);
            req.store().table("chatgroups").remove(Store.str(g, "id"));
            return Resp.ok("已解散");
        });
        s.on("group/transferGroup.do", req -> {
            String to = req.param("userId", "");
            JsonObject c = ownedClass(req);
            if (c != null) { // a class's chat group: the new owner heads the class, listed first
                JsonArray members = new JsonArray();
                for (JsonElement m : c.getAsJsonArray("members")) if (to.equals(Store.str(m.getAsJsonObject(), "userId"))) {
                    m.getAsJsonObject().addProperty("role", 1);
                    members.add(m);
                }
                if (members.size() == 0) throw new Resp.Fail("该用户不在群组中");
                for (JsonElement m : c.getAsJsonArray("members")) if (!to.equals(Store.str(m.getAsJsonObject(), "userId"))) members.add(m);
                c.add("members", members);
                c.addProperty("owerId", to);
                return Resp.ok("转让成功");
            }
            JsonObject g = owned(req);
            if (!g.getAsJsonArray("members").contains(new JsonPrimitive(to))) throw new Resp.Fail("该用户不在群组中");
            g.addProperty("owerId", to);
            return Resp.ok("转让成功");
        });
        s.on("group/getNotMainAndDvGroupMembers.do", req -> { // who may take the group over: neither its owner nor a manager (a class's teachers)
            JsonObject c = ownedClass(req);
            JsonArray list = new JsonArray();
            if (c != null) {
                for (JsonElement m : c.getAsJsonArray("members"))
                    if (m.getAsJsonObject().get("role").getAsInt() != 1) list.add(contact(req, Store.str(m.getAsJsonObject(), "userId")));
                return Resp.ok(list);
            }
            JsonObject g = owned(req);
            for (JsonElement m : g.getAsJsonArray("members"))
                if (!m.getAsString().equals(Store.str(g, "owerId")) && !g.getAsJsonArray("managers").contains(m)) list.add(contact(req, m.getAsString()));
            return Resp.ok(list);
        });
        s.on("qr/group/{id}", req -> { // a scanned group QR: the group for CommunityJoinInfoActivity
            String me = req.needUser();
            JsonObject g = group(req), o = new JsonObject();
            o.addProperty("id", Store.str(g, "id"));
            o.addProperty("emChatId", Store.str(g, "id"));
            o.addProperty("name", Store.str(g, "name"));
            o.addProperty("owerId", Store.str(g, "owerId"));
            o.addProperty("memberCount", g.getAsJsonArray("members").size());
            o.addProperty("isJoin", g.getAsJsonArray("members").contains(new JsonPrimitive(me)));
            o.add("head", contact(req, Store.str(g, "owerId")));
            return Resp.ok(o);
        });
        s.on("group/join", req -> { // a scanned group QR
            JsonObject g = group(req);
            JsonPrimitive me = new JsonPrimitive(req.needUser());
            if (g.getAsJsonArray("members").contains(me)) throw new Resp.Fail("你已在该群组中");
            g.getAsJsonArray("members").add(me);
            return Resp.ok("加入成功");
        });
        s.on("group/setMaster", req -> {
            JsonObject g = owned(req);
            JsonArray managers = new JsonArray();
            for (String id : req.param("userIds", "").split(",")) {
                JsonPrimitive p = new JsonPrimitive(id.trim());
                if (g.getAsJsonArray("members").contains(p) && !managers.contains(p)) managers.add(p);
            }
            g.add("managers", managers);
            return Resp.ok("设置成功");
        });
        s.on("group/updateMyNickname", req -> {
            JsonObject g = group(req);
            String me = req.needUser(), name = req.param("nickName", "").trim();
            if (!g.getAsJsonArray("members").contains(new JsonPrimitive(me))) throw new Resp.Fail("你不在该群组中");
            if (name.isEmpty()) throw new Resp.Fail("昵称不能为空");
            if (!g.has("nickNames")) g.add("nickNames", new JsonObject());
            g.getAsJsonObject("nickNames").addProperty(me, name);
            return Resp.ok(name);
        });
        s.on("group/getOnJoin", req -> {
            JsonObject g = group(req);
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject f : req.store().table("friends").where(x -> me.equals(Store.str(x, "userId")))) {
                if (!g.getAsJsonArray("members").contains(f.get("friendId"))) list.add(contact(req, Store.str(f, "friendId")));
            }
            return Resp.ok(list);
        });
        // a class's chat group: whether the members may leave or be removed; only a school's big group (none here) holds them back
        s.on("group/judgeRole.do", req -> {
            String me = req.needUser();
            if (Homework.roleIn(req.store().communities().first(x -> req.param("emChatId", "").equals(Store.str(x, "groupId"))), me) == 0) throw new Resp.Fail("你不在该群组中");
            return Resp.ok("验证成功");
        });
        s.on("group/getOnQuitList", req -> {
            JsonObject c = ownedClass(req);
            JsonArray list = new JsonArray();
            if (c != null) {
                for (JsonElement m : c.getAsJsonArray("members"))
                    if (!Store.str(m.getAsJsonObject(), "userId").equals(Store.str(c, "owerId"))) list.add(contact(req, Store.str(m.getAsJsonObject(), "userId")));
                return Resp.ok(list);
            }
            JsonObject g = owned(req);
            for (JsonElement m : g.getAsJsonArray("members")) {
                if (!m.getAsString().equals(Store.str(g, "owerId"))) list.add(contact(req, m.getAsString()));
            }
            return Resp.ok(list);
        });
        communities(s);
        gifts(s);
        mates(s);
    }

    /**
     * Playmates. "mateSorts" {kind (tags, times, distances, ages), code, data} is the catalogue (seed); a user's
     * choices go on the user: mateTags / mateTimes (codes joined by ","), birth, lon, lat.
     */
    private static void mates(StubServer s) {
        s.on("mate/sortType.do", req -> {
            req.needUser();
            JsonObject o = new JsonObject();
            for (String kind : new String[]{"distances", "times", "ages", "tags"}) {
                JsonArray list = new JsonArray();
                for (JsonObject r : req.store().table("mateSorts").where(x -> kind.equals(Store.str(x, "kind")))) {
                    JsonObject m = new JsonObject();
                    m.addProperty("code", r.get("code").getAsInt());
                    m.addProperty("data", Store.str(r, "data"));
                    list.add(m);
                }
                o.add(kind, list);
            }
            return Resp.ok(o);
        });
        s.on("mate/updateUserTagAndTime.do", req -> {
            req.store().users().get(req.needUser()).addProperty("mateTags", req.param("tags", ""));
            req.store().users().get(req.needUser()).addProperty("mateTimes", req.param("times", ""));
            return Resp.ok("保存成功");
        });
        s.on("mate/updateUserTag.do", req -> {
            req.store().users().get(req.needUser()).addProperty("mateTags", req.param("tags", ""));
            return Resp.ok("保存成功");
        });
        s.on("mate/updateUserTime.do", req -> {
            req.store().users().get(req.needUser()).addProperty("mateTimes", req.param("times", ""));
            return Resp.ok("保存成功");
        });
        s.on("mate/updateUserAge.do", req -> {
            req.store().users().get(req.needUser()).addProperty("birth", req.param("year", "") + "-" + req.param("month", "") + "-" + req.param("day", ""));
            return Resp.ok("设置成功");
        });
        s.on("mate/updateMateData.do", req -> {
            req.store().users().get(req.needUser()).addProperty("lon", Double.parseDouble(req.param("lon", "0")));
            req.store().users().get(req.needUser()).addProperty("lat", Double.parseDouble(req.param("lat", "0")));
            return Resp.ok("");
        });
        // UserMata {tags: [{tag, code}], times: [{time, code}]}
        s.on("mate/getUserMateData.do", req -> {
            req.needUser();
            JsonObject u = req.store().users().get(req.param("userId", ""));
            if (u == null) throw new Resp.Fail("用户不存在");
            JsonObject o = new JsonObject();
            o.add("tags", chosen(req, u, "mateTags", "tags", "tag"));
            o.add("times", chosen(req, u, "mateTimes", "times", "time"));
            return Resp.ok(o);
        });
        // users with a chosen tag among "tags" (all when empty): {totalCount, result: [NearlyFirendEntitiy]}
        s.on("factivity/publish", req -> { // the older friend AddActy: an activity near the user
            String me = req.needUser();
            if (req.param("title", "").trim().isEmpty()) throw new Resp.Fail("请输入活动标题");
            JsonObject a = new JsonObject();
            a.addProperty("userId", me);
            for (String k : new String[]{"lon", "lat", "acode", "title", "desc", "endTime"}) a.addProperty(k, req.param(k, ""));
            req.store().table("factivities").insert(a);
            return Resp.ok("发布成功");
        });
        s.on("mate/getPlayMates.do", req -> {
            String me = req.needUser();
            List<String> want = codes(req.param("tags", ""));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject u : req.store().users().where(x -> !me.equals(Store.str(x, "id")) && !codes(Store.str(x, "mateTags")).isEmpty())) {
                List<String> has = codes(Store.str(u, "mateTags"));
                if (want.isEmpty() || has.stream().anyMatch(want::contains)) hits.add(u);
            }
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "20"));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
                JsonObject u = hits.get(i), o = new JsonObject();
                o.addProperty("userId", Store.str(u, "id"));
                o.addProperty("userName", Store.str(u, "userName"));
                o.addProperty("nickName", Store.str(u, "nickName"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("distance", u.has("lon") ? String.format("%.1fkm", km(req, u)) : "");
                o.add("tags", chosen(req, u, "mateTags", "tags", "tag"));
                o.add("ons", new JsonArray());
                result.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", hits.size());
            out.add("result", result);
            return Resp.ok(out);
        });
    }

    /** The weight community/sortMyCommunities gave the class; unsorted ones (the first tab) weigh most. */
    private static int weight(JsonObject sort, JsonObject c) {
        return sort.has(Store.str(c, "id")) ? sort.get(Store.str(c, "id")).getAsInt() : Integer.MAX_VALUE / 2;
    }

    private static List<String> codes(String joined) {
        List<String> out = new ArrayList<>();
        for (String c : (joined == null ? "" : joined).split(",")) if (!c.trim().isEmpty()) out.add(c.trim());
        return out;
    }

    /** The user's chosen codes of one kind, named from the catalogue. */
    private static JsonArray chosen(stubserver.Request req, JsonObject u, String field, String kind, String nameKey) {
        JsonArray list = new JsonArray();
        for (String code : codes(Store.str(u, field))) {
            JsonObject r = req.store().table("mateSorts").first(x -> kind.equals(Store.str(x, "kind")) && code.equals(x.get("code").getAsString()));
            if (r == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty(nameKey, Store.str(r, "data"));
            o.addProperty("code", code);
            list.add(o);
        }
        return list;
    }

    /** Distance from the current user to u, when both have a place. */
    private static double km(stubserver.Request req, JsonObject u) {
        JsonObject me = req.user();
        if (!me.has("lon")) return 0;
        double la1 = Math.toRadians(me.get("lat").getAsDouble()), la2 = Math.toRadians(u.get("lat").getAsDouble());
        double dLon = Math.toRadians(u.get("lon").getAsDouble() - me.get("lon").getAsDouble());
        return 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon)));
    }

    /** Communities (shared "communities", fields as in Notify) made, listed, searched and reviewed from the chat screens. */
    private static void communities(StubServer s) {
        s.on("community/create", req -> {
            String me = req.needUser();
            String name = req.param("name", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("社群名不能为空");
            JsonObject c = new JsonObject();
            c.addProperty("communityName", name);
            c.addProperty("searchId", String.valueOf(100000 + req.store().communities().all().size() + 1));
            c.addProperty("groupId", Store.newId());
            c.addProperty("isOpen", req.param("open", "0"));
            c.addProperty("desc", req.param("desc", ""));
            c.addProperty("logo", req.param("logo", ""));
            c.addProperty("owerId", me);
            c.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            JsonArray members = new JsonArray();
            members.add(member(me, 1));
            for (String id : req.param("userIds", "").split(",")) {
                if (!id.trim().isEmpty() && !id.trim().equals(me) && req.store().users().get(id.trim()) != null) members.add(member(id.trim(), Homework.joinRole(req, id.trim())));
            }
            c.add("members", members);
            req.store().communities().insert(c);
            return Resp.ok(communityView(req, c, me));
        });
        s.on("community/myCommunitys.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            List<JsonObject> mine = req.store().communities().where(x -> Homework.roleIn(x, me) != 0);
            JsonObject w = req.user().has("communitySort") ? req.user().getAsJsonObject("communitySort") : new JsonObject();
            mine.sort((a, b) -> weight(w, b) - weight(w, a));
            for (JsonObject c : mine) list.add(communityView(req, c, me));
            return Resp.ok(list);
        });
        // the older MainFragment's tab order: "id@weight,..." (heavier first; the first tab is not sent)
        s.on("community/sortMyCommunities", req -> {
            req.needUser();
            JsonObject w = new JsonObject();
            for (String p : req.param("params", "").split(",")) {
                String[] kv = p.split("@");
                if (kv.length == 2) w.addProperty(kv[0].trim(), Integer.parseInt(kv[1].trim()));
            }
            req.user().add("communitySort", w);
            return Resp.ok("排序成功");
        });
        s.on("community/search.do", req -> {
            String me = req.needUser(), relax = req.param("relax", "").trim();
            JsonArray list = new JsonArray();
            for (JsonObject c : req.store().communities().where(x -> !relax.isEmpty() && (relax.equals(Store.str(x, "searchId"))
                    || Store.str(x, "communityName") != null && Store.str(x, "communityName").contains(relax)))) {
                list.add(communityView(req, c, me));
            }
            return Resp.ok(list);
        });
        // a manager answers a join request (approvedStatus 0 agree, 1 refuse), once
        s.on("community/reviewApply.do", req -> {
            String me = req.needUser();
            JsonObject a = req.store().table("communityApplies").get(req.param("reviewKeyId", ""));
            if (a == null) throw new Resp.Fail("申请不存在");
            JsonObject c = req.store().communities().get(Store.str(a, "communityId"));
            if (Homework.roleIn(c, me) != 1) throw new Resp.Fail("只有管理员可以审核");
            if (a.get("approvedStatus").getAsInt() != -1) throw new Resp.Fail("该申请已处理");
            int how = Integer.parseInt(req.param("approvedStatus", "-1"));
            a.addProperty("approvedStatus", how);
            if (how == 0 && Homework.roleIn(c, Store.str(a, "userId")) == 0) c.getAsJsonArray("members").add(member(Store.str(a, "userId"), Homework.joinRole(req, Store.str(a, "userId"))));
            return Resp.ok(how == 0 ? "已同意" : "已拒绝");
        });
        // a parent links their children (PCenter's "bindings") to a community: Transcript's "classchildren"
        s.on("bind/getCommunityBindList", req -> {
            String me = req.needUser(), cid = req.param("communityId", "");
            JsonArray list = new JsonArray();
            for (JsonObject b : req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")))) {
                String son = Store.str(b, "userId");
                JsonObject o = new JsonObject();
                o.addProperty("userId", son);
                o.addProperty("nickName", Store.str(b, "nickName"));
                o.addProperty("avatar", Store.str(b, "avatar"));
                o.addProperty("isBindCommunity", linkOf(req, cid, son) != null ? 1 : 0);
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("bind/addCommunityBindEntry", req -> { // userIds: the children left picked, the rest are unlinked
            String me = req.needUser(), cid = req.param("communityId", "");
            JsonObject c = req.store().communities().get(cid);
            if (c == null || Homework.roleIn(c, me) == 0) throw new Resp.Fail("您不在该社群");
            List<String> picked = Arrays.asList(req.param("userIds", "").split(","));
            for (JsonObject b : req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")))) {
                String son = Store.str(b, "userId");
                JsonObject k = linkOf(req, cid, son);
                if (!picked.contains(son) && k != null) req.store().table("classchildren").remove(Store.str(k, "id"));
                if (picked.contains(son) && k == null) {
                    k = new JsonObject();
                    k.addProperty("communityId", cid);
                    k.addProperty("parentId", me);
                    k.addProperty("userId", son);
                    req.store().table("classchildren").insert(k);
                }
            }
            return Resp.ok("关联成功");
        });
        // a chat group (discussion group or community) the user still belongs to: ForbidEntity
        s.on("group/booleanNewIntegralGroup.do", req -> Resp.ok(groupState(req)));
        s.on("group/booleanIntegralGroup.do", req -> Resp.ok(groupState(req)));
    }

    /**
     * Gifts. "gifts" {id, name, logo, fileName, url, background, type, score} is the catalogue (seed); sends are
     * "giftEntries" {emChatId, fromUserId, userId, giftId, count, score, createTime}, and both users' "integral" rows
     * (PCenter) and forumScore change by the price.
     */
    private static void gifts(StubServer s) {
        s.on("integral/getIntegralGiftList.do", req -> {
            req.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("score", score(req.user()));
            o.add("list", Store.GSON.toJsonTree(req.store().table("gifts").all()));
            return Resp.ok(o);
        });
        s.on("integral/getGroupTeacherList.do", req -> {
            String me = req.needUser();
            JsonObject c = byGroup(req, req.param("emChatId", ""));
            JsonArray list = new JsonArray();
            for (JsonElement m : c.getAsJsonArray("members")) {
                String id = Store.str(m.getAsJsonObject(), "userId");
                if (m.getAsJsonObject().get("role").getAsInt() != 1 || id.equals(me)) continue;
                JsonObject u = req.store().users().get(id), o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", Store.str(u, "nickName"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("centerName", u.has("realName") ? Store.str(u, "realName") : Store.str(u, "nickName"));
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("integral/saveGiftEntry.do", req -> {
            String me = req.needUser(), to = req.param("userId", "");
            JsonObject c = byGroup(req, req.param("emChatId", ""));
            if (Homework.roleIn(c, to) != 1) throw new Resp.Fail("只能赠送给本社群的老师");
            JsonObject gift = req.store().table("gifts").get(req.param("giftId", ""));
            if (gift == null) throw new Resp.Fail("礼物不存在");
            int count = Integer.parseInt(req.param("count", "1")), cost = gift.get("score").getAsInt() * count;
            if (count < 1) throw new Resp.Fail("数量不正确");
            if (score(req.user()) < cost) throw new Resp.Fail("您的积分不够，无法赠送");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            JsonObject e = new JsonObject();
            e.addProperty("emChatId", req.param("emChatId", ""));
            e.addProperty("fromUserId", me);
            e.addProperty("userId", to);
            e.addProperty("giftId", Store.str(gift, "id"));
            e.addProperty("count", count);
            e.addProperty("score", cost);
            e.addProperty("createTime", now);
            req.store().table("giftEntries").insert(e);
            JsonObject teacher = req.store().users().get(to);
            req.store().users().get(req.needUser()).addProperty("forumScore", score(req.user()) - cost);
            teacher.addProperty("forumScore", score(teacher) + cost);
            for (String[] r : Arrays.asList(new String[]{me, "1", "赠送礼物：" + Store.str(gift, "name")}, new String[]{to, "0", "收到礼物：" + Store.str(req.user(), "nickName") + " 送的" + Store.str(gift, "name")})) {
                JsonObject i = new JsonObject();
                i.addProperty("userId", r[0]);
                i.addProperty("description", r[2] + " x" + count);
                i.addProperty("createTime", now);
                i.addProperty("communityNames", Store.str(c, "communityName"));
                i.addProperty("direction", Integer.parseInt(r[1]));
                i.addProperty("score", cost);
                i.addProperty("suffer", 0);
                i.addProperty("logo", Store.str(gift, "logo"));
                req.store().table("integral").insert(i);
            }
            return Resp.ok(new JsonObject());
        });
        // gifts the user received, newest first: {count, list: integral rows}
        s.on("integral/getAcceptGiftList.do", req -> {
            String me = req.needUser();
            List<JsonObject> rows = req.store().table("integral").where(x -> me.equals(Store.str(x, "userId"))
                    && Store.str(x, "description") != null && Store.str(x, "description").startsWith("收到礼物"));
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "20"));
            JsonArray list = new JsonArray();
            for (int i = rows.size() - 1 - (page - 1) * size; i >= 0 && i > rows.size() - 1 - page * size; i--) list.add(rows.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("list", list);
            return Resp.ok(o);
        });
    }

    private static int score(JsonObject user) {
        return user.has("forumScore") && !user.get("forumScore").isJsonNull() ? user.get("forumScore").getAsInt() : 0;
    }

    /** The community whose chat group is emChatId. */
    private static JsonObject byGroup(stubserver.Request req, String emChatId) {
        JsonObject c = req.store().communities().first(x -> emChatId.equals(Store.str(x, "groupId")));
        if (c == null) throw new Resp.Fail("社群不存在");
        return c;
    }

    private static JsonObject groupState(stubserver.Request req) {
        String me = req.needUser(), id = req.param("emChatId", "");
        JsonObject g = req.store().table("chatgroups").get(id), c = req.store().communities().first(x -> id.equals(Store.str(x, "groupId")));
        JsonObject o = new JsonObject();
        o.addProperty("group", g != null && g.getAsJsonArray("members").contains(new JsonPrimitive(me)) || Homework.roleIn(c, me) != 0);
        o.addProperty("time", Math.max(0, muted(req, me, id)));
        o.addProperty("communitySpeakType", 0);
        o.addProperty("score", score(req.user()));
        return o;
    }

    /** Whether the user may mute members of the group: the class's teacher, the discussion group's owner or managers. */
    private static boolean manages(stubserver.Request req, String groupId, String me) {
        JsonObject g = req.store().table("chatgroups").get(groupId);
        if (g != null) return me.equals(Store.str(g, "owerId")) || g.getAsJsonArray("managers").contains(new JsonPrimitive(me));
        return Homework.roleIn(req.store().communities().first(c -> groupId.equals(Store.str(c, "groupId")) || groupId.equals(Store.str(c, "id"))), me) == Homework.TEACHER;
    }

    /** Seconds the user stays muted in the group, -1 when not muted. */
    private static int muted(stubserver.Request req, String userId, String groupId) {
        JsonObject r = req.store().table("speaks").first(x -> userId.equals(Store.str(x, "userId")) && groupId.equals(Store.str(x, "groupId")));
        long left = r == null ? 0 : r.get("until").getAsLong() - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : -1;
    }

    private static JsonObject linkOf(stubserver.Request req, String cid, String son) {
        return req.store().table("classchildren").first(k -> cid.equals(Store.str(k, "communityId")) && son.equals(Store.str(k, "userId")));
    }

    private static JsonObject member(String userId, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("role", role);
        return m;
    }

    /** CommunityEntity: the community as the user sees it. */
    static JsonObject communityView(stubserver.Request req, JsonObject c, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(c, "id"));
        o.addProperty("searchId", Store.str(c, "searchId"));
        o.addProperty("emChatId", Store.str(c, "groupId"));
        o.addProperty("groupId", Store.str(c, "groupId"));
        o.addProperty("name", Store.str(c, "communityName"));
        o.addProperty("logo", Store.str(c, "logo"));
        o.addProperty("desc", Store.str(c, "desc"));
        o.addProperty("createTime", Store.str(c, "createTime"));
        o.addProperty("open", Integer.parseInt(c.has("isOpen") ? Store.str(c, "isOpen") : "0"));
        o.addProperty("memberCount", c.getAsJsonArray("members").size());
        o.addProperty("isJoin", Homework.roleIn(c, me) != 0);
        o.addProperty("join", Homework.roleIn(c, me) != 0);
        for (JsonElement m : c.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("role").getAsInt() == 1) {
                JsonObject head = contact(req, Store.str(m.getAsJsonObject(), "userId"));
                o.addProperty("owerId", Store.str(head, "userId"));
                o.addProperty("owerName", Store.str(head, "nickName"));
                o.add("head", head);
                break;
            }
        }
        return o;
    }

    /** Accepts (1) or refuses (2) a friend request made to the current user; a request is answered once. */
    private static String answer(stubserver.Request req, int how) {
        String me = req.needUser();
        JsonObject a = req.store().table("friendApplies").get(req.param("applyId", ""));
        if (a == null || !me.equals(Store.str(a, "personId"))) throw new Resp.Fail("申请不存在");
        if (a.get("accepted").getAsInt() != 0) throw new Resp.Fail("该申请已处理");
        a.addProperty("accepted", how);
        a.addProperty("responddate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        String other = Store.str(a, "userId");
        if (how == 1 && !isFriend(req, me, other)) {
            for (String[] pair : Arrays.asList(new String[]{me, other}, new String[]{other, me})) {
                JsonObject f = new JsonObject();
                f.addProperty("userId", pair[0]);
                f.addProperty("friendId", pair[1]);
                req.store().table("friends").insert(f);
            }
        }
        return how == 1 ? "已同意" : "已拒绝";
    }

    private static boolean isFriend(stubserver.Request req, String me, String other) {
        return req.store().table("friends").first(x -> me.equals(Store.str(x, "userId")) && other.equals(Store.str(x, "friendId"))) != null;
    }

    /** A user as FlContactUser {userId, userName, nickName, avator, sex, role}. */
    static JsonObject contact(stubserver.Request req, String userId) {
        JsonObject u = req.store().users().get(userId), o = new JsonObject();
        o.addProperty("userId", userId);
        if (u != null) {
            o.addProperty("userName", Store.str(u, "userName"));
            o.addProperty("nickName", Store.str(u, "nickName"));
            o.addProperty("avator", Store.str(u, "avatar"));
            o.addProperty("role", u.has("role") ? u.get("role").getAsInt() : 0);
        }
        return o;
    }

    private static JsonObject group(stubserver.Request req) {
        String id = req.pathParam("id") != null ? req.pathParam("id") : req.param("emChatId", "");
        JsonObject g = req.store().table("chatgroups").get(id);
        if (g == null) throw new Resp.Fail("群组不存在");
        return g;
    }

    /** The class whose chat group is emChatId, when the current user owns it; null for another group. */
    private static JsonObject ownedClass(stubserver.Request req) {
        JsonObject c = req.store().communities().first(x -> req.param("emChatId", "").equals(Store.str(x, "groupId")));
        if (c != null && !req.needUser().equals(Store.str(c, "owerId"))) throw new Resp.Fail("只有社长可以操作");
        return c;
    }

    /** The group, when the current user owns it. */
    private static JsonObject owned(stubserver.Request req) {
        JsonObject g = group(req);
        if (!req.needUser().equals(Store.str(g, "owerId"))) throw new Resp.Fail("只有群主可以管理群组");
        return g;
    }

    /** DiscussGroupInfo.MessageBean of a class's chat group: the class's name, its teachers (role 1) first. */
    private static JsonObject classGroupView(stubserver.Request req, JsonObject c, String me) {
        JsonObject o = communityView(req, c, me);
        o.addProperty("communityId", Store.str(c, "id"));
        o.addProperty("headImage", Store.str(c, "logo"));
        o.addProperty("count", c.getAsJsonArray("members").size());
        o.addProperty("bindCommunity", true);
        JsonArray members = new JsonArray(), managers = new JsonArray(), ids = new JsonArray();
        for (int role : new int[]{1, 0}) {
            for (JsonElement m : c.getAsJsonArray("members")) {
                int r = m.getAsJsonObject().get("role").getAsInt();
                if (role == 1 ? r != 1 : r == 1) continue;
                String id = Store.str(m.getAsJsonObject(), "userId");
                JsonObject u = contact(req, id);
                u.addProperty("groupId", Store.str(c, "groupId"));
                u.addProperty("role", r);
                u.addProperty("roleStr", r == 1 ? "老师" : "成员");
                members.add(u);
                ids.add(id);
                if (r == 1) managers.add(u);
                if (id.equals(me)) o.add("mine", u);
            }
        }
        o.add("members", members);
        o.add("managers", managers);
        o.add("userIds", ids);
        return o;
    }

    /** DiscussGroupInfo.MessageBean: the group as the user sees it. */
    private static JsonObject groupView(stubserver.Request req, JsonObject g, String me) {
        JsonObject o = new JsonObject();
        String id = Store.str(g, "id");
        o.addProperty("id", id);
        o.addProperty("emChatId", id);
        o.addProperty("name", Store.str(g, "name"));
        o.addProperty("owerId", Store.str(g, "owerId"));
        o.addProperty("count", g.getAsJsonArray("members").size());
        o.addProperty("bindCommunity", false);
        JsonArray members = new JsonArray(), managers = new JsonArray(), ids = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("members")) {
            JsonObject c = contact(req, m.getAsString());
            c.addProperty("groupId", id);
            if (g.has("nickNames") && g.getAsJsonObject("nickNames").has(m.getAsString())) c.addProperty("nickName", Store.str(g.getAsJsonObject("nickNames"), m.getAsString()));
            boolean manager = g.getAsJsonArray("managers").contains(m);
            c.addProperty("roleStr", m.getAsString().equals(Store.str(g, "owerId")) ? "群主" : manager ? "管理员" : "成员");
            members.add(c);
            ids.add(m.getAsString());
            if (m.getAsString().equals(me)) o.add("mine", c);
            if (m.getAsString().equals(Store.str(g, "owerId")) || manager) managers.add(c);
        }
        o.add("members", members);
        o.add("managers", managers);
        o.add("userIds", ids);
        return o;
    }
}
