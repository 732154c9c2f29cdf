// Part of the server stand-in (stubs/server): homework paths, written from the callers in mall/homework.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Classes come from the shared table "communities" {id, communityName, groupId, searchId, members: [{userId, role}]}
 * (role 1 teacher, 2 parent, 4 student; the children linked to the class, "classchildren", and those added to it on
 * 我的孩子 hand in too); subjects from
 * "subjects" {id, name}. Written here: "homeworks" {id, adminId,
 * adminName, adminUrl, createTime, title, description, subject, subjectId, recipientId (class ids, comma separated),
 * recipientName, showType, status, imageList, videoList, voiceList, attachements}, "hwsigns" {homeworkId, userId,
 * userName, avator, time}, "hwcommits" {contactId, userId, parentId, description, fileUrl, cover, second, type, role
 * (3 parent's / 4 student's submission; 1 comment / 2 question of the older screens), userName, userUrl, dateTime,
 * read, alist}, "hwchildren" {communityId (the homework's class ids, comma separated), userId = mainUserId, name}
 * (names a parent adds for a child who has no account).
 */
public class Homework implements Module {
    static final int TEACHER = 1, PARENT = 2, BIGVTEACHER = 5, STUDENT = 4;

    @Override
    public void register(StubServer s) {
        // classes, roles
        s.on("extendedcourse/getThreeCommunityList", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject c : classesOf(req, me, 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("communityName", Store.str(c, "communityName"));
                Transcript.addClassState(req, c, o);
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.addProperty("type", 1);
            body.add("list", list);
            return Resp.ok(body);
        });
        s.on("community/judgePersonPermission", req -> Resp.ok(role(req)));
        s.on("community/judgeThreePersonPermission", req ->
                Resp.ok(classesOf(req, req.needUser(), TEACHER).isEmpty() ? role(req) : BIGVTEACHER));
        s.on("community/myThreeRoleCommunitys", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : classesOf(req, req.needUser(), TEACHER)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("name", Store.str(c, "communityName"));
                o.addProperty("groupId", Store.str(c, "groupId"));
                o.addProperty("searchId", Store.str(c, "searchId"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.on("appOperation/selectTeacherSubjectList", req -> {
            req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject sub : req.store().table("subjects").all()) out.add(sub.deepCopy());
            return Resp.ok(out);
        });
        // create, edit
        s.on("appOperation/addCommentEntry", req -> {
            String me = req.needUser();
            JsonObject dto = req.jsonObject();
            needText(dto);
            String comList = Store.str(dto, "comList");
            if (comList == null || comList.isEmpty()) throw new Resp.Fail("请选择班级社群");
            List<String> names = new ArrayList<>();
            for (String id : comList.split(",")) {
                JsonObject c = req.store().communities().get(id);
                if (c == null || roleIn(c, me) != TEACHER) throw new Resp.Fail("没有权限");
                names.add(Store.str(c, "communityName"));
            }
            JsonObject hw = new JsonObject();
            copy(dto, hw);
            hw.addProperty("adminId", me);
            hw.addProperty("adminName", Store.str(req.user(), "nickName"));
            hw.addProperty("adminUrl", Store.str(req.user(), "avatar"));
            hw.addProperty("createTime", now());
            hw.addProperty("recipientId", comList);
            hw.addProperty("recipientName", String.join(",", names));
            hw.addProperty("status", 0);
            req.store().table("homeworks").insert(hw);
            return Resp.ok("发布成功");
        });
        s.on("appOperation/updateEntry", req -> {
            JsonObject dto = req.jsonObject();
            JsonObject hw = own(req, Store.str(dto, "id"));
            needText(dto);
            copy(dto, hw);
            return Resp.ok("修改成功");
        });
        s.on("appOperation/delAppCommentEntry", req -> {
            JsonObject hw = own(req, req.param("id"));
            req.store().table("homeworks").remove(Store.str(hw, "id"));
            return Resp.ok("删除成功");
        });
        // lists
        s.on("appOperation/selectAllDatePageListNew", req -> {
            String me = req.needUser();
            String cid = req.param("communityId", "");
            return Resp.ok(page(req, me, req.store().table("homeworks").where(h -> classIds(h).contains(cid))));
        });
        s.on("appOperation/getPageStuLit", req -> {
            String me = req.needUser();
            List<String> mine = new ArrayList<>();
            for (JsonObject c : classesOf(req, me, 0)) mine.add(Store.str(c, "id"));
            return Resp.ok(page(req, me, req.store().table("homeworks").where(h -> !Collections.disjoint(classIds(h), mine))));
        });
        // detail, sign
        s.on("appOperation/selectOneList", req -> {
            String me = req.needUser();
            JsonObject hw = req.store().table("homeworks").get(req.param("id"));
            if (hw == null) throw new Resp.Fail("作业已删除");
            JsonArray out = new JsonArray();
            out.add(view(req, hw, me));
            return Resp.ok(out);
        });
        StubServer.Handler goSign = req -> {
            String me = req.needUser();
            String qid = req.param("qid");
            if (req.store().table("homeworks").get(qid) == null) throw new Resp.Fail("作业已删除");
            if (signOf(req, qid, me) != null) throw new Resp.Fail("已签字");
            JsonObject sign = new JsonObject();
            sign.addProperty("homeworkId", qid);
            sign.addProperty("userId", me);
            sign.addProperty("userName", Store.str(req.user(), "nickName"));
            sign.addProperty("avator", Store.str(req.user(), "avatar"));
            sign.addProperty("time", now());
            req.store().table("hwsigns").insert(sign);
            return Resp.ok("0");
        };
        s.on("appOperation/goNewSign", goSign);
        s.on("appOperation/goSign", goSign);
        s.on("appOperation/selectRecordList", req -> {
            req.needUser();
            JsonObject hw = req.store().table("homeworks").get(req.param("id"));
            if (hw == null) throw new Resp.Fail("作业已删除");
            JsonArray signed = new JsonArray(), unsigned = new JsonArray();
            for (String uid : membersOf(req, hw, PARENT)) {
                JsonObject sign = signOf(req, Store.str(hw, "id"), uid);
                if (sign != null) signed.add(sign.deepCopy());
                else unsigned.add(person(req, uid));
            }
            JsonObject body = new JsonObject();
            body.addProperty("SignListNum", signed.size());
            body.addProperty("UnSignListNum", unsigned.size());
            body.add("SignList", signed);
            body.add("UnSignList", unsigned);
            return Resp.ok(body);
        });
        // submissions, replies
        s.on("appOperation/selectThreeStudentLoad", req -> {
            String me = req.needUser();
            JsonObject hw = req.store().table("homeworks").get(req.param("id"));
            if (hw == null) throw new Resp.Fail("作业已删除");
            JsonArray load = new JsonArray(), read = new JsonArray(), unread = new JsonArray(), unLoad = new JsonArray();
            List<JsonObject> commits = commitsOf(req, Store.str(hw, "id"));
            List<String> done = new ArrayList<>();
            for (JsonObject c : commits) {
                load.add(c.deepCopy());
                (c.get("read").getAsInt() > 0 ? read : unread).add(c.deepCopy());
                done.add(Store.str(c, "userId"));
            }
            for (String uid : membersOf(req, hw, STUDENT)) if (!done.contains(uid)) unLoad.add(person(req, uid));
            JsonObject body = new JsonObject();
            body.add("desc", view(req, hw, me));
            // the hand-in list (CommitAdapter) offers no 删除 to the class's teacher (isTutorId 1)
            body.getAsJsonObject("desc").addProperty("isTutorId", roleIn(req.store().communities().get(classIds(hw).get(0)), me) == TEACHER ? 1 : 0);
            body.addProperty("loadNumber", load.size());
            body.addProperty("unLoadNumber", unLoad.size());
            body.add("loadList", load);
            body.add("readLoadList", load);
            body.add("unReadLoadList", unread);
            body.add("unLoadList", unLoad);
            body.addProperty("hasChild", req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId"))) != null ? 1 : 0);
            return Resp.ok(body);
        });
        s.on("appOperation/getOperationList", req -> {
            req.needUser();
            return Resp.ok(pageOf(req, "2".equals(req.param("role")) ? questionsOf(req, req.param("id")) : commitsOf(req, req.param("id"))));
        });
        s.on("appOperation/getNewChildAppcommentList", req -> {
            req.needUser();
            String student = req.param("studentId", "");
            List<JsonObject> list = commitsOf(req, req.param("contactId"));
            if (!student.isEmpty()) list.removeIf(c -> !student.equals(Store.str(c, "userId")));
            return Resp.ok(pageOf(req, list));
        });
        s.on("appOperation/addSecondOperation", req -> {
            String me = req.needUser();
            JsonObject dto = req.jsonObject();
            if (Store.str(dto, "description") == null || Store.str(dto, "description").trim().isEmpty()) throw new Resp.Fail("请输入内容");
            JsonObject parent = req.store().table("hwcommits").get(Store.str(dto, "parentId"));
            if (parent == null) throw new Resp.Fail("提交已删除");
            JsonObject reply = dto.deepCopy();
            reply.addProperty("id", Store.newId());
            reply.addProperty("userId", me);
            reply.addProperty("userName", Store.str(req.user(), "nickName"));
            JsonObject back = req.store().users().get(Store.str(dto, "backId")); // a reply to a reply: "何妈妈 回复 刘老师: …"
            if (back != null) reply.addProperty("backName", Store.str(back, "nickName"));
            reply.addProperty("dateTime", now());
            parent.getAsJsonArray("alist").add(reply);
            if (roleIn(hwClassOf(req, parent), me) == TEACHER) parent.addProperty("read", 1);
            return Resp.ok("回复成功");
        });
        // submit, children
        s.on("appOperation/addNewOperationEntryByParent", req -> Resp.ok(commit(req, 3)));
        s.on("appOperation/addOperationEntryFromStrudent", req -> Resp.ok(commit(req, 4)));
        s.on("appOperation/delStudentAppEntry", req -> {
            String me = req.needUser();
            JsonObject c = req.store().table("hwcommits").get(req.param("pingId"));
            if (c == null || !(me.equals(Store.str(c, "parentId")) || me.equals(Store.str(c, "userId")))) throw new Resp.Fail("没有权限");
            req.store().table("hwcommits").remove(Store.str(c, "id"));
            JsonObject body = new JsonObject();
            body.addProperty("id", Store.str(c, "id"));
            return Resp.ok(body);
        });
        s.on("appOperation/getNewMyCommunityChildList", req -> {
            String me = req.needUser();
            String contact = req.param("contactId", "");
            JsonArray out = new JsonArray();
            for (JsonObject b : req.store().bindings().where(x -> me.equals(Store.str(x, "mainUserId")))) {
                out.add(child(req, Store.str(b, "userId"), Store.str(b, "nickName"), Store.str(b, "avatar"), 1, contact));
            }
            for (JsonObject n : req.store().table("hwchildren").where(x -> me.equals(Store.str(x, "userId"))
                    && inClasses(Store.str(x, "communityId"), req.param("communityId", "")))) {
                out.add(child(req, Store.str(n, "id"), Store.str(n, "name"), "", 0, contact));
            }
            return Resp.ok(out);
        });
        s.on("appOperation/addSonDesc", req -> {
            String me = req.needUser();
            String name = req.param("name", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入小孩姓名");
            JsonObject n = new JsonObject();
            n.addProperty("userId", me);
            n.addProperty("name", name);
            n.addProperty("communityId", req.param("communityId", ""));
            req.store().table("hwchildren").insert(n);
            return Resp.ok("添加成功");
        });
        s.on("appOperation/updateSonDesc", req -> {
            JsonObject n = ownChild(req);
            String name = req.param("name", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入小孩姓名");
            n.addProperty("name", name);
            return Resp.ok("修改成功");
        });
        s.on("appOperation/delSonDesc", req -> {
            req.store().table("hwchildren").remove(Store.str(ownChild(req), "id"));
            return Resp.ok("删除成功");
        });
        // older mall/community/homework screens (HomeworkService)
        s.on("appOperation/selectResultList", req -> {
            String me = req.needUser();
            int month = Integer.parseInt(req.param("month", "0")), year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
            JsonArray days = new JsonArray();
            for (JsonObject hw : visible(req, me)) {
                String[] d = Store.str(hw, "createTime").substring(0, 10).split("-");
                String day = Integer.parseInt(d[0]) + "-" + Integer.parseInt(d[1]) + "-" + Integer.parseInt(d[2]);
                if (Integer.parseInt(d[0]) == year && Integer.parseInt(d[1]) == month + 1 && !days.contains(new com.google.gson.JsonPrimitive(day))) days.add(day);
            }
            return Resp.ok(days);
        });
        s.on("appOperation/selectAllDatePageList", req -> {
            String me = req.needUser();
            String[] d = req.param("date", "").split("-");
            String day = d.length < 3 ? "" : String.format("%s-%02d-%02d", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]));
            List<JsonObject> list = visible(req, me);
            list.removeIf(hw -> !Store.str(hw, "createTime").startsWith(day));
            JsonObject body = page(req, me, list);
            body.addProperty("isTeacher", classesOf(req, me, TEACHER).isEmpty() ? 0 : 1);
            return Resp.ok(body);
        });
        s.on("appOperation/addOperationEntry", req -> {
            String me = req.needUser();
            JsonObject dto = req.jsonObject();
            int role = dto.has("role") ? dto.get("role").getAsInt() : 1;
            if (role >= 3) return Resp.ok(commit(req, 4));
            if (req.store().table("homeworks").get(Store.str(dto, "contactId")) == null) throw new Resp.Fail("作业已删除");
            if (Store.str(dto, "description") == null || Store.str(dto, "description").trim().isEmpty()) throw new Resp.Fail("请输入内容");
            JsonObject q = dto.deepCopy();
            q.addProperty("userId", me);
            q.addProperty("role", role);
            q.addProperty("userName", Store.str(req.user(), "nickName"));
            q.addProperty("userUrl", Store.str(req.user(), "avatar"));
            q.addProperty("dateTime", now());
            q.addProperty("read", 0);
            q.add("alist", new JsonArray());
            req.store().table("hwcommits").insert(q);
            return Resp.ok(role == 1 ? "评论成功" : "提问成功");
        });
        s.on("appOperation/selectSecondList", req -> {
            req.needUser();
            JsonObject parent = req.store().table("hwcommits").get(req.param("parentId"));
            if (parent == null) throw new Resp.Fail("提交已删除");
            JsonArray out = new JsonArray(); // the comment itself, its replies in alist
            out.add(parent.deepCopy());
            return Resp.ok(out);
        });
        s.on("appOperation/selectStudentLoad", req -> {
            String me = req.needUser();
            JsonObject hw = req.store().table("homeworks").get(req.param("id"));
            if (hw == null) throw new Resp.Fail("作业已删除");
            List<JsonObject> commits = commitsOf(req, Store.str(hw, "id"));
            List<String> done = new ArrayList<>();
            for (JsonObject c : commits) done.add(Store.str(c, "userId"));
            JsonArray unLoad = new JsonArray();
            for (String uid : membersOf(req, hw, STUDENT)) if (!done.contains(uid)) unLoad.add(person(req, uid));
            JsonObject body = new JsonObject();
            body.add("desc", view(req, hw, me));
            body.addProperty("loadNumber", commits.size());
            body.addProperty("unLoadNumber", unLoad.size());
            body.add("loadList", pageOf(req, commits).get("list"));
            body.add("unLoadList", unLoad);
            return Resp.ok(body);
        });
        s.on("community/judgeOperation", req -> Resp.ok(roleIn(req.store().communities().get(req.param("communityId")), req.needUser()) == TEACHER));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int role(Request req) {
        req.needUser();
        JsonElement r = req.user().get("role");
        return r == null || r.isJsonNull() ? 0 : r.getAsInt();
    }

    /** The user's role in the class, or 0. */
    static int roleIn(JsonObject community, String userId) {
        if (community == null || !community.has("members")) return 0;
        for (JsonElement m : community.getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            if (userId.equals(Store.str(o, "userId"))) return o.get("role").getAsInt();
        }
        return 0;
    }

    /** The role a user takes on joining a class: a student account (user role 4, the homework screens' student) stays a student, others are parents. */
    static int joinRole(Request req, String userId) {
        return "4".equals(Store.str(req.store().users().get(userId), "role")) ? STUDENT : PARENT;
    }

    /** Classes the user belongs to (role 0: any role). */
    private static List<JsonObject> classesOf(Request req, String userId, int role) {
        return req.store().communities().where(c -> {
            int r = roleIn(c, userId);
            return r != 0 && (role == 0 || r == role);
        });
    }

    private static List<String> classIds(JsonObject hw) {
        List<String> ids = new ArrayList<>();
        for (String id : Store.str(hw, "recipientId").split(",")) ids.add(id.trim());
        return ids;
    }

    /** Whether the class ids a child was added under on 我的孩子 (a homework's recipient ids, comma separated) share one with the classes. */
    private static boolean inClasses(String stored, String classes) {
        return !Collections.disjoint(Arrays.asList(String.valueOf(stored).split(",")), Arrays.asList(classes.split(",")));
    }

    /** Homeworks the user published or that went to a class the user is in. */
    private static List<JsonObject> visible(Request req, String me) {
        List<String> mine = new ArrayList<>();
        for (JsonObject c : classesOf(req, me, 0)) mine.add(Store.str(c, "id"));
        return req.store().table("homeworks").where(h -> me.equals(Store.str(h, "adminId")) || !Collections.disjoint(classIds(h), mine));
    }

    /** The home feed's homework cards (type 9): read once signed, with the signs of the classes' parents. */
    static List<JsonObject> cards(Request req, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject hw : visible(req, me)) {
            String id = Store.str(hw, "id");
            JsonObject o = Notify.card(req, 9, id, Store.str(hw, "adminId"), Store.str(hw, "createTime"), me);
            o.addProperty("title", Store.str(hw, "title"));
            o.addProperty("content", Store.str(hw, "description"));
            o.addProperty("subject", Store.str(hw, "subject"));
            o.addProperty("groupName", Store.str(hw, "recipientName"));
            o.addProperty("communityId", classIds(hw).get(0));
            o.addProperty("isRead", signOf(req, id, me) != null ? 1 : 0);
            o.addProperty("readCount", signCount(req, hw));
            o.addProperty("totalReadCount", membersOf(req, hw, PARENT).size());
            for (String k : new String[]{"imageList", "videoList", "voiceList", "attachements"}) Notify.media(o, k, hw.get(k));
            out.add(o);
        }
        return out;
    }

    /** Who signs (PARENT: the classes' parents) or hands in (STUDENT: the classes' students, the children linked to a class and those added to it on 我的孩子). */
    private static List<String> membersOf(Request req, JsonObject hw, int role) {
        List<String> out = new ArrayList<>();
        for (String cid : classIds(hw)) {
            JsonObject c = req.store().communities().get(cid);
            if (c == null || !c.has("members")) continue;
            for (JsonElement m : c.getAsJsonArray("members")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("role").getAsInt() == role && !out.contains(Store.str(o, "userId"))) out.add(Store.str(o, "userId"));
            }
            if (role != STUDENT) continue;
            for (JsonObject k : req.store().table("classchildren").where(x -> cid.equals(Store.str(x, "communityId")))) {
                if (!out.contains(Store.str(k, "userId"))) out.add(Store.str(k, "userId"));
            }
            for (JsonObject n : req.store().table("hwchildren").where(x -> inClasses(Store.str(x, "communityId"), cid))) {
                if (!out.contains(Store.str(n, "id"))) out.add(Store.str(n, "id"));
            }
        }
        return out;
    }

    /** The signs on the homework of its classes' parents. */
    private static int signCount(Request req, JsonObject hw) {
        List<String> parents = membersOf(req, hw, PARENT);
        return req.store().table("hwsigns").where(x -> Store.str(hw, "id").equals(Store.str(x, "homeworkId")) && parents.contains(Store.str(x, "userId"))).size();
    }

    private static JsonObject hwClassOf(Request req, JsonObject commit) {
        JsonObject hw = req.store().table("homeworks").get(Store.str(commit, "contactId"));
        return hw == null ? null : req.store().communities().get(classIds(hw).get(0));
    }

    private static void needText(JsonObject dto) {
        if (Store.str(dto, "title") == null || Store.str(dto, "title").trim().isEmpty()) throw new Resp.Fail("请填写主题");
        if (Store.str(dto, "description") == null || Store.str(dto, "description").trim().isEmpty()) throw new Resp.Fail("请填写内容");
    }

    private static void copy(JsonObject dto, JsonObject hw) {
        for (String k : new String[]{"title", "description", "subject", "subjectId", "showType", "type"}) {
            if (dto.has(k)) hw.add(k, dto.get(k));
        }
        for (String k : new String[]{"imageList", "videoList", "voiceList", "attachements"}) {
            hw.add(k, dto.has(k) && dto.get(k).isJsonArray() ? dto.get(k) : new JsonArray());
        }
    }

    /** The homework, when the user published it. */
    private static JsonObject own(Request req, String id) {
        String me = req.needUser();
        JsonObject hw = req.store().table("homeworks").get(id);
        if (hw == null) throw new Resp.Fail("作业已删除");
        if (!me.equals(Store.str(hw, "adminId"))) throw new Resp.Fail("没有权限");
        return hw;
    }

    private static JsonObject signOf(Request req, String hwId, String userId) {
        return req.store().table("hwsigns").first(x -> hwId.equals(Store.str(x, "homeworkId")) && userId.equals(Store.str(x, "userId")));
    }

    private static List<JsonObject> commitsOf(Request req, String hwId) {
        List<JsonObject> list = req.store().table("hwcommits").where(c -> String.valueOf(hwId).equals(Store.str(c, "contactId"))
                && c.get("role").getAsInt() > 2);
        Collections.reverse(list);
        return list;
    }

    /** The older screens' questions on a homework (role 1 comment, 2 question), newest first. */
    private static List<JsonObject> questionsOf(Request req, String hwId) {
        List<JsonObject> list = req.store().table("hwcommits").where(c -> String.valueOf(hwId).equals(Store.str(c, "contactId"))
                && c.get("role").getAsInt() <= 2);
        Collections.reverse(list);
        return list;
    }

    private static JsonObject person(Request req, String uid) {
        JsonObject u = req.store().users().get(uid);
        JsonObject bd = req.store().bindings().first(x -> uid.equals(Store.str(x, "userId")));
        JsonObject n = req.store().table("hwchildren").get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("userName", u != null ? Store.str(u, "nickName") : bd != null ? Store.str(bd, "nickName") : n != null ? Store.str(n, "name") : "");
        o.addProperty("avator", u == null ? "" : Store.str(u, "avatar"));
        o.addProperty("time", "");
        return o;
    }

    /** A homework as the user sees it: type 1 when the user published it, isLoad 2 once the user signed. */
    private static JsonObject view(Request req, JsonObject hw, String me) {
        JsonObject o = hw.deepCopy();
        String id = Store.str(hw, "id");
        o.addProperty("type", me.equals(Store.str(hw, "adminId")) ? 1 : 2);
        o.addProperty("isLoad", signOf(req, id, me) != null ? 2 : 1);
        o.addProperty("isTutorId", 0);
        o.addProperty("writeNumber", signCount(req, hw));
        o.addProperty("allWriterNumber", membersOf(req, hw, PARENT).size());
        o.addProperty("loadNumber", commitsOf(req, id).size());
        o.addProperty("allLoadNumber", membersOf(req, hw, STUDENT).size());
        o.addProperty("questionNumber", req.store().table("hwcommits").where(c -> id.equals(Store.str(c, "contactId")) && c.get("role").getAsInt() == 2).size());
        return o;
    }

    private static JsonObject page(Request req, String me, List<JsonObject> all) {
        Collections.reverse(all);
        JsonArray views = new JsonArray();
        for (JsonObject hw : all) views.add(view(req, hw, me));
        return pageArray(req, views);
    }

    private static JsonObject pageOf(Request req, List<JsonObject> all) {
        JsonArray a = new JsonArray();
        for (JsonObject o : all) a.add(o.deepCopy());
        return pageArray(req, a);
    }

    private static JsonObject pageArray(Request req, JsonArray all) {
        int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "15"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("count", all.size());
        body.add("list", list);
        return body;
    }

    private static String commit(Request req, int role) {
        String me = req.needUser();
        JsonObject dto = req.jsonObject();
        JsonObject hw = req.store().table("homeworks").get(Store.str(dto, "contactId"));
        if (hw == null) throw new Resp.Fail("作业已删除");
        boolean text = Store.str(dto, "description") != null && !Store.str(dto, "description").trim().isEmpty();
        if (!text && (Store.str(dto, "fileUrl") == null || Store.str(dto, "fileUrl").isEmpty())) throw new Resp.Fail("请输入作业内容");
        String student = role == 4 ? me : Store.str(dto, "userId");
        if (student == null || student.isEmpty()) throw new Resp.Fail("请先添加小孩");
        JsonObject c = dto.deepCopy();
        c.addProperty("userId", student);
        c.addProperty("parentId", role == 4 ? "" : me);
        c.addProperty("role", role);
        JsonObject u = req.store().users().get(student);
        JsonObject n = req.store().table("hwchildren").get(student);
        JsonObject bd = req.store().bindings().first(x -> student.equals(Store.str(x, "userId")));
        c.addProperty("userName", u != null ? Store.str(u, "nickName") : n != null ? Store.str(n, "name") : bd != null ? Store.str(bd, "nickName") : "");
        c.addProperty("userUrl", u != null ? Store.str(u, "avatar") : "");
        c.addProperty("dateTime", now());
        c.addProperty("level", 1);
        c.addProperty("read", 0);
        c.add("alist", new JsonArray());
        req.store().table("hwcommits").insert(c);
        return "提交成功";
    }

    private static JsonObject child(Request req, String userId, String name, String avatar, int isTrue, String contact) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("userName", name);
        o.addProperty("imgUrl", avatar);
        o.addProperty("isTrue", isTrue);
        o.addProperty("isLoad", req.store().table("hwcommits").first(c -> contact.equals(Store.str(c, "contactId"))
                && userId.equals(Store.str(c, "userId"))) != null ? 1 : 0);
        return o;
    }

    private static JsonObject ownChild(Request req) {
        String me = req.needUser();
        JsonObject n = req.store().table("hwchildren").get(req.param("id"));
        if (n == null || !me.equals(Store.str(n, "userId"))) throw new Resp.Fail("小孩不存在");
        return n;
    }
}
