// Part of the server stand-in (stubs/server): report cards, written from the callers in mall/transcript
// and transcript/.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Classes: shared "communities" (see Homework). Written here: "roster" {id, communityId, thirdName, studentNumber,
 * userId (the child account matched to it, or "")}, "classchildren" {communityId, parentId, userId} (a parent's child
 * bound to a class), "exams" {id, ownerId, communityId, groupId, examName, examStrTime, subjectId, subjectName,
 * recordScoreType, status (0 saved, 2 sent), showType, fsShowType, maxScore, scoreBands [ScoreOrderBean] (its 等第设置),
 * version, submitTime}, "examscores" {id, examId, rosterId, score: [String], scoreLevel: [int], pupil (the roster row,
 * kept when the pupil is removed)}, "examsigns" {examId, userId, childUserId, time}.
 */
public class Transcript implements Module {

    @Override
    public void register(StubServer s) {
        s.on("bind/getAllBindDtos", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject b : req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Store.str(b, "userId"));
                o.addProperty("nickName", Store.str(b, "nickName"));
                o.addProperty("avator", Store.str(b, "avatar"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.on("bind/addThreeCommunityBindEntry", req -> {
            String me = req.needUser(), cid = req.param("communityId");
            if (req.store().communities().get(cid) == null) throw new Resp.Fail("班级不存在");
            int matched = 0;
            for (String child : req.param("userId", "").split(",")) {
                if (child.isEmpty()) continue;
                if (classChildren(req, cid, me).stream().noneMatch(k -> child.equals(Store.str(k, "userId")))) {
                    JsonObject k = new JsonObject();
                    k.addProperty("communityId", cid);
                    k.addProperty("parentId", me);
                    k.addProperty("userId", child);
                    req.store().table("classchildren").insert(k);
                }
                if (mate(req, cid, child)) matched++;
            }
            return Resp.ok(matched > 0 ? 1 : 2);
        });
        s.on("controlschool/startMate", req -> {
            String me = req.needUser(), cid = req.param("communityId");
            boolean ok = false;
            for (JsonObject k : classChildren(req, cid, me)) ok |= mate(req, cid, Store.str(k, "userId"));
            JsonObject body = new JsonObject();
            body.addProperty("type", ok ? 3 : 2);
            return Resp.ok(body);
        });
        s.on("reportCard/getExamTypeList", req -> Resp.ok(req.store().table("examtypes").all()));
        // lists: teachers see what they created, parents and students the sent cards of their children
        StubServer.Handler list = req -> {
            String me = req.needUser(), cid = req.param("communityId", "");
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "20"));
            String subject = req.param("subjectId", ""), status = req.param("status", "-1");
            // the in-between lists (DDComponentBase.transcript): sent ones only / received ones only
            boolean sent = !req.path().matches("reportCard/get(Parent|Student)ReceiveExams"), received = !req.path().equals("reportCard/getMySendGroupExam");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : req.store().table("exams").where(e -> cid.isEmpty() || cid.equals(Store.str(e, "communityId")))) {
                if (!subject.isEmpty() && !subject.equals(Store.str(e, "subjectId"))) continue;
                if (me.equals(Store.str(e, "ownerId"))) {
                    if (!sent) continue;
                    if (!status.equals("-1") && !status.equals(Store.str(e, "status"))) continue;
                    rows.add(row(req, e, true, null));
                } else if (received && e.get("status").getAsInt() == 2) {
                    for (JsonObject k : childrenIn(req, Store.str(e, "communityId"), me)) {
                        JsonObject r = row(req, e, false, k);
                        if (!status.equals("-1") && !status.equals(Store.str(r, "status"))) continue;
                        rows.add(r);
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("count", rows.size());
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) out.add(rows.get(i));
            body.add("list", out);
            return Resp.ok(body);
        };
        s.on("reportCardNew/gatherReportCardListNew", list);
        s.on("reportCardNew/getStudentReceiveExamsNew", list);
        s.on("reportCard/getMySendGroupExam", list);
        s.on("reportCard/getParentReceiveExams", list);
        s.on("reportCard/getStudentReceiveExams", list);
        s.on("reportCard/sendGroupExam", req -> {
            JsonObject e = own(req, req.param("groupExamDetailId"));
            e.addProperty("status", 2);
            return Resp.ok("0");
        });
        s.on("reportCard/removeGroupExam", req -> {
            JsonObject e = own(req, req.param("groupExamDetailId"));
            req.store().table("exams").remove(Store.str(e, "id"));
            for (JsonObject sc : scoresOf(req, Store.str(e, "id"))) req.store().table("examscores").remove(Store.str(sc, "id"));
            return Resp.ok("删除成功");
        });
        s.on("reportCard/pushSign", req -> {
            String me = req.needUser(), id = req.param("groupExamDetailId"), child = req.param("userId", "");
            if (exam(req, id) == null) throw new Resp.Fail("成绩单不存在");
            if (signOf(req, id, me, child) == null) {
                JsonObject sg = new JsonObject();
                sg.addProperty("examId", id);
                sg.addProperty("userId", me);
                sg.addProperty("childUserId", child);
                sg.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                req.store().table("examsigns").insert(sg);
            }
            return Resp.ok("0");
        });
        s.on("reportCard/searchReportCardSignList", req -> {
            JsonObject e = exam(req, req.param("groupExamDetailId"));
            if (e == null) throw new Resp.Fail("成绩单不存在");
            JsonArray signed = new JsonArray(), unsigned = new JsonArray();
            for (JsonObject k : req.store().table("classchildren").where(k -> Store.str(e, "communityId").equals(Store.str(k, "communityId")))) {
                if (rosterOf(req, Store.str(e, "communityId"), Store.str(k, "userId")) == null) continue; // a removed pupil's parent, as childrenIn
                JsonObject parent = req.store().users().get(Store.str(k, "parentId"));
                JsonObject sg = signOf(req, Store.str(e, "id"), Store.str(k, "parentId"), Store.str(k, "userId"));
                JsonObject o = new JsonObject();
                o.addProperty("nickName", parent == null ? "" : Store.str(parent, "nickName"));
                o.addProperty("avator", parent == null ? "" : Store.str(parent, "avatar"));
                o.addProperty("time", sg == null ? "" : Store.str(sg, "time"));
                (sg == null ? unsigned : signed).add(o);
            }
            JsonObject body = new JsonObject();
            body.add("signList", signed);
            body.add("unSignList", unsigned);
            body.addProperty("signListNum", signed.size());
            body.addProperty("unSignListNum", unsigned.size());
            return Resp.ok(body);
        });
        // create
        s.on("reportCardNew/judgeIsExistMatch", req -> {
            String cid = req.param("communityId", "");
            req.needUser();
            return Resp.ok(req.store().table("roster").first(r -> cid.equals(Store.str(r, "communityId"))) == null ? 0 : 1);
        });
        s.on("reportCardNew/saveGroupExamDetail", req -> {
            String me = req.needUser();
            JsonObject dto = req.jsonObject();
            String cid = Store.str(dto, "communityId");
            JsonObject c = req.store().communities().get(cid);
            if (c == null || Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("您不是该班级的老师");
            String name = Store.str(dto, "examName"), time = Store.str(dto, "examStrTime");
            if (name == null || name.trim().isEmpty() || time == null || time.isEmpty()) throw new Resp.Fail("请完善信息");
            JsonObject sub = req.store().table("subjects").get(Store.str(dto, "subjectIds"));
            if (sub == null) throw new Resp.Fail("请选择学科");
            JsonObject e = new JsonObject();
            e.addProperty("ownerId", me);
            e.addProperty("communityId", cid);
            e.addProperty("groupId", Store.str(dto, "groupId"));
            e.addProperty("groupName", Store.str(c, "communityName"));
            e.addProperty("examName", name);
            e.addProperty("examStrTime", time);
            e.addProperty("subjectId", Store.str(sub, "id"));
            e.addProperty("subjectName", Store.str(sub, "name"));
            e.addProperty("recordScoreType", dto.has("recordScoreType") ? dto.get("recordScoreType").getAsInt() : 1);
            e.addProperty("status", 0);
            e.addProperty("showType", 0);
            e.addProperty("fsShowType", 0);
            e.addProperty("maxScore", 100);
            e.addProperty("version", 0);
            e.addProperty("submitTime", System.currentTimeMillis());
            req.store().table("exams").insert(e);
            for (JsonObject r : req.store().table("roster").where(r -> cid.equals(Store.str(r, "communityId")))) {
                JsonObject sc = new JsonObject();
                sc.addProperty("examId", Store.str(e, "id"));
                sc.addProperty("rosterId", Store.str(r, "id"));
                // one entry per subject: "" / -2 = not entered yet (what the input screen writes back)
                sc.add("score", single(""));
                JsonArray level = new JsonArray();
                level.add(-2);
                sc.add("scoreLevel", level);
                req.store().table("examscores").insert(sc);
            }
            return Resp.ok(Store.str(e, "id"));
        });
        // scores, bands, publish
        s.on("reportCardNew/getExamGroupVersion", req -> {
            JsonObject e = exam(req, req.param("examGroupDetailId"));
            if (e == null) throw new Resp.Fail("成绩单不存在");
            JsonObject v = new JsonObject();
            v.add("version", e.get("version"));
            return Resp.ok(v);
        });
        s.on("reportCardNew/searchRecordStudentScoresStr", req -> {
            String id = req.param("examGroupDetailId");
            JsonObject e = exam(req, id);
            if (e == null) throw new Resp.Fail("成绩单不存在");
            String me = req.needUser();
            boolean owner = me.equals(Store.str(e, "ownerId"));
            List<JsonObject> scores = scoresOf(req, id);
            String level = req.param("scoreLevel", "");
            JsonArray out = new JsonArray();
            for (JsonObject sc : scores) {
                JsonObject r = sc.has("pupil") ? sc.getAsJsonObject("pupil") : req.store().table("roster").get(Store.str(sc, "rosterId"));
                String child = r == null ? "" : Store.str(r, "userId");
                boolean mine = child != null && !child.isEmpty() && childrenIn(req, Store.str(e, "communityId"), me).stream()
                        .anyMatch(k -> child.equals(Store.str(k, "userId")));
                // sent as 全班学生成绩 (showType 1): a parent or student of the class sees every pupil's row
                boolean whole = e.get("showType").getAsInt() == 1 && !childrenIn(req, Store.str(e, "communityId"), me).isEmpty();
                if (!owner && !mine && !whole || !inRow(e, level, value(e, sc))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(sc, "id"));
                o.addProperty("groupExamDetailId", id);
                o.addProperty("userName", r == null ? "" : Store.str(r, "thirdName"));
                o.addProperty("userNumber", r == null ? "" : Store.str(r, "studentNumber"));
                o.add("score", sc.get("score"));
                o.add("scoreLevel", sc.get("scoreLevel"));
                o.add("subjectName", single(Store.str(e, "subjectName")));
                o.add("scoreDd", sc.get("score"));
                o.addProperty("ownChild", mine);
                o.addProperty("isFromPt", 0);
                o.add("fsShowType", e.get("fsShowType"));
                o.add("rankList", single(String.valueOf(rank(e, scores, sc))));
                o.add("scoreRep", single(rep(e, value(e, sc))));
                o.add("xcList", single(""));
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.on("reportCardNew/saveRecordExamScoreNew", req -> {
            JsonObject send = req.jsonObject();
            JsonObject e = own(req, Store.str(send, "groupExamDetailId"));
            // live saves go out one per keystroke and may arrive out of order: one not newer than the stored version is dropped
            if (send.has("version") && send.get("version").getAsLong() <= e.get("version").getAsLong()) return Resp.ok("0");
            double max = e.get("maxScore").getAsDouble();
            JsonArray rows = send.has("examGroupUserScoreListDTOs") ? send.getAsJsonArray("examGroupUserScoreListDTOs") : new JsonArray();
            for (JsonElement el : rows) {
                JsonObject in = el.getAsJsonObject();
                JsonObject sc = req.store().table("examscores").get(Store.str(in, "id"));
                if (sc == null || !Store.str(e, "id").equals(Store.str(sc, "examId"))) throw new Resp.Fail("学生不在该成绩单中");
                JsonArray score = in.has("score") && in.get("score").isJsonArray() ? in.getAsJsonArray("score") : new JsonArray();
                for (JsonElement v : score) {
                    try {
                        double d = Double.parseDouble(v.getAsString());
                        if (d > max || (d < 0 && d != -1 && d != -2)) throw new Resp.Fail("分数超出范围");
                    } catch (NumberFormatException ex) {
                        if (!v.getAsString().isEmpty()) throw new Resp.Fail("分数格式不正确");
                    }
                }
                sc.add("score", score);
                if (in.has("scoreLevel") && in.get("scoreLevel").isJsonArray()) sc.add("scoreLevel", in.get("scoreLevel"));
            }
            int status = send.has("status") ? send.get("status").getAsInt() : 0;
            e.addProperty("status", status == 2 || e.get("status").getAsInt() == 2 ? 2 : 0);
            if (send.has("showType")) e.add("showType", send.get("showType"));
            if (send.has("fsShowType")) e.add("fsShowType", send.get("fsShowType"));
            e.addProperty("version", send.has("version") ? send.get("version").getAsLong() : e.get("version").getAsLong() + 1);
            return Resp.ok("0");
        });
        // score bands: the card's own (its 等第设置); the top band's high is the card's full mark
        s.on("reportCardNew/getScoreRepresentById", req -> {
            JsonObject e = exam(req, req.param("groupExamDetailId"));
            if (e == null) throw new Resp.Fail("成绩单不存在");
            JsonArray out = new JsonArray();
            out.add(bands(e));
            return Resp.ok(out);
        });
        s.on("reportCardNew/saveScoreRepresent", req -> {
            JsonObject e = own(req, req.param("groupExamDetailId"));
            JsonArray bands = new com.google.gson.JsonParser().parse(req.param("s", "[]")).getAsJsonArray();
            if (bands.size() == 0) throw new Resp.Fail("请设置等第");
            e.add("scoreBands", bands);
            double max = Double.parseDouble(Store.str(bands.get(0).getAsJsonObject(), "maxScore"));
            e.addProperty("maxScore", max == Math.floor(max) ? (Number) (long) max : max);
            return Resp.ok("保存成功");
        });
        // analysis
        s.on("reportCardNew/getTeacherGroupExamDetail", req -> {
            String id = req.param("groupExamDetailId");
            JsonObject e = exam(req, id);
            if (e == null) throw new Resp.Fail("成绩单不存在");
            boolean grade = e.get("recordScoreType").getAsInt() == 2;
            List<Double> got = new ArrayList<>();
            int absent = 0, missing = 0;
            for (JsonObject sc : scoresOf(req, id)) {
                Double d = value(e, sc);
                if (d != null) got.add(d);
                else if (entry(e, sc) == -1) absent++; // 缺: 缺考, left out of the base
                else missing++; // not entered yet (未填写): the card can't be sent
            }
            JsonObject o = e.deepCopy();
            double max = e.get("maxScore").getAsDouble(), passMark = mark(e, "scoreSix"), goodMark = mark(e, "scoreTwo");
            double sum = 0, hi = 0, lo = got.isEmpty() ? 0 : max;
            int pass = 0, good = 0;
            int[] band = new int[4]; // 等第制: A (A+/A/A-), B, C, D
            for (double d : got) {
                sum += d;
                hi = Math.max(hi, d);
                lo = Math.min(lo, d);
                if (d >= passMark) pass++;
                if (d >= goodMark) good++;
                if (grade) band[(int) (100 - d) / 3]++;
            }
            int n = got.size();
            o.addProperty("allCount", n + absent + missing);
            // the parent's 班级概况: the type the create screen chose (its 成绩录入类型), who took the exam and who did not
            o.addProperty("examTypeName", e.get("recordScoreType").getAsInt() == 2 ? "等第制" : "分数制");
            o.addProperty("examCount", n);
            o.addProperty("unCompleteCount", absent);
            o.add("subjectNameList", single(Store.str(e, "subjectName")));
            o.add("maxScoreList", single(fmt(max)));
            o.add("avgScoreList", single(n == 0 ? "0" : String.format("%.1f", sum / n)));
            o.add("groupMaxScoreList", single(fmt(hi)));
            o.add("groupMinScoreList", single(fmt(lo)));
            o.add("qualifyScoreList", single(fmt(passMark)));
            o.add("excellentScoreList", single(fmt(goodMark)));
            o.add("qualifyPercentList", single(pct(pass, n)));
            o.add("excellentPercentList", single(pct(good, n)));
            o.add("unQualifyPercentList", single(pct(n - pass, n)));
            o.add("aPercentList", single(pct(grade ? band[0] : good, n)));
            o.add("bPercentList", single(pct(grade ? band[1] : pass - good, n)));
            o.add("cPercentList", single(pct(grade ? band[2] : n - pass, n)));
            o.add("dPercentList", single(grade ? pct(band[3], n) : "0"));
            JsonArray ints = new JsonArray();
            ints.add(n);
            o.add("examCountList", ints);
            JsonArray un = new JsonArray();
            un.add(absent);
            o.add("unCompleteCountList", un);
            JsonArray wtx = new JsonArray();
            wtx.add(missing);
            o.add("wtxCountList", wtx);
            return Resp.ok(o);
        });
        // roster
        s.on("bind/getAllCommunityBindStudentList", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) == Homework.TEACHER)) {
                for (JsonObject r : req.store().table("roster").where(r -> Store.str(c, "id").equals(Store.str(r, "communityId")))) {
                    JsonObject o = r.deepCopy();
                    o.addProperty("bindId", Store.str(r, "id"));
                    o.addProperty("bindCommunityStr", Store.str(c, "communityName"));
                    o.addProperty("avatar", "");
                    o.addProperty("virtualUser", Store.str(r, "userId").isEmpty() ? 1 : 0);
                    o.addProperty("isBindCommunity", 1);
                    out.add(o);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", "200");
            body.add("message", out);
            return Resp.raw(body);
        });
        // AddChildInfoActivity.dealResult: 1 the class has no list yet, 2 the name is not on it, 3 on the list
        s.on("bind/validateChildren", req -> {
            String cid = req.param("communityIds", "");
            if (req.store().table("roster").first(r -> cid.equals(Store.str(r, "communityId"))) == null) return Resp.ok(1);
            return Resp.ok(byName(req, cid, req.param("thirdName", "")) == null ? 2 : 3);
        });
        s.on("bind/addMoreBindVirtualCommunityNew", req -> {
            String name = req.param("thirdName", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入学生姓名");
            for (String cid : req.param("communityIds", "").split(",")) { // the screen sends "id1,id2,"
                if (cid.isEmpty()) continue;
                teacherOf(req, cid);
                if (byName(req, cid, name) != null) throw new Resp.Fail("该学生已存在");
                JsonObject r = new JsonObject();
                r.addProperty("communityId", cid);
                r.addProperty("thirdName", name);
                r.addProperty("studentNumber", req.param("number", ""));
                r.addProperty("userId", "");
                req.store().table("roster").insert(r);
            }
            return Resp.ok(3); // 3 = on the list (AddChildInfoActivity.dealResult closes); 1, 2 are its failure notes
        });
        s.on("bind/editMoreStudentNumberAndThirdNameNew", req -> {
            JsonObject r = req.store().table("roster").get(req.param("bindId"));
            if (r == null) throw new Resp.Fail("学生不存在");
            teacherOf(req, Store.str(r, "communityId"));
            String name = req.param("thirdName", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入学生姓名");
            r.addProperty("thirdName", name);
            if (!req.param("number", "").isEmpty()) r.addProperty("studentNumber", req.param("number"));
            return Resp.ok(3);
        });
        s.on("bind/relieveCommunityBindRelation", req -> {
            String cid = req.param("communityIds", ""), uid = req.param("userId", "");
            teacherOf(req, cid);
            for (JsonObject r : req.store().table("roster").where(r -> cid.equals(Store.str(r, "communityId"))
                    && (uid.equals(Store.str(r, "id")) || uid.equals(Store.str(r, "userId"))))) {
                for (JsonObject sc : req.store().table("examscores").where(sc -> Store.str(r, "id").equals(Store.str(sc, "rosterId")))) sc.add("pupil", r);
                req.store().table("roster").remove(Store.str(r, "id"));
            }
            return Resp.ok("解除成功");
        });
    }

    /** The caller's state in a class for the class lists (ClassBean): teacher, bind (a child bound), mate (matched). */
    public static void addClassState(Request req, JsonObject c, JsonObject o) {
        String me = req.needUser(), cid = Store.str(c, "id");
        o.addProperty("teacher", Homework.roleIn(c, me) == Homework.TEACHER);
        List<JsonObject> kids = classChildren(req, cid, me);
        o.addProperty("bind", !kids.isEmpty());
        boolean mate = !kids.isEmpty();
        for (JsonObject k : kids) mate &= rosterOf(req, cid, Store.str(k, "userId")) != null;
        o.addProperty("mate", mate);
    }

    private static JsonArray single(String v) {
        JsonArray a = new JsonArray();
        a.add(v);
        return a;
    }

    private static String fmt(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    private static String pct(int k, int n) {
        return n == 0 ? "0" : String.format("%.1f", 100.0 * k / n);
    }

    /** The card's score bands (ScoreOrderBean) as its 等第设置 saved them, or the usual ones of its full mark (90%, 75%, 60%). */
    private static JsonObject bands(JsonObject e) {
        if (e.has("scoreBands")) return e.getAsJsonArray("scoreBands").get(0).getAsJsonObject();
        int max = e.get("maxScore").getAsInt();
        JsonObject b = new JsonObject();
        b.addProperty("maxScore", String.valueOf(max));
        b.addProperty("representNameType", 1);
        int[] v = {max, max * 9 / 10, max * 9 / 10 - 1, max * 3 / 4, max * 3 / 4 - 1, max * 6 / 10, max * 6 / 10 - 1, 0};
        String[] k = {"scoreOne", "scoreTwo", "scoreThree", "scoreFour", "scoreFive", "scoreSix", "scoreSeven", "scoreEight"};
        for (int i = 0; i < 8; i++) b.addProperty(k[i], String.valueOf(v[i]));
        return b;
    }

    /** The band a score falls in, in the words of its 等第设置 (ScoreOrderActivity's rows of labels); "-" for none. */
    private static String rep(JsonObject e, Double d) {
        String[][] names = {{"优秀", "良好", "及格", "需努力"}, {"优", "良", "中", "差"}, {"A", "B", "C", "D"}};
        JsonObject b = bands(e);
        int t = b.has("representNameType") ? b.get("representNameType").getAsInt() : 0;
        if (d == null || t < 1 || t > 3) return "-";
        String[] low = {"scoreTwo", "scoreFour", "scoreSix"};
        int i = 0;
        while (i < 3 && d < Double.parseDouble(Store.str(b, low[i]))) i++;
        return names[t - 1][i];
    }

    /** A bound of the card's bands: scoreSix (the 及格 band's low) is the pass mark, scoreTwo (the top band's low) the good mark. */
    private static double mark(JsonObject e, String key) {
        return Double.parseDouble(Store.str(bands(e), key));
    }

    /**
     * The first entry of the row: its score, or on a 等第制 card its grade (scoreLevel, 100 A+ .. 89 D-);
     * -1 缺, -2 not entered (so is "" or none).
     */
    private static double entry(JsonObject e, JsonObject sc) {
        JsonArray a = sc.getAsJsonArray(e.get("recordScoreType").getAsInt() == 2 ? "scoreLevel" : "score");
        if (a == null || a.size() == 0) return -2;
        try {
            return Double.parseDouble(a.get(0).getAsString());
        } catch (NumberFormatException ex) {
            return -2;
        }
    }

    /** The row's score or grade, or null when not entered or absent (-1, -2). */
    private static Double value(JsonObject e, JsonObject sc) {
        double d = entry(e, sc);
        return d < 0 ? null : d;
    }

    /**
     * Whether a score is one that the 学业质量 row sent as scoreLevel counts (as getTeacherGroupExamDetail counts them),
     * rows 98, 95, 92, 89 from the top: 分数制 及格率, 未及格率, 优秀率, (hidden), by the card's pass and good marks;
     * 等第制 A, B, C, D, each the grade sent and the two above it (A- 98, A 99, A+ 100).
     * Any other scoreLevel (none sent) keeps every row.
     */
    private static boolean inRow(JsonObject e, String level, Double d) {
        boolean grade = e.get("recordScoreType").getAsInt() == 2, pass = d != null && d >= mark(e, "scoreSix"), good = d != null && d >= mark(e, "scoreTwo");
        if (grade && level.matches("98|95|92|89")) return d != null && d >= Integer.parseInt(level) && d <= Integer.parseInt(level) + 2;
        switch (level) {
            case "98": return pass;
            case "95": return d != null && !pass;
            case "92": return good;
            case "89": return false;
            default: return true;
        }
    }

    /** 1 + the number of rows with a higher score; 0 when the row has no score. */
    static int rank(JsonObject e, List<JsonObject> all, JsonObject sc) {
        Double mine = value(e, sc);
        if (mine == null) return 0;
        int r = 1;
        for (JsonObject o : all) {
            Double d = value(e, o);
            if (d != null && d > mine) r++;
        }
        return r;
    }

    private static JsonObject row(Request req, JsonObject e, boolean creator, JsonObject child) {
        JsonObject o = e.deepCopy();
        o.addProperty("owner", !creator); // as mall/transcript MainFragment reads it: the card of my own child
        o.addProperty("isNew", 1);
        String id = Store.str(e, "id");
        if (creator) {
            List<JsonObject> kids = req.store().table("classchildren").where(k -> Store.str(e, "communityId").equals(Store.str(k, "communityId"))
                    && rosterOf(req, Store.str(e, "communityId"), Store.str(k, "userId")) != null); // the sign list's rows
            o.addProperty("signCount", kids.size());
            o.addProperty("signedCount", kids.stream().filter(k -> signOf(req, id, Store.str(k, "parentId"), Store.str(k, "userId")) != null).count());
        } else {
            String cu = Store.str(child, "userId");
            JsonObject u = req.store().users().get(cu);
            JsonObject b = req.store().bindings().first(x -> cu.equals(Store.str(x, "userId")));
            o.addProperty("childUserId", cu);
            o.addProperty("childUserName", b != null ? Store.str(b, "nickName") : u == null ? "" : Store.str(u, "nickName"));
            o.addProperty("status", signOf(req, id, req.userId(), cu) == null ? 2 : 3);
            JsonObject r = rosterOf(req, Store.str(e, "communityId"), cu);
            JsonObject sc = r == null ? null : req.store().table("examscores").first(x -> id.equals(Store.str(x, "examId"))
                    && Store.str(r, "id").equals(Store.str(x, "rosterId")));
            o.addProperty("singleScoreId", sc == null ? "" : Store.str(sc, "id"));
        }
        return o;
    }

    /**
     * The home feed's report cards (type 8) of the sent ones: the teacher's own, and one per child of mine in the class,
     * whose userId is the child's and tag the child's score row (what the feed signs and opens with).
     */
    static List<JsonObject> cards(Request req, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : req.store().table("exams").where(e -> e.get("status").getAsInt() == 2)) {
            String id = Store.str(e, "id"), time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(e.get("submitTime").getAsLong()));
            List<JsonObject> kids = me.equals(Store.str(e, "ownerId")) ? java.util.Collections.singletonList(null) : childrenIn(req, Store.str(e, "communityId"), me);
            for (JsonObject k : kids) {
                JsonObject o = Notify.card(req, 8, id, Store.str(e, "ownerId"), time, me), r = row(req, e, k == null, k);
                o.addProperty("title", Store.str(e, "examName"));
                o.addProperty("content", Store.str(e, "subjectName"));
                o.addProperty("subject", Store.str(e, "subjectName"));
                o.addProperty("groupName", Store.str(e, "groupName"));
                o.addProperty("communityId", Store.str(e, "communityId"));
                if (k == null) {
                    o.add("readCount", r.get("signedCount"));
                    o.add("totalReadCount", r.get("signCount"));
                } else {
                    o.addProperty("userId", Store.str(k, "userId"));
                    o.addProperty("tag", Store.str(r, "singleScoreId"));
                    o.addProperty("isRead", r.get("status").getAsInt() == 3 ? 1 : 0);
                }
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject exam(Request req, String id) {
        return req.store().table("exams").get(id);
    }

    private static JsonObject own(Request req, String id) {
        String me = req.needUser();
        JsonObject e = exam(req, id);
        if (e == null) throw new Resp.Fail("成绩单不存在");
        if (!me.equals(Store.str(e, "ownerId"))) throw new Resp.Fail("无权操作");
        return e;
    }

    private static List<JsonObject> scoresOf(Request req, String examId) {
        return req.store().table("examscores").where(sc -> examId.equals(Store.str(sc, "examId")));
    }

    private static JsonObject signOf(Request req, String examId, String userId, String child) {
        return req.store().table("examsigns").first(sg -> examId.equals(Store.str(sg, "examId"))
                && userId.equals(Store.str(sg, "userId")) && child.equals(Store.str(sg, "childUserId")));
    }

    private static List<JsonObject> classChildren(Request req, String cid, String parent) {
        return req.store().table("classchildren").where(k -> cid.equals(Store.str(k, "communityId")) && parent.equals(Store.str(k, "parentId")));
    }

    /** The caller's children bound and matched in the class; a student sees himself. */
    private static List<JsonObject> childrenIn(Request req, String cid, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : classChildren(req, cid, me)) if (rosterOf(req, cid, Store.str(k, "userId")) != null) out.add(k);
        if (rosterOf(req, cid, me) != null) {
            JsonObject self = new JsonObject();
            self.addProperty("userId", me);
            out.add(self);
        }
        return out;
    }

    private static JsonObject rosterOf(Request req, String cid, String childId) {
        return req.store().table("roster").first(r -> cid.equals(Store.str(r, "communityId")) && childId.equals(Store.str(r, "userId")));
    }

    private static JsonObject byName(Request req, String cid, String name) {
        return req.store().table("roster").first(r -> cid.equals(Store.str(r, "communityId")) && name.equals(Store.str(r, "thirdName")));
    }

    /** Matches the child to a free roster entry of the class with the child's name. */
    private static boolean mate(Request req, String cid, String childId) {
        if (rosterOf(req, cid, childId) != null) return true;
        JsonObject b = req.store().bindings().first(x -> childId.equals(Store.str(x, "userId")));
        JsonObject u = req.store().users().get(childId);
        String name = b != null ? Store.str(b, "nickName") : u == null ? null : Store.str(u, "nickName");
        JsonObject r = name == null ? null : byName(req, cid, name);
        if (r == null || !Store.str(r, "userId").isEmpty()) return false;
        r.addProperty("userId", childId);
        return true;
    }

    private static void teacherOf(Request req, String cid) {
        if (Homework.roleIn(req.store().communities().get(cid), req.needUser()) != Homework.TEACHER) throw new Resp.Fail("您不是该班级的老师");
    }
}
