// Part of the server stand-in (stubs/server): class shares, hot topics, study materials, after-school courses and the
// forum, written from the callers in mall/hot_share, mall/study_data, mall/developmentclass, mall/forum.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Classes: shared "communities" (Homework). Seed (other apps write them): "hottopics" {id, title, url, isPublic},
 * "courses" {id, communityId (absent: offered to every class), courseName, typeName, description, teacherName, roomName, gradeName, week, lessonType,
 * voteStartTime, voteEndTime, applyStartTime, applyEndTime, type (1 grab, 2 sign up), status (1 signing, 2 studying,
 * 3 ended), classUserNumber (0 = no limit), stop (1 paused)}, "forumsections" {fSectionId, name, memoName},
 * "activityposts" (competitions, older forum) {fpostId, postSectionId, postTitle, plainText, activityImage, activityTime}.
 * Written here: "shares" {id, communityId, communityName, userId, nickName, imageUrl, title, content, time, top,
 * images, videoDTOs, attachements, zans: [userId], reads, type (the older screens' kind: 1 notice, 2 activity, 3 share, 4 study data,
 * 6 study stuff; 0 from the live screens = share), partInList: [userId] + partInCount (older activity posts; the join
 * messages in Vote's "activityjoins" {activityId = share id, userId, time, content})}, "sharereplies" {partInContentId,
 * detailId, userId, nickName, avator, information, time, imageList, videoList, zans, shareUrl (older link shares)}, "topicreplies" {id, contactId, userId, userName, description,
 * dateTime}, "materials" {id, userId, userName, communityId, communityName, title, content, type, size, createTime,
 * attachements}, "applies" {courseId, communityId, childId, parentId}, "posts" {fpostId, postSectionId,
 * personId, personName, postTitle, plainText, timeText, imageList, videoList, zans, collects, scanCount},
 * "replies" {fReplyId, postId, postSectionId, personId, replyNickName, plainText, time, floor, imageList, zans,
 * repliesList}; user.speakUntil (ms: muted until, set by an admin). Back office: "forumSysMsgs" (system messages)
 * {id, personId (none = everyone), content, type, nickName, timeText} + readers [userId] written here;
 * user.forumMsgSeen [reply ids] (the older "new messages" cleared by v1/message.do?clear=1).
 */
public class Shares implements Module {

    @Override
    public void register(StubServer s) {
        // class shares
        StubServer.Handler shares = req -> {
            String me = req.needUser(), cid = req.param("communityId", "");
            List<JsonObject> rows = req.store().table("shares").where(r -> cid.isEmpty() ? mine(req, me, Store.str(r, "communityId")) : cid.equals(Store.str(r, "communityId")));
            rows.sort((a, b) -> b.get("top").getAsInt() != a.get("top").getAsInt() ? b.get("top").getAsInt() - a.get("top").getAsInt() : Store.str(b, "time").compareTo(Store.str(a, "time")));
            return Resp.ok(page(req, rows, "result", r -> share(req, r, me)));
        };
        s.on("community/getOtherMessageNew", shares);
        s.on("community/getMessage", shares);
        s.on("community/newMessage", req -> {
            String me = req.needUser();
            JsonObject b = req.jsonObject();
            if (Store.str(b, "title") == null || Store.str(b, "title").trim().isEmpty()) throw new Resp.Fail("请输入标题");
            for (String cid : Store.str(b, "communityId").split(",")) {
                JsonObject c = req.store().communities().get(cid.trim());
                if (c == null) continue;
                if (Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("没有权限");
                JsonObject r = new JsonObject();
                r.addProperty("communityId", cid.trim());
                r.addProperty("communityName", Store.str(c, "communityName"));
                r.addProperty("userId", me);
                r.addProperty("nickName", Store.str(req.user(), "nickName"));
                r.addProperty("imageUrl", Store.str(req.user(), "avatar"));
                r.addProperty("title", Store.str(b, "title"));
                r.addProperty("content", Store.str(b, "content"));
                r.addProperty("time", now());
                r.addProperty("top", 0);
                r.add("images", b.has("images") ? b.get("images") : new JsonArray());
                r.add("videoDTOs", b.has("videoDTOs") ? b.get("videoDTOs") : new JsonArray());
                r.add("attachements", b.has("attachements") ? b.get("attachements") : new JsonArray());
                r.add("zans", new JsonArray());
                r.addProperty("reads", 0);
                r.addProperty("type", b.has("type") ? b.get("type").getAsInt() : 0);
                req.store().table("shares").insert(r);
            }
            return Resp.ok("0");
        });
        s.on("community/messageDetail", req -> {
            String me = req.needUser();
            JsonObject vote = req.store().table("votes").get(req.param("detailId")); // a vote of the older vote lists
            if (vote != null) return Resp.ok(Vote.olderDetail(req, vote, me));
            JsonObject r = shareOf(req, req.param("detailId"));
            r.addProperty("reads", r.get("reads").getAsInt() + 1);
            return Resp.ok(share(req, r, me));
        });
        StubServer.Handler zan = req -> {
            String me = req.needUser();
            JsonArray zans = shareOf(req, req.param("detailId")).getAsJsonArray("zans");
            if (toggle(zans, me, "1".equals(req.param("type")))) throw new Resp.Fail("1".equals(req.param("type")) ? "您已经点过赞了" : "您还没有点赞");
            return Resp.ok(String.valueOf(zans.size()));
        };
        s.on("community/updateIntegralCommunityDetailZan", zan);
        s.on("community/updateCommunityDetailZan", zan);
        s.on("community/removeNewDetailById", req -> {
            JsonObject r = manage(req, shareOf(req, req.param("detailId")));
            req.store().table("shares").remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        s.on("community/updateCommunityDetailTop", req -> {
            manage(req, shareOf(req, req.param("detailId"))).addProperty("top", Integer.parseInt(req.param("top", "0")));
            return Resp.ok("操作成功");
        });
        s.on("community/judgeManagePermissionOfUser", req -> {
            String me = req.needUser();
            return Resp.ok(req.store().communities().first(c -> Homework.roleIn(c, me) == Homework.TEACHER) != null);
        });
        s.on("community/partInContent", req -> {
            String me = req.needUser(), id = req.param("communityDetailId");
            List<JsonObject> rows = req.store().table("sharereplies").where(r -> id.equals(Store.str(r, "detailId")));
            return Resp.ok(page(req, rows, "result", r -> {
                JsonObject o = r.deepCopy();
                o.addProperty("zan", r.getAsJsonArray("zans").size());
                o.addProperty("ownerZan", r.getAsJsonArray("zans").contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
                return o;
            }));
        });
        s.on("community/shareImages", req -> {
            String me = req.needUser();
            JsonObject sh = shareOf(req, req.param("communityDetailId"));
            String text = req.param("content", "");
            JsonArray images = list(req.param("images", ""));
            if (text.trim().isEmpty() && images.size() == 0 && req.param("vedios", "").isEmpty()) throw new Resp.Fail("请输入内容");
            reply(req, sh, text, images, req.param("vedios", ""));
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", "0");
            return Resp.raw(out);
        });
        // older mall/community screens: a reply (homework 5, vote 7) or a shared link on a post
        s.on("community/submitHWork", req -> {
            req.needUser();
            JsonObject vote = req.store().table("votes").get(req.param("communityDetailId")); // type 7: a vote of the older vote lists
            JsonObject sh = vote != null ? vote : shareOf(req, req.param("communityDetailId"));
            String text = req.param("content", "");
            JsonArray images = list(req.param("images", ""));
            if (text.trim().isEmpty() && images.size() == 0 && req.param("videoList", "").isEmpty()) throw new Resp.Fail("请输入内容");
            reply(req, sh, text, images, req.param("videoList", ""));
            return Resp.ok("提交成功");
        });
        s.on("community/shareUrls", req -> {
            req.needUser();
            JsonObject sh = shareOf(req, req.param("communityDetailId"));
            String url = req.param("shareUrl", "").trim();
            if (url.isEmpty()) throw new Resp.Fail("请输入链接");
            reply(req, sh, "", new JsonArray(), "").addProperty("shareUrl", url);
            return Resp.ok("提交成功");
        });
        // older activity posts: joining keeps the user in the post's partInList and a row in "activityjoins"
        s.on("community/enterCommunityDetail", req -> {
            String me = req.needUser();
            JsonObject sh = shareOf(req, req.param("communityDetailId"));
            if (!sh.has("partInList")) sh.add("partInList", new JsonArray());
            boolean join = "1".equals(req.param("join"));
            if (toggle(sh.getAsJsonArray("partInList"), me, join)) throw new Resp.Fail(join ? "您已经参加了" : "您还没有参加");
            sh.addProperty("partInCount", sh.getAsJsonArray("partInList").size());
            String id = Store.str(sh, "id");
            for (JsonObject j : req.store().table("activityjoins").where(j -> id.equals(Store.str(j, "activityId")) && me.equals(Store.str(j, "userId"))))
                req.store().table("activityjoins").remove(Store.str(j, "id"));
            if (join) {
                JsonObject j = new JsonObject();
                j.addProperty("activityId", id);
                j.addProperty("userId", me);
                j.addProperty("time", now());
                j.addProperty("content", req.param("msg", ""));
                req.store().table("activityjoins").insert(j);
            }
            return Resp.ok(join ? "参加成功" : "已取消参加");
        });
        s.on("community/joinActivitySheet", req -> {
            req.needUser();
            String id = Store.str(shareOf(req, req.param("communityDetailId")), "id");
            JsonArray out = new JsonArray();
            for (JsonObject j : req.store().table("activityjoins").where(j -> id.equals(Store.str(j, "activityId")))) {
                JsonObject u = req.store().users().get(Store.str(j, "userId")), o = new JsonObject();
                o.addProperty("id", Store.str(j, "userId"));
                o.addProperty("name", u == null ? "" : Store.str(u, "nickName"));
                o.addProperty("img", u == null ? "" : Store.str(u, "avatar"));
                o.addProperty("content", Store.str(j, "content"));
                out.add(o);
            }
            return Resp.ok(out);
        });
        // a post of the older lists: a share, or a vote (OlderShopCommunity's community/getOtherMessage lists "votes")
        s.on("community/removeDetailById", req -> {
            String me = req.needUser(), id = req.param("detailId");
            JsonObject v = req.store().table("votes").get(id);
            if (v != null) {
                if (!me.equals(Store.str(v, "userId"))) throw new Resp.Fail("没有权限");
                req.store().table("votes").remove(id);
                for (JsonObject o : req.store().table("voteoptions").where(o -> id.equals(Store.str(o, "voteId")))) req.store().table("voteoptions").remove(Store.str(o, "id"));
                return Resp.ok("删除成功");
            }
            req.store().table("shares").remove(Store.str(manage(req, shareOf(req, id)), "id"));
            return Resp.ok("删除成功");
        });
        s.on("community/zanToPartInContent", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("sharereplies").get(req.param("partInContentId"));
            if (r == null) throw new Resp.Fail("回复不存在");
            if (toggle(r.getAsJsonArray("zans"), me, "1".equals(req.param("zan")))) throw new Resp.Fail("您已经点过赞了");
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", String.valueOf(r.getAsJsonArray("zans").size()));
            return Resp.raw(out);
        });
        s.on("community/removePartInContentInfo", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("sharereplies").get(req.param("id"));
            if (r == null) throw new Resp.Fail("回复不存在");
            if (!me.equals(Store.str(r, "userId"))) manage(req, shareOf(req, Store.str(r, "detailId")));
            req.store().table("sharereplies").remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        // hot topics
        s.on("pageIndex/getHotTopicList", req -> Resp.ok(page(req, req.store().table("hottopics").all(), "list", r -> r)));
        s.on("systemMessage/addIntegralOperationEntry", req -> {
            String me = req.needUser();
            JsonObject b = req.jsonObject();
            if (req.store().table("hottopics").get(Store.str(b, "contactId")) == null) throw new Resp.Fail("话题不存在");
            if (Store.str(b, "description") == null || Store.str(b, "description").trim().isEmpty()) throw new Resp.Fail("请填写留言内容");
            JsonObject r = new JsonObject();
            for (String k : new String[]{"contactId", "description", "userName", "dateTime"}) r.addProperty(k, Store.str(b, k));
            r.addProperty("userId", me);
            req.store().table("topicreplies").insert(r);
            return Resp.ok("0");
        });
        s.on("systemMessage/getMyOperationList", req -> {
            String me = req.needUser(), id = req.param("id");
            JsonArray out = new JsonArray();
            for (JsonObject r : req.store().table("topicreplies").where(r -> id.equals(Store.str(r, "contactId")) && me.equals(Store.str(r, "userId")))) {
                JsonObject o = r.deepCopy();
                o.addProperty("role", 1);
                o.add("alist", new JsonArray());
                out.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("list", out);
            return Resp.ok(body);
        });
        s.on("systemMessage/delAppOperationEntry", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("topicreplies").get(req.param("id"));
            if (r == null || !me.equals(Store.str(r, "userId"))) throw new Resp.Fail("没有权限");
            req.store().table("topicreplies").remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        // study materials
        s.on("referencedate/addReferenceDataEntry", req -> {
            String me = req.needUser();
            JsonObject b = req.jsonObject();
            JsonArray files = b.has("attachements") && b.get("attachements").isJsonArray() ? b.getAsJsonArray("attachements") : new JsonArray();
            if (files.size() == 0) throw new Resp.Fail("请选择附件");
            JsonArray ids = b.has("communityId") && b.get("communityId").isJsonArray() ? b.getAsJsonArray("communityId") : new JsonArray();
            if (ids.size() == 0) throw new Resp.Fail("请选择班级");
            for (JsonElement e : ids) {
                JsonObject c = req.store().communities().get(e.getAsString());
                if (c == null || Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("没有权限");
                JsonObject r = new JsonObject();
                r.addProperty("userId", me);
                r.addProperty("userName", Store.str(req.user(), "nickName"));
                r.addProperty("communityId", e.getAsString());
                r.addProperty("communityName", Store.str(c, "communityName"));
                r.addProperty("title", Store.str(b, "title"));
                r.addProperty("content", Store.str(b, "content"));
                r.addProperty("type", b.has("type") ? b.get("type").getAsInt() : 0);
                r.addProperty("size", Store.str(b, "size"));
                r.addProperty("createTime", now());
                r.add("attachements", files);
                req.store().table("materials").insert(r);
            }
            return Resp.ok("0");
        });
        Handler materials = req -> {
            String me = req.needUser(), cid = req.param("communityId", ""), key = req.param("keyword", "");
            int type = Integer.parseInt(req.param("type", "0"));
            List<JsonObject> rows = req.store().table("materials").where(r -> (cid.isEmpty() ? mine(req, me, Store.str(r, "communityId")) : cid.equals(Store.str(r, "communityId")))
                    && (type == 0 || r.get("type").getAsInt() == type) && Store.str(r, "title").contains(key));
            return Resp.ok(page(req, rows, "result", r -> {
                JsonObject o = r.deepCopy();
                o.addProperty("operation", me.equals(Store.str(r, "userId")) ? 1 : 0);
                // 1: the user teaches a class, so may forward it
                o.addProperty("transmit", req.store().communities().first(c -> Homework.roleIn(c, me) == Homework.TEACHER) != null ? 1 : 0);
                return o;
            }));
        };
        s.on("referencedate/getReferenceDataNew", materials::handle);
        s.on("referencedate/getReferenceData", materials::handle);
        s.on("referencedate/getStudentReferenceData", materials::handle);
        s.on("referencedate/delReferenceData", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("materials").get(req.param("id"));
            if (r == null) throw new Resp.Fail("资料不存在");
            if (!me.equals(Store.str(r, "userId"))) throw new Resp.Fail("没有权限");
            req.store().table("materials").remove(Store.str(r, "id"));
            return Resp.ok("删除成功");
        });
        s.on("referencedate/transReferenceData", req -> {
            String me = req.needUser();
            JsonObject src = req.store().table("materials").get(req.param("id"));
            if (src == null) throw new Resp.Fail("资料不存在");
            for (String cid : req.param("communityIds", "").split(",")) {
                JsonObject c = req.store().communities().get(cid.trim());
                if (c == null) continue;
                if (Homework.roleIn(c, me) != Homework.TEACHER) throw new Resp.Fail("没有权限");
                JsonObject r = src.deepCopy();
                r.remove("id");
                r.addProperty("userId", me);
                r.addProperty("communityId", cid.trim());
                r.addProperty("communityName", Store.str(c, "communityName"));
                r.addProperty("createTime", now());
                req.store().table("materials").insert(r);
            }
            return Resp.ok("转发成功");
        });
        // after-school courses
        s.on("extendedcourse/selectNewExtendedCourseList", req -> courses(req, false));
        s.on("extendedcourse/selectNewExtendedCourseListFromSon", req -> courses(req, true));
        s.on("extendedcourse/getSonCommunityList", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject c : req.store().communities().where(c -> Homework.roleIn(c, me) != 0)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(c, "id"));
                o.addProperty("communityName", Store.str(c, "communityName"));
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            body.add("sonList", new JsonArray());
            return Resp.ok(body);
        });
        s.on("extendedcourse/selectNewCourseDesc", req -> {
            String me = req.needUser();
            JsonObject c = courseOf(req), body = new JsonObject();
            body.add("dto", lesson(req, c, me, false));
            JsonArray sel = new JsonArray(), unsel = new JsonArray();
            for (JsonObject k : req.store().bindings().where(b -> me.equals(Store.str(b, "mainUserId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(k, "userId"));
                o.addProperty("name", Store.str(k, "nickName"));
                o.addProperty("avatar", Store.str(k, "avatar"));
                boolean applied = applied(req, c, Store.str(k, "userId"));
                o.addProperty("isApply", applied);
                (applied ? sel : unsel).add(o);
            }
            body.add("selectList", sel);
            body.add("unSelectList", unsel);
            return Resp.ok(body);
        });
        s.on("extendedcourse/selectNewCourseDescFromSon", req -> Resp.ok(lesson(req, courseOf(req), req.needUser(), true)));
        s.on("extendedcourse/selectStudentList", req -> {
            String me = req.needUser();
            JsonObject c = courseOf(req), body = new JsonObject();
            body.add("dto", lesson(req, c, me, false));
            JsonArray users = new JsonArray();
            for (JsonObject a : req.store().table("applies").where(a -> Store.str(c, "id").equals(Store.str(a, "courseId")))) {
                JsonObject u = req.store().users().get(Store.str(a, "childId"));
                JsonObject b = req.store().bindings().first(x -> Store.str(a, "childId").equals(Store.str(x, "userId")));
                JsonObject o = new JsonObject();
                o.addProperty("userName", b != null ? Store.str(b, "nickName") : u == null ? "" : Store.str(u, "nickName"));
                o.addProperty("avator", u == null ? "" : Store.str(u, "avatar"));
                users.add(o);
            }
            body.add("userList", users);
            return Resp.ok(body);
        });
        s.on("extendedcourse/applyCourse", req -> {
            String me = req.needUser();
            JsonObject c = courseOf(req);
            for (String son : req.param("sonIds", "").split(",")) {
                if (son.isEmpty()) continue;
                if (req.store().bindings().first(b -> me.equals(Store.str(b, "mainUserId")) && son.equals(Store.str(b, "userId"))) == null) throw new Resp.Fail("不是您的孩子");
                apply(req, c, son, me);
            }
            return Resp.ok("报名成功");
        });
        s.on("extendedcourse/applyCourseForSon", req -> {
            String me = req.needUser();
            apply(req, courseOf(req), me, me);
            return Resp.ok("报名成功");
        });
        s.on("extendedcourse/deleteMyApply", req -> cancel(req, req.param("sonId", "")));
        s.on("extendedcourse/deleteMyApplyForSon", req -> cancel(req, req.needUser()));
        // forum
        s.on("business/getSpeak", req -> {
            JsonElement until = req.user() == null ? null : req.user().get("speakUntil");
            long left = until == null ? 0 : until.getAsLong() - System.currentTimeMillis();
            return Resp.ok(left > 0 ? (int) (left / 1000) : 0);
        });
        s.on("forum/fSectionData", req -> Resp.raw(req.store().table("forumsections").all()));
        s.on("forum/fSectionDetail", req -> Resp.raw(req.store().table("forumsections").where(r -> req.param("id", "").equals(Store.str(r, "fSectionId")))));
        StubServer.Handler posts = req -> {
            String sec = req.param("postSection", "");
            List<JsonObject> rows = req.store().table("posts").where(r -> sec.isEmpty() || sec.equals(Store.str(r, "postSectionId")));
            rows.sort((a, b) -> Store.str(b, "timeText").compareTo(Store.str(a, "timeText")));
            return Resp.raw(page(req, rows, "list", r -> post(req, r)));
        };
        s.on("forum/fPosts", posts);
        s.on("forum/fPostsByCondition", posts);
        s.on("forum/fPostsActivity", req -> Resp.raw(page(req, req.store().table("activityposts").all(), "list", r -> r.deepCopy())));
        s.on("forum/userList", req -> {
            JsonArray out = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : req.store().table("posts").all()) {
                JsonObject u = req.store().users().get(Store.str(p, "personId"));
                if (u == null || seen.contains(Store.str(p, "personId"))) continue;
                seen.add(Store.str(p, "personId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.str(p, "personId"));
                o.addProperty("name", Store.str(u, "nickName"));
                o.addProperty("avt", Store.str(u, "avatar"));
                out.add(o);
            }
            return Resp.raw(out);
        });
        s.on("forum/fPostActivityAll", req -> {
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().table("activityposts").all()) list.add(r.deepCopy());
            body.add("list", list);
            body.addProperty("count", list.size());
            return Resp.raw(body);
        });
        s.on("forum/addFPost", req -> {
            String me = req.needUser();
            muted(req);
            String title = req.param("postTitle", "").trim();
            if (title.isEmpty()) throw new Resp.Fail("请输入标题");
            if (req.store().table("forumsections").first(r -> req.param("postSectionId", "").equals(Store.str(r, "fSectionId"))) == null) throw new Resp.Fail("请先选择主题");
            JsonObject r = new JsonObject();
            r.addProperty("fpostId", Store.newId());
            r.addProperty("id", Store.str(r, "fpostId"));
            r.addProperty("postSectionId", req.param("postSectionId"));
            r.addProperty("personId", me);
            r.addProperty("personName", Store.str(req.user(), "nickName"));
            r.addProperty("postTitle", title);
            r.addProperty("plainText", req.param("plainText", ""));
            r.addProperty("timeText", now());
            r.add("imageList", list(req.param("imageStr", "")));
            r.add("zans", new JsonArray());
            r.add("collects", new JsonArray());
            r.addProperty("scanCount", 0);
            req.store().table("posts").insert(r);
            return Resp.ok("0");
        });
        s.on("forum/fPostDetail", req -> {
            String me = req.userId();
            JsonObject p = postOf(req, req.param("postId"));
            p.addProperty("scanCount", p.get("scanCount").getAsInt() + 1);
            JsonObject d = post(req, p);
            StringBuilder body = new StringBuilder("<p>").append(Store.str(p, "plainText").replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
            for (JsonElement img : p.getAsJsonArray("imageList")) body.append("<img src=\"").append(img.getAsString()).append("\"/>");
            d.addProperty("content", body.toString()); // the post's body, as ForumCommtDetailActy shows it
            d.addProperty("postId", Store.str(p, "fpostId"));
            d.addProperty("tc", req.store().table("posts").where(x -> Store.str(p, "personId").equals(Store.str(x, "personId"))).size()); // 主题: the poster's posts
            d.addProperty("isZan", me != null && p.getAsJsonArray("zans").contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
            JsonArray out = new JsonArray();
            out.add(d);
            return Resp.raw(out);
        });
        s.on("forum/fReply", req -> {
            String me = req.userId(), post = req.param("post", "");
            List<JsonObject> rows = req.store().table("replies").where(r -> post.equals(Store.str(r, "postId")));
            return Resp.raw(page(req, rows, "list", r -> {
                JsonObject o = r.deepCopy();
                o.addProperty("praiseCount", r.getAsJsonArray("zans").size());
                o.addProperty("isZan", me != null && r.getAsJsonArray("zans").contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
                o.addProperty("remove", 0);
                try { // FRelyMainAdatper prints "发表于" + time + "天前": the whole days since the reply
                    o.addProperty("time", (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(r, "time")).getTime()) / 86400000L);
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
                return o;
            }));
        });
        s.on("forum/addFReply", req -> {
            String me = req.needUser();
            muted(req);
            String text = req.param("plainText", req.param("content", "")).trim();
            if (text.isEmpty()) throw new Resp.Fail("请输入文字");
            String postId = req.param("postId", "");
            JsonObject p = postOf(req, postId);
            String parent = req.param("postReplyId", "");
            JsonObject target = parent.isEmpty() || parent.equals(postId) ? null : req.store().table("replies").get(parent);
            if (target != null) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", Store.newId());
                sub.addProperty("nickName", Store.str(req.user(), "nickName"));
                sub.addProperty("content", req.param("content", text));
                sub.addProperty("personId", me);
                target.getAsJsonArray("repliesList").add(sub);
            } else {
                JsonObject r = new JsonObject();
                r.addProperty("fReplyId", Store.newId());
                r.addProperty("id", Store.str(r, "fReplyId"));
                r.addProperty("postId", postId);
                r.addProperty("postSectionId", Store.str(p, "postSectionId"));
                r.addProperty("personId", me);
                r.addProperty("replyNickName", Store.str(req.user(), "nickName"));
                r.addProperty("imageSrc", Store.str(req.user(), "avatar"));
                r.addProperty("plainText", text);
                r.addProperty("time", now());
                r.addProperty("floor", req.store().table("replies").where(x -> postId.equals(Store.str(x, "postId"))).size() + 1);
                r.add("imageList", list(req.param("imageStr", "")));
                r.add("zans", new JsonArray());
                r.add("repliesList", new JsonArray());
                req.store().table("replies").insert(r);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", "0");
            return Resp.raw(out);
        });
        s.on("forum/updateBtnZan", req -> {
            String me = req.needUser();
            JsonArray zans = postOf(req, req.param("post", "")).getAsJsonArray("zans");
            if (toggle(zans, me, "1".equals(req.param("flag")))) throw new Resp.Fail("您已经点过赞了");
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", String.valueOf(zans.size()));
            return Resp.raw(out);
        });
        s.on("forum/btnZan", req -> {
            String me = req.needUser();
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", postOf(req, req.param("id", "")).getAsJsonArray("zans").contains(new com.google.gson.JsonPrimitive(me)));
            return Resp.raw(out);
        });
        s.on("forum/updateReplyBtnZan", req -> {
            String me = req.needUser();
            JsonObject r = req.store().table("replies").get(req.param("replyId", ""));
            if (r == null) throw new Resp.Fail("回复不存在");
            if (toggle(r.getAsJsonArray("zans"), me, true)) throw new Resp.Fail("您已经点过赞了");
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", String.valueOf(r.getAsJsonArray("zans").size()));
            return Resp.raw(out);
        });
        s.on("forum/userCenter/addCollection", req -> {
            String me = req.needUser();
            JsonArray c = postOf(req, req.param("postSectionId", "")).getAsJsonArray("collects");
            toggle(c, me, true);
            JsonObject out = new JsonObject();
            out.addProperty("code", "200");
            out.addProperty("message", c.size()); // the post's count: the app finds "already collected" by an unchanged count
            return Resp.raw(out);
        });
        // older favourites: a post's collects hold the users; the collection id is the post id
        s.on("forum/userCenter/getAppCollect", req -> {
            String me = req.needUser();
            JsonArray list = new JsonArray();
            for (JsonObject p : req.store().table("posts").where(r -> r.getAsJsonArray("collects").contains(new com.google.gson.JsonPrimitive(me)))) {
                JsonObject o = post(req, p);
                o.addProperty("collectedId", Store.str(p, "fpostId"));
                o.addProperty("nickName", Store.str(p, "personName"));
                o.addProperty("postTime", Store.str(p, "timeText"));
                list.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return Resp.raw(body);
        });
        s.on("forum/userCenter/removeCollection", req -> {
            String me = req.needUser();
            if (toggle(postOf(req, req.param("collectionId", "")).getAsJsonArray("collects"), me, false)) throw new Resp.Fail("没有收藏");
            return Resp.ok("取消收藏成功");
        });
        // older Me tab (mall.personcenter UserFragment), hot list: a person's / everyone's posts, newest first
        s.on("forum/getAppPostList", req -> {
            String person = req.param("person", "");
            List<JsonObject> rows = req.store().table("posts").where(r -> person.isEmpty() || person.equals(Store.str(r, "personId")));
            rows.sort((a, b) -> Store.str(b, "timeText").compareTo(Store.str(a, "timeText")));
            return Resp.raw(page(req, rows, "list", r -> post(req, r)));
        });
        s.on("forum/userCenter/fSystemList", req -> {
            String me = req.param("personId", req.needUser());
            JsonArray list = new JsonArray();
            for (JsonObject m : sysMsgs(req, me)) {
                JsonObject o = m.deepCopy();
                o.remove("readers");
                o.addProperty("scan", m.getAsJsonArray("readers").contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
                list.add(o);
                toggle(m.getAsJsonArray("readers"), me, true);
            }
            JsonObject body = new JsonObject();
            body.add("list", list);
            return Resp.raw(body);
        });
        s.on("v1/message/unReadSysCount", req -> {
            String me = req.needUser();
            return Resp.ok(sysMsgs(req, me).stream().filter(m -> !m.getAsJsonArray("readers").contains(new com.google.gson.JsonPrimitive(me))).count());
        });
        // new replies by others to the user's posts; clear=1 marks them seen
        s.on("v1/message", req -> {
            String me = req.needUser();
            if (!req.user().has("forumMsgSeen")) req.user().add("forumMsgSeen", new JsonArray());
            JsonArray seen = req.user().getAsJsonArray("forumMsgSeen");
            JsonArray list = new JsonArray();
            for (JsonObject r : req.store().table("replies").where(r -> !me.equals(Store.str(r, "personId")))) {
                JsonObject p = req.store().table("posts").get(Store.str(r, "postId"));
                if (p == null || !me.equals(Store.str(p, "personId")) || seen.contains(r.get("id"))) continue;
                if ("1".equals(req.param("clear"))) {
                    seen.add(r.get("id"));
                    continue;
                }
                long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(r, "time")).getTime();
                JsonObject u = req.store().users().get(Store.str(r, "personId")), user = new JsonObject(), reply = new JsonObject();
                user.addProperty("id", Store.str(r, "personId"));
                user.addProperty("name", u == null ? "" : Store.str(u, "nickName"));
                user.addProperty("nickName", u == null ? "" : Store.str(u, "nickName"));
                user.addProperty("avt", u == null ? "" : Store.str(u, "avatar"));
                for (String k : new String[]{"fReplyId", "personId", "plainText", "postId", "postSectionId"}) reply.add(k, r.get(k));
                reply.addProperty("personName", Store.str(r, "replyNickName"));
                reply.addProperty("floor", r.get("floor").getAsInt());
                reply.addProperty("time", time);
                JsonObject m = new JsonObject();
                m.addProperty("id", Store.str(r, "id"));
                m.addProperty("type", 1);
                m.addProperty("time", time);
                m.add("user", user);
                m.add("post", post(req, p));
                m.add("reply", reply);
                list.add(m);
            }
            if ("1".equals(req.param("clear"))) return Resp.ok("true");
            JsonObject body = new JsonObject();
            body.addProperty("count", list.size());
            body.add("list", list);
            return Resp.ok(body);
        });
    }

    private interface Handler {
        Resp handle(Request req) throws Exception;
    }

    private interface Row {
        JsonObject view(JsonObject r);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean mine(Request req, String me, String cid) {
        return Homework.roleIn(req.store().communities().get(cid), me) != 0;
    }

    /** One page of rows: {page, pageSize, count, totalCount, totalPages, KEY: [...]}. */
    private static JsonObject page(Request req, List<JsonObject> rows, String key, Row view) {
        int page = Math.max(1, Integer.parseInt(req.param("page", "1"))), size = Integer.parseInt(req.param("pageSize", "10"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) out.add(view.view(rows.get(i)));
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("pageSize", size);
        body.addProperty("count", rows.size());
        body.addProperty("totalCount", rows.size());
        body.addProperty("totalPages", (rows.size() + size - 1) / size);
        body.add(key, out);
        return body;
    }

    private static JsonArray list(String commaSeparated) {
        JsonArray a = new JsonArray();
        for (String x : commaSeparated.split(",")) if (!x.trim().isEmpty()) a.add(x.trim());
        return a;
    }

    /** Adds (on) or removes the user; true when nothing changed (liked twice / not liked). */
    private static boolean toggle(JsonArray users, String me, boolean on) {
        com.google.gson.JsonPrimitive p = new com.google.gson.JsonPrimitive(me);
        if (on == users.contains(p)) return true;
        if (on) users.add(p); else users.remove(p);
        return false;
    }

    /** OlderShopCommunity's community/getOtherMessage for the older typed lists: 1 notices, 2 activities, 3 shares (live ones too), 4 study data, 6 study stuff. */
    static Resp typed(Request req, int type) {
        String me = req.needUser();
        List<JsonObject> rows = req.store().table("shares").where(r -> mine(req, me, Store.str(r, "communityId"))
                && (r.has("type") && r.get("type").getAsInt() != 0 ? r.get("type").getAsInt() : 3) == type);
        rows.sort((a, b) -> Store.str(b, "time").compareTo(Store.str(a, "time")));
        return Resp.ok(page(req, rows, "result", r -> share(req, r, me)));
    }

    /** A reply on the share, written to "sharereplies"; vedios: "cover@url,..." as the app sends them. */
    private static JsonObject reply(Request req, JsonObject sh, String text, JsonArray images, String vedios) {
        JsonObject r = new JsonObject();
        r.addProperty("partInContentId", Store.newId());
        r.addProperty("id", Store.str(r, "partInContentId"));
        r.addProperty("detailId", Store.str(sh, "id"));
        r.addProperty("userId", req.needUser());
        r.addProperty("nickName", Store.str(req.user(), "nickName"));
        r.addProperty("avator", Store.str(req.user(), "avatar"));
        r.addProperty("information", text);
        r.addProperty("time", now());
        r.add("imageList", images);
        JsonArray videos = new JsonArray();
        for (String v : vedios.split(",")) {
            String[] p = v.split("@");
            if (p.length < 2) continue;
            JsonObject o = new JsonObject();
            o.addProperty("imageUrl", p[0]);
            o.addProperty("videoUrl", p[1]);
            videos.add(o);
        }
        r.add("videoList", videos);
        r.add("zans", new JsonArray());
        req.store().table("sharereplies").insert(r);
        return r;
    }

    private static JsonObject shareOf(Request req, String id) {
        JsonObject r = id == null ? null : req.store().table("shares").get(id);
        if (r == null) throw new Resp.Fail("分享不存在");
        return r;
    }

    private static JsonObject manage(Request req, JsonObject share) {
        String me = req.needUser();
        if (!me.equals(Store.str(share, "userId")) && Homework.roleIn(req.store().communities().get(Store.str(share, "communityId")), me) != Homework.TEACHER)
            throw new Resp.Fail("没有权限");
        return share;
    }

    private static JsonObject share(Request req, JsonObject r, String me) {
        JsonObject o = r.deepCopy();
        JsonArray zans = r.getAsJsonArray("zans");
        o.remove("zans");
        o.addProperty("zanCount", zans.size());
        o.addProperty("isZan", zans.contains(new com.google.gson.JsonPrimitive(me)) ? 1 : 0);
        o.addProperty("yueNum", r.get("reads").getAsInt());
        boolean manager = me.equals(Store.str(r, "userId")) || Homework.roleIn(req.store().communities().get(Store.str(r, "communityId")), me) == Homework.TEACHER;
        o.addProperty("operation", manager ? 1 : 0);
        List<JsonObject> links = req.store().table("sharereplies").where(p -> Store.str(r, "id").equals(Store.str(p, "detailId")) && p.has("shareUrl"));
        links.sort((a, b) -> Store.str(b, "id").compareTo(Store.str(a, "id"))); // newest first: ids grow with time
        JsonArray parts = new JsonArray();
        for (JsonObject p : links) {
            JsonObject part = new JsonObject();
            part.addProperty("nickName", Store.str(p, "nickName"));
            part.addProperty("time", Store.str(p, "time"));
            part.addProperty("shareUrl", Store.str(p, "shareUrl"));
            part.addProperty("shareImage", Store.str(p, "shareImage"));
            part.addProperty("shareTitle", Store.str(p, "shareTitle"));
            parts.add(part);
        }
        o.add("partList", parts); // the older lists show the shared links (学习用品's share box)
        return o;
    }

    /**
     * The home feed's cards of my classes: class shares (type 10) and materials (12), read once opened; the open
     * after-school courses (11, opening the course list), read once I applied.
     */
    static List<JsonObject> cards(Request req, String me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : req.store().table("shares").where(r -> mine(req, me, Store.str(r, "communityId")) && (r.get("type").getAsInt() == 0 || r.get("type").getAsInt() == 3))) {
            JsonObject o = card(req, 10, r, Store.str(r, "time"), me);
            Notify.media(o, "imageList", r.get("images"));
            Notify.media(o, "videoList", r.get("videoDTOs"));
            out.add(o);
        }
        for (JsonObject r : req.store().table("materials").where(r -> mine(req, me, Store.str(r, "communityId")))) {
            JsonObject o = card(req, 12, r, Store.str(r, "createTime"), me);
            Notify.media(o, "attachements", r.get("attachements"));
            out.add(o);
        }
        boolean inClass = req.store().communities().first(c -> Homework.roleIn(c, me) != 0) != null;
        for (JsonObject c : req.store().table("courses").where(c -> c.get("status").getAsInt() == 1 && (c.has("communityId") ? mine(req, me, Store.str(c, "communityId")) : inClass))) {
            String id = Store.str(c, "id");
            JsonObject o = Notify.card(req, 11, id, null, Store.str(c, "applyStartTime") + " 00:00:00", me);
            o.addProperty("userName", Store.str(c, "teacherName"));
            o.addProperty("title", Store.str(c, "courseName"));
            o.addProperty("content", Store.str(c, "description"));
            o.addProperty("subject", Store.str(c, "typeName"));
            o.addProperty("communityId", Store.str(c, "communityId"));
            o.addProperty("isRead", req.store().table("applies").first(a -> id.equals(Store.str(a, "courseId")) && me.equals(Store.str(a, "parentId"))) != null ? 1 : 0);
            o.addProperty("readCount", count(req, c));
            out.add(o);
        }
        return out;
    }

    private static JsonObject card(Request req, int type, JsonObject r, String time, String me) {
        String id = Store.str(r, "id");
        JsonObject o = Notify.card(req, type, id, Store.str(r, "userId"), time, me);
        o.addProperty("title", Store.str(r, "title"));
        if (Store.str(r, "content") != null) o.addProperty("content", Store.str(r, "content"));
        o.addProperty("groupName", Store.str(r, "communityName"));
        o.addProperty("communityId", Store.str(r, "communityId"));
        o.addProperty("isRead", Notify.opened(req, type, id, me) ? 1 : 0);
        o.addProperty("readCount", Notify.openedCount(req, type, id));
        return o;
    }

    private static JsonObject courseOf(Request req) {
        JsonObject c = req.store().table("courses").get(req.param("id", ""));
        if (c == null) throw new Resp.Fail("课程不存在");
        return c;
    }

    private static int count(Request req, JsonObject c) {
        return req.store().table("applies").where(a -> Store.str(c, "id").equals(Store.str(a, "courseId"))).size();
    }

    private static boolean applied(Request req, JsonObject c, String childId) {
        return req.store().table("applies").first(a -> Store.str(c, "id").equals(Store.str(a, "courseId")) && childId.equals(Store.str(a, "childId"))) != null;
    }

    private static boolean full(Request req, JsonObject c) {
        int cap = c.has("classUserNumber") ? c.get("classUserNumber").getAsInt() : 0;
        return cap > 0 && count(req, c) >= cap;
    }

    /** The course as LessonBean for this user: role 1 teacher / 2 parent, stage 3 open, 4 full, 5 applied (student), 6 ended. */
    private static JsonObject lesson(Request req, JsonObject c, String me, boolean student) {
        JsonObject o = c.deepCopy();
        int role = Homework.roleIn(req.store().communities().get(req.param("communityId", "")), me);
        o.addProperty("role", role == Homework.TEACHER ? 1 : 2);
        o.addProperty("userAllNumber", count(req, c));
        int status = c.get("status").getAsInt();
        o.addProperty("stage", status == 3 ? 6 : student && applied(req, c, me) ? 5 : full(req, c) ? 4 : 3);
        if (!o.has("attachements")) o.add("attachements", new JsonArray());
        return o;
    }

    private static Resp courses(Request req, boolean student) {
        String me = req.needUser(), cid = req.param("communityId", "");
        int status = Integer.parseInt(req.param("status", "1"));
        if (!mine(req, me, cid)) throw new Resp.Fail("您不在该班级");
        List<JsonObject> rows = req.store().table("courses").where(c -> (!c.has("communityId") || cid.equals(Store.str(c, "communityId"))) && c.get("status").getAsInt() == status);
        return Resp.ok(page(req, rows, "list", c -> lesson(req, c, me, student)));
    }

    private static void apply(Request req, JsonObject c, String childId, String parentId) {
        if (c.has("stop") && c.get("stop").getAsInt() == 1) throw new Resp.Fail("抢课暂停，恢复时间另行通知");
        if (c.get("status").getAsInt() == 3) throw new Resp.Fail("报名已结束");
        if (applied(req, c, childId)) throw new Resp.Fail("已报名");
        if (full(req, c)) throw new Resp.Fail("人数已满");
        JsonObject a = new JsonObject();
        a.addProperty("courseId", Store.str(c, "id"));
        a.addProperty("communityId", req.param("communityId", ""));
        a.addProperty("childId", childId);
        a.addProperty("parentId", parentId);
        req.store().table("applies").insert(a);
    }

    private static Resp cancel(Request req, String childId) {
        String me = req.needUser();
        JsonObject c = courseOf(req);
        if (c.has("stop") && c.get("stop").getAsInt() == 1) throw new Resp.Fail("抢课暂停，无法取消");
        JsonObject a = req.store().table("applies").first(x -> Store.str(c, "id").equals(Store.str(x, "courseId")) && childId.equals(Store.str(x, "childId"))
                && me.equals(Store.str(x, "parentId")));
        if (a == null) throw new Resp.Fail("没有报名");
        req.store().table("applies").remove(Store.str(a, "id"));
        return Resp.ok("取消成功");
    }

    private static JsonObject postOf(Request req, String id) {
        JsonObject p = req.store().table("posts").get(id);
        if (p == null) throw new Resp.Fail("帖子不存在");
        return p;
    }

    private static JsonObject post(Request req, JsonObject p) {
        JsonObject o = p.deepCopy();
        o.remove("zans");
        o.remove("collects");
        o.addProperty("commentCount", req.store().table("replies").where(x -> Store.str(p, "fpostId").equals(Store.str(x, "postId"))).size());
        o.addProperty("replyCount", o.get("commentCount").getAsInt());
        o.addProperty("zan", p.getAsJsonArray("zans").size());
        o.addProperty("praiseCount", p.getAsJsonArray("zans").size());
        o.addProperty("collectionCount", p.getAsJsonArray("collects").size());
        o.addProperty("inSet", -1);
        try {
            o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(p, "timeText")).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** The back office's system messages to the user (or to everyone). */
    private static List<JsonObject> sysMsgs(Request req, String me) {
        List<JsonObject> out = req.store().table("forumSysMsgs").where(m -> Store.str(m, "personId") == null || me.equals(Store.str(m, "personId")));
        for (JsonObject m : out) if (!m.has("readers")) m.add("readers", new JsonArray());
        return out;
    }

        /** Refuses a muted user with the server's text. */
    private static void muted(Request req) {
        JsonElement until = req.user().get("speakUntil");
        if (until != null && until.getAsLong() > System.currentTimeMillis()) throw new Resp.Fail("你已被禁言");
    }
}
