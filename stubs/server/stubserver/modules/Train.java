// Part of the server stand-in (stubs/server): the older training institutes, written from the callers in
// mall/train (EbusinessService train/*).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Module;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Back office catalogues: "trainRegions" {id, parentId (none for the city), name}, "trainItemTypes" {id, parentId
 * (the category the app asks for), name}, "trainInstitutes" {id, name, imageUrl, address, type (item type id),
 * area (region id)}. Written here: "trainComments" {id, instituteId, userId, nickName, avatar, score, comment}.
 */
public class Train implements Module {

    @Override
    public void register(StubServer s) {
        s.on("train/getAppRegions", req -> {
            JsonObject city = req.store().table("trainRegions").first(r -> Store.str(r, "parentId") == null);
            String cityId = city == null ? null : Store.str(city, "id");
            String itemTypeId = req.param("itemTypeId", "");
            JsonObject o = new JsonObject();
            o.addProperty("regionId", cityId);
            o.add("regionList", array(req.store().table("trainRegions").where(r -> cityId != null && cityId.equals(Store.str(r, "parentId")))));
            o.add("itemTypes", array(req.store().table("trainItemTypes").where(r -> itemTypeId.equals(Store.str(r, "parentId")))));
            return Resp.ok(o);
        });
        s.on("train/getInstitutes", req -> {
            String type = req.param("type", ""), itemType = req.param("itemType", ""), area = req.param("area", "");
            String region = req.param("region", ""), regular = req.param("regular", "");
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "10"));
            List<JsonObject> all = req.store().table("trainInstitutes").where(i ->
                    (type.isEmpty() || type.equals(itemType) || type.equals(Store.str(i, "type")))
                            && (area.isEmpty() || area.equals(region) || area.equals(Store.str(i, "area")))
                            && String.valueOf(Store.str(i, "name")).contains(regular));
            JsonObject o = new JsonObject();
            o.addProperty("count", all.size());
            o.add("list", array(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
            return Resp.ok(o);
        });
        s.on("train/getTrainComments/{id}", req -> {
            List<JsonObject> list = req.store().table("trainComments").where(c -> req.pathParam("id").equals(Store.str(c, "instituteId")));
            int good = 0, normal = 0, bad = 0;
            for (JsonObject c : list) {
                int score = c.get("score").getAsInt();
                if (score >= 4) good++;
                else if (score == 3) normal++;
                else bad++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("goodCount", good);
            o.addProperty("normalCount", normal);
            o.addProperty("badCount", bad);
            o.addProperty("count", list.size());
            o.addProperty("page", 1);
            o.addProperty("pageSize", list.size());
            o.add("list", array(list));
            return Resp.ok(o);
        });
        s.on("train/addTrainComment", req -> {
            String me = req.needUser();
            String instituteId = req.param("instituteId");
            if (req.store().table("trainInstitutes").get(instituteId) == null) throw new Resp.Fail("机构不存在");
            JsonObject c = new JsonObject();
            c.addProperty("instituteId", instituteId);
            c.addProperty("userId", me);
            c.addProperty("nickName", Store.str(req.user(), "nickName"));
            c.addProperty("avatar", Store.str(req.user(), "avatar"));
            c.addProperty("score", Integer.parseInt(req.param("score", "0")));
            c.addProperty("comment", req.param("comment", ""));
            req.store().table("trainComments").insert(c);
            return Resp.ok("评价成功");
        });
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }
}
