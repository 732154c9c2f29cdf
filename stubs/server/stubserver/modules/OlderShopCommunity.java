// Part of the server stand-in (stubs/server): the older e-shop, written from the callers in
// mall/ebussness (EbusinessService) and the mall.view e-shop screens. Bare bodies (backend-api.md §2.2). Also the older
// community screens' paths: the class page's modules (community/typeMessages) and the older feed's first-run cards.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * "mallGoods" (back office) {goodsId, goodsName, introduction, price (fen), suggestImage, goodsCategory, state,
 * kindDTOList [{kindId, kindName, specList [{id, name}]}], experienceOff, voucherOff};
 * "mallCars" {ebcId, userId, goodsId, kind, count, selected}; "mallAddress" {id, userId, userName, address,
 * telephone, province, city, district, isDefault ("1"/"0")}; "mallOrders" {id, userId, orderNumber, state
 * (1 unpaid, 2 paid), totalPrice, expressPrice, address, receiver, phoneNumber, date, goodsList [cart rows]}.
 * "clientVersions" (back office) {client ("android_mall"), version, des, apk (the file's content)}.
 * Back office too: "mallCategories" {id, parentId, name, level, sort, image, mobileImage}, "mallBanners" {id, imgUrl,
 * goodName, goodId}, mallGoods flags state (0 on sale), activity, maxOut (1 = all-points exchange), "mallVouchers"
 * {id, number, denomination (fen), expTime (ms)} + written here {userId, rechargeTime (ms), orderId (used by)}.
 */
public class OlderShopCommunity implements Module {

    @Override
    public void register(StubServer s) {
        s.on("mall/goods", req -> {
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
            String cat = req.param("goodsCategory"), key = req.param("regular");
            List<JsonObject> all = req.store().table("mallGoods").where(g -> (cat == null || cat.equals(Store.str(g, "goodsCategory")))
                    && (key == null || String.valueOf(Store.str(g, "goodsName")).contains(key)));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("count", all.size());
            return Resp.raw(o);
        });
        s.on("mall/categories", req -> {
            List<JsonObject> all = req.store().table("mallCategories").all();
            all.sort((a, b) -> flag(a, "sort") - flag(b, "sort"));
            JsonObject o = new JsonObject();
            o.add("goodsCategories", Store.GSON.toJsonTree(all));
            return Resp.raw(o);
        });
        StubServer.Handler flagged = req -> {
            List<JsonObject> all = req.store().table("mallGoods").where(g -> flag(g, "state") == Integer.parseInt(req.param("state", "0"))
                    && (req.param("activity") == null || flag(g, "activity") == Integer.parseInt(req.param("activity")))
                    && (req.param("maxOut") == null || flag(g, "maxOut") == Integer.parseInt(req.param("maxOut"))));
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
            JsonObject o = new JsonObject();
            o.add("list", Store.GSON.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
            o.addProperty("count", all.size());
            return Resp.raw(o);
        };
        s.on("mall/integrateGoods", flagged);
        s.on("mall/maxOut", flagged);
        s.on("v1/app/banner", req -> Resp.ok(req.store().table("mallBanners").all()));
        s.on("mall/vouchers", req -> {
            String me = req.needUser(), state = req.param("state", "unused");
            JsonArray out = new JsonArray();
            for (JsonObject v : req.store().table("mallVouchers").where(v -> me.equals(Store.str(v, "userId")))) {
                int st = voucherState(v);
                if (!state.equals(new String[]{"unused", "used", "expiration"}[st])) continue;
                JsonObject o = v.deepCopy();
                java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
                o.addProperty("state", st);
                o.addProperty("stateInfo", new String[]{"未使用", "已使用", "已过期"}[st]);
                o.addProperty("expTimeInfo", day.format(new java.util.Date(v.get("expTime").getAsLong())));
                o.addProperty("rechargeTimeInfo", day.format(new java.util.Date(v.get("rechargeTime").getAsLong())));
                o.addProperty("userName", Store.str(req.user(), "userName"));
                out.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("vouchers", out);
            return Resp.raw(o);
        });
        s.on("mall/vouchers/num/{voucherNo}", req -> {
            String me = req.needUser();
            JsonObject v = req.store().table("mallVouchers").first(x -> req.pathParam("voucherNo").equals(Store.str(x, "number")));
            String refused = v == null ? "充值卡号不存在" : Store.str(v, "userId") != null ? "该充值卡已被使用" : voucherState(v) == 2 ? "该充值卡已过期" : null;
            if (refused == null) {
                v.addProperty("userId", me);
                v.addProperty("rechargeTime", System.currentTimeMillis());
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", refused == null ? "200" : "500");
            o.addProperty("msg", refused == null ? "充值成功" : refused);
            return Resp.raw(o);
        });
        s.on("mall/goods/{goodsId}", req -> {
            JsonObject o = new JsonObject();
            o.add("dto", goods(req, req.pathParam("goodsId")));
            return Resp.raw(o);
        });
        s.on("mall/goods/{goodsId}/comments", req -> {
            JsonObject o = new JsonObject();
            o.add("list", new JsonArray());
            o.addProperty("count", 0);
            return Resp.raw(o);
        });
        s.on("mall/cars/add", req -> {
            String me = req.needUser();
            JsonObject c = new JsonObject();
            c.addProperty("userId", me);
            c.addProperty("goodsId", req.param("goodsId"));
            c.addProperty("kind", req.param("kinds", ""));
            c.addProperty("count", Integer.parseInt(req.param("count", "1")));
            c.addProperty("ebcId", req.store().table("mallCars").insert(c).get("id").getAsString());
            return Resp.raw(cars(req, me));
        });
        s.on("mall/cars/list", req -> {
            String me = req.needUser();
            JsonArray list = cars(req, me);
            int price = 0;
            for (JsonElement e : list) price += e.getAsJsonObject().get("price").getAsInt() * e.getAsJsonObject().get("count").getAsInt();
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("count", list.size());
            o.addProperty("price", price);
            o.addProperty("priceStr", String.valueOf(price / 100.0));
            return Resp.raw(o);
        });
        s.on("mall/cars/update", req -> {
            JsonObject c = car(req, req.param("ebcId"));
            c.addProperty("count", Math.max(1, c.get("count").getAsInt() + Integer.parseInt(req.param("count", "0")))); // count is a change, +1 or -1
            return Resp.ok("");
        });
        s.on("mall/cars/del", req -> {
            req.store().table("mallCars").remove(car(req, req.param("ebcId")).get("id").getAsString());
            return Resp.raw(cars(req, req.needUser()));
        });
        s.on("mall/cars/delMultiple", req -> {
            for (String id : req.param("ebcIds", "").split(",")) {
                if (!id.isEmpty()) req.store().table("mallCars").remove(car(req, id).get("id").getAsString());
            }
            return Resp.raw(cars(req, req.needUser()));
        });
        s.on("mall/cars/select", req -> {
            String me = req.needUser();
            String ids = "," + req.param("ebcIds", "") + ",";
            for (JsonObject c : req.store().table("mallCars").where(c -> me.equals(Store.str(c, "userId")))) {
                c.addProperty("selected", ids.contains("," + Store.str(c, "ebcId") + ","));
            }
            return Resp.ok("");
        });
        s.on("mall/order/address/add", req -> {
            String me = req.needUser();
            JsonObject a = new JsonObject();
            a.addProperty("userId", me);
            address(req, a);
            a.addProperty("isDefault", req.store().table("mallAddress").first(x -> me.equals(Store.str(x, "userId"))) == null ? "1" : "0");
            req.store().table("mallAddress").insert(a);
            return Resp.raw(addresses(req, me));
        });
        s.on("mall/order/address/list", req -> Resp.raw(addresses(req, req.needUser())));
        s.on("mall/order/address/update", req -> {
            JsonObject a = myAddress(req, req.param("addressId"));
            address(req, a);
            return Resp.ok("");
        });
        s.on("mall/order/address/delete", req -> {
            req.store().table("mallAddress").remove(myAddress(req, req.param("id")).get("id").getAsString());
            return Resp.ok("");
        });
        s.on("mall/order/address/updateDefault", req -> {
            String me = req.needUser(), id = req.param("addressId");
            myAddress(req, id);
            for (JsonObject a : req.store().table("mallAddress").where(x -> me.equals(Store.str(x, "userId")))) {
                a.addProperty("isDefault", id.equals(Store.str(a, "id")) ? "1" : "0");
            }
            return Resp.ok("");
        });
        s.on("mall/order/experiences", req -> {
            req.needUser();
            JsonObject o = new JsonObject();
            o.addProperty("exp", 0);
            return Resp.raw(o);
        });
        s.on("mall/order/expressAmount", req -> Resp.text("0"));
        s.on("mall/order/mobile/create", req -> {
            String me = req.needUser();
            JsonObject a = myAddress(req, req.param("addressId"));
            String vid = req.param("voucherId", "");
            JsonObject voucher = vid.isEmpty() ? null : req.store().table("mallVouchers").get(vid);
            if (!vid.isEmpty() && (voucher == null || !me.equals(Store.str(voucher, "userId")) || voucherState(voucher) != 0)) throw new Resp.Fail("抵用券不可用");
            List<JsonObject> mine = req.store().table("mallCars").where(c -> me.equals(Store.str(c, "userId")));
            List<JsonObject> chosen = req.store().table("mallCars").where(c -> me.equals(Store.str(c, "userId"))
                    && c.has("selected") && c.get("selected").getAsBoolean());
            if (chosen.isEmpty()) chosen = mine;
            if (chosen.isEmpty()) throw new Resp.Fail("购物车为空");
            JsonArray goods = new JsonArray();
            int total = 0;
            for (JsonObject c : chosen) {
                JsonObject row = cartRow(req, c);
                row.addProperty("state", 1);
                goods.add(row);
                total += row.get("price").getAsInt() * row.get("count").getAsInt();
                req.store().table("mallCars").remove(c.get("id").getAsString());
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("orderNumber", String.valueOf(System.currentTimeMillis()));
            o.addProperty("state", 1);
            o.addProperty("totalPrice", Math.max(0, total - (voucher == null ? 0 : voucher.get("denomination").getAsInt())));
            o.addProperty("expressPrice", 0);
            o.addProperty("address", Store.str(a, "province") + Store.str(a, "city") + Store.str(a, "district") + Store.str(a, "address"));
            o.addProperty("receiver", Store.str(a, "userName"));
            o.addProperty("phoneNumber", Store.str(a, "telephone"));
            o.addProperty("message", req.param("message", ""));
            o.addProperty("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            o.add("goodsList", goods);
            String orderId = req.store().table("mallOrders").insert(o).get("id").getAsString();
            if (voucher != null) voucher.addProperty("orderId", orderId);
            return Resp.ok(orderId);
        });
        s.on("mall/order/data", req -> {
            String me = req.needUser();
            JsonArray out = new JsonArray();
            for (JsonObject o : req.store().table("mallOrders").where(o -> me.equals(Store.str(o, "userId")))) out.add(o);
            return Resp.raw(out);
        });
        s.on("mall/order/remove", req -> {
            String me = req.needUser();
            JsonObject o = req.store().table("mallOrders").get(req.param("id"));
            if (o == null || !me.equals(Store.str(o, "userId"))) throw new Resp.Fail("订单不存在");
            req.store().table("mallOrders").remove(req.param("id"));
            return Resp.ok("");
        });
        s.on("mall/order/mobile/getOrderInfo", req -> {
            String me = req.needUser();
            JsonObject o = req.store().table("mallOrders").get(req.param("orderId"));
            if (o == null || !me.equals(Store.str(o, "userId"))) throw new Resp.Fail("订单不存在");
            JsonObject info = new JsonObject();
            info.addProperty("sign", "out_trade_no=" + Store.str(o, "id") + "&total_fee=" + o.get("totalPrice").getAsInt() / 100.0);
            return Resp.ok(info);
        });
        // the in-between vote home (DDComponentBase.vote): type 7 lists the "votes" (Vote.java) of the user's classes
        StubServer.Handler otherMessage = req -> {
            if (!"7".equals(req.param("type", "7"))) return Shares.typed(req, Integer.parseInt(req.param("type"))); // the older shares/notices lists
            String me = req.needUser();
            List<JsonObject> all = req.store().table("votes").where(v -> me.equals(Store.str(v, "userId")) || voteClass(req, v, me) != null);
            all.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject v = all.get(i), u = req.store().users().get(Store.str(v, "userId"));
                JsonObject c = voteClass(req, v, me);
                String vid = Store.str(v, "id");
                JsonObject r = new JsonObject();
                r.addProperty("id", vid);
                r.addProperty("communityId", c == null ? null : Store.str(c, "id"));
                r.addProperty("communityName", c == null ? null : Store.str(c, "communityName"));
                r.addProperty("userId", Store.str(v, "userId"));
                r.addProperty("nickName", u == null ? null : Store.str(u, "nickName"));
                r.addProperty("imageUrl", u == null ? null : Store.str(u, "avatar"));
                r.addProperty("title", Store.str(v, "title"));
                r.addProperty("content", Store.str(v, "content"));
                r.addProperty("time", Store.str(v, "voteEndTime"));
                List<JsonObject> ballots = req.store().table("voteballots").where(b -> vid.equals(Store.str(b, "voteId")));
                r.addProperty("voteCount", ballots.size());
                r.addProperty("hasVoted", ballots.stream().anyMatch(b -> me.equals(Store.str(b, "userId"))) ? 1 : 0);
                r.addProperty("voteType", v.has("voteCount") ? v.get("voteCount").getAsInt() : 1);
                r.addProperty("voteDeadFlag", Vote.level(v) == 3 ? 1 : 0);
                result.add(r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", all.size());
            o.addProperty("totalPages", (all.size() + size - 1) / size);
            o.add("result", result);
            return Resp.ok(o);
        };
        s.on("community/getOtherMessage", otherMessage);
        s.on("community/getMyMessageByType", otherMessage); // the DD vote list of the student app
        // the older group notices: "groupNotices" {id, emChatId, userId, title, content, images [url], time}
        s.on("group/setAnnounceMent", req -> {
            JsonObject n = new JsonObject();
            n.addProperty("emChatId", req.param("emChatId"));
            n.addProperty("userId", req.needUser());
            n.addProperty("title", req.param("title"));
            n.addProperty("content", req.param("content"));
            JsonArray images = new JsonArray();
            for (String u : req.param("images", "").split(",")) if (!u.isEmpty()) images.add(u);
            n.add("images", images);
            n.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return Resp.ok(req.store().table("groupNotices").insert(n));
        });
        s.on("group/getAnnounceMent", req -> {
            req.needUser();
            String chat = req.param("emChatId");
            List<JsonObject> all = req.store().table("groupNotices").where(n -> chat != null && chat.equals(Store.str(n, "emChatId")));
            java.util.Collections.reverse(all);
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject n = all.get(i), u = req.store().users().get(Store.str(n, "userId")), r = n.deepCopy();
                r.addProperty("nickName", u == null ? null : Store.str(u, "nickName"));
                r.addProperty("imageUrl", u == null ? null : Store.str(u, "avatar"));
                JsonArray files = new JsonArray();
                for (JsonElement url : n.getAsJsonArray("images")) { JsonObject f = new JsonObject(); f.add("url", url); files.add(f); }
                r.add("images", files);
                result.add(r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", all.size());
            o.addProperty("pageSize", size);
            o.addProperty("page", page);
            o.add("result", result);
            return Resp.ok(o);
        });
        // the older class page (ForumItemFragment on CommunityMainAdapter): each module's newest entries in the class
        s.on("community/typeMessages", req -> {
            String me = req.needUser(), cid = req.param("communityId", "");
            if (Homework.roleIn(req.store().communities().get(cid), me) == 0) throw new Resp.Fail("您不在该班级");
            JsonPrimitive inClass = new JsonPrimitive(cid);
            JsonObject o = new JsonObject();
            JsonArray notices = newest(req.store().table("notices").where(n -> n.getAsJsonArray("communityIds").contains(inClass)
                    && !n.getAsJsonArray("removed").contains(new JsonPrimitive(me))), "time", n -> entry(req, cid, n, "userId", "time", "content", n.get("imageList"), n.get("attachements")));
            int unread = req.store().table("notices").where(n -> n.getAsJsonArray("communityIds").contains(inClass) && !me.equals(Store.str(n, "userId"))
                    && !n.getAsJsonArray("readers").contains(new JsonPrimitive(me))).size();
            if (notices.size() > 0) notices.get(0).getAsJsonObject().addProperty("unReadCount", unread);
            o.add("announcement", notices);
            o.add("homework", newest(req.store().table("homeworks").where(h -> java.util.Arrays.asList(Store.str(h, "recipientId").split(",")).contains(cid)),
                    "createTime", h -> entry(req, cid, h, "adminId", "createTime", "description", h.get("imageList"), h.get("attachements"))));
            String[] kinds = {"activity", "share", "means", "materials"};
            int[] types = {2, 3, 4, 6}; // the older shares' kinds (Shares.typed); 0 from the live screens = share
            for (int i = 0; i < kinds.length; i++) {
                int type = types[i];
                // study data (4) is its files: a post that holds none has nothing for the module to list
                o.add(kinds[i], newest(req.store().table("shares").where(r -> cid.equals(Store.str(r, "communityId"))
                        && (r.get("type").getAsInt() == 0 ? 3 : r.get("type").getAsInt()) == type
                        && (type != 4 || files(r.get("images")).size() + files(r.get("attachements")).size() > 0)), "time", r -> {
                    JsonObject e = entry(req, cid, r, "userId", "time", "content", r.get("images"), r.get("attachements"));
                    e.add("videoDTOs", r.get("videoDTOs"));
                    e.addProperty("zanCount", r.getAsJsonArray("zans").size());
                    return e;
                }));
            }
            o.add("vote", newest(req.store().table("votes").where(v -> v.has("communityList") && v.getAsJsonArray("communityList").contains(inClass)), "createTime", v -> {
                JsonObject e = entry(req, cid, v, "userId", "createTime", "content", v.get("imageList"), null);
                e.addProperty("voteCount", req.store().table("voteballots").where(b -> Store.str(v, "id").equals(Store.str(b, "voteId"))).size());
                return e;
            }));
            return Resp.ok(o);
        });
        // the older settings screen (UserSettingActivity): my profile with the phone I registered with
        s.on("forum/userCenter/userInfo", req -> {
            req.needUser();
            JsonObject v = Account.view(req.user());
            v.addProperty("phone", Store.str(req.user(), "mobileNumber"));
            return Resp.raw(v);
        });
        // version check: the back office's "clientVersions" row for the client, and its apk text as the download
        s.on("client/getClientVersion.action", req -> Resp.raw(clientVersion(req, r -> req.param("client", "").equals(Store.str(r, "client")))));
        s.on("upload/resources/{name}", req -> Resp.bytes("application/vnd.android.package-archive", Store.str(clientVersion(req,
                r -> req.pathParam("name").equals("app_mall_" + Store.str(r, "version") + ".apk")), "apk").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    private static JsonObject goods(Request req, String id) {
        JsonObject g = req.store().table("mallGoods").first(x -> id != null && id.equals(Store.str(x, "goodsId")));
        if (g == null) throw new Resp.Fail("商品不存在");
        return g;
    }

    /** A back-office int field of the row; absent = 0. */
    private static int flag(JsonObject r, String key) {
        return r.has(key) ? r.get(key).getAsInt() : 0;
    }

    /** 0 unused, 1 used (by an order), 2 expired. */
    private static int voucherState(JsonObject v) {
        return v.has("orderId") ? 1 : v.get("expTime").getAsLong() < System.currentTimeMillis() ? 2 : 0;
    }

    private static JsonObject car(Request req, String ebcId) {
        String me = req.needUser();
        JsonObject c = req.store().table("mallCars").first(x -> me.equals(Store.str(x, "userId")) && String.valueOf(ebcId).equals(Store.str(x, "ebcId")));
        if (c == null) throw new Resp.Fail("购物车里没有这件商品");
        return c;
    }

    private static JsonObject cartRow(Request req, JsonObject c) {
        JsonObject g = goods(req, Store.str(c, "goodsId"));
        JsonObject row = new JsonObject();
        row.addProperty("ebcId", Store.str(c, "ebcId"));
        row.addProperty("id", Store.str(g, "goodsId"));
        row.addProperty("name", Store.str(g, "goodsName"));
        row.addProperty("image", Store.str(g, "suggestImage"));
        row.addProperty("kind", Store.str(c, "kind"));
        row.addProperty("count", c.get("count").getAsInt());
        int price = g.has("price") ? g.get("price").getAsInt() : 0;
        row.addProperty("price", price);
        row.addProperty("priceStr", String.valueOf(price / 100.0));
        row.addProperty("priceStr1", String.valueOf(price / 100.0));
        row.addProperty("experienceOff", g.has("experienceOff") ? g.get("experienceOff").getAsInt() : 0);
        row.addProperty("voucherOff", g.has("voucherOff") ? g.get("voucherOff").getAsInt() : 0);
        return row;
    }

    private static JsonArray cars(Request req, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject c : req.store().table("mallCars").where(x -> me.equals(Store.str(x, "userId")))) out.add(cartRow(req, c));
        return out;
    }

    private static void address(Request req, JsonObject a) {
        a.addProperty("userName", req.param("user"));
        a.addProperty("address", req.param("address"));
        a.addProperty("telephone", req.param("tel"));
        a.addProperty("province", req.param("province"));
        a.addProperty("city", req.param("city"));
        a.addProperty("district", req.param("district"));
    }

    private static JsonObject myAddress(Request req, String id) {
        String me = req.needUser();
        JsonObject a = req.store().table("mallAddress").get(String.valueOf(id));
        if (a == null || !me.equals(Store.str(a, "userId"))) throw new Resp.Fail("地址不存在");
        return a;
    }

    private static JsonArray addresses(Request req, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject a : req.store().table("mallAddress").where(x -> me.equals(Store.str(x, "userId")))) out.add(a);
        return out;
    }

    /** Up to 3 of the rows, newest first by the time field, as entries. */
    private static JsonArray newest(List<JsonObject> rows, String time, java.util.function.Function<JsonObject, JsonObject> entry) {
        java.util.Collections.reverse(rows); // the later written first among rows of the same second
        rows.sort((a, b) -> String.valueOf(Store.str(b, time)).compareTo(String.valueOf(Store.str(a, time))));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(0, Math.min(3, rows.size()))) out.add(entry.apply(r));
        return out;
    }

    /** A class page entry as CommunityShareEntity reads it; its file lists are never null (the adapter reads their sizes). */
    private static JsonObject entry(Request req, String cid, JsonObject r, String owner, String time, String content, JsonElement images, JsonElement files) {
        JsonObject u = req.store().users().get(Store.str(r, owner)), o = new JsonObject();
        o.addProperty("id", Store.str(r, "id"));
        o.addProperty("communityId", cid);
        o.addProperty("userId", Store.str(r, owner));
        o.addProperty("nickName", u == null ? null : Store.str(u, "nickName"));
        o.addProperty("imageUrl", u == null ? null : Store.str(u, "avatar"));
        o.addProperty("title", Store.str(r, "title"));
        o.addProperty("content", Store.str(r, content));
        o.addProperty("time", Store.str(r, time));
        o.add("images", files(images));
        o.add("attachements", files(files));
        o.add("vedios", new JsonArray());
        o.add("voices", new JsonArray());
        return o;
    }

    /** Files as {url, flnm}; a bare url becomes {url}. */
    private static JsonArray files(JsonElement list) {
        JsonArray out = new JsonArray();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonObject()) out.add(e);
            else if (e.isJsonPrimitive()) {
                JsonObject f = new JsonObject();
                f.addProperty("url", e.getAsString());
                out.add(f);
            }
        }
        return out;
    }

    /**
     * The older home feed's first-run cards (HomepageMultiAdapter kinds 27 and 233) for a user in no class and with no
     * child, as the live feed sends its welcome card: how to join or create a class, and the user guide.
     */
    static List<JsonObject> newUserCards(Request req, String me) {
        List<JsonObject> out = new java.util.ArrayList<>();
        if (!"1".equals(req.param("page", "1")) || req.store().communities().first(c -> Homework.roleIn(c, me) != 0) != null
                || req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId"))) != null) return out;
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        JsonObject hint = new JsonObject();
        hint.addProperty("id", "communityHint");
        hint.addProperty("cardType", 27);
        hint.addProperty("title", "加入您的班级");
        hint.addProperty("content", "点右上角“＋”创建社群，或在搜索栏搜索班级加入，就能收到班级的通知和作业");
        hint.addProperty("time", now);
        JsonObject tutorial = new JsonObject();
        tutorial.addProperty("id", "tutorial");
        tutorial.addProperty("cardType", 233);
        tutorial.addProperty("time", now);
        out.add(hint);
        out.add(tutorial);
        return out;
    }

    /** The first class of the vote that the user is in, or null. */
    private static JsonObject voteClass(Request req, JsonObject v, String me) {
        if (!v.has("communityList")) return null;
        for (JsonElement id : v.getAsJsonArray("communityList")) {
            JsonObject c = req.store().communities().get(id.getAsString());
            if (Homework.roleIn(c, me) != 0) return c;
        }
        return null;
    }

    private static JsonObject clientVersion(Request req, java.util.function.Predicate<JsonObject> which) {
        JsonObject v = req.store().table("clientVersions").first(which);
        if (v == null) throw new Resp.Fail("no version");
        return v;
    }
}
