// Part of the server stand-in (stubs/server): personal center paths, written from the callers in
// jxm_pcenter (ui, child, login, QrUtils).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Tables: "subjects" {id, name} and "integralgoods" {id, name, avatar, pic, label, description, cost, times} and
 * "commonquestions" {id, type, question, answer} come from the seed (written by the school's back office);
 * the rest is written here: user.subjectIds, "bindings" {id = bindId, mainUserId, userId, nickName, avatar, relation,
 * sex, birthDate, provinceName, regionName, regionAreaName, schoolName, gradeType}, "integral" {userId, description,
 * createTime, communityNames, direction (0 gain, 1 spend), score, suffer}, "addresses" {id, userId, name, telphone,
 * area, detail}, "integralorders" {id = orderId, orderNum, userId, goodId, goodNum, cost, addressId, orderTime,
 * isState, stateReason}, "feedbacks" {id, userId, userName, description, dateTime}, "qrlogins" {id = token, userId},
 * "makeouts" {id, userId, userKey (a child's phone whose control the parent asked to receive)}.
 */
public class PCenter implements Module {

    @Override
    public void register(StubServer s) {
        // my QR code: the address of its picture (QrCodeActy loads it), drawn from the qr/person/{id} link it leads to
        s.on("community/getMyQRCode", req -> Resp.ok(qrImage(req.needUser())));
        s.on("qrimage/qr/person/{id}", req -> {
            BitMatrix m = new QRCodeWriter().encode("http://appapi.example/api/qr/person/" + req.pathParam("id"), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return Resp.bytes("image/png", png.toByteArray());
        });
        // teaching subjects
        s.on("bind/getTeacherBindSubjectList.do", req -> {
            JsonArray mine = subjectIds(req.user(), req.needUser());
            JsonArray out = new JsonArray();
            for (JsonObject sub : req.store().table("subjects").all()) {
                JsonObject o = sub.deepCopy();
                o.addProperty("subjectId", Store.str(sub, "id"));
                o.addProperty("type", mine.contains(sub.get("id")) ? 2 : 1);
                out.add(o);
            }
            return Resp.ok(out);
        });
        s.on("bind/saveNewVersionSubject.do", req -> {
            req.needUser();
            JsonArray ids = new JsonArray();
            for (String id : req.param("subjectIds", "").split(",")) {
                if (req.store().table("subjects").get(id) == null) throw new Resp.Fail("学科不存在");
                ids.add(id);
            }
            req.user().add("subjectIds", ids);
            return Resp.ok("保存成功");
        });
        // profile
        s.on("forum/userCenter/updateUserNickName.do", req -> {
            req.needUser();
            String nick = req.param("nickName", "").trim();
            if (nick.isEmpty()) throw new Resp.Fail("昵称不能为空");
            req.user().addProperty("nickName", nick);
            return Resp.ok("修改成功");
        });
        s.on("personal/updateavatar.do", req -> {
            req.needUser();
            String url = req.param("imgpath1", "");
            if (url.isEmpty()) throw new Resp.Fail("请上传头像");
            req.user().addProperty("avatar", url);
            JsonObject body = new JsonObject();
            body.addProperty("imageUrl", url);
            return Resp.raw(body);
        });
        s.on("user/updateAvatarTemp", req -> { // the older WeChat sign-in: the WeChat head image as avatar
            req.needUser();
            String url = req.param("avatar", "");
            if (url.isEmpty()) throw new Resp.Fail("请上传头像");
            req.user().addProperty("avatar", url);
            return Resp.ok(url);
        });
        // the older MyChildren "receive control": the child phones a parent asked to take over
        s.on("bind/makeOutRelation", req -> {
            String me = req.needUser(), phone = req.param("userKey", "").trim();
            if (phone.isEmpty()) throw new Resp.Fail("手机号不能为空");
            if (req.store().table("makeouts").first(m -> me.equals(Store.str(m, "userId")) && phone.equals(Store.str(m, "userKey"))) != null)
                throw new Resp.Fail("已添加过该手机号");
            JsonObject m = new JsonObject();
            m.addProperty("userId", me);
            m.addProperty("userKey", phone);
            req.store().table("makeouts").insert(m);
            return Resp.ok("添加成功");
        });
        s.on("bind/getMakeOutList", req -> {
            String me = req.needUser();
            return Resp.ok(req.store().table("makeouts").where(m -> me.equals(Store.str(m, "userId"))));
        });
        // children: scan the child's QR, bind, complete the info
        s.on("qr/personBind/{id}", req -> {
            String me = req.needUser();
            JsonObject child = req.store().users().get(req.pathParam("id"));
            if (child == null) throw new Resp.Fail("二维码无效");
            String childId = Store.str(child, "id");
            JsonObject bound = req.store().bindings().first(b -> childId.equals(Store.str(b, "userId")) && !me.equals(Store.str(b, "mainUserId")));
            JsonObject o = new JsonObject();
            o.addProperty("userId", childId);
            o.addProperty("nickName", Store.str(child, "nickName"));
            o.addProperty("avator", Store.str(child, "avatar"));
            o.addProperty("phone", Store.str(child, "mobileNumber"));
            if (bound != null) {
                JsonObject parent = req.store().users().get(Store.str(bound, "mainUserId"));
                o.addProperty("parentName", parent == null ? "" : Store.str(parent, "nickName"));
            }
            o.addProperty("isBind", bound != null ? 0 : 2);
            return Resp.ok(o);
        });
        s.on("bind/saveNewVersionEntry.do", req -> {
            String me = req.needUser();
            String childId = req.param("userId");
            if (req.store().users().get(childId) == null) throw new Resp.Fail("小孩账号不存在");
            if (req.store().bindings().first(b -> childId.equals(Store.str(b, "userId"))) != null) throw new Resp.Fail("该小孩已被管控");
            JsonObject b = new JsonObject();
            b.addProperty("mainUserId", me);
            b.addProperty("userId", childId);
            b.addProperty("nickName", req.param("nickName", ""));
            b.addProperty("avatar", req.param("avatar", ""));
            b.addProperty("relation", Integer.parseInt(req.param("relation", "1")));
            b.addProperty("sex", -1);
            b.addProperty("gradeType", 0);
            b.addProperty("isBindCommunity", 0);
            req.store().bindings().insert(b);
            return Resp.ok("联接成功");
        });
        s.on("bind/getBindDtos", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject b : req.store().bindings().where(x -> me.equals(Store.str(x, "mainUserId")))) out.add(childView(req, b));
            return Resp.ok(out);
        });
        s.on("bind/supplementNewVersionInfo.do", req -> {
            String me = req.needUser();
            JsonObject b = req.store().bindings().get(req.param("bindId"));
            if (b == null || !me.equals(Store.str(b, "mainUserId"))) throw new Resp.Fail("联接关系不存在");
            for (String k : new String[]{"avatar", "nickName", "birthDate", "provinceName", "regionName", "regionAreaName", "schoolName"}) {
                if (req.param(k) != null) b.addProperty(k, req.param(k));
            }
            for (String k : new String[]{"sex", "relation", "gradeType"}) {
                if (req.param(k) != null) b.addProperty(k, Integer.parseInt(req.param(k)));
            }
            return Resp.ok("保存成功");
        });
        // points and the points store
        s.on("integral/getIntegralList.do", req -> {
            String me = req.needUser();
            List<JsonObject> rows = req.store().table("integral").where(x -> me.equals(Store.str(x, "userId")));
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("score", req.user().get("forumScore"));
            o.add("suffer", req.user().get("forumExperience"));
            o.add("list", page(req, newestFirst(rows)));
            return Resp.ok(o);
        });
        s.on("integralmall/getIntegralmallHomePage.do", req -> {
            req.needUser();
            JsonObject list = new JsonObject();
            list.add("score", req.user().get("forumScore"));
            list.add("goodsList", page(req, req.store().table("integralgoods").all()));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Resp.ok(o);
        });
        s.on("integralmall/editAddress.do", req -> {
            JsonObject a = address(req, req.needUser());
            return Resp.ok(a == null ? new JsonObject() : a);
        });
        s.on("integralmall/saveAddress.do", req -> {
            String me = req.needUser();
            JsonObject in = req.jsonObject();
            String tel = Store.str(in, "telphone");
            if (tel == null || !tel.matches("1\\d{10}")) throw new Resp.Fail("手机号码格式不正确");
            JsonObject a = address(req, me);
            if (a == null) a = req.store().table("addresses").insert(new JsonObject());
            a.addProperty("userId", me);
            for (String k : new String[]{"name", "telphone", "area", "detail"}) a.addProperty(k, Store.str(in, k));
            return Resp.ok("保存成功");
        });
        s.on("integralmall/orderConfirm.do", req -> {
            JsonObject a = address(req, req.needUser());
            if (req.store().table("integralgoods").get(req.param("goodId")) == null) throw new Resp.Fail("商品不存在");
            JsonObject o = new JsonObject();
            if (a != null) o.add("addressDto", a);
            return Resp.ok(o);
        });
        s.on("integralmall/saveOrder.do", req -> {
            String me = req.needUser();
            JsonObject good = req.store().table("integralgoods").get(req.param("goodId"));
            JsonObject a = req.store().table("addresses").get(req.param("addressId"));
            if (good == null) throw new Resp.Fail("商品不存在");
            if (a == null || !me.equals(Store.str(a, "userId"))) throw new Resp.Fail("请选择地址！");
            int num = Integer.parseInt(req.param("goodNum", "1"));
            int cost = num * good.get("cost").getAsInt();
            int score = req.user().get("forumScore").getAsInt();
            if (num < 1) throw new Resp.Fail("兑换数量有误");
            if (cost > score) throw new Resp.Fail("积分不足");
            req.user().addProperty("forumScore", score - cost);
            good.addProperty("times", good.get("times").getAsInt() + num);
            JsonObject order = new JsonObject();
            order.addProperty("orderNum", String.valueOf(System.currentTimeMillis()));
            order.addProperty("userId", me);
            order.addProperty("goodId", Store.str(good, "id"));
            order.addProperty("goodNum", num);
            order.addProperty("cost", good.get("cost").getAsInt());
            order.addProperty("addressId", Store.str(a, "id"));
            order.addProperty("orderTime", now());
            order.addProperty("isState", 0);
            req.store().table("integralorders").insert(order);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", me);
            rec.addProperty("description", "兑换商品：" + Store.str(good, "name"));
            rec.addProperty("createTime", now());
            rec.addProperty("direction", 1);
            rec.addProperty("score", cost);
            rec.addProperty("suffer", 0);
            req.store().table("integral").insert(rec);
            return Resp.ok(cost);
        });
        s.on("integralmall/exchangeRecord.do", req -> {
            String me = req.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : newestFirst(req.store().table("integralorders").where(x -> me.equals(Store.str(x, "userId"))))) {
                JsonObject good = req.store().table("integralgoods").get(Store.str(order, "goodId"));
                JsonObject o = good == null ? new JsonObject() : good.deepCopy();
                o.addProperty("orderId", Store.str(order, "id"));
                o.addProperty("orderNum", Store.str(order, "orderNum"));
                o.addProperty("orderTimeStr", Store.str(order, "orderTime"));
                o.add("goodNum", order.get("goodNum"));
                o.add("cost", order.get("cost"));
                o.add("isState", order.get("isState"));
                out.add(o);
            }
            return Resp.ok(page(req, out));
        });
        s.on("integralmall/wuLiuInfo.do", req -> {
            JsonObject order = myOrder(req);
            JsonObject a = req.store().table("addresses").get(Store.str(order, "addressId"));
            JsonObject o = new JsonObject();
            o.addProperty("area", a == null ? "" : Store.str(a, "area") + " " + Store.str(a, "detail"));
            for (String k : new String[]{"excompanyNo", "expressNo"}) o.addProperty(k, Store.str(order, k) == null ? "" : Store.str(order, k));
            o.add("traces", order.has("traces") ? order.get("traces") : new JsonArray());
            return Resp.ok(o);
        });
        s.on("integralmall/stateSave.do", req -> {
            JsonObject order = myOrder(req);
            String reason = req.param("stateReason", "").trim();
            if (reason.isEmpty()) throw new Resp.Fail("请填写申诉原因！");
            order.addProperty("isState", 1);
            order.addProperty("stateReason", reason);
            return Resp.ok("提交成功");
        });
        // customer service: FAQ, feedback
        s.on("commonQuestion/getCommonQuestionByType.do", req -> {
            String type = req.param("type", "0"), name = req.param("name", "");
            List<JsonObject> rows = req.store().table("commonquestions").where(q -> ("0".equals(type) || type.equals(Store.str(q, "type")))
                    && (name.isEmpty() || Store.str(q, "question").contains(name)));
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("list", page(req, rows));
            return Resp.ok(o);
        });
        s.on("mailMessage/addMailMessage", req -> {
            String me = req.needUser();
            String text = req.param("message", "").trim();
            if (text.isEmpty()) throw new Resp.Fail("请输入您的建议");
            JsonObject f = new JsonObject();
            f.addProperty("userId", me);
            f.addProperty("userName", Store.str(req.user(), "nickName"));
            f.addProperty("description", text);
            f.addProperty("dateTime", now());
            req.store().table("feedbacks").insert(f);
            return Resp.ok("提交成功");
        });
        s.on("mailMessage/getOwnerOperation.do", req -> {
            String me = req.needUser();
            List<JsonObject> rows = newestFirst(req.store().table("feedbacks").where(x -> me.equals(Store.str(x, "userId"))));
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("list", page(req, rows));
            return Resp.ok(o);
        });
        s.on("community/removeFeedBack.do", req -> {
            String me = req.needUser();
            JsonObject f = req.store().table("feedbacks").get(req.param("id"));
            if (f == null || !me.equals(Store.str(f, "userId"))) throw new Resp.Fail("反馈不存在");
            req.store().table("feedbacks").remove(Store.str(f, "id"));
            return Resp.ok("删除成功");
        });
        // scanned QR codes: a person, a web login
        s.on("qr/person/{id}", req -> {
            req.needUser();
            JsonObject u = req.store().users().get(req.pathParam("id"));
            if (u == null) throw new Resp.Fail("二维码无效");
            JsonObject o = new JsonObject();
            o.addProperty("userId", Store.str(u, "id"));
            o.addProperty("nickName", Store.str(u, "nickName"));
            o.addProperty("avator", Store.str(u, "avatar"));
            return Resp.ok(o);
        });
        s.on("user/tokenQr/{id}", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("id", req.pathParam("id"));
            t.addProperty("userId", req.needUser());
            req.store().table("qrlogins").insert(t);
            return Resp.ok("登录成功");
        });
    }

    /** The address of the picture of the user's QR code (the link qr/person/{id}). */
    static String qrImage(String userId) {
        return "http://appapi.example/api/qrimage/qr/person/" + userId;
    }

    private static JsonArray subjectIds(JsonObject user, String userId) {
        JsonElement e = user == null ? null : user.get("subjectIds");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A binding as ChildInfoBean reads it: the record plus bindId and the child's phone. */
    private static JsonObject childView(Request req, JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("bindId", Store.str(b, "id"));
        JsonObject child = req.store().users().get(Store.str(b, "userId"));
        o.addProperty("mobileNumber", child == null ? "" : Store.str(child, "mobileNumber"));
        return o;
    }

    private static JsonObject address(Request req, String userId) {
        return req.store().table("addresses").first(a -> userId.equals(Store.str(a, "userId")));
    }

    private static JsonObject myOrder(Request req) {
        String me = req.needUser();
        JsonObject order = req.store().table("integralorders").get(req.param("orderId"));
        if (order == null || !me.equals(Store.str(order, "userId"))) throw new Resp.Fail("订单不存在");
        return order;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        return out;
    }

    /** The page asked for with page (from 1) and pageSize. */
    private static JsonArray page(Request req, List<JsonObject> rows) {
        int page = Math.max(1, Integer.parseInt(req.param("page", "1")));
        int size = Math.max(1, Integer.parseInt(req.param("pageSize", "1000")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) out.add(rows.get(i));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
