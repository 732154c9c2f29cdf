// Part of the server stand-in (stubs/server): votes and activity sign-ups, written from the callers in
// mall/vote and activity_join.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Classes: shared "communities" (Homework.java; member role 1 teacher, 2 parent, 4 student). Written here:
 * "votes" {id, userId, createTime, type (1 fixed options, 2 options by application), title, content, imageList,
 * communityList [class ids], voteTypeList / applyTypeList [1 student, 2 parent, 3 teacher], voteCount (most choices),
 * sign, open, voteStartTime, voteEndTime, applyStartTime, applyEndTime, applyCount ("yyyy-MM-dd HH:mm")},
 * "voteoptions" {id, voteId, description, userId (applicant; none for fixed options), selected, order},
 * "voteballots" {voteId, optionId, userId}; "activities" {id, userId, submitTime, title, content, subject, subjectId,
 * visiblePermission (1 parents, 2 students), communityIds [..], groupNames, imageList, videoList, voiceList},
 * "activityjoins" {activityId, userId, time}.
 */
public class Vote implements Module {
    private static final String MINUTE = "yyyy-MM-dd HH:mm", FULL = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(StubServer s) {
        s.on("community/getNewMyCommunitys", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) != 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("name", Store.str(c, "communityName"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        // votes
        s.on("appnewvote/saveNewAppVote", req -> {
            JsonObject v = req.jsonObject();
            v.remove("id");
            List<String> options = new ArrayList<>();
            if (v.has("option")) for (JsonElement o : v.getAsJsonArray("option")) options.add(o.getAsString());
            if (v.has("type") && v.get("type").getAsInt() == 1 && options.size() < 2) throw new Resp.Fail("投票选项不能少于2个");
            return Resp.ok(saveVote(req, v, options));
        });
        s.on("appVote/saveAppVote", req -> {
            JsonObject dto = req.jsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("type", 1);
            for (String k : new String[]{"title", "content"}) v.add(k, dto.get(k));
            if (dto.has("imageList")) v.add("imageList", dto.get("imageList"));
            JsonArray classes = new JsonArray();
            if (dto.has("groupExamDetailDTOs"))
                for (JsonElement g : dto.getAsJsonArray("groupExamDetailDTOs")) classes.add(g.getAsJsonObject().get("communityId"));
            v.add("communityList", classes);
            int who = dto.has("visiblePermission") ? dto.get("visiblePermission").getAsInt() : 3;
            JsonArray roles = new JsonArray();
            if (who != 2) roles.add(2);
            if (who != 1) roles.add(1);
            v.add("voteTypeList", roles);
            v.addProperty("voteCount", dto.has("voteMaxCount") ? dto.get("voteMaxCount").getAsInt() : 1);
            v.addProperty("sign", dto.has("voteType") && dto.get("voteType").getAsInt() == 0 ? 1 : 0);
            v.addProperty("open", 1);
            v.addProperty("voteStartTime", new SimpleDateFormat(MINUTE).format(new Date()));
            String dead = Store.str(dto, "deadFormatTime");
            v.addProperty("voteEndTime", dead == null ? null : dead.substring(0, Math.min(16, dead.length())));
            List<String> options = new ArrayList<>();
            if (dto.has("voteContent")) for (JsonElement o : dto.getAsJsonArray("voteContent")) options.add(o.getAsString());
            if (options.size() < 2) throw new Resp.Fail("投票选项不能少于2个");
            return Resp.ok(saveVote(req, v, options));
        });
        StubServer.Handler list = req -> {
            String me = req.needUser();
            List<JsonObject> mine = req.store().table("votes").where(v -> me.equals(Store.str(v, "userId")) || inVote(req, v, me));
            mine.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
            JsonArray rows = new JsonArray();
            for (JsonObject v : page(req, mine)) rows.add(voteRow(req, v, me));
            JsonObject body = new JsonObject();
            body.addProperty("count", mine.size());
            body.add("list", rows);
            return Resp.ok(body);
        };
        s.on("appnewvote/getVoteList", list);
        s.on("appnewvote/getStudentVoteList", list);
        s.on("appnewvote/deleteVote", req -> {
            JsonObject v = ownVote(req);
            req.store().table("votes").remove(Store.str(v, "id"));
            for (JsonObject o : options(req, v, false)) req.store().table("voteoptions").remove(Store.str(o, "id"));
            return Resp.ok("删除成功");
        });
        s.on("appnewvote/getOneVote", req -> {
            String me = req.needUser();
            JsonObject v = visibleVote(req, me);
            JsonObject dto = voteRow(req, v, me);
            for (String k : new String[]{"voteCount", "sign", "open"}) dto.add(k, v.get(k));
            dto.addProperty("userCount", voters(req, v).size());
            List<JsonObject> ballots = req.store().table("voteballots").where(b -> Store.str(v, "id").equals(Store.str(b, "voteId")));
            JsonArray opts = new JsonArray();
            for (JsonObject o : options(req, v, true)) {
                String oid = Store.str(o, "id");
                int count = 0, mineSel = 0;
                for (JsonObject b : ballots) {
                    if (!oid.equals(Store.str(b, "optionId"))) continue;
                    count++;
                    if (me.equals(Store.str(b, "userId"))) mineSel = 1;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", oid);
                row.addProperty("description", Store.str(o, "description"));
                row.addProperty("count", count);
                row.addProperty("percent", ballots.isEmpty() ? 0 : (double) count / ballots.size());
                row.addProperty("isSelect", mineSel);
                opts.add(row);
            }
            JsonObject body = new JsonObject();
            body.add("dto", dto);
            body.add("optionList", opts);
            return Resp.ok(body);
        });
        s.on("appnewvote/voteMyOption", req -> {
            String me = req.needUser();
            JsonObject v = visibleVote(req, me);
            List<String> ids = new ArrayList<>();
            for (String id : req.param("optionIds", "").split(",")) if (!id.trim().isEmpty() && !ids.contains(id.trim())) ids.add(id.trim());
            return ballot(req, v, me, ids);
        });
        // the older vote screens: number = the 1-based places of the picked choices
        s.on("forum/userCenter/addFVote", req -> {
            String me = req.needUser();
            JsonObject v = req.store().table("votes").get(req.param("voteId"));
            if (v == null) throw new Resp.Fail("投票已删除");
            if (!me.equals(Store.str(v, "userId")) && !inVote(req, v, me)) throw new Resp.Fail("没有权限");
            List<JsonObject> choices = options(req, v, true);
            List<String> ids = new ArrayList<>();
            for (String n : req.param("number", "").split(",")) {
                if (n.trim().isEmpty()) continue;
                int i = Integer.parseInt(n.trim()) - 1;
                if (i < 0 || i >= choices.size()) throw new Resp.Fail("选项不存在");
                if (!ids.contains(Store.str(choices.get(i), "id"))) ids.add(Store.str(choices.get(i), "id"));
            }
            return ballot(req, v, me, ids);
        });
        s.on("appnewvote/selectUserList", req -> {
            String me = req.needUser();
            JsonObject v = visibleVote(req, me);
            boolean owner = me.equals(Store.str(v, "userId"));
            if (!owner && !(v.get("sign").getAsInt() == 1 && v.get("open").getAsInt() == 1)) throw new Resp.Fail("没有权限");
            JsonArray out = new JsonArray();
            for (JsonObject o : options(req, v, true)) {
                JsonArray users = new JsonArray();
                for (JsonObject b : req.store().table("voteballots").where(b -> Store.str(o, "id").equals(Store.str(b, "optionId")))) {
                    JsonObject u = req.store().users().get(Store.str(b, "userId"));
                    JsonObject n = new JsonObject();
                    n.addProperty("nickName", u == null ? "" : Store.str(u, "nickName"));
                    users.add(n);
                }
                JsonObject row = new JsonObject();
                row.addProperty("description", Store.str(o, "description"));
                row.addProperty("count", users.size());
                row.add("list", users);
                out.add(row);
            }
            return Resp.ok(out);
        });
        s.on("appnewvote/applyMyOption", req -> {
            String me = req.needUser();
            JsonObject v = visibleVote(req, me);
            if (level(v) != 1) throw new Resp.Fail("不在申请时间内");
            if (!hasRole(req, v, me, "applyTypeList")) throw new Resp.Fail("您不在本次申请范围内");
            if (myApply(req, v, me) != null) throw new Resp.Fail("您已经提交过申请了");
            String text = req.param("description", "").trim();
            if (text.isEmpty()) throw new Resp.Fail("请输入申请内容");
            JsonObject o = new JsonObject();
            o.addProperty("voteId", Store.str(v, "id"));
            o.addProperty("description", text);
            o.addProperty("userId", me);
            o.addProperty("selected", false);
            req.store().table("voteoptions").insert(o);
            return Resp.ok("申请成功");
        });
        s.on("appnewvote/selectMyOption", req -> {
            String me = req.needUser();
            JsonObject o = myApply(req, visibleVote(req, me), me);
            if (o == null) { // no "message": the app reads it as an ApplyBean
                JsonObject none = new JsonObject();
                none.addProperty("code", "500");
                none.addProperty("errorMessage", "NullPointerException");
                return Resp.raw(none);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", Store.str(o, "id"));
            out.addProperty("description", Store.str(o, "description"));
            return Resp.ok(out);
        });
        s.on("appnewvote/deleteMyOption", req -> {
            String me = req.needUser();
            JsonObject v = visibleVote(req, me);
            JsonObject o = myApply(req, v, me);
            if (o == null || !Store.str(o, "id").equals(req.param("optionId"))) throw new Resp.Fail("申请不存在");
            if (level(v) != 1) throw new Resp.Fail("撤销申请时间已截止");
            req.store().table("voteoptions").remove(Store.str(o, "id"));
            return Resp.ok("撤销成功");
        });
        s.on("appnewvote/selectOptionList", req -> {
            JsonObject v = ownVote(req);
            JsonArray sel = new JsonArray(), unsel = new JsonArray();
            for (JsonObject o : options(req, v, false)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.str(o, "id"));
                row.addProperty("description", Store.str(o, "description"));
                (o.get("selected").getAsBoolean() ? sel : unsel).add(row);
            }
            JsonObject dto = new JsonObject();
            dto.addProperty("applyCount", v.has("applyCount") ? v.get("applyCount").getAsInt() : 0);
            dto.addProperty("level", level(v));
            JsonObject body = new JsonObject();
            body.add("dto", dto);
            body.add("selectOption", sel);
            body.add("unSelectOption", unsel);
            return Resp.ok(body);
        });
        s.on("appnewvote/updateOption", req -> {
            JsonObject v = ownVote(req);
            if (level(v) != 1) throw new Resp.Fail("申请已截止");
            List<String> ids = new ArrayList<>();
            for (String id : req.param("selectOptionIds", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
            if (ids.isEmpty()) throw new Resp.Fail("选项申请不能为空");
            if (ids.size() > v.get("applyCount").getAsInt()) throw new Resp.Fail("本次投票最多可以申请" + v.get("applyCount").getAsInt() + "个选项");
            for (JsonObject o : options(req, v, false)) {
                int at = ids.indexOf(Store.str(o, "id"));
                o.addProperty("selected", at >= 0);
                o.addProperty("order", at);
            }
            return Resp.ok("保存成功");
        });
        // activity sign-ups
        s.on("appActivity/saveAppActivity", req -> {
            String me = req.needUser();
            JsonObject a = req.jsonObject();
            if (Store.str(a, "title") == null || Store.str(a, "title").trim().isEmpty()) throw new Resp.Fail("请填写活动标题");
            JsonArray ids = new JsonArray();
            StringBuilder names = new StringBuilder();
            if (a.has("groupOfCommunityDTOs")) for (JsonElement g : a.getAsJsonArray("groupOfCommunityDTOs")) {
                JsonObject c = req.store().communities().get(Store.str(g.getAsJsonObject(), "communityId"));
                if (c == null || Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("没有权限");
                ids.add(Store.str(c, "id"));
                names.append(names.length() > 0 ? "," : "").append(Store.str(c, "communityName"));
            }
            if (ids.size() == 0) throw new Resp.Fail("请选择发送的班级");
            JsonObject row = new JsonObject();
            for (String k : new String[]{"title", "content", "subject", "subjectId", "visiblePermission", "imageList", "videoList", "voiceList"})
                if (a.has(k)) row.add(k, a.get(k));
            row.addProperty("userId", me);
            row.addProperty("submitTime", new SimpleDateFormat(FULL).format(new Date()));
            row.add("communityIds", ids);
            row.addProperty("groupNames", names.toString());
            req.store().table("activities").insert(row);
            return Resp.ok("0");
        });
        StubServer.Handler activities = req -> {
            String me = req.needUser();
            List<JsonObject> mine = req.store().table("activities").where(a -> me.equals(Store.str(a, "userId")) || canJoin(req, a, me)
                    || inClasses(req, a.getAsJsonArray("communityIds"), me, Homework.TEACHER));
            mine.sort((x, y) -> Store.str(y, "submitTime").compareTo(Store.str(x, "submitTime")));
            JsonArray rows = new JsonArray();
            for (JsonObject a : page(req, mine)) rows.add(activityRow(req, a, me));
            JsonObject body = new JsonObject();
            body.addProperty("count", mine.size());
            body.add("list", rows);
            return Resp.ok(body);
        };
        s.on("appActivity/gatherAppActivities", activities);
        s.on("appActivity/getStudentReceivedAppActivities", activities);
        s.on("appActivity/newPartInActivity", req -> {
            String me = req.needUser();
            JsonObject a = activity(req);
            if (!canJoin(req, a, me)) throw new Resp.Fail("您不在本次报名范围内");
            JsonObject joined = join(req, a, me);
            if ("1".equals(req.param("type"))) {
                if (joined != null) throw new Resp.Fail("您已经报名了");
                JsonObject j = new JsonObject();
                j.addProperty("activityId", Store.str(a, "id"));
                j.addProperty("userId", me);
                j.addProperty("time", new SimpleDateFormat(FULL).format(new Date()));
                req.store().table("activityjoins").insert(j);
            } else {
                if (joined == null) throw new Resp.Fail("您还没有报名");
                req.store().table("activityjoins").remove(Store.str(joined, "id"));
            }
            JsonObject exp = new JsonObject();
            exp.addProperty("score", 0);
            return Resp.ok(exp);
        });
        s.on("appActivity/removeActivity", req -> {
            JsonObject a = activity(req);
            if (!req.needUser().equals(Store.str(a, "userId"))) throw new Resp.Fail("没有权限");
            req.store().table("activities").remove(Store.str(a, "id"));
            return Resp.ok("删除成功");
        });
        s.on("appActivity/getPartInActivityUserList", req -> {
            req.needUser();
            JsonObject a = activity(req);
            JsonArray signed = new JsonArray(), unsigned = new JsonArray();
            for (String uid : eligible(req, a)) {
                JsonObject u = req.store().users().get(uid);
                JsonObject j = join(req, a, uid);
                JsonObject p = new JsonObject();
                p.addProperty("avator", u == null ? "" : Store.str(u, "avatar"));
                p.addProperty("nickName", u == null ? "" : Store.str(u, "nickName"));
                p.addProperty("time", j == null ? "" : Store.str(j, "time"));
                (j == null ? unsigned : signed).add(p);
            }
            JsonObject body = new JsonObject();
            body.add("signList", signed);
            body.add("unSignList", unsigned);
            return Resp.ok(body);
        });
    }

    private static String saveVote(Request req, JsonObject v, List<String> options) {
        String me = req.needUser();
        if (Store.str(v, "title") == null || Store.str(v, "title").trim().isEmpty()) throw new Resp.Fail("投票标题不能为空");
        JsonArray classes = v.has("communityList") ? v.getAsJsonArray("communityList") : new JsonArray();
        if (classes.size() == 0) throw new Resp.Fail("请选择投票范围");
        for (JsonElement c : classes)
            if (Homework.roleIn(req.store().communities().get(c.getAsString()), me) != Homework.TEACHER) throw new Resp.Fail("没有权限");
        if (Store.str(v, "voteStartTime") == null || Store.str(v, "voteEndTime") == null) throw new Resp.Fail("请输入投票时间");
        v.remove("option");
        v.addProperty("userId", me);
        v.addProperty("createTime", new SimpleDateFormat(FULL).format(new Date()));
        if (!v.has("voteCount") || v.get("voteCount").getAsInt() < 1) v.addProperty("voteCount", 1);
        for (String k : new String[]{"sign", "open"}) if (!v.has(k)) v.addProperty(k, 0);
        String id = req.store().table("votes").insert(v).get("id").getAsString();
        for (int i = 0; i < options.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("voteId", id);
            o.addProperty("description", options.get(i));
            o.addProperty("selected", true);
            o.addProperty("order", i);
            req.store().table("voteoptions").insert(o);
        }
        return "0";
    }

    /** Casts the user's ballots for these option ids. */
    private static Resp ballot(Request req, JsonObject v, String me, List<String> ids) {
        int level = level(v);
        if (level < 2) throw new Resp.Fail("投票还没开始");
        if (level > 2) throw new Resp.Fail("投票已截止");
        if (!hasRole(req, v, me, "voteTypeList")) throw new Resp.Fail("您不在本次投票范围内");
        if (voters(req, v).contains(me)) throw new Resp.Fail("您已经投过票了");
        if (ids.isEmpty()) throw new Resp.Fail("未选择");
        int most = v.get("voteCount").getAsInt();
        if (ids.size() > Math.max(most, 1)) throw new Resp.Fail("最多仅可选" + most + "项");
        List<String> valid = new ArrayList<>();
        for (JsonObject o : options(req, v, true)) valid.add(Store.str(o, "id"));
        if (!valid.containsAll(ids)) throw new Resp.Fail("选项不存在");
        for (String id : ids) {
            JsonObject b = new JsonObject();
            b.addProperty("voteId", Store.str(v, "id"));
            b.addProperty("optionId", id);
            b.addProperty("userId", me);
            req.store().table("voteballots").insert(b);
        }
        return Resp.ok("0");
    }

    /** 0 not started, 1 applying (type 2), 2 voting, 3 ended; from the vote's times. */
    static int level(JsonObject v) {
        long now = System.currentTimeMillis();
        if (v.get("type").getAsInt() == 2) {
            if (now < time(v, "applyStartTime")) return 0;
            if (now < time(v, "applyEndTime")) return 1;
        } else if (now < time(v, "voteStartTime")) {
            return 0;
        }
        return now < time(v, "voteEndTime") ? 2 : 3;
    }

    private static long time(JsonObject v, String key) {
        String t = Store.str(v, key);
        try {
            return t == null ? 0 : new SimpleDateFormat(MINUTE).parse(t).getTime();
        } catch (ParseException e) {
            throw new Resp.Fail("时间格式不对");
        }
    }

    /** 1 student, 2 parent, 3 teacher (the app's codes) against the class roles 4, 2, 1. */
    private static boolean hasRole(Request req, JsonObject v, String userId, String listKey) {
        if (!v.has(listKey) || v.get(listKey).isJsonNull()) return false;
        for (JsonElement r : v.getAsJsonArray(listKey)) {
            int classRole = r.getAsInt() == 1 ? Homework.STUDENT : r.getAsInt() == 2 ? Homework.PARENT : Homework.TEACHER;
            if (inClasses(req, v.getAsJsonArray("communityList"), userId, classRole)) return true;
        }
        return false;
    }

    private static boolean inClasses(Request req, JsonArray classIds, String userId, int role) {
        for (JsonElement c : classIds) {
            int r = Homework.roleIn(req.store().communities().get(c.getAsString()), userId);
            if (r != 0 && (role == 0 || r == role)) return true;
        }
        return false;
    }

    private static boolean inVote(Request req, JsonObject v, String userId) {
        return inClasses(req, v.getAsJsonArray("communityList"), userId, 0);
    }

    private static List<JsonObject> page(Request req, List<JsonObject> all) {
        int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "20"));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject visibleVote(Request req, String me) {
        JsonObject v = req.store().table("votes").get(req.param("id"));
        if (v == null) throw new Resp.Fail("投票已删除");
        if (!me.equals(Store.str(v, "userId")) && !inVote(req, v, me)) throw new Resp.Fail("没有权限");
        return v;
    }

    private static JsonObject ownVote(Request req) {
        JsonObject v = visibleVote(req, req.needUser());
        if (!req.userId().equals(Store.str(v, "userId"))) throw new Resp.Fail("没有权限");
        return v;
    }

    /** The vote's options in order; onlySelected: those that are choices (fixed ones, picked applications). */
    private static List<JsonObject> options(Request req, JsonObject v, boolean onlySelected) {
        List<JsonObject> out = req.store().table("voteoptions").where(o -> Store.str(v, "id").equals(Store.str(o, "voteId"))
                && (!onlySelected || o.get("selected").getAsBoolean()));
        if (onlySelected) out.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        return out;
    }

    private static List<String> voters(Request req, JsonObject v) {
        List<String> out = new ArrayList<>();
        for (JsonObject b : req.store().table("voteballots").where(b -> Store.str(v, "id").equals(Store.str(b, "voteId"))))
            if (!out.contains(Store.str(b, "userId"))) out.add(Store.str(b, "userId"));
        return out;
    }

    private static JsonObject myApply(Request req, JsonObject v, String me) {
        return req.store().table("voteoptions").first(o -> Store.str(v, "id").equals(Store.str(o, "voteId")) && me.equals(Store.str(o, "userId")));
    }

    private static JsonObject voteRow(Request req, JsonObject v, String me) {
        JsonObject u = req.store().users().get(Store.str(v, "userId"));
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "type", "title", "content", "createTime", "voteStartTime", "voteEndTime", "applyStartTime", "applyEndTime"})
            if (v.has(k)) row.add(k, v.get(k));
        row.add("imageList", v.has("imageList") && !v.get("imageList").isJsonNull() ? v.get("imageList") : new JsonArray());
        row.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
        row.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
        StringBuilder names = new StringBuilder();
        for (JsonElement c : v.getAsJsonArray("communityList")) {
            JsonObject cls = req.store().communities().get(c.getAsString());
            if (cls != null) names.append(names.length() > 0 ? "," : "").append(Store.str(cls, "communityName"));
        }
        row.addProperty("communityNames", names.toString());
        row.addProperty("level", level(v));
        row.addProperty("isOwner", me.equals(Store.str(v, "userId")) ? 1 : 0);
        row.addProperty("isVote", !hasRole(req, v, me, "voteTypeList") ? 0 : voters(req, v).contains(me) ? 2 : 1);
        row.addProperty("isApply", !hasRole(req, v, me, "applyTypeList") ? 0 : myApply(req, v, me) != null ? 2 : 1);
        return row;
    }

    /** The vote as the older vote details' post (community/messageDetail): choices with counts, voters when named. */
    static JsonObject olderDetail(Request req, JsonObject v, String me) {
        if (!me.equals(Store.str(v, "userId")) && !inVote(req, v, me)) throw new Resp.Fail("没有权限");
        String id = Store.str(v, "id");
        boolean named = v.get("sign").getAsInt() == 1;
        java.util.function.Function<String, JsonObject> person = uid -> {
            JsonObject u = req.store().users().get(uid), p = new JsonObject();
            p.addProperty("userId", uid);
            p.addProperty("id", uid);
            p.addProperty("nickName", u == null ? "" : Store.str(u, "nickName"));
            p.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
            p.addProperty("avator", u == null ? "" : Store.str(u, "avatar"));
            return p;
        };
        JsonObject owner = person.apply(Store.str(v, "userId")), o = new JsonObject();
        for (String k : new String[]{"id", "userId", "title", "content"}) o.add(k, v.get(k));
        for (JsonElement c : v.getAsJsonArray("communityList"))
            if (!o.has("communityId") && Homework.roleIn(req.store().communities().get(c.getAsString()), me) != 0) o.add("communityId", c);
        o.addProperty("nickName", Store.str(owner, "nickName"));
        o.addProperty("imageUrl", Store.str(owner, "avator"));
        o.addProperty("time", Store.str(v, "createTime"));
        o.addProperty("type", 7);
        o.add("images", v.has("imageList") && !v.get("imageList").isJsonNull() ? v.get("imageList") : new JsonArray());
        for (String k : new String[]{"attachements", "vedios", "voices", "videoDTOs"}) o.add(k, new JsonArray());
        List<JsonObject> ballots = req.store().table("voteballots").where(b -> id.equals(Store.str(b, "voteId")));
        List<String> voters = voters(req, v);
        JsonArray choices = new JsonArray(), texts = new JsonArray(), all = new JsonArray();
        for (JsonObject opt : options(req, v, true)) {
            JsonArray users = new JsonArray();
            int mine = 0;
            for (JsonObject b : ballots) {
                if (!Store.str(opt, "id").equals(Store.str(b, "optionId"))) continue;
                if (me.equals(Store.str(b, "userId"))) mine = 1;
                users.add(person.apply(Store.str(b, "userId")));
            }
            JsonObject c = new JsonObject();
            c.addProperty("isVote", false);
            c.addProperty("voteItemStr", Store.str(opt, "description"));
            c.addProperty("voteItemCount", users.size());
            c.addProperty("voteItemPercent", (ballots.isEmpty() ? 0 : Math.round(users.size() * 100f / ballots.size())) + "%");
            c.addProperty("hasVoted", mine);
            c.add("voteUsers", named ? users : new JsonArray());
            choices.add(c);
            texts.add(Store.str(opt, "description"));
        }
        if (named) for (String uid : voters) all.add(person.apply(uid));
        o.add("mapList", choices);
        o.add("voteOptions", texts);
        o.add("voteUsers", all);
        o.addProperty("voteCount", voters.size());
        o.addProperty("voteTotalCount", ballots.size());
        o.addProperty("voteMaxCount", v.get("voteCount").getAsInt());
        o.addProperty("voteType", named ? 0 : 1);
        o.addProperty("voteDeadFlag", level(v) == 3 ? 1 : 0);
        o.addProperty("voteDeadTime", time(v, "voteEndTime"));
        o.addProperty("hasVoted", voters.contains(me) ? 1 : 0);
        o.addProperty("isOwner", me.equals(Store.str(v, "userId")) ? 1 : 0);
        o.addProperty("partIncotentCount", req.store().table("sharereplies").where(r -> id.equals(Store.str(r, "detailId"))).size());
        return o;
    }

    /** The home feed's vote cards (type 7, read once voted or opened) and sign-up cards (type 15, read on the notice page). */
    static List<JsonObject> cards(Request req, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : req.store().table("votes").where(v -> me.equals(Store.str(v, "userId")) || inVote(req, v, me))) {
            String id = Store.str(v, "id");
            JsonObject row = voteRow(req, v, me), o = Notify.card(req, 7, id, Store.str(v, "userId"), Store.str(v, "createTime"), me);
            o.addProperty("title", Store.str(v, "title"));
            if (Store.str(v, "content") != null) o.addProperty("content", Store.str(v, "content"));
            o.addProperty("groupName", Store.str(row, "communityNames"));
            for (JsonElement c : v.getAsJsonArray("communityList"))
                if (!o.has("communityId") && Homework.roleIn(req.store().communities().get(c.getAsString()), me) != 0) o.add("communityId", c);
            o.addProperty("isRead", voters(req, v).contains(me) || Notify.opened(req, 7, id, me) ? 1 : 0);
            o.addProperty("readCount", Notify.openedCount(req, 7, id));
            Notify.media(o, "imageList", v.get("imageList"));
            out.add(o);
        }
        for (JsonObject a : req.store().table("activities").where(a -> me.equals(Store.str(a, "userId")) || canJoin(req, a, me)
                || inClasses(req, a.getAsJsonArray("communityIds"), me, Homework.TEACHER))) {
            out.add(activityCard(req, a, me));
        }
        return out;
    }

    /** A sign-up as a feed card; its page is the notice's page (Notify), whose reads it keeps in readers. */
    static JsonObject activityCard(Request req, JsonObject a, String me) {
        JsonObject o = Notify.card(req, 15, Store.str(a, "id"), Store.str(a, "userId"), Store.str(a, "submitTime"), me);
        for (String k : new String[]{"title", "content", "subject"}) if (Store.str(a, k) != null) o.addProperty(k, Store.str(a, k));
        o.addProperty("groupName", Store.str(a, "groupNames"));
        o.add("communityId", a.getAsJsonArray("communityIds").get(0));
        JsonArray readers = a.has("readers") ? a.getAsJsonArray("readers") : new JsonArray();
        o.addProperty("isRead", readers.contains(new com.google.gson.JsonPrimitive(me)) || join(req, a, me) != null ? 1 : 0);
        o.addProperty("readCount", readers.size());
        o.addProperty("totalReadCount", eligible(req, a).size());
        for (String k : new String[]{"imageList", "videoList", "voiceList"}) Notify.media(o, k, a.get(k));
        return o;
    }

    private static JsonObject activity(Request req) {
        JsonObject a = req.store().table("activities").get(req.param("activityId"));
        if (a == null) throw new Resp.Fail("活动已删除");
        return a;
    }

    /** Members of the activity's classes who may sign up: parents (visiblePermission 1) or students (2). */
    private static List<String> eligible(Request req, JsonObject a) {
        int role = a.has("visiblePermission") && a.get("visiblePermission").getAsInt() == 2 ? Homework.STUDENT : Homework.PARENT;
        List<String> out = new ArrayList<>();
        for (JsonElement c : a.getAsJsonArray("communityIds")) {
            JsonObject cls = req.store().communities().get(c.getAsString());
            if (cls == null || !cls.has("members")) continue;
            for (JsonElement m : cls.getAsJsonArray("members")) {
                String uid = Store.str(m.getAsJsonObject(), "userId");
                if (m.getAsJsonObject().get("role").getAsInt() == role && !out.contains(uid)) out.add(uid);
            }
        }
        return out;
    }

    private static boolean canJoin(Request req, JsonObject a, String me) {
        return eligible(req, a).contains(me);
    }

    private static JsonObject join(Request req, JsonObject a, String userId) {
        return req.store().table("activityjoins").first(j -> Store.str(a, "id").equals(Store.str(j, "activityId")) && userId.equals(Store.str(j, "userId")));
    }

    private static JsonObject activityRow(Request req, JsonObject a, String me) {
        JsonObject u = req.store().users().get(Store.str(a, "userId"));
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "subject", "submitTime", "visiblePermission"}) if (a.has(k)) row.add(k, a.get(k));
        row.addProperty("time", Store.str(a, "submitTime"));
        row.add("imageList", a.has("imageList") && !a.get("imageList").isJsonNull() ? a.get("imageList") : new JsonArray());
        row.add("videoList", a.has("videoList") && !a.get("videoList").isJsonNull() ? a.get("videoList") : new JsonArray());
        row.addProperty("userName", u == null ? "" : Store.str(u, "nickName"));
        row.addProperty("avatar", u == null ? "" : Store.str(u, "avatar"));
        row.addProperty("groupName", Store.str(a, "groupNames"));
        boolean owner = me.equals(Store.str(a, "userId"));
        row.addProperty("isOwner", owner);
        row.addProperty("manageDelete", owner ? 1 : 0);
        row.addProperty("partIn", join(req, a, me) != null);
        row.addProperty("partInCount", req.store().table("activityjoins").where(j -> Store.str(a, "id").equals(Store.str(j, "activityId"))).size());
        row.addProperty("totalCount", eligible(req, a).size());
        return row;
    }
}
