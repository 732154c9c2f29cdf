// Part of the server stand-in (stubs/server): parent phone control paths, written from the callers in
// managerstudent (newHomeManage, parent).
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.StubServer;
import stubserver.StubServer.Handler;
import stubserver.Store;

/**
 * Uses "bindings" (PCenter.java) plus isControl (1 = this parent controls the child's phone; a row without it counts
 * as controlling when it is the child's first binding). A child whose userId is a user with a phone account has
 * status 0, a child added by name only (Notify's bind/addChildJoinCommunity.do) status 1 until linked to a phone by
 * bind/saveThreeVersionEntry.do. Seed table "phonestate" {userId, latitude, longitude, status (1 online, 5 logged
 * out), appCount, phoneCount, chatCount, reTime, useTime} is what the child's phone reports; "phonelogouts" {userId,
 * parentId} keeps the remote logouts asked for. Written here too: bindings.renameTime (ms of the last rename),
 * "shareapplies" {id, sonId, userId (the parent asked in), applicantId, reason, status 0 open/1 agreed/2 refused, seen},
 * "homeentries" {sonId, dayStartTime, dayEndTime, dayHour, weekStartTime, weekEndTime, weekHour} (minutes),
 * "phonebook" {id, userId (child), name, phone, type, parentId}, "pwdresets" {id = parent, phone} (SMS checked),
 * "freetimes" {communityId, appId, date, freeTime} (in school), "homefreetimes" {communityId, appId, type 0 today/1
 * workdays/6 weekends, freeTime (minutes), date}, "classfree" {communityId, endTime (ms)}; "classchildren" as Transcript. Seed (what the child's phone
 * reports): "appusage" {userId, appName, logo, userTime (ms)}, "chatrecords" {userId (child), chatType 1 group/2 person,
 * groupId, groupName, receiveId, receiveName, content, timeStr, submitDay, owner}; "apps" is the app catalogue.
 * phonestate may also hold time (anti-addiction), createTime and version (the control app's); "locaterequests" {userId, parentId, time} written here.
 */
public class ManagerStudent implements Module {

    @Override
    public void register(StubServer s) {
        // the parent's children
        s.on("bind/getFourBindDtos.do", req -> {
            JsonObject out = new JsonObject();
            out.add("list", children(req));
            out.addProperty("isMessage", req.store().table("shareapplies").first(a -> req.needUser().equals(Store.str(a, "userId")) && !a.has("seen")) != null); // asked in by a child's parent: 查看进展
            return Resp.ok(out);
        });
        s.on("controlhome/updateMessage.do", req -> { // the ✕ on 查看进展: the requests are seen
            for (JsonObject a : req.store().table("shareapplies").where(x -> req.needUser().equals(Store.str(x, "userId")))) a.addProperty("seen", 1);
            return Resp.ok("更新成功");
        });
        s.on("bind/getNewBindDtos.do", req -> Resp.ok(children(req))); // the older parent home (PhomeActy238)
        // what the child's phone last reported; the control homes (HomeManagerMainActy, PhomeActy238) show appCount as
        // 班级社区: the child's classes, but getMapNow's (the older parent homes, DDComponentBase and PHomeActy) as the app count
        Handler mapNow = req -> {
            String me = req.needUser(), son = req.param("sonId", "");
            JsonObject b = binding(req, me, son);
            if (b == null && req.store().communities().first(c -> Homework.roleIn(c, me) == Homework.TEACHER
                    && classChildren(req, Store.str(c, "id")).contains(son)) == null) throw new Resp.Fail("不是该小孩的家长"); // or the teacher of a class of the child's
            JsonObject st = req.store().table("phonestate").first(r -> son.equals(Store.str(r, "userId")));
            JsonObject o = new JsonObject();
            o.addProperty("parentNumber", req.store().bindings().where(r -> son.equals(Store.str(r, "userId"))).size());
            JsonObject child = req.store().users().get(son);
            o.addProperty("userName", Store.str(b, "nickName"));
            o.addProperty("accountName", child == null ? "" : Store.str(child, "userName"));
            boolean out = req.store().table("phonelogouts").first(r -> son.equals(Store.str(r, "userId"))) != null;
            o.addProperty("status", st == null || out ? 5 : st.get("status").getAsInt());
            o.addProperty("loginType", b != null && isControl(req, b) ? 1 : 2); // 1 the controlling parent, 2 a shared parent
            for (String k : new String[]{"appCount", "phoneCount", "chatCount", "reTime", "useTime", "time"}) {
                o.addProperty(k, st == null || !st.has(k) ? 0 : st.get(k).getAsInt());
            }
            if (!req.path().equals("controlphone/getMapNow")) o.addProperty("appCount", sonClasses(req, son).size());
            if (st != null && st.has("latitude")) {
                JsonObject dto = new JsonObject();
                dto.addProperty("latitude", Store.str(st, "latitude"));
                dto.addProperty("longitude", Store.str(st, "longitude"));
                dto.addProperty("createTime", Store.str(st, "createTime"));
                o.add("dto", dto);
            }
            return Resp.ok(o);
        };
        s.on("controlphone/getSevenMapNow.do", mapNow);
        s.on("controlphone/getMapNow.do", mapNow);
        s.on("controlphone/getFiveMapNow.do", mapNow);
        s.on("controlphone/getShareFiveMapNow", mapNow);
        // asks the child's phone to report its place now: the phone (another app) reads "locaterequests" {userId, parentId, time}
        s.on("controlphone/loadStudentMap.do", req -> {
            String me = req.needUser(), son = req.param("sonId", "");
            if (binding(req, me, son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject r = new JsonObject();
            r.addProperty("userId", son);
            r.addProperty("parentId", me);
            r.addProperty("time", System.currentTimeMillis());
            req.store().table("locaterequests").insert(r);
            return Resp.ok("0");
        });
        // link a child added by name to the phone account of the scanned QR code
        s.on("bind/saveThreeVersionEntry.do", req -> {
            String me = req.needUser(), son = req.param("userId", ""), phoneId = req.param("dymmyId", "");
            JsonObject b = binding(req, me, son);
            if (b == null) throw new Resp.Fail("不是该小孩的家长");
            if (req.store().users().get(phoneId) == null) throw new Resp.Fail("二维码无效");
            if (req.store().bindings().first(r -> phoneId.equals(Store.str(r, "userId"))) != null) throw new Resp.Fail("该小孩已被管控");
            for (JsonObject r : req.store().bindings().where(r -> son.equals(Store.str(r, "userId")))) r.addProperty("userId", phoneId);
            return Resp.ok("联接成功");
        });
        // remote logout of the child's phone (only the controlling parent)
        s.on("user/letChildLogin.do", req -> {
            String me = req.needUser(), son = req.param("userId", "");
            JsonObject b = binding(req, me, son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            JsonObject o = new JsonObject();
            o.addProperty("userId", son);
            o.addProperty("parentId", me);
            req.store().table("phonelogouts").insert(o);
            return Resp.ok("登出成功");
        });
        // the child's parents and moving the control to another of them
        s.on("controlhome/getAllParentList.do", req -> {
            String me = req.needUser(), son = req.param("sonId", "");
            JsonObject mineRow = binding(req, me, son);
            if (mineRow == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().bindings().where(x -> son.equals(Store.str(x, "userId")))) {
                JsonObject p = req.store().users().get(Store.str(r, "mainUserId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(r, "id"));
                o.addProperty("userId", Store.str(r, "mainUserId"));
                o.addProperty("userName", p == null ? "" : Store.str(p, "nickName"));
                o.addProperty("jiaId", p == null ? "" : Store.str(p, "userName"));
                o.addProperty("avatar", p == null ? "" : Store.str(p, "avatar"));
                o.addProperty("call", call(Store.str(r, "relation")));
                o.addProperty("status", isControl(req, r) ? 1 : 0);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("number", req.store().table("shareapplies").where(a -> son.equals(Store.str(a, "sonId")) && a.get("status").getAsInt() == 0).size());
            out.addProperty("role", isControl(req, mineRow) ? 1 : 0);
            return Resp.ok(out);
        });
        s.on("controlhome/shiftControl.do", req -> {
            String me = req.needUser(), son = req.param("sonId", ""), to = req.param("parentId", "");
            JsonObject from = binding(req, me, son);
            if (from == null || !isControl(req, from)) throw new Resp.Fail("没有管控权限");
            if (me.equals(to)) throw new Resp.Fail("不能转让给自己");
            if (to.isEmpty()) { // no parentId: the controlling parent gives the control up
                from.addProperty("isControl", 0);
                return Resp.ok("已解除管控");
            }
            JsonObject target = binding(req, to, son);
            if (target == null) throw new Resp.Fail("对方不是该小孩的家长");
            for (JsonObject r : req.store().bindings().where(x -> son.equals(Store.str(x, "userId")))) r.addProperty("isControl", 0);
            target.addProperty("isControl", 1);
            return Resp.ok("转让成功");
        });
        // child profile
        s.on("bind/getNewOneBindDtos.do", req -> {
            String me = req.needUser(), son = req.param("userId", "");
            JsonObject b = binding(req, me, son);
            if (b == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject child = req.store().users().get(son);
            JsonObject o = b.deepCopy();
            o.addProperty("bindId", Store.str(b, "id"));
            o.addProperty("thirdName", Store.str(b, "nickName"));
            o.addProperty("nickName", child == null ? "" : Store.str(child, "nickName"));
            o.addProperty("userName", child == null ? "" : Store.str(child, "userName"));
            o.addProperty("mobileNumber", child == null ? "" : Store.str(child, "mobileNumber"));
            if (!b.has("relation") || !b.get("relation").getAsJsonPrimitive().isNumber()) o.addProperty("relation", 0);
            return Resp.ok(o);
        });
        s.on("controlhome/judgeRenameState.do", req -> {
            JsonObject b = binding(req, req.needUser(), req.param("childId", ""));
            return Resp.ok(b != null && renamedLately(b) ? "0" : "1");
        });
        s.on("controlhome/reName.do", req -> {
            JsonObject b = binding(req, req.needUser(), req.param("childId", ""));
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            if (renamedLately(b)) throw new Resp.Fail("小孩的名字30天内只能修改一次");
            b.addProperty("nickName", req.param("newName", ""));
            b.addProperty("renameTime", System.currentTimeMillis());
            return Resp.ok("修改成功");
        });
        s.on("controlhome/uploadAvatar.do", req -> {
            JsonObject b = binding(req, req.needUser(), req.param("sonId", ""));
            if (b == null) throw new Resp.Fail("不是该小孩的家长");
            b.addProperty("avatar", req.param("avatar", ""));
            return Resp.ok("修改成功");
        });
        s.on("bind/completeBindInfo.do", req -> {
            JsonObject b = req.store().bindings().get(req.param("bindId", ""));
            if (b == null || !req.needUser().equals(Store.str(b, "mainUserId"))) throw new Resp.Fail("联接关系不存在");
            for (String k : new String[]{"nickName", "provinceName", "regionName", "regionAreaName", "schoolName"}) {
                if (!req.param(k, "").isEmpty()) b.addProperty(k, req.param(k));
            }
            for (String k : new String[]{"relation", "gradeType"}) {
                if (!req.param(k, "").isEmpty()) b.addProperty(k, Integer.parseInt(req.param(k)));
            }
            return Resp.ok("保存成功");
        });
        s.on("controlhome/removeChild.do", req -> {
            String son = req.param("sonId", "");
            JsonObject b = binding(req, req.needUser(), son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            if (req.store().users().get(son) != null) throw new Resp.Fail("请先解除手机管控");
            for (JsonObject r : req.store().bindings().where(x -> son.equals(Store.str(x, "userId")))) req.store().bindings().remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        // share requests: a parent of the child names another user (家校美ID); the controlling parent decides
        s.on("controlphone/addControlShareUser.do", req -> {
            String me = req.needUser(), son = req.param("sonId", ""), jia = req.param("jiaId", "");
            if (binding(req, me, son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject u = req.store().users().first(x -> jia.equals(Store.str(x, "userName")));
            if (u == null) throw new Resp.Fail("该用户不存在");
            String uid = Store.str(u, "id");
            if (binding(req, uid, son) != null) throw new Resp.Fail("已是该小孩的家长");
            if (req.store().table("shareapplies").first(a -> son.equals(Store.str(a, "sonId")) && uid.equals(Store.str(a, "userId"))
                    && a.get("status").getAsInt() == 0) != null) throw new Resp.Fail("已申请,请等待学习负责人审核");
            JsonObject a = new JsonObject();
            a.addProperty("sonId", son);
            a.addProperty("userId", uid);
            a.addProperty("applicantId", me);
            a.addProperty("reason", req.param("reason", "共同管理孩子"));
            a.addProperty("status", 0);
            req.store().table("shareapplies").insert(a);
            return Resp.ok("申请已发送");
        });
        s.on("controlhome/getAllShareList.do", req -> {
            String son = req.param("sonId", "");
            JsonObject b = binding(req, req.needUser(), son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            JsonArray list = new JsonArray();
            for (JsonObject a : req.store().table("shareapplies").where(x -> son.equals(Store.str(x, "sonId")))) {
                JsonObject u = req.store().users().get(Store.str(a, "userId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(a, "id"));
                o.add("status", a.get("status"));
                o.add("reason", a.get("reason"));
                o.addProperty("userName", Store.str(u, "nickName"));
                o.addProperty("jiaId", Store.str(u, "userName"));
                o.addProperty("avatar", Store.str(u, "avatar"));
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("controlhome/agreeOrRefuse.do", req -> {
            JsonObject a = req.store().table("shareapplies").get(req.param("id", ""));
            if (a == null) throw new Resp.Fail("申请不存在");
            String son = Store.str(a, "sonId");
            JsonObject b = binding(req, req.needUser(), son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            if (a.get("status").getAsInt() != 0) throw new Resp.Fail("该申请已处理");
            int type = Integer.parseInt(req.param("type", "2"));
            a.addProperty("status", type == 1 ? 1 : 2);
            if (type == 1) {
                JsonObject n = new JsonObject();
                n.addProperty("mainUserId", Store.str(a, "userId"));
                n.addProperty("userId", son);
                n.add("nickName", b.get("nickName"));
                n.addProperty("avatar", Store.str(b, "avatar"));
                n.addProperty("relation", 7);
                n.addProperty("isControl", 0);
                if (!b.has("isControl")) b.addProperty("isControl", 1);
                req.store().bindings().insert(n);
            }
            return Resp.ok(type == 1 ? "已同意" : "已拒绝");
        });
        s.on("controlhome/selectAllApply.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject a : req.store().table("shareapplies").where(x -> me.equals(Store.str(x, "userId")))) {
                JsonObject o = new JsonObject();
                JsonObject any = req.store().bindings().first(x -> Store.str(a, "sonId").equals(Store.str(x, "userId")));
                o.addProperty("userName", any == null ? "" : Store.str(any, "nickName"));
                o.addProperty("target", classNames(req, Store.str(a, "sonId")));
                o.add("reason", a.get("reason"));
                o.addProperty("role", 2);
                o.add("status", a.get("status"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("count", list.size());
            return Resp.ok(out);
        });
        s.on("controlphone/deleteControlShareUser.do", req -> {
            String me = req.needUser();
            JsonObject r = req.store().bindings().get(req.param("id", ""));
            if (r == null) throw new Resp.Fail("家长不存在");
            JsonObject mineRow = binding(req, me, Store.str(r, "userId"));
            boolean self = me.equals(Store.str(r, "mainUserId"));
            if (mineRow == null || (!self && !isControl(req, mineRow))) throw new Resp.Fail("没有管控权限");
            if (isControl(req, r)) throw new Resp.Fail("学习负责人不能被移除");
            req.store().bindings().remove(Store.str(r, "id"));
            return Resp.ok("移除成功");
        });
        // daily limits and periods; the app use the child's phone reports
        s.on("controlhome/addHomeEntry.do", req -> {
            String son = req.param("sonId", "");
            JsonObject b = binding(req, req.needUser(), son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            for (String[] p : new String[][]{{"dayStartTime", "dayEndTime", "dayHour"}, {"weekStartTime", "weekEndTime", "weekHour"}}) {
                int from = minutes(req.param(p[0], "")), to = minutes(req.param(p[1], ""));
                if (from >= to) throw new Resp.Fail("结束时间须晚于开始时间");
                if (Integer.parseInt(req.param(p[2], "0")) > to - from) throw new Resp.Fail("时长不可超过可用时间范围");
            }
            JsonObject e = req.store().table("homeentries").first(x -> son.equals(Store.str(x, "sonId")));
            if (e == null) {
                e = new JsonObject();
                e.addProperty("sonId", son);
                req.store().table("homeentries").insert(e);
            }
            for (String k : new String[]{"dayStartTime", "dayEndTime", "dayHour", "weekStartTime", "weekEndTime", "weekHour"}) e.addProperty(k, req.param(k));
            return Resp.ok("保存成功");
        });
        s.on("controlhome/getHomeEntryList.do", req -> {
            String son = req.param("sonId", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            return Resp.ok(homeEntry(req, son));
        });
        Handler usage = req -> {
            String son = req.param("sonId", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject e = homeEntry(req, son);
            java.time.DayOfWeek d = java.time.LocalDate.now().getDayOfWeek();
            boolean weekend = d == java.time.DayOfWeek.SATURDAY || d == java.time.DayOfWeek.SUNDAY;
            JsonArray list = new JsonArray();
            int all = 0;
            for (JsonObject r : req.store().table("appusage").where(x -> son.equals(Store.str(x, "userId")))) {
                JsonObject o = new JsonObject();
                o.add("appName", r.get("appName"));
                o.add("logo", r.get("logo"));
                o.add("userTime", r.get("userTime"));
                all += r.get("userTime").getAsInt();
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("allTime", String.valueOf(all));
            o.addProperty("time", req.param("dateTime", ""));
            o.addProperty("status", weekend ? 1 : 0);
            o.addProperty("controlTime", Integer.parseInt(Store.str(e, weekend ? "weekHour" : "dayHour")));
            return Resp.ok(o);
        };
        // the older control home's app store (ParentAppStoreActivity): the catalogue's apps whose name holds the keyword;
        // isCheck 1 pushed to the child, 2 pushed to one of the child's classes by its teacher ("pushedapps" type 1 / 2), 3 neither
        s.on("controlphone/seacherParentAppList.do", req -> {
            String son = req.param("sonId", ""), word = req.param("keyword", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject a : req.store().table("apps").where(x -> String.valueOf(Store.str(x, "appName")).contains(word))) {
                String id = Store.str(a, "id");
                int state = 3;
                for (JsonObject p : req.store().table("pushedapps").where(x -> id.equals(Store.str(x, "appId")))) {
                    String to = Store.str(p, "contactId");
                    if (p.get("type").getAsInt() == 1 && son.equals(to)) state = 1;
                    else if (state == 3 && p.get("type").getAsInt() == 2 && Homework.roleIn(req.store().communities().get(to), son) != 0) state = 2;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("appName", Store.str(a, "appName"));
                String logo = Store.str(a, "logo");
                if (logo != null && !logo.isEmpty()) o.addProperty("logo", logo); // the list loads it with Picasso, which takes no empty path
                o.addProperty("isCheck", state);
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("controlphone/seacherFourAppResultList.do", usage);
        s.on("controlphone/seacherShareFourAppResultList.do", usage);
        s.on("controlphone/addAppTimeEntry.do", req -> {
            String son = req.param("sonId", "");
            JsonObject b = binding(req, req.needUser(), son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            JsonObject e = homeEntry(req, son);
            boolean weekend = java.time.LocalDate.now().getDayOfWeek().getValue() >= 6;
            e.addProperty(weekend ? "weekHour" : "dayHour", req.param("time", "0"));
            if (!e.has("id")) req.store().table("homeentries").insert(e);
            return Resp.ok("设置成功");
        });
        // the child's phone book (kept here) and chat history (reported by the child's phone)
        Handler phones = req -> {
            String son = req.param("sonId", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().table("phonebook").where(x -> son.equals(Store.str(x, "userId")))) list.add(r);
            return Resp.ok(list);
        };
        s.on("controlphone/getControlPhoneList.do", phones);
        s.on("controlphone/getShareControlPhoneList.do", phones);
        Handler addPhone = req -> {
            String me = req.needUser();
            JsonObject in = req.jsonObject();
            String son = Store.str(in, "userId");
            if (son == null || binding(req, me, son) == null) throw new Resp.Fail("不是该小孩的家长");
            String phone = Store.str(in, "phone");
            if (req.store().table("phonebook").first(x -> son.equals(Store.str(x, "userId")) && phone.equals(Store.str(x, "phone"))) != null) {
                throw new Resp.Fail("该号码已存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("userId", son);
            r.addProperty("name", Store.str(in, "name"));
            r.addProperty("phone", phone);
            r.add("type", in.get("type"));
            r.addProperty("parentId", me);
            req.store().table("phonebook").insert(r);
            return Resp.ok("保存成功");
        };
        s.on("controlphone/addShareControlPhone.do", addPhone);
        s.on("controlphone/addControlPhone.do", addPhone);
        s.on("controlphone/delControlPhone.do", req -> {
            JsonObject r = req.store().table("phonebook").get(req.param("id", ""));
            if (r == null) throw new Resp.Fail("号码不存在");
            JsonObject b = binding(req, req.needUser(), Store.str(r, "userId"));
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            req.store().table("phonebook").remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        s.on("groupchatrecord/getChildrenRelation.do", req -> {
            String son = req.param("userId", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject r : req.store().table("chatrecords").where(x -> son.equals(Store.str(x, "userId")))) {
                boolean group = r.get("chatType").getAsInt() == 1;
                if (!seen.add(group ? "g" + Store.str(r, "groupId") : "p" + Store.str(r, "receiveId"))) continue;
                JsonObject o = new JsonObject();
                o.add("chatType", r.get("chatType"));
                o.add("groupId", r.get("groupId"));
                o.add("groupName", r.get("groupName"));
                o.add("userId", r.get("receiveId"));
                o.add("userName", r.get("receiveName"));
                o.add("timeExpression", r.get("timeStr"));
                list.add(o);
            }
            // one page of the chats (page from 1); count is the number of all of them
            int page = Integer.parseInt(req.param("page", "1")), size = Integer.parseInt(req.param("pageSize", "20"));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) rows.add(list.get(i));
            JsonObject out = new JsonObject();
            out.add("list", rows);
            out.addProperty("count", list.size());
            return Resp.ok(out);
        });
        Handler records = req -> {
            String son = req.param("userId", ""), group = req.param("groupId"), to = req.param("receiveId");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().table("chatrecords").where(x -> son.equals(Store.str(x, "userId"))
                    && (group != null ? group.equals(Store.str(x, "groupId")) : to != null && to.equals(Store.str(x, "receiveId"))))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"content", "timeStr", "submitDay", "owner"}) o.add(k, r.get(k));
                JsonObject who = req.store().users().get(r.get("owner").getAsBoolean() ? son : Store.str(r, "receiveId"));
                o.addProperty("userName", who == null ? Store.str(r, "receiveName") : Store.str(who, "nickName"));
                o.addProperty("avatar", who == null ? "" : Store.str(who, "avatar"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("count", list.size());
            out.addProperty("page", 1);
            out.addProperty("pageSize", list.size());
            return Resp.ok(out);
        };
        s.on("groupchatrecord/getGroupChatRecords.do", records);
        s.on("groupchatrecord/getPersonalChatRecords.do", records);
        // the child's classes and linking the child to one of the parent's classes
        s.on("controlphone/getNewSonCommunityList.do", req -> {
            String son = req.param("sonId", "");
            if (binding(req, req.needUser(), son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonArray list = new JsonArray();
            for (JsonObject k : sonClasses(req, son)) {
                JsonObject c = req.store().communities().get(Store.str(k, "communityId"));
                JsonObject o = new JsonObject();
                o.addProperty("groupName", Store.str(c, "communityName"));
                o.addProperty("status", 1);
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("community/myFourCommunitys.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) != 0)) list.add(Chat.communityView(req, c, me));
            return Resp.ok(list);
        });
        s.on("bind/getNewCommunityBindList", req -> {
            String me = req.needUser(), cid = req.param("communityId", "");
            JsonArray list = new JsonArray();
            for (JsonObject b : mine(req, me)) {
                String son = Store.str(b, "userId");
                JsonObject o = b.deepCopy();
                o.addProperty("bindId", Store.str(b, "id"));
                o.addProperty("isBindCommunity", req.store().table("classchildren").first(k -> cid.equals(Store.str(k, "communityId"))
                        && son.equals(Store.str(k, "userId"))) != null ? 1 : 0);
                list.add(o);
            }
            return Resp.ok(list);
        });
        s.on("bind/addOneStudentCommunityBindEntry.do", req -> {
            String me = req.needUser(), son = req.param("userId", ""), cid = req.param("communityId", "");
            if (binding(req, me, son) == null) throw new Resp.Fail("不是该小孩的家长");
            JsonObject c = req.store().communities().get(cid);
            if (c == null || Homework.roleIn(c, me) == 0) throw new Resp.Fail("您不在该班级");
            JsonObject k = req.store().table("classchildren").first(x -> cid.equals(Store.str(x, "communityId")) && son.equals(Store.str(x, "userId")));
            if (!"1".equals(req.param("type"))) { // type: the child's box as the parent left it, 1 checked
                if (k != null) req.store().table("classchildren").remove(Store.str(k, "id"));
                return Resp.ok(0);
            }
            if (k == null) {
                k = new JsonObject();
                k.addProperty("communityId", cid);
                k.addProperty("parentId", me);
                k.addProperty("userId", son);
                req.store().table("classchildren").insert(k);
            }
            return Resp.ok(1);
        });
        // reset the child's phone password: the parent's SMS code first, then the new password
        s.on("user/userUpdateBasic.do", req -> {
            String me = req.needUser(), phone = req.param("mobile", "");
            if (!phone.equals(Store.str(req.user(), "mobileNumber"))) throw new Resp.Fail("手机号不是您绑定的手机号");
            Account.useSms(req, req.param("cacheKeyId", ""), req.param("valiCode", ""), phone);
            JsonObject o = new JsonObject();
            o.addProperty("id", me);
            o.addProperty("phone", phone);
            req.store().table("pwdresets").remove(me);
            req.store().table("pwdresets").insert(o);
            return Resp.ok("验证成功");
        });
        s.on("user/resetVersionPwd.do", req -> {
            String me = req.needUser(), son = req.param("userId", ""), pwd = req.param("pwd", "");
            JsonObject b = binding(req, me, son);
            if (b == null || !isControl(req, b)) throw new Resp.Fail("没有管控权限");
            if (!req.store().table("pwdresets").remove(me)) throw new Resp.Fail("请先验证手机号");
            if (!pwd.equals(req.param("pwdAgain", ""))) throw new Resp.Fail("两次密码不一致");
            JsonObject child = req.store().users().get(son);
            if (child == null) throw new Resp.Fail("小孩还没有手机账号");
            child.addProperty("passWord", pwd);
            return Resp.ok("修改成功");
        });
        // the teacher's classes and the apps' free time
        s.on("controlschool/getThreeSimpleMessageForTea.do", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) == Homework.TEACHER)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("name", Store.str(c, "communityName"));
                o.addProperty("person", Store.str(req.user(), "nickName"));
                o.addProperty("target", "");
                o.addProperty("status", 1);
                o.addProperty("isSchool", false);
                o.addProperty("isRen", true);
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.addProperty("isCommunity", list.size() > 0);
            out.addProperty("isMessage", false);
            return Resp.ok(out);
        });
        s.on("controlschool/getOneCommunityMessageForTea", req -> {
            String cid = teacherClass(req);
            JsonArray school = new JsonArray(), home = new JsonArray();
            for (JsonObject a : req.store().table("apps").all()) {
                String id = Store.str(a, "id");
                JsonObject f = req.store().table("freetimes").first(x -> cid.equals(Store.str(x, "communityId")) && id.equals(Store.str(x, "appId")));
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", Store.str(a, "appName"));
                o.addProperty("logo", Store.str(a, "logo"));
                o.addProperty("isControl", f == null ? 1 : 0);
                school.add(o);
                JsonObject h = o.deepCopy();
                JsonObject t = homeToday(req, cid, id);
                h.addProperty("isControl", t.get("type").getAsInt() < 0 ? 1 : 0);
                h.addProperty("freeTime", Math.max(0, t.get("freeTime").getAsInt()) * 60000L); // ms
                h.addProperty("today", t.get("type").getAsInt() == 0 ? 1 : 0);
                home.add(h);
            }
            JsonObject out = new JsonObject();
            out.add("schoolList", school);
            out.add("homeList", home);
            out.addProperty("type", 1);
            out.addProperty("schoolTime", "08:00-16:30");
            out.addProperty("homeTime", "16:30-22:00");
            out.addProperty("week", java.time.LocalDate.now().getDayOfWeek().getValue());
            return Resp.ok(out);
        });
        s.on("controlschool/addCommunityFreeTime.do", req -> {
            String cid = teacherClass(req), app = req.param("appId", "");
            int t = Integer.parseInt(req.param("freeTime", "0"));
            if (t <= 0) throw new Resp.Fail("请选择自由时间");
            JsonObject f = req.store().table("freetimes").first(x -> cid.equals(Store.str(x, "communityId")) && app.equals(Store.str(x, "appId")));
            if (f != null) throw new Resp.Fail("该应用已设置自由时间");
            f = new JsonObject();
            f.addProperty("communityId", cid);
            f.addProperty("appId", app);
            f.addProperty("date", req.param("date", ""));
            f.addProperty("freeTime", t);
            req.store().table("freetimes").insert(f);
            return Resp.ok("设置成功");
        });
        // after school: an app's free time today only (type 0), on workdays (1) or at weekends (6), in minutes
        s.on("controlschool/selectHomeAppList.do", req -> {
            String cid = teacherClass(req), app = req.param("appId", "");
            JsonObject out = new JsonObject();
            out.add("today", homeToday(req, cid, app));
            JsonArray list = new JsonArray();
            for (int[] k : new int[][]{{1, 1}, {2, 6}}) {
                JsonObject r = homeTime(req, cid, app, k[1]), o = new JsonObject();
                o.addProperty("index", k[0]);
                o.addProperty("type", k[1]);
                o.addProperty("freeTime", r == null ? -1 : r.get("freeTime").getAsInt());
                list.add(o);
            }
            out.add("list", list);
            return Resp.ok(out);
        });
        s.on("controlschool/updateHomeAppTime.do", req -> {
            String cid = teacherClass(req), app = req.param("appId", "");
            int type = Integer.parseInt(req.param("type", "-1")), t = Integer.parseInt(req.param("freeTime", "-1"));
            if (type != 0 && type != 1 && type != 6) throw new Resp.Fail("类型错误");
            JsonObject r = homeTime(req, cid, app, type);
            if (r != null) req.store().table("homefreetimes").remove(Store.str(r, "id"));
            if (t < 0 && type == 0) return Resp.ok("已取消今日设置");
            if (t < 0 || t > 300) throw new Resp.Fail("最多只能设置300分钟");
            r = new JsonObject();
            r.addProperty("communityId", cid);
            r.addProperty("appId", app);
            r.addProperty("type", type);
            r.addProperty("freeTime", t);
            r.addProperty("date", java.time.LocalDate.now().toString());
            req.store().table("homefreetimes").insert(r);
            return Resp.ok("设置成功");
        });
        s.on("controlschool/deleteCommunuityFreeTime.do", req -> {
            String cid = teacherClass(req), app = req.param("appId", "");
            JsonObject f = req.store().table("freetimes").first(x -> cid.equals(Store.str(x, "communityId")) && app.equals(Store.str(x, "appId")));
            if (f != null) req.store().table("freetimes").remove(Store.str(f, "id"));
            return Resp.ok("取消成功");
        });
        // the class's children and their phones (管理): level 3 online, 5 not answering (network, switched off), 6 logged out
        // or no phone account; 4 (the class teacher not 大V) never, as every class teacher here is. dto.version the newest
        // control app version the class's phones report; the name the teacher's remark (community/setAppRemark.do) first
        s.on("controlphone/getFourCommunityVersionList.do", req -> {
            String me = req.needUser(), cid = teacherClass(req), newest = "";
            JsonArray list = new JsonArray();
            for (String son : classChildren(req, cid)) {
                JsonObject st = req.store().table("phonestate").first(r -> son.equals(Store.str(r, "userId")));
                JsonObject remark = req.store().table("remarks").first(x -> me.equals(Store.str(x, "startUserId")) && son.equals(Store.str(x, "endUserId")));
                JsonObject b = req.store().bindings().first(x -> son.equals(Store.str(x, "userId")));
                boolean out = st == null || req.store().users().get(son) == null
                        || req.store().table("phonelogouts").first(r -> son.equals(Store.str(r, "userId"))) != null;
                int status = out ? 5 : st.get("status").getAsInt();
                String version = st == null || !st.has("version") ? "" : Store.str(st, "version");
                if (newer(version, newest)) newest = version;
                JsonObject o = new JsonObject();
                o.addProperty("userId", son);
                o.addProperty("userName", remark != null ? Store.str(remark, "remark") : b != null ? Store.str(b, "nickName")
                        : Store.str(req.store().users().get(son), "nickName"));
                o.addProperty("level", status == 1 ? 3 : status == 5 ? 6 : 5);
                o.addProperty("version", version);
                list.add(o);
            }
            JsonObject out = new JsonObject(), dto = new JsonObject();
            dto.addProperty("version", newest);
            out.add("dto", dto);
            out.add("list", list);
            return Resp.ok(out);
        });
        // the older class control: the whole class locked in school hours, or free for a period
        Handler classes = req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray(), control = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) == Homework.TEACHER)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("name", Store.str(c, "communityName"));
                o.addProperty("logo", Store.str(c, "logo"));
                list.add(o);
                JsonObject k = new JsonObject();
                k.addProperty("isControl", classFree(req, Store.str(c, "id")) > 0 ? 3 : 1);
                control.add(k);
            }
            JsonObject out = new JsonObject();
            out.add("list", list);
            out.add("controlList", control);
            out.addProperty("isTeacher", list.size() > 0);
            out.addProperty("isRen", true);
            out.addProperty("community", list.size() > 0);
            return Resp.ok(out);
        };
        s.on("controlphone/getCurrentSimpleMessageForTea.do", classes);
        s.on("controlschool/getNewSimpleMessageForTea", classes); // the older class control home (newschoolManage)
        s.on("controlphone/getCurentAllMessageForTea.do", req -> {
            long left = classFree(req, teacherClass(req));
            JsonObject out = new JsonObject(), dto = new JsonObject();
            out.addProperty("isControl", left > 0 ? 3 : 1);
            out.addProperty("time", left);
            dto.addProperty("startTime", "08:00:00");
            dto.addProperty("endTime", "16:30:00");
            out.add("dto", dto);
            return Resp.ok(out);
        });
        s.on("controlphone/setControlTime.do", req -> {
            String cid = teacherClass(req);
            int t = Integer.parseInt(req.param("time", "0"));
            if (t <= 0 || t > 300) throw new Resp.Fail("请先设置时间");
            JsonObject f = req.store().table("classfree").first(x -> cid.equals(Store.str(x, "communityId")));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("communityId", cid);
                req.store().table("classfree").insert(f);
            }
            f.addProperty("endTime", System.currentTimeMillis() + t * 60000L);
            return Resp.ok("设置成功");
        });
        s.on("controlphone/deleteControlTime.do", req -> {
            String cid = teacherClass(req);
            JsonObject f = req.store().table("classfree").first(x -> cid.equals(Store.str(x, "communityId")));
            if (f != null) req.store().table("classfree").remove(Store.str(f, "id"));
            return Resp.ok("设置成功");
        });
    }

    /** The class's children: its student members and the children their parents linked to it ("classchildren"). */
    private static List<String> classChildren(Request req, String cid) {
        List<String> out = new java.util.ArrayList<>();
        JsonObject c = req.store().communities().get(cid);
        for (com.google.gson.JsonElement m : c == null || !c.has("members") ? new JsonArray() : c.getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("role").getAsInt() == Homework.STUDENT) out.add(Store.str(m.getAsJsonObject(), "userId"));
        }
        for (JsonObject k : req.store().table("classchildren").where(x -> cid.equals(Store.str(x, "communityId")))) {
            if (!out.contains(Store.str(k, "userId"))) out.add(Store.str(k, "userId"));
        }
        return out;
    }

    /** The child's "classchildren" rows whose class exists: the classes the child is linked to (班级社区). */
    private static List<JsonObject> sonClasses(Request req, String son) {
        return req.store().table("classchildren").where(x -> son.equals(Store.str(x, "userId")) && req.store().communities().get(Store.str(x, "communityId")) != null);
    }

    /** The names of the classes whose roster holds the child, "" for a child in no class. */
    private static String classNames(Request req, String son) {
        List<String> names = new java.util.ArrayList<>();
        for (JsonObject r : req.store().table("roster").where(x -> son.equals(Store.str(x, "userId")))) {
            JsonObject c = req.store().communities().get(Store.str(r, "communityId"));
            if (c != null) names.add(Store.str(c, "communityName"));
        }
        return String.join("、", names);
    }

    /** Whether dotted version a is newer than b ("" the oldest). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceAll("\\D", "") : "", q = i < y.length ? y[i].replaceAll("\\D", "") : "";
            int d = Long.compare(p.isEmpty() ? -1 : Long.parseLong(p), q.isEmpty() ? -1 : Long.parseLong(q));
            if (d != 0) return d > 0;
        }
        return false;
    }

    /** The ms left of the class's free period ("classfree" {communityId, endTime ms}), 0 when the class is locked. */
    private static long classFree(Request req, String cid) {
        JsonObject f = req.store().table("classfree").first(x -> cid.equals(Store.str(x, "communityId")));
        return f == null ? 0 : Math.max(0, f.get("endTime").getAsLong() - System.currentTimeMillis());
    }

    /** An app's after-school free time in force today: type 0 today only, 1-5 the weekday, 6-7 the weekend day, -1 none. */
    private static JsonObject homeToday(Request req, String cid, String app) {
        int dow = java.time.LocalDate.now().getDayOfWeek().getValue();
        JsonObject out = new JsonObject();
        JsonObject only = homeTime(req, cid, app, 0), day = homeTime(req, cid, app, dow >= 6 ? 6 : 1);
        out.addProperty("type", only != null ? 0 : day != null ? dow : -1);
        out.addProperty("freeTime", only != null ? only.get("freeTime").getAsInt() : day != null ? day.get("freeTime").getAsInt() : -1);
        return out;
    }

    private static JsonObject homeTime(Request req, String cid, String app, int type) {
        String today = java.time.LocalDate.now().toString();
        return req.store().table("homefreetimes").first(x -> cid.equals(Store.str(x, "communityId")) && app.equals(Store.str(x, "appId"))
                && x.get("type").getAsInt() == type && (type != 0 || today.equals(Store.str(x, "date"))));
    }

    private static boolean renamedLately(JsonObject b) {
        return b.has("renameTime") && System.currentTimeMillis() - b.get("renameTime").getAsLong() < 30L * 24 * 3600 * 1000;
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        if (p.length != 2) throw new Resp.Fail("时间格式错误");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /** The child's limits, the defaults (17:30-22:00, 60 and 120 minutes) until the parent saves them. */
    private static JsonObject homeEntry(Request req, String son) {
        JsonObject e = req.store().table("homeentries").first(x -> son.equals(Store.str(x, "sonId")));
        if (e != null) return e;
        e = new JsonObject();
        e.addProperty("sonId", son);
        e.addProperty("dayStartTime", "17:30");
        e.addProperty("dayEndTime", "22:00");
        e.addProperty("dayHour", "60");
        e.addProperty("weekStartTime", "08:00");
        e.addProperty("weekEndTime", "22:00");
        e.addProperty("weekHour", "120");
        return e;
    }

    private static String teacherClass(Request req) {
        String me = req.needUser(), cid = req.param("communityId", "");
        JsonObject c = req.store().communities().get(cid);
        if (c == null || Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("您不是该班级的老师");
        return cid;
    }

    private static List<JsonObject> mine(Request req, String me) {
        return req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")));
    }

    /** The user's children as the parent homes list them. */
    private static JsonArray children(Request req) {
        String me = req.needUser();
        JsonArray list = new JsonArray();
        for (JsonObject b : mine(req, me)) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", Store.str(b, "userId"));
            o.addProperty("nickName", Store.str(b, "nickName"));
            o.addProperty("avatar", Store.str(b, "avatar"));
            o.addProperty("status", req.store().users().get(Store.str(b, "userId")) != null ? 0 : 1);
            o.addProperty("isControl", isControl(req, b) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** What a parent is called: the bind screens send the relation code 1..7 (爸爸 … 其他, ChildNewInfoActy's list), onboarding the word itself. */
    private static String call(String relation) {
        String[] calls = {"爸爸", "妈妈", "外公", "外婆", "爷爷", "奶奶", "其他"};
        return relation != null && relation.matches("[1-7]") ? calls[Integer.parseInt(relation) - 1] : relation;
    }

    private static JsonObject binding(Request req, String parent, String son) {
        return req.store().bindings().first(b -> parent.equals(Store.str(b, "mainUserId")) && son.equals(Store.str(b, "userId")));
    }

    /** The row's isControl, or, when no row of the child has one, whether it is the child's first binding. */
    static boolean isControl(Request req, JsonObject row) {
        String son = Store.str(row, "userId");
        List<JsonObject> rows = req.store().bindings().where(b -> son != null && son.equals(Store.str(b, "userId")));
        for (JsonObject r : rows) {
            if (r.has("isControl")) return row.has("isControl") && row.get("isControl").getAsInt() == 1;
        }
        return !rows.isEmpty() && rows.get(0) == row;
    }
}
