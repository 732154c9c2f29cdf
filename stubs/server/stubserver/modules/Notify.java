// Part of the server stand-in (stubs/server): home feed, notices and class set-up paths, written from
// the callers in mall.notify (ui, entity).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Classes: shared "communities" (see Homework), members [{userId, role}] (1 teacher, 2 parent, 4 student); children:
 * shared "bindings" {mainUserId, userId, nickName, relation}. Written here: "notices" {id, userId, userName, avatar,
 * title, content, subject, subjectId, watchPermission, time, communityIds, groupName, imageList, videoList, voiceList,
 * attachements, readers [userId], removed [userId], isOpen (discussion: 1 open, 2 closed)}, "discussions" {id, contactId,
 * parentId (a reply's comment), backId, backName, userId, userName, avatar, content, imageList, createTime}, "schools"
 * {id, name, searchId, adminId}; a teacher who joins is a member {userId, role 1, realName, subjectName}.
 * Back office writes (read here): "systemMessages" {id, title, content, avatar, time}, "articles" {id, title,
 * userName, subject, time, imageList}. The home feed also holds the other modules' items as cards (their cards(...));
 * "cardreads" {cardType, itemId, userId} keeps which of those cards a user marked read; a sign-up (Vote's "activities")
 * opens on the notice's page and keeps readers/removed like a notice.
 */
public class Notify implements Module {

    @Override
    public void register(StubServer s) {
        // home feed and notice list: the notices sent to my classes and those I sent
        s.on("pageIndex/getElevenHotIndexList.do", req -> feed(req, true));
        s.on("appNotice/getMyGatherNotice.do", req -> feed(req, false));
        // older HomepageFragment: my notices and, as its card kind 2, the homework of my classes (comments: role 1, 2)
        s.on("pageIndex/getIndexList", req -> {
            String me = req.needUser();
            List<JsonObject> rows = noticeCards(req, me, mine(req, me));
            Collections.reverse(rows);
            for (JsonObject hw : Homework.cards(req, me)) {
                hw.addProperty("cardType", 2);
                hw.addProperty("commentCount", req.store().table("hwcommits").where(c -> Store.str(hw, "id").equals(Store.str(c, "contactId")) && c.get("role").getAsInt() <= 2).size());
                rows.add(hw);
            }
            rows.addAll(OlderShopCommunity.newUserCards(req, me));
            rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
            JsonObject out = page(paged(req, rows));
            out.addProperty("count", rows.size());
            return Resp.ok(out);
        });
        s.on("appNotice/getMySendAppNoticeDtos.do", req -> {
            String me = req.needUser();
            return Resp.ok(cards(req, me, mine(req, me).stream().filter(n -> me.equals(Store.str(n, "userId"))).collect(Collectors.toList())));
        });
        // a card read (a notice's readers; 7 votes, 10 shares, 11 courses, 12 materials, 14 pages in "cardreads"); the
        // answer is the points it earned, which BaseMainFragment reads as a number: none here
        s.on("pageIndex/readIntegralMessage.do", req -> {
            String me = req.needUser();
            int type = Integer.parseInt(req.param("cardType", "1"));
            if (type <= 1) {
                JsonObject n = notice(req, req.param("id"));
                if (!read(n, me)) n.getAsJsonArray("readers").add(me);
            } else if (!opened(req, type, req.param("id"), me)) {
                JsonObject r = new JsonObject();
                r.addProperty("cardType", type);
                r.addProperty("itemId", req.param("id"));
                r.addProperty("userId", me);
                req.store().table("cardreads").insert(r);
            }
            return Resp.ok("0");
        });
        // the home grids' red dots: per kind, my unread cards of the feed
        s.on("reddot/selectResult", req -> {
            String me = req.needUser();
            List<JsonObject> all = feedCards(req, me, true);
            JsonObject out = new JsonObject();
            String[] kinds = {"notice", "operation", "repordcard", "piao", "active", "hot", "text", "extend", "study", "happy"};
            int[] types = {1, 9, 8, 7, 15, 10, 12, 11, -1, -1}; // study, happy: no item of the app is of these kinds
            for (int i = 0; i < kinds.length; i++) {
                JsonObject dot = new JsonObject();
                int n = 0;
                for (JsonObject c : all) {
                    if (c.get("cardType").getAsInt() != types[i] || c.get("isOwner").getAsBoolean() || c.get("isRead").getAsInt() == 1) continue;
                    if (n++ == 0) {
                        dot.addProperty("id", Store.str(c, "id"));
                        dot.addProperty("dateTime", Store.str(c, "time"));
                    }
                }
                dot.addProperty("userId", me);
                dot.addProperty("type", Math.max(0, types[i]));
                dot.addProperty("newNumber", n);
                out.add(kinds[i], dot);
            }
            return Resp.ok(out);
        });
        // a notice with its discussion
        s.on("pageIndex/getOneNoticeDiscussEntry.do", req -> {
            String me = req.needUser();
            JsonObject n = notice(req, req.param("id"));
            JsonObject dto = n.has("submitTime") ? Vote.activityCard(req, n, me) : n.deepCopy();
            dto.remove("readers");
            dto.remove("removed");
            dto.addProperty("owner", me.equals(Store.str(n, "userId")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : req.store().table("discussions").where(d -> Store.str(n, "id").equals(Store.str(d, "contactId")) && isBlank(Store.str(d, "parentId")))) {
                JsonObject o = d.deepCopy();
                List<JsonObject> second = replies(req, Store.str(d, "id"));
                o.add("secondList", Store.GSON.toJsonTree(second.subList(0, Math.min(2, second.size()))));
                o.addProperty("secondCount", second.size());
                list.add(o);
            }
            Collections.reverse(list);
            JsonObject out = page(paged(req, list));
            out.addProperty("count", list.size());
            out.add("dto", dto);
            out.addProperty("isDelete", 0);
            out.addProperty("isOpen", n.has("isOpen") ? n.get("isOpen").getAsInt() : 1);
            return Resp.ok(out);
        });
        s.on("pageIndex/saveIndexDiscussEntry.do", req -> {
            String me = req.needUser();
            JsonObject body = req.jsonObject(), u = req.user();
            JsonObject n = notice(req, Store.str(body, "contactId"));
            if (n.has("isOpen") && n.get("isOpen").getAsInt() != 1) throw new Resp.Fail("讨论未开放");
            JsonObject d = new JsonObject();
            d.addProperty("contactId", Store.str(n, "id"));
            d.addProperty("parentId", Store.str(body, "parentId"));
            d.addProperty("content", Store.str(body, "content"));
            d.add("imageList", body.has("imageList") ? body.get("imageList") : new JsonArray());
            d.addProperty("userId", me);
            d.addProperty("userName", Store.str(u, "nickName"));
            d.addProperty("avatar", Store.str(u, "avatar"));
            d.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            if (!isBlank(Store.str(body, "backId"))) {
                JsonObject back = req.store().users().get(Store.str(body, "backId"));
                d.addProperty("backId", Store.str(body, "backId"));
                d.addProperty("backName", back == null ? "" : Store.str(back, "nickName"));
            }
            req.store().table("discussions").insert(d);
            return Resp.ok("发布成功");
        });
        // replies under a comment, and the sender opening/closing the discussion (type 1 open, 2 closed)
        s.on("pageIndex/getSecondList.do", req -> {
            req.needUser();
            List<JsonObject> list = replies(req, req.param("id"));
            JsonObject out = page(paged(req, list));
            out.addProperty("count", list.size());
            return Resp.ok(out);
        });
        s.on("pageIndex/openOrStopDiscussEntry.do", req -> {
            String me = req.needUser();
            JsonObject n = notice(req, req.param("id"));
            if (!me.equals(Store.str(n, "userId"))) throw new Resp.Fail("只有发布者可以操作");
            n.addProperty("isOpen", "1".equals(req.param("type")) ? 1 : 2);
            return Resp.ok("操作成功");
        });
        s.on("appNotice/pushRead", req -> {
            String me = req.needUser();
            JsonObject n = notice(req, req.param("id"));
            if (!n.getAsJsonArray("readers").contains(Store.GSON.toJsonTree(me))) n.getAsJsonArray("readers").add(me);
            return Resp.ok("0"); // the points earned, as readIntegralMessage
        });
        s.on("appNotice/removeAppNoticeEntry", req -> {
            String me = req.needUser();
            JsonObject n = notice(req, req.param("noticeId"));
            if (me.equals(Store.str(n, "userId"))) req.store().table("notices").remove(Store.str(n, "id"));
            else n.getAsJsonArray("removed").add(me);
            return Resp.ok("删除成功");
        });
        s.on("appNotice/getReadUserList.do", req -> {
            req.needUser();
            JsonArray out = new JsonArray();
            for (JsonElement id : notice(req, req.param("noticeId")).getAsJsonArray("readers")) {
                JsonObject u = req.store().users().get(id.getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
                o.addProperty("avator", u == null ? "" : Store.str(u, "avatar"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        // publish: my classes, save (subjects: Homework)
        s.on("community/myRoleCommunitys.do", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) == 1)) out.add(group(c));
            return Resp.ok(out);
        });
        s.on("appNotice/saveAppNoticeEntry.do", req -> {
            String me = req.needUser();
            JsonObject body = req.jsonObject(), u = req.user();
            if (isBlank(Store.str(body, "title"))) throw new Resp.Fail("请输入标题");
            JsonArray ids = new JsonArray();
            List<String> names = new ArrayList<>();
            JsonArray groups = body.has("groupOfCommunityDTOs") ? body.getAsJsonArray("groupOfCommunityDTOs") : new JsonArray();
            for (JsonElement g : groups) {
                JsonObject c = req.store().communities().get(Store.str(g.getAsJsonObject(), "communityId"));
                if (c == null || Homework.roleIn(c, me) != 1) throw new Resp.Fail("只能向您任教的班级发送通知");
                ids.add(Store.str(c, "id"));
                names.add(Store.str(c, "communityName"));
            }
            if (ids.size() == 0) throw new Resp.Fail("请选择发送的班级");
            JsonObject n = new JsonObject();
            for (String k : new String[]{"title", "content", "subject", "subjectId", "watchPermission"}) n.add(k, body.get(k));
            for (String k : new String[]{"imageList", "videoList", "voiceList", "attachements"}) n.add(k, body.has(k) ? body.get(k) : new JsonArray());
            n.addProperty("userId", me);
            n.addProperty("userName", Store.str(u, "nickName"));
            n.addProperty("avatar", Store.str(u, "avatar"));
            n.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            n.add("communityIds", ids);
            n.addProperty("groupName", String.join("、", names));
            n.add("readers", new JsonArray());
            n.add("removed", new JsonArray());
            req.store().table("notices").insert(n);
            return Resp.ok("发布成功");
        });
        // system messages and articles: none are written by this app
        s.on("pageIndex/getSystemList.do", req -> {
            req.needUser();
            return Resp.ok(latest(req, "systemMessages"));
        });
        s.on("pageIndex/getRoleList.do", req -> {
            req.needUser();
            return Resp.ok(latest(req, "articles"));
        });
        // teacher creates a class (with an optional school)
        s.on("newManage/getSchoolList.do", req -> {
            String me = req.needUser();
            return Resp.ok(req.store().table("schools").where(x -> me.equals(Store.str(x, "adminId"))));
        });
        s.on("newManage/findSchoolById.do", req -> {
            req.needUser();
            String key = req.param("cmid", "");
            JsonObject x = req.store().table("schools").first(r -> key.equals(Store.str(r, "id")) || key.equals(Store.str(r, "searchId")));
            if (x == null) throw new Resp.Fail("学校不存在");
            return Resp.ok(x);
        });
        s.on("newManage/joinSchool.do", req -> {
            String me = req.needUser();
            JsonObject c = find(req, req.param("commId"));
            if (c == null || Homework.roleIn(c, me) != 1) throw new Resp.Fail("班级不存在");
            JsonObject x = req.param("schoolId", "").isEmpty() ? null : req.store().table("schools").get(req.param("schoolId"));
            c.addProperty("schoolId", x == null ? "" : Store.str(x, "id"));
            c.addProperty("schoolName", x == null ? req.param("schoolName", "") : Store.str(x, "name"));
            JsonObject o = new JsonObject();
            o.addProperty("status", 1);
            o.addProperty("applyPerson", req.param("realName", ""));
            o.addProperty("applyTargrt", Store.str(c, "schoolName"));
            return Resp.ok(o);
        });
        s.on("qr/community/{id}", req -> {
            req.needUser();
            JsonObject c = find(req, req.pathParam("id"));
            if (c == null) throw new Resp.Fail("班级不存在");
            return Resp.ok(group(c));
        });
        s.on("extendedcourse/getSimpleCommunityList", req -> {
            req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject c : req.store().communities().all()) out.add(group(c));
            return Resp.ok(out);
        });
        s.on("newManage/createCommunity.do", req -> {
            String me = req.needUser();
            String name = req.param("communityName", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入班级名称");
            if (!req.param("realName", "").trim().isEmpty()) req.user().addProperty("realName", req.param("realName").trim());
            JsonObject c = new JsonObject();
            c.addProperty("communityName", name);
            c.addProperty("searchId", String.valueOf(100000 + req.store().communities().all().size() + 1));
            c.addProperty("groupId", Store.newId());
            c.addProperty("schoolId", req.param("schoolId", ""));
            c.addProperty("schoolName", req.param("schoolName", ""));
            c.addProperty("isOpen", req.param("isOpen", "0"));
            JsonArray members = new JsonArray();
            members.add(member(me, 1));
            c.add("members", members);
            req.store().communities().insert(c);
            JsonObject out = new JsonObject();
            out.addProperty("id", Store.str(c, "id"));
            out.addProperty("name", name);
            out.addProperty("searchId", Store.str(c, "searchId"));
            return Resp.ok(out);
        });
        // teacher joins a class by its id or class number
        s.on("newManage/getCommunityById.do", req -> {
            req.needUser();
            JsonObject c = find(req, req.param("qrCmid"));
            if (c == null) throw new Resp.Fail("班级不存在");
            JsonObject o = new JsonObject();
            o.add("community", group(c));
            o.addProperty("isBindSchool", 0);
            return Resp.ok(o);
        });
        s.on("newManage/joinCommunity.do", req -> {
            String me = req.needUser();
            JsonObject c = find(req, req.param("communityId"));
            if (c == null) throw new Resp.Fail("班级不存在");
            if (Homework.roleIn(c, me) == 0) {
                JsonObject m = member(me, 1);
                m.addProperty("realName", req.param("realName", ""));
                m.addProperty("subjectName", req.param("subjectName", ""));
                c.getAsJsonArray("members").add(m);
            }
            JsonObject o = new JsonObject();
            o.addProperty("applyCommunity", Store.str(c, "communityName"));
            o.addProperty("applyPerson", req.param("realName", ""));
            o.addProperty("applyReason", "任教" + req.param("subjectName", ""));
            return Resp.ok(o);
        });
        // parent adds a child and joins the child's class
        s.on("bind/addChildJoinCommunity.do", req -> {
            String me = req.needUser();
            String childName = req.param("childName", "").trim();
            if (childName.isEmpty()) throw new Resp.Fail("请输入孩子的真实姓名");
            JsonObject c = req.param("classId", "").isEmpty() ? null : find(req, req.param("classId"));
            if (!req.param("classId", "").isEmpty() && c == null) {
                JsonObject o = new JsonObject();
                o.addProperty("type", 6);
                return Resp.ok(o);
            }
            JsonObject child = req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && childName.equals(Store.str(b, "nickName")));
            if (child == null) {
                child = new JsonObject();
                child.addProperty("mainUserId", me);
                child.addProperty("userId", Store.newId());
                child.addProperty("nickName", childName);
                child.addProperty("relation", req.param("call", ""));
                req.store().bindings().insert(child);
            }
            if (c != null && Homework.roleIn(c, me) == 0) c.getAsJsonArray("members").add(member(me, 2));
            JsonObject o = new JsonObject();
            o.addProperty("type", 1);
            o.addProperty("childName", childName);
            o.addProperty("communityName", c == null ? "" : Store.str(c, "communityName"));
            return Resp.ok(o);
        });
    }

    /** The home feed (all: with the cards of the other kinds) or the notice list. */
    private static Resp feed(Request req, boolean all) {
        String me = req.needUser();
        List<JsonObject> rows = feedCards(req, me, all);
        JsonObject out = page(paged(req, rows));
        out.addProperty("count", rows.size());
        if (Integer.parseInt(req.param("page", "1")) == 1 && req.store().communities().first(c -> Homework.roleIn(c, me) != 0) == null
                && req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId"))) == null) {
            // a user in no class and with no child: the assistant's card that opens the first-run set-up
            JsonObject card = new JsonObject();
            card.addProperty("id", "newUser");
            card.addProperty("cardType", 13);
            card.addProperty("title", "欢迎加入家校美");
            card.addProperty("content", "选择您的身份，加入或创建班级");
            card.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            out.getAsJsonArray("list").add(card);
            out.addProperty("count", out.get("count").getAsInt() + 1);
        }
        List<JsonObject> system = req.store().table("systemMessages").all();
        out.add("systemMessage", Store.GSON.toJsonTree(system.isEmpty() ? system : system.subList(system.size() - 1, system.size())));
        return Resp.ok(out);
    }

    /** A back-office table, newest first, one page of it. */
    private static JsonObject latest(Request req, String table) {
        List<JsonObject> rows = new ArrayList<>(req.store().table(table).all());
        Collections.reverse(rows);
        JsonObject out = page(paged(req, rows));
        out.addProperty("count", rows.size());
        return out;
    }

    private static List<JsonObject> paged(Request req, List<JsonObject> rows) {
        int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
        return rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size));
    }

    /**
     * My notices as cards, newest first; all: with the cards of what was published to my classes (BaseMainFragment's
     * card types 7 votes, 8 report cards, 9 homework, 10 class shares, 11 after-school courses, 12 materials, 15 sign-ups).
     */
    private static List<JsonObject> feedCards(Request req, String me, boolean all) {
        List<JsonObject> rows = noticeCards(req, me, mine(req, me));
        Collections.reverse(rows);
        if (all) {
            rows.addAll(Homework.cards(req, me));
            rows.addAll(Vote.cards(req, me));
            rows.addAll(Transcript.cards(req, me));
            rows.addAll(Shares.cards(req, me));
            rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        }
        return rows;
    }

    /** A feed card of another module's item, as HomeNotify reads it: the sender's name and avatar, empty media lists. */
    static JsonObject card(Request req, int type, String id, String ownerId, String time, String me) {
        JsonObject u = ownerId == null ? null : req.store().users().get(ownerId), o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("cardType", type);
        o.addProperty("userId", ownerId);
        o.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
        o.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
        o.addProperty("time", time);
        o.addProperty("isOwner", me.equals(ownerId));
        o.addProperty("isRead", 0);
        o.addProperty("title", "");
        o.addProperty("content", "");
        o.addProperty("tag", "");
        for (String k : new String[]{"imageList", "videoList", "voiceList", "attachements"}) o.add(k, new JsonArray());
        return o;
    }

    /** Copies a media list of the item into the card: objects as they are, plain addresses as {url}. */
    static void media(JsonObject card, String key, JsonElement list) {
        if (list == null || !list.isJsonArray()) return;
        JsonArray out = card.getAsJsonArray(key);
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject()) out.add(e);
            else if (e.isJsonPrimitive()) {
                JsonObject o = new JsonObject();
                o.addProperty("url", e.getAsString());
                out.add(o);
            }
        }
    }

    /** Whether the user marked the card read (pageIndex/readIntegralMessage: "cardreads" {cardType, itemId, userId}). */
    static boolean opened(Request req, int type, String id, String me) {
        return req.store().table("cardreads").first(r -> r.get("cardType").getAsInt() == type && String.valueOf(id).equals(Store.str(r, "itemId"))
                && me.equals(Store.str(r, "userId"))) != null;
    }

    static int openedCount(Request req, int type, String id) {
        return req.store().table("cardreads").where(r -> r.get("cardType").getAsInt() == type && String.valueOf(id).equals(Store.str(r, "itemId"))).size();
    }

    /** Notices as feed cards (newest first, one page) with my read state and the read counts. */
    private static JsonObject cards(Request req, String me, List<JsonObject> notices) {
        List<JsonObject> rows = noticeCards(req, me, notices);
        Collections.reverse(rows);
        JsonObject out = page(paged(req, rows));
        out.addProperty("count", rows.size());
        return out;
    }

    private static List<JsonObject> noticeCards(Request req, String me, List<JsonObject> notices) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : notices) {
            JsonObject o = n.deepCopy();
            o.addProperty("cardType", 1);
            o.addProperty("isOwner", me.equals(Store.str(n, "userId")));
            o.addProperty("isRead", read(n, me) ? 1 : 0);
            int total = 0;
            for (JsonElement id : n.getAsJsonArray("communityIds")) {
                JsonObject c = req.store().communities().get(id.getAsString());
                if (c != null) total += c.getAsJsonArray("members").size() - 1;
            }
            o.addProperty("readCount", n.getAsJsonArray("readers").size());
            o.addProperty("totalReadCount", total);
            o.addProperty("unReadCount", Math.max(0, total - n.getAsJsonArray("readers").size()));
            o.addProperty("discussCount", req.store().table("discussions").where(d -> Store.str(n, "id").equals(Store.str(d, "contactId")) && isBlank(Store.str(d, "parentId"))).size());
            o.remove("readers");
            o.remove("removed");
            rows.add(o);
        }
        return rows;
    }

    /** Notices I sent, or sent to a class I belong to; minus those I removed from my feed. */
    private static List<JsonObject> mine(Request req, String me) {
        return req.store().table("notices").where(n -> {
            if (n.getAsJsonArray("removed").contains(Store.GSON.toJsonTree(me))) return false;
            if (me.equals(Store.str(n, "userId"))) return true;
            for (JsonElement id : n.getAsJsonArray("communityIds")) {
                if (Homework.roleIn(req.store().communities().get(id.getAsString()), me) != 0) return true;
            }
            return false;
        });
    }

    private static boolean read(JsonObject n, String me) {
        return n.getAsJsonArray("readers").contains(Store.GSON.toJsonTree(me));
    }

    /** A notice, or a sign-up (card type 15 opens on the notice's page), which then gets the notice's read lists. */
    private static JsonObject notice(Request req, String id) {
        JsonObject n = req.store().table("notices").get(id);
        if (n == null && (n = req.store().table("activities").get(id)) != null) {
            for (String k : new String[]{"readers", "removed"}) if (!n.has(k)) n.add(k, new JsonArray());
        }
        if (n == null) throw new Resp.Fail("该通知已被删除");
        return n;
    }

    /** A class by its id or by its class number (searchId). */
    private static JsonObject find(Request req, String key) {
        JsonObject c = req.store().communities().get(key);
        return c != null ? c : req.store().communities().first(x -> key != null && key.equals(Store.str(x, "searchId")));
    }

    /** Replies under a comment, oldest first. */
    private static List<JsonObject> replies(Request req, String parentId) {
        return req.store().table("discussions").where(d -> parentId != null && parentId.equals(Store.str(d, "parentId")));
    }

    private static JsonObject group(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.str(c, "id"));
        o.addProperty("name", Store.str(c, "communityName"));
        o.addProperty("groupId", Store.str(c, "groupId"));
        o.addProperty("searchId", Store.str(c, "searchId"));
        return o;
    }

    private static JsonObject member(String userId, int role) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("role", role);
        return m;
    }

    private static JsonObject page(List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        o.add("list", Store.GSON.toJsonTree(list));
        return o;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
