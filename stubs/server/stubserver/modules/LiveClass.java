// Part of the server stand-in (stubs/server): live-class paths, written from the callers in
// com.fenvofen.liveclass (second, fragment, Pay/Refund/Account/ReCharge/WithDraw/CostList/Authorizate activities).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Seed (the school's back office): "livecourses" {id, title, cover, bigCover, userName (teacher), startTime, endTime,
 * newPrice, courseType, type, target, isEnd (1 finished)}, "liveschedules" {id, courseId, order, startTime, endTime,
 * content, ownName, subjectName, classNewPrice, roomid, state (1 to come, 5 live now, 3 over)}, "livereplays"
 * {id, scheduleId, liveId, roomId, userId, userName, password, teacherName, startTime, stopTime}.
 * Written here: "liveorders" {id, userId (payer), sonId, courseId, classIds [..], money, pay (balance, alipay, wxpay),
 * state (paid, unpaid, refunded), createTime}, "liveaccounts" {id = userId, balance, accountName},
 * "livecosts" {userId, type (0 buy, 1 recharge, 2 withdraw, 3 refund), courseName, money, createTime},
 * "liverecharges" {id, userId, pay, money, state, createTime}, "liveroles" {id = parentId + sonId, status} (0 = the child may not use the parent's account).
 * A session is bought by a child while a paid order holds it; orders paid by Alipay/WeChat stay unpaid here.
 */
public class LiveClass implements Module {

    @Override
    public void register(StubServer s) {
        s.on("bind/getMyBindDtos", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : children(req)) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Store.str(b, "userId"));
                o.addProperty("nickName", Store.str(b, "nickName"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        // courses, finished courses, timetable
        s.on("excellentCourses/getIndexList.do", req -> page(req, courses(req, req.param("userId"), 0)));
        s.on("excellentCourses/getAllNewBackList.do", req -> page(req, courses(req, req.param("userId"), 1)));
        // all running courses, or with subjectId ("" all) those teaching that subject, in the one order the screen asks for (the others sent as 0), 1 least first, -1 most first:
        // persionType by popularity (paid orders), priceType by newPrice, timeType by startTime
        s.on("excellentCourses/myClassList.do", req -> {
            List<JsonObject> list = courses(req, null, 0);
            list.removeIf(c -> !teaches(req, Store.str(c, "id"), req.param("subjectId", "")));
            int persionType = Integer.parseInt(req.param("persionType", "0"));
            int priceType = Integer.parseInt(req.param("priceType", "0"));
            int timeType = Integer.parseInt(req.param("timeType", "0"));
            if (persionType != 0) list.sort((a, b) -> persionType * (buyers(req, Store.str(a, "id")) - buyers(req, Store.str(b, "id"))));
            if (priceType != 0) list.sort((a, b) -> priceType * Double.compare(a.get("newPrice").getAsDouble(), b.get("newPrice").getAsDouble()));
            if (timeType != 0) list.sort((a, b) -> timeType * Store.str(a, "startTime").compareTo(Store.str(b, "startTime")));
            return page(req, list);
        });
        // the search (SearchActivity): running courses whose title holds the keyword, as a bare list
        s.on("excellentCourses/myKeyClassList.do", req -> {
            String keyword = req.param("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject c : courses(req, null, 0)) if (Store.str(c, "title").contains(keyword)) out.add(c);
            return Resp.ok(out);
        });
        s.on("excellentCourses/getGoClassList.do", req -> {
            req.needUser();
            String son = req.param("userId", "");
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject c : sessionsSorted(req)) {
                if (!bought(req, son, Store.str(c, "id"))) continue;
                JsonObject course = req.store().table("livecourses").get(Store.str(c, "courseId"));
                JsonObject o = new JsonObject();
                o.addProperty("subject", Store.str(c, "subjectName"));
                o.addProperty("teacherName", course == null ? "" : Store.str(course, "userName"));
                o.addProperty("startTime", Store.str(c, "startTime"));
                o.addProperty("endTime", Store.str(c, "endTime"));
                String day = Store.str(c, "startTime").split(" ")[0];
                days.computeIfAbsent(day, k -> new JsonArray()).add(o);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> d : days.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("date", d.getKey());
                g.addProperty("week", week(d.getKey()));
                g.addProperty("type", today.equals(d.getKey()) ? 1 : 0);
                g.add("list", d.getValue());
                list.add(g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("index", 0);
            o.add("classList", list);
            return Resp.ok(o);
        });
        // a live session of a course one of my children bought
        s.on("excellentCourses/getSimpleCourses", req -> {
            JsonObject o = new JsonObject();
            JsonObject dto = new JsonObject();
            o.addProperty("start", 0);
            for (JsonObject b : children(req)) {
                for (JsonObject c : req.store().table("liveschedules").where(x -> x.get("state").getAsInt() == 5)) {
                    if (bought(req, Store.str(b, "userId"), Store.str(c, "id"))) {
                        o.addProperty("start", 1);
                        dto.addProperty("id", Store.str(c, "id"));
                    }
                }
            }
            o.add("dto", dto);
            return Resp.ok(o);
        });
        // detail, schedule, live room, replays
        s.on("excellentCourses/getOneSimpleDesc", req -> {
            JsonObject c = course(req);
            JsonObject o = c.deepCopy();
            o.addProperty("isCollect", 0);
            return Resp.ok(o);
        });
        for (String p : new String[]{"getThreeChildCoursesDesc.do", "getOneNewBackList.do", "getOneCoursesDesc.do", "getNewChildCoursesDesc.do"}) {
            s.on("excellentCourses/" + p, req -> Resp.ok(schedule(req, false, false)));
        }
        s.on("excellentCourses/getChildCoursesDesc.do", req -> Resp.ok(schedule(req, true, false)));
        s.on("excellentCourses/deleteOrderSelectClass.do", req -> Resp.ok(schedule(req, true, true)));
        s.on("excellentCourses/gotoClass", req -> {
            String me = req.needUser();
            JsonObject c = req.store().table("liveschedules").get(req.param("id", ""));
            if (c == null) throw new Resp.Fail("课时不存在");
            boolean mine = bought(req, me, Store.str(c, "id"));
            for (JsonObject b : children(req)) mine |= bought(req, Store.str(b, "userId"), Store.str(c, "id"));
            if (!mine) throw new Resp.Fail("未开通该课时");
            if (c.get("state").getAsInt() != 5) throw new Resp.Fail("该课时不在直播中");
            JsonObject o = new JsonObject();
            o.addProperty("roomid", Store.str(c, "roomid"));
            o.addProperty("uid", me);
            o.addProperty("userName", Store.str(req.user(), "nickName"));
            o.addProperty("password", Store.newId());
            return Resp.ok(o);
        });
        s.on("excellentCourses/getBackList.do", req -> {
            req.needUser();
            String id = req.param("id", "");
            JsonArray out = new JsonArray();
            for (JsonObject r : req.store().table("livereplays").where(x -> id.equals(Store.str(x, "scheduleId")))) out.add(r);
            return Resp.ok(out);
        });
        // buy (balance, Alipay, WeChat), refund
        s.on("excellentCourses/booleanParentIntegral", req -> {
            String me = req.needUser();
            return Resp.ok(req.store().table("liveorders").first(o -> me.equals(Store.str(o, "userId")) && "paid".equals(Store.str(o, "state"))) == null);
        });
        s.on("excellentCourses/buyChildClassList.do", req -> {
            String me = req.needUser();
            JsonObject order = order(req, "balance");
            JsonObject acc = account(req, me);
            float money = order.get("money").getAsFloat();
            if (acc.get("balance").getAsFloat() < money) throw new Resp.Fail("余额不足");
            acc.addProperty("balance", acc.get("balance").getAsFloat() - money);
            order.addProperty("state", "paid");
            req.store().table("liveorders").insert(order);
            cost(req, me, 0, Store.str(course(req), "title"), money);
            return Resp.ok("购买成功");
        });
        s.on("appalipay/buyAlipayChildClassList.do", req -> {
            JsonObject order = order(req, "alipay");
            String id = Store.str(req.store().table("liveorders").insert(order), "id");
            return Resp.ok("out_trade_no=" + id + "&total_amount=" + order.get("money").getAsFloat());
        });
        s.on("appwxpay/buyAlipayChildClassList.do", req -> {
            JsonObject order = order(req, "wxpay");
            String id = Store.str(req.store().table("liveorders").insert(order), "id");
            JsonObject o = new JsonObject();
            o.addProperty("appid", "YOUR_WECHAT_APP_ID");
            o.addProperty("mch_id", "stub");
            o.addProperty("nonce_str", Store.newId());
            o.addProperty("prepay_id", id);
            o.addProperty("sign", "stub");
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            return Resp.ok(o);
        });
        s.on("excellentCourses/refund.do", req -> {
            String me = req.needUser();
            String son = req.param("sonId", "");
            float money = 0;
            List<String> ids = ids(req);
            if (ids.isEmpty()) { // the refund screen sends none: every bought session of the course not yet over
                for (JsonObject x : sessions(req, Store.str(course(req), "id"))) {
                    if (x.get("state").getAsInt() != 3 && bought(req, son, Store.str(x, "id"))) ids.add(Store.str(x, "id"));
                }
                if (ids.isEmpty()) throw new Resp.Fail("没有可退的课时");
            }
            for (String id : ids) {
                JsonObject o = paidOrder(req, son, id);
                if (o == null || !me.equals(Store.str(o, "userId"))) throw new Resp.Fail("未购买该课时，不能退款");
            }
            for (String id : ids) {
                JsonObject o = paidOrder(req, son, id);
                JsonArray left = new JsonArray();
                for (int i = 0; i < o.getAsJsonArray("classIds").size(); i++) {
                    String cid = o.getAsJsonArray("classIds").get(i).getAsString();
                    if (!cid.equals(id)) left.add(cid);
                }
                o.add("classIds", left);
                if (left.size() == 0) o.addProperty("state", "refunded");
                money += req.store().table("liveschedules").get(id).get("classNewPrice").getAsFloat();
            }
            JsonObject acc = account(req, me);
            acc.addProperty("balance", acc.get("balance").getAsFloat() + money);
            cost(req, me, 3, Store.str(course(req), "title"), money);
            return Resp.ok("退款成功");
        });
        // wallet
        s.on("excellentCourses/getMyAccount.do", req -> Resp.ok((int) account(req, req.needUser()).get("balance").getAsFloat()));
        s.on("appalipay/appPay.do", req -> {
            String me = req.needUser();
            float price = price(req);
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("pay", "alipay");
            o.addProperty("money", price);
            o.addProperty("state", "unpaid");
            o.addProperty("createTime", now());
            String id = Store.str(req.store().table("liverecharges").insert(o), "id");
            JsonObject r = new JsonObject();
            r.addProperty("order", "out_trade_no=" + id + "&total_amount=" + price);
            return Resp.ok(r);
        });
        s.on("excellentCourses/getApppliAccount.do", req -> Resp.ok(Store.str(account(req, req.needUser()), "accountName")));
        s.on("excellentCourses/updateAccount.do", req -> {
            String name = req.param("accountName", "").trim();
            if (name.isEmpty()) throw new Resp.Fail("请输入支付宝账号");
            account(req, req.needUser()).addProperty("accountName", name);
            return Resp.ok("修改成功");
        });
        s.on("appalipay/goMyMoney.do", req -> {
            String me = req.needUser();
            JsonObject acc = account(req, me);
            float price = price(req);
            if (Store.str(acc, "accountName").isEmpty()) throw new Resp.Fail("请先设置提现账号");
            if (acc.get("balance").getAsFloat() < price) throw new Resp.Fail("余额不足");
            acc.addProperty("balance", acc.get("balance").getAsFloat() - price);
            cost(req, me, 2, "", price);
            return Resp.ok("提现申请已提交");
        });
        s.on("excellentCourses/accountNewMyList.do", req -> {
            String me = req.needUser();
            List<JsonObject> rows = req.store().table("livecosts").where(x -> me.equals(Store.str(x, "userId")));
            List<JsonObject> rev = new ArrayList<>(rows);
            java.util.Collections.reverse(rev);
            return page(req, rev);
        });
        s.on("excellentCourses/getMyRoleToSon.do", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject b : children(req)) {
                JsonObject role = req.store().table("liveroles").get(me + Store.str(b, "userId"));
                JsonObject o = new JsonObject();
                o.addProperty("userId", Store.str(b, "userId"));
                o.addProperty("userName", Store.str(b, "nickName"));
                o.addProperty("isCheck", role == null ? 0 : role.get("status").getAsInt());
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.on("excellentCourses/updateMyRoleToSon.do", req -> {
            String me = req.needUser();
            String son = req.param("sonId", "");
            if (req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && son.equals(Store.str(b, "userId"))) == null) {
                throw new Resp.Fail("没有联接该孩子");
            }
            JsonObject role = req.store().table("liveroles").get(me + son);
            if (role == null) {
                role = new JsonObject();
                role.addProperty("id", me + son);
                req.store().table("liveroles").insert(role);
            }
            role.addProperty("status", Integer.parseInt(req.param("status", "0")));
            return Resp.ok("设置成功");
        });
    }

    private static List<JsonObject> children(Request req) {
        String me = req.needUser();
        return req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")));
    }

    private static JsonObject course(Request req) {
        JsonObject c = req.store().table("livecourses").get(req.param("id", ""));
        if (c == null) throw new Resp.Fail("课程不存在");
        return c;
    }

    private static List<JsonObject> sessions(Request req, String courseId) {
        return req.store().table("liveschedules").where(x -> courseId.equals(Store.str(x, "courseId")));
    }

    private static List<JsonObject> sessionsSorted(Request req) {
        List<JsonObject> all = new ArrayList<>(req.store().table("liveschedules").all());
        all.sort((a, b) -> Store.str(a, "startTime").compareTo(Store.str(b, "startTime")));
        return all;
    }

    private static JsonObject paidOrder(Request req, String son, String scheduleId) {
        return req.store().table("liveorders").first(o -> son.equals(Store.str(o, "sonId")) && "paid".equals(Store.str(o, "state"))
                && o.getAsJsonArray("classIds").toString().contains("\"" + scheduleId + "\""));
    }

    /** A course's popularity: its paid orders. */
    private static int buyers(Request req, String courseId) {
        return req.store().table("liveorders").where(o -> courseId.equals(Store.str(o, "courseId")) && "paid".equals(Store.str(o, "state"))).size();
    }

    private static boolean bought(Request req, String son, String scheduleId) {
        return son != null && paidOrder(req, son, scheduleId) != null;
    }

    /** Courses for a child: running ones (ended 0) or finished ones (ended 1), with isBuy 1 when every session is bought. */
    private static List<JsonObject> courses(Request req, String son, int ended) {
        req.needUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : req.store().table("livecourses").where(x -> x.get("isEnd").getAsInt() == ended)) {
            JsonObject o = c.deepCopy();
            List<JsonObject> ss = sessions(req, Store.str(c, "id"));
            int n = 0;
            for (JsonObject x : ss) if (bought(req, son, Store.str(x, "id"))) n++;
            o.addProperty("allClassCount", ss.size());
            o.addProperty("isBuy", n > 0 && n == ss.size() ? 1 : 0);
            o.addProperty("isCollect", 0);
            o.addProperty("open", n > 0 ? 1 : 0);
            o.addProperty("status", 1); // 3 would keep the replay tab from opening the course
            out.add(o);
        }
        return out;
    }

    /**
     * A course's sessions for sonId. For the buy screens (buying) a status 0 is over, 2 opened (bought), 1 for sale;
     * else 3 over, 5 live, 1 to come (6 when bought). refundable: only the bought sessions not yet over.
     */
    private static JsonObject schedule(Request req, boolean buying, boolean refundable) {
        req.needUser();
        JsonObject course = course(req);
        String son = req.param("sonId", "");
        JsonArray list = new JsonArray();
        JsonArray now = new JsonArray();
        int n = 0;
        List<JsonObject> ss = sessions(req, Store.str(course, "id"));
        ss.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        for (JsonObject x : ss) {
            boolean b = bought(req, son, Store.str(x, "id"));
            int state = x.get("state").getAsInt();
            if (b) n++;
            if (refundable && (!b || state == 3)) continue;
            JsonObject o = x.deepCopy();
            o.addProperty("status", buying ? (state == 3 ? 0 : b ? 2 : 1) : b && state == 1 ? 6 : state);
            list.add(o);
            if (b && state == 5) now.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("isBuy", n > 0 && n == ss.size() ? 1 : 0);
        o.addProperty("isEnd", course.get("isEnd").getAsInt());
        o.addProperty("isXian", n == ss.size() ? 0 : 1);
        o.add("list", list);
        o.add("now", now);
        return o;
    }

    private static List<String> ids(Request req) {
        List<String> ids = new ArrayList<>();
        for (String id : req.param("classIds", "").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        return ids;
    }

    /** A new order for the sessions classIds of course id for sonId (not yet stored); sessions must be for sale. */
    private static JsonObject order(Request req, String pay) {
        String me = req.needUser();
        JsonObject course = course(req);
        String son = req.param("sonId", "");
        if (req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && son.equals(Store.str(b, "userId"))) == null) {
            throw new Resp.Fail("请选择开通的孩子");
        }
        List<String> ids = ids(req);
        if (ids.isEmpty()) throw new Resp.Fail("请选择课时");
        float money = 0;
        JsonArray classIds = new JsonArray();
        for (String id : ids) {
            JsonObject x = req.store().table("liveschedules").get(id);
            if (x == null || !Store.str(course, "id").equals(Store.str(x, "courseId"))) throw new Resp.Fail("课时不存在");
            if (x.get("state").getAsInt() == 3) throw new Resp.Fail("该课时已结束");
            if (bought(req, son, id)) throw new Resp.Fail("该课时已开通");
            money += x.get("classNewPrice").getAsFloat();
            classIds.add(id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", me);
        o.addProperty("sonId", son);
        o.addProperty("courseId", Store.str(course, "id"));
        o.add("classIds", classIds);
        o.addProperty("money", money);
        o.addProperty("pay", pay);
        o.addProperty("state", "unpaid");
        o.addProperty("createTime", now());
        return o;
    }

    private static JsonObject account(Request req, String userId) {
        Store.Table t = req.store().table("liveaccounts");
        JsonObject a = t.get(userId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("id", userId);
            a.addProperty("balance", 0);
            a.addProperty("accountName", "");
            t.insert(a);
        }
        return a;
    }

    private static void cost(Request req, String userId, int type, String courseName, float money) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("type", type);
        o.addProperty("courseName", courseName);
        o.addProperty("money", money);
        o.addProperty("createTime", now());
        req.store().table("livecosts").insert(o);
    }

    private static float price(Request req) {
        try {
            float p = Float.parseFloat(req.param("price", ""));
            if (p <= 0) throw new NumberFormatException();
            return p;
        } catch (NumberFormatException e) {
            throw new Resp.Fail("请输入正确的金额");
        }
    }

    private static Resp page(Request req, List<JsonObject> rows) {
        int page = Integer.parseInt(req.param("page", "1"));
        int size = Integer.parseInt(req.param("pageSize", "10"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("count", rows.size());
        o.add("list", list);
        return Resp.ok(o);
    }

    private static String week(String day) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(day);
            return new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(d);
        } catch (Exception e) {
            return "";
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A course teaches a subject (an id from bind/getTeacherBindSubjectList.do; "" any) when one of its sessions has its name. */
    private static boolean teaches(Request req, String courseId, String subjectId) {
        JsonObject sub = req.store().table("subjects").get(subjectId);
        return subjectId.isEmpty() || sub != null && sessions(req, courseId).stream().anyMatch(x -> Store.str(sub, "name").equals(Store.str(x, "subjectName")));
    }
}
