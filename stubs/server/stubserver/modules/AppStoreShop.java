// Part of the server stand-in (stubs/server): app store, phone shop and error book paths, written
// from the callers in appstore, phonemall and errorbook.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * Seed (back office): "apps" {id, appName, logo, description, size, versionName}, "monetarygoods" {id, name, avatar,
 * money, label, style, description}, "repaircosts" {model, costPicUrl}, "wrongquestions" {id, userId, gradeId, gradeName,
 * subjectId, subjectName, questionTypeId, questionTypeName, testId, testName, description, level, imageList, createTime,
 * list1 (answers), list2 (analysis), list3 (the child's answers): [{content, answerList, createTime}]}.
 * Written here: "pushedapps" {appId, contactId, type (1 child, 2 class), userId}, "phoneorders" {id = orderId, orderNo,
 * userId, goodId, goodNum, style, money, payMethod (0 WeChat, 1 Alipay), addressId, orderTimeStr, paid, status,
 * stateReason, excompanyNo, expressNo, traces}, "addresses" (shared with PCenter) {id, userId, name, telphone, area,
 * detail}, "mobilereturns" {id, userId, mobileVersion, serviceVersion (1 return, 2 repair, 3 exchange), problem,
 * aliPayNum, name, schoole, classRoom, contactNum, address, state, stateStr, orderTimeStr}.
 */
public class AppStoreShop implements Module {
    private static final int CHILD = 1, CLASS = 2;

    @Override
    public void register(StubServer s) {
        // app store
        s.on("controlphone/getThirdAppList.do", req -> {
            req.needUser();
            return Resp.ok(req.store().table("apps").all());
        });
        s.on("controlphone/selectOneAppFromOwen.do", req -> {
            String me = req.needUser();
            JsonObject app = app(req, req.param("appId"));
            JsonObject o = roles(req, me);
            o.add("app", app);
            o.add("childList", contacts(req, me, app, CHILD));
            o.add("communityList", contacts(req, me, app, CLASS));
            return Resp.ok(o);
        });
        s.on("controlphone/addNewAppToChildOrCommunity.do", req -> {
            String me = req.needUser();
            String appId = Store.str(app(req, req.param("appId")), "id");
            String contactId = req.param("contactId", "");
            int type = Integer.parseInt(req.param("type", "0"));
            if (!mine(req, me, contactId, type)) throw new Resp.Fail("没有权限");
            JsonObject pushed = pushed(req, appId, contactId, type);
            if ("2".equals(req.param("isCheck"))) {
                if (pushed == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("appId", appId);
                    row.addProperty("contactId", contactId);
                    row.addProperty("type", type);
                    row.addProperty("userId", me);
                    req.store().table("pushedapps").insert(row);
                }
            } else if ("1".equals(req.param("isCheck"))) {
                if (pushed == null) throw new Resp.Fail("应用未推送");
                req.store().table("pushedapps").remove(Store.str(pushed, "id"));
            } else {
                throw new Resp.Fail("参数错误");
            }
            JsonObject experience = new JsonObject();
            experience.addProperty("score", 0);
            return Resp.ok(experience);
        });
        s.on("controlphone/getUserSendAppList.do", req -> {
            String me = req.needUser();
            JsonObject o = roles(req, me);
            o.add("childList", contacts(req, me, null, CHILD));
            o.add("communityList", contacts(req, me, null, CLASS));
            return Resp.ok(o);
        });
        s.on("controlphone/getOneAppList.do", req -> {
            String me = req.needUser();
            String contactId = req.param("contactId", "");
            int type = Integer.parseInt(req.param("type", "0"));
            if (!mine(req, me, contactId, type)) throw new Resp.Fail("没有权限");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : req.store().table("pushedapps").where(p -> contactId.equals(Store.str(p, "contactId")) && p.get("type").getAsInt() == type)) {
                JsonObject app = req.store().table("apps").get(Store.str(p, "appId"));
                if (app != null) out.add(app);
            }
            return Resp.ok(out);
        });

        // phones
        s.on("goods/getMonetaryGoodsList.do", req -> {
            req.needUser();
            return Resp.ok(page(req, req.store().table("monetarygoods").all()));
        });
        s.on("goods/getMonetaryGoodsDetail.do", req -> {
            req.needUser();
            JsonObject o = new JsonObject();
            o.add("goods", good(req, req.param("goodId")));
            return Resp.ok(o);
        });
        // order, address, pay; after-sales request on an order
        s.on("orders/saveOrder.do", req -> {
            String me = req.needUser();
            JsonObject in = req.jsonObject();
            String orderId = Store.str(in, "orderId");
            if (orderId == null || orderId.isEmpty()) {
                JsonObject good = good(req, Store.str(in, "goodId"));
                int num = in.has("goodNum") ? in.get("goodNum").getAsInt() : 0;
                if (num < 1) throw new Resp.Fail("购买数量有误");
                JsonObject order = new JsonObject();
                order.addProperty("orderNo", String.valueOf(System.currentTimeMillis()));
                order.addProperty("userId", me);
                order.addProperty("goodId", Store.str(good, "id"));
                order.addProperty("goodNum", num);
                order.addProperty("style", Store.str(in, "style"));
                order.addProperty("money", num * good.get("money").getAsDouble());
                order.addProperty("payMethod", "");
                order.addProperty("addressId", "");
                order.addProperty("orderTimeStr", now());
                order.addProperty("paid", false);
                return Resp.ok(Store.str(req.store().table("phoneorders").insert(order), "id"));
            }
            JsonObject order = order(req, me, orderId);
            if (in.has("goodNum") && in.get("goodNum").getAsInt() > 0) {
                if (order.get("paid").getAsBoolean()) throw new Resp.Fail("订单已支付");
                int num = in.get("goodNum").getAsInt();
                order.addProperty("goodNum", num);
                order.addProperty("money", num * good(req, Store.str(order, "goodId")).get("money").getAsDouble());
            }
            if (Store.str(in, "payMethod") != null) order.addProperty("payMethod", Store.str(in, "payMethod"));
            String addressId = Store.str(in, "addressId");
            if (addressId != null && !addressId.isEmpty() && address(req, me, addressId) != null) order.addProperty("addressId", addressId);
            if (Store.str(in, "status") != null) {
                order.addProperty("status", Store.str(in, "status"));
                order.addProperty("stateReason", Store.str(in, "stateReason"));
            }
            return Resp.ok("保存成功");
        });
        s.on("orders/getMonetaryPersonalOrderDetail.do", req -> {
            String me = req.needUser();
            JsonObject order = order(req, me, req.param("orderId"));
            JsonObject a = shipTo(req, me, order);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", Store.str(order, "id"));
            for (String k : new String[]{"goodId", "goodNum", "style", "payMethod", "money"}) o.add(k, order.get(k));
            o.addProperty("addressId", a == null ? "" : Store.str(a, "id"));
            if (a != null) o.add("monetaryAddrDto", a);
            return Resp.ok(o);
        });
        s.on("orders/booleanParentIntegral", req -> {
            String me = req.needUser();
            String today = now().substring(0, 10);
            return Resp.ok(req.store().table("phoneorders").first(o -> me.equals(Store.str(o, "userId"))
                    && o.get("paid").getAsBoolean() && Store.str(o, "orderTimeStr").startsWith(today)) == null);
        });
        s.on("orders/aliPayBuyGoods.do", req -> {
            JsonObject order = payable(req);
            return Resp.ok("out_trade_no=" + Store.str(order, "orderNo") + "&total_amount=" + order.get("money").getAsDouble()
                    + "&subject=" + Store.str(good(req, Store.str(order, "goodId")), "name"));
        });
        s.on("orders/weChatPayBuyGoods.do", req -> {
            JsonObject order = payable(req);
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "YOUR_WX_APP_ID");
            wx.addProperty("mch_id", "stub-merchant");
            wx.addProperty("nonce_str", Store.newId());
            wx.addProperty("prepay_id", "wx" + Store.str(order, "orderNo"));
            wx.addProperty("sign", Store.newId());
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject o = new JsonObject();
            o.add("order", wx);
            return Resp.ok(o);
        });
        s.on("address/getUserAddrsList.do", req -> {
            String me = req.needUser();
            JsonObject o = new JsonObject();
            o.add("addrList", Store.GSON.toJsonTree(req.store().table("addresses").where(a -> me.equals(Store.str(a, "userId")))));
            return Resp.ok(o);
        });
        s.on("address/saveMonetaryAddr.do", req -> {
            String me = req.needUser();
            JsonObject in = req.jsonObject();
            String tel = Store.str(in, "telphone");
            if (tel == null || !tel.matches("1\\d{10}")) throw new Resp.Fail("手机号码格式不正确");
            JsonObject a = address(req, me, Store.str(in, "id"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userId", me);
                req.store().table("addresses").insert(a);
            }
            for (String k : new String[]{"name", "telphone", "area", "detail"}) a.addProperty(k, Store.str(in, k));
            return Resp.ok("保存成功");
        });
        // orders, logistics, after-sales
        s.on("orders/getMonetaryPersonalOrderList.do", req -> {
            String me = req.needUser();
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> mine = req.store().table("phoneorders").where(o -> me.equals(Store.str(o, "userId")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject order = mine.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("orderId", Store.str(order, "id"));
                for (String k : new String[]{"orderNo", "goodNum", "money", "orderTimeStr", "status", "stateReason"}) {
                    if (order.has(k)) o.add(k, order.get(k));
                }
                o.add("monetaryGoodsDto", req.store().table("monetarygoods").get(Store.str(order, "goodId")));
                out.add(o);
            }
            return Resp.ok(page(req, out));
        });
        s.on("orders/wuLiuInfo.do", req -> {
            String me = req.needUser();
            JsonObject order = order(req, me, req.param("orderId"));
            JsonObject a = shipTo(req, me, order);
            return Resp.ok(logistics(order, a == null ? "" : Store.str(a, "area") + " " + Store.str(a, "detail")));
        });
        s.on("mobileReturn/getPhoneRepairCostList", req -> {
            req.needUser();
            return Resp.ok(req.store().table("repaircosts").all());
        });
        s.on("mobileReturn/save.do", req -> {
            String me = req.needUser();
            JsonObject in = req.jsonObject();
            String[] keys = {"mobileVersion", "problem", "aliPayNum", "name", "schoole", "classRoom", "contactNum", "address"};
            JsonObject row = new JsonObject();
            for (String k : keys) {
                String v = Store.str(in, k);
                if (v == null || v.trim().isEmpty()) throw new Resp.Fail("请填写完整的信息");
                row.addProperty(k, v);
            }
            int type = in.has("serviceVersion") ? in.get("serviceVersion").getAsInt() : -1;
            if (type < 1 || type > 3) throw new Resp.Fail("请选择服务类型");
            row.addProperty("serviceVersion", type);
            row.addProperty("userId", me);
            row.addProperty("state", 0);
            row.addProperty("stateStr", "待处理");
            row.addProperty("orderTimeStr", now());
            req.store().table("mobilereturns").insert(row);
            return Resp.ok("提交成功");
        });
        s.on("mobileReturn/getMobileReturn.do", req -> {
            String me = req.needUser();
            List<JsonObject> mine = req.store().table("mobilereturns").where(r -> me.equals(Store.str(r, "userId")));
            List<JsonObject> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) out.add(mine.get(i));
            return Resp.ok(page(req, out));
        });
        s.on("mobileReturn/wuLiuInfo.do", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("mobilereturns").get(req.param("id"));
            if (r == null || !me.equals(Store.str(r, "userId"))) throw new Resp.Fail("申请不存在");
            return Resp.ok(logistics(r, Store.str(r, "address")));
        });

        // error book
        s.on("questionBook/getBigQuestionList.do", req -> {
            String child = child(req);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : req.store().table("wrongquestions").where(q -> child.equals(Store.str(q, "userId"))
                    && matches(req, q, "gradeId") && matches(req, q, "subjectId") && matches(req, q, "questionTypeId") && matches(req, q, "testId"))) {
                JsonObject o = q.deepCopy();
                o.remove("list1");
                o.remove("list2");
                o.remove("list3");
                out.add(o);
            }
            return Resp.ok(page(req, out));
        });
        s.on("wrongQuestion/getGradeAndSubjectForParent", req -> {
            String child = req.param("studentId", "");
            List<JsonObject> qs = req.store().table("wrongquestions").where(q -> child.equals(Store.str(q, "userId")));
            child(req, child);
            JsonObject o = new JsonObject();
            o.add("gradeList", distinct(qs, "gradeId", "gradeName", "gradeName"));
            o.add("subjectList", distinct(qs, "subjectId", "subjectName", "name"));
            o.add("questionTypeList", distinct(qs, "questionTypeId", "questionTypeName", "name"));
            o.add("testTypeList", distinct(qs, "testId", "testName", "name"));
            return Resp.ok(o);
        });
        s.on("questionBook/getEntry", req -> {
            JsonObject q = req.store().table("wrongquestions").get(req.param("id"));
            if (q == null) throw new Resp.Fail("题目不存在");
            child(req, Store.str(q, "userId"));
            JsonObject obj = q.deepCopy();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"list1", "list2", "list3"}) {
                o.add(k, obj.has(k) ? obj.remove(k) : new JsonArray());
            }
            o.add("obj", obj);
            return Resp.ok(o);
        });
    }

    private static JsonObject app(Request req, String id) {
        JsonObject app = req.store().table("apps").get(id);
        if (app == null) throw new Resp.Fail("应用不存在");
        return app;
    }

    private static JsonObject roles(Request req, String me) {
        JsonObject o = new JsonObject();
        JsonElement ren = req.user().get("isRen");
        o.addProperty("isParent", !req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId"))).isEmpty());
        o.addProperty("isTeacher", !classes(req, me).isEmpty());
        o.addProperty("isRen", ren != null && !ren.isJsonNull() && ren.getAsInt() == 1);
        return o;
    }

    private static List<JsonObject> classes(Request req, String me) {
        return req.store().communities().where(c -> Homework.roleIn(c, me) == Homework.TEACHER);
    }

    /** The user's children (type 1) or the classes they teach (type 2); with app: isCheck 1 pushed, 2 not; else count. */
    private static JsonArray contacts(Request req, String me, JsonObject app, int type) {
        JsonArray out = new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        if (type == CHILD) {
            for (JsonObject b : req.store().bindings().where(x -> me.equals(Store.str(x, "mainUserId")))) {
                JsonObject child = req.store().users().get(Store.str(b, "userId"));
                JsonObject c = new JsonObject();
                c.addProperty("contactId", Store.str(b, "userId"));
                String nick = Store.str(b, "nickName");
                c.addProperty("name", nick != null ? nick : child == null ? "" : Store.str(child, "nickName"));
                c.addProperty("url", child == null ? "" : Store.str(child, "avatar"));
                rows.add(c);
            }
        } else {
            for (JsonObject cl : classes(req, me)) {
                JsonObject c = new JsonObject();
                c.addProperty("contactId", Store.str(cl, "id"));
                c.addProperty("name", Store.str(cl, "communityName"));
                c.addProperty("url", Store.str(cl, "avatar"));
                rows.add(c);
            }
        }
        for (JsonObject c : rows) {
            c.addProperty("type", type);
            String contactId = Store.str(c, "contactId");
            if (app != null) {
                c.addProperty("isCheck", pushed(req, Store.str(app, "id"), contactId, type) != null ? 1 : 2);
            } else {
                c.addProperty("count", req.store().table("pushedapps").where(p -> contactId.equals(Store.str(p, "contactId")) && p.get("type").getAsInt() == type).size());
            }
            out.add(c);
        }
        return out;
    }

    private static boolean mine(Request req, String me, String contactId, int type) {
        if (type == CHILD) {
            return req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && contactId.equals(Store.str(b, "userId"))) != null;
        }
        return type == CLASS && Homework.roleIn(req.store().communities().get(contactId), me) == Homework.TEACHER;
    }

    private static JsonObject pushed(Request req, String appId, String contactId, int type) {
        return req.store().table("pushedapps").first(p -> appId.equals(Store.str(p, "appId"))
                && contactId.equals(Store.str(p, "contactId")) && p.get("type").getAsInt() == type);
    }

    private static JsonObject good(Request req, String id) {
        JsonObject good = req.store().table("monetarygoods").get(id);
        if (good == null) throw new Resp.Fail("商品不存在");
        return good;
    }

    private static JsonObject order(Request req, String me, String id) {
        JsonObject order = req.store().table("phoneorders").get(id);
        if (order == null || !me.equals(Store.str(order, "userId"))) throw new Resp.Fail("订单不存在");
        return order;
    }

    private static JsonObject address(Request req, String me, String id) {
        JsonObject a = req.store().table("addresses").get(id);
        return a != null && me.equals(Store.str(a, "userId")) ? a : null;
    }

    /** The order's address, else the user's latest one (then kept on the order). */
    private static JsonObject shipTo(Request req, String me, JsonObject order) {
        JsonObject a = address(req, me, Store.str(order, "addressId"));
        if (a == null) {
            List<JsonObject> all = req.store().table("addresses").where(x -> me.equals(Store.str(x, "userId")));
            if (all.isEmpty()) return null;
            a = all.get(all.size() - 1);
            order.addProperty("addressId", Store.str(a, "id"));
        }
        return a;
    }

    /** An unpaid order of the user's with an address: what the pay paths start from. */
    private static JsonObject payable(Request req) {
        String me = req.needUser();
        JsonObject order = order(req, me, req.param("orderId"));
        if (order.get("paid").getAsBoolean()) throw new Resp.Fail("订单已支付");
        if (shipTo(req, me, order) == null) throw new Resp.Fail("请填写地址");
        return order;
    }

    private static JsonObject logistics(JsonObject row, String area) {
        JsonObject o = new JsonObject();
        o.addProperty("area", area);
        for (String k : new String[]{"excompanyNo", "expressNo"}) o.addProperty(k, Store.str(row, k) == null ? "" : Store.str(row, k));
        if (row.has("traces")) o.add("traces", row.get("traces"));
        return o;
    }

    /** The child whose questions are asked for: the user or a child bound to them. */
    private static String child(Request req) {
        String id = req.param("userId", "");
        return child(req, id.isEmpty() ? req.needUser() : id);
    }

    private static String child(Request req, String id) {
        String me = req.needUser();
        if (!me.equals(id) && req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && id.equals(Store.str(b, "userId"))) == null) {
            throw new Resp.Fail("没有权限");
        }
        return id;
    }

    private static boolean matches(Request req, JsonObject q, String key) {
        String want = req.param(key, "");
        return want.isEmpty() || want.equals(Store.str(q, key));
    }

    private static JsonArray distinct(List<JsonObject> qs, String idKey, String nameKey, String outName) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (JsonObject q : qs) {
            if (Store.str(q, idKey) != null) seen.put(Store.str(q, idKey), Store.str(q, nameKey));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : seen.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty(outName, e.getValue());
            out.add(o);
        }
        return out;
    }

    private static JsonObject page(Request req, List<JsonObject> all) {
        int page = Math.max(1, Integer.parseInt(req.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(req.param("pageSize", "10")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("count", all.size());
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
