// Part of the server stand-in (stubs/server): register, log in, current user, passwords and phone,
// written from the callers in jxm_pcenter/login, account and utils/UserUtils.
package stubserver.modules;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Rsa;
import stubserver.StubServer;
import stubserver.Store;

/**
 * Users live in store table "users": {id, userName, passWord, nickName, mobileNumber, email, role, isRen, avatar, sex,
 * k6kt, packageCode, schoolName, forumExperience, forumScore}; other modules may add fields, which show in the
 * current user. Sent SMS codes: table "sms" {id = cacheKeyId, phone, code}. Picture codes: table "verifycodes"
 * {id = the verifycode cookie, code, phone once messages.do texted it}.
 */
public class Account implements Module {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** 3x5 digit glyphs for the picture code, one bit per pixel, rows top down. */
    private static final int[] GLYPHS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    @Override
    public void register(StubServer s) {
        s.on("verify/verifyCode.do", req -> {
            String code = digits(4);
            JsonObject row = new JsonObject();
            row.addProperty("code", code);
            String key = req.store().table("verifycodes").insert(row).get("id").getAsString();
            return Resp.bytes("image/png", picture(code)).cookie("verifycode", key);
        });
        s.on("mall/users/newMessages.do", req -> {
            String phone;
            try {
                phone = Rsa.decrypt(req.params("phone"));
            } catch (RuntimeException e) {
                phone = null;
            }
            JsonObject body = new JsonObject();
            if (phone == null || phone.isEmpty()) {
                body.addProperty("code", "500");
                body.addProperty("message", "手机号码有误");
                body.addProperty("errorMessage", "手机号码有误");
                return Resp.raw(body);
            }
            body.addProperty("code", "200");
            body.addProperty("message", "验证码已发送");
            body.addProperty("errorMessage", "");
            body.addProperty("cacheKeyId", Store.str(sendSms(req, phone), "id"));
            return Resp.raw(body);
        });
        s.on("mall/users/messages.do", req -> { // the older 找回密码's second step: the picture code, then an SMS to the phone
            JsonObject code = pictureCode(req, req.param("verifyCode"));
            if (code == null) throw new Resp.Fail("验证码错误");
            String phone = req.param("mobile", "");
            if (phone.isEmpty()) throw new Resp.Fail("手机号码有误");
            code.addProperty("phone", phone); // resetPwd.do takes this picture code with an SMS sent to the user's phone
            JsonObject body = new JsonObject();
            body.addProperty("code", "200");
            body.addProperty("message", "验证码已发送");
            body.addProperty("cacheKeyId", Store.str(sendSms(req, phone), "id"));
            return Resp.raw(body);
        });
        s.on("mall/users.do", req -> {
            if (req.param("passWord") == null) { // the exists-check: ?name= or ?phone=
                String name = req.param("name"), phone = req.param("phone");
                JsonObject body = new JsonObject();
                body.addProperty("code", "200");
                body.addProperty("message", "");
                body.addProperty("isExit", req.store().users().first(u -> (name != null && name.equals(Store.str(u, "userName")))
                        || (phone != null && phone.equals(Store.str(u, "mobileNumber")))) != null ? 1 : 0);
                return Resp.raw(body);
            }
            String phone = req.param("phoneNumber"), userName = req.param("userName");
            if (userName == null || userName.isEmpty()) throw new Resp.Fail("请输入用户名");
            if (byName(req, userName) != null) throw new Resp.Fail("用户名已存在");
            useSms(req, req.param("cacheKeyId"), req.param("code"), phone);
            JsonObject u = new JsonObject();
            u.addProperty("userName", userName);
            u.addProperty("passWord", req.param("passWord"));
            u.addProperty("nickName", req.param("nickName", userName));
            u.addProperty("mobileNumber", phone);
            u.addProperty("email", req.param("email", ""));
            u.addProperty("role", Integer.parseInt(req.param("newRole", "0")));
            u.addProperty("isRen", 0);
            u.addProperty("avatar", "");
            u.addProperty("sex", 0);
            u.addProperty("k6kt", 0);
            u.addProperty("packageCode", "");
            u.addProperty("schoolName", "");
            u.addProperty("forumExperience", 0);
            u.addProperty("forumScore", 0);
            req.store().users().insert(u);
            return Resp.ok("注册成功");
        });
        StubServer.Handler login = req -> {
            String name = req.param("name", ""), pwd = req.param("pwd", "");
            JsonObject u = req.store().users().first(x -> (name.equals(Store.str(x, "userName")) || name.equals(Store.str(x, "mobileNumber")))
                    && pwd.equals(Store.str(x, "passWord")));
            if (u == null) throw new Resp.Fail("用户名或密码错误");
            return req.server().login(Resp.ok(view(u)), Store.str(u, "id"));
        };
        s.on("user/login.do", login);
        s.on("user/newLogin.do", login);
        StubServer.Handler current = req -> {
            req.needUser();
            return Resp.raw(view(req.user()));
        };
        s.on("forum/loginInfo.do", current);
        s.on("user/info.do", current);
        s.on("user/logout.do", req -> {
            req.server().logout(req);
            return Resp.text("ok");
        });
        StubServer.Handler validate = req -> {
            String phone = req.param("phoneNumber");
            JsonObject u = byName(req, req.param("userName"));
            if (u == null || phone == null || !phone.equals(Store.str(u, "mobileNumber"))) throw new Resp.Fail("账号与手机号不匹配");
            useSms(req, req.param("cacheKeyId"), req.param("code"), phone);
            u.addProperty("resetAllowed", true);
            return Resp.ok("验证成功");
        };
        s.on("mall/findUser/userCheck.do", req -> { // 找回密码's first step: the picture code, then the account by name or phone
            if (pictureCode(req, req.param("vCode")) == null) throw new Resp.Fail("验证码错误");
            String name = req.param("username", "");
            JsonObject u = req.store().users().first(x -> name.equals(Store.str(x, "userName")) || name.equals(Store.str(x, "mobileNumber")));
            if (u == null) throw new Resp.Fail("用户不存在");
            JsonObject body = new JsonObject();
            body.addProperty("code", "200");
            body.addProperty("message", "");
            body.addProperty("phone", Store.str(u, "mobileNumber"));
            body.add("k6kt", u.get("k6kt"));
            return Resp.raw(body);
        });
        s.on("mall/findUser/newValidate.do", validate);
        s.on("mall/findUser/validate.do", validate);
        s.on("mall/findUser/resetPwd.do", req -> {
            JsonObject u = byName(req, req.param("username")), code = pictureCode(req, req.param("vCode"));
            // validate.do ran, or (the older second step) vCode is the picture code under which messages.do texted the user's phone
            boolean texted = u != null && code != null && code.has("phone") && code.remove("phone").getAsString().equals(Store.str(u, "mobileNumber"));
            if (u == null || u.remove("resetAllowed") == null && !texted) throw new Resp.Fail("请先验证手机号");
            String pwd = req.param("pwd", "");
            if (pwd.isEmpty() || !pwd.equals(req.param("pwdAgain"))) throw new Resp.Fail("两次输入的密码不一致");
            u.addProperty("passWord", pwd);
            return Resp.ok("密码重置成功");
        });
        s.on("account/listBindUserName", req -> {
            String phone = req.param("phone", "");
            List<String> names = new ArrayList<>();
            for (JsonObject u : req.store().users().where(x -> phone.equals(Store.str(x, "mobileNumber")))) {
                names.add(Store.str(u, "userName"));
            }
            return Resp.ok(names);
        });
        s.on("account/bindPhoneNumber", req -> {
            req.needUser();
            String phone = req.param("phone");
            useSms(req, req.param("cacheKeyId"), req.param("code"), phone);
            req.user().addProperty("mobileNumber", phone);
            return Resp.ok("绑定成功");
        });
        s.on("personal/checkpass.do", req -> {
            req.needUser();
            JsonObject body = new JsonObject();
            body.addProperty("repeat", req.param("password", "").equals(Store.str(req.user(), "passWord")) ? "yes" : "no");
            return Resp.raw(body);
        });
        s.on("mall/userCenter/modifyPassword.do", req -> {
            req.needUser();
            String pwd = req.param("password", "");
            if (pwd.isEmpty()) throw new Resp.Fail("请输入新密码");
            req.user().addProperty("passWord", pwd);
            return Resp.ok("修改成功");
        });
    }

    /** Uses up the code texted under cacheKeyId: it must be the one sent, to that phone, else Resp.Fail. */
    public static void useSms(Request req, String cacheKeyId, String code, String phone) {
        JsonObject sms = req.store().table("sms").get(cacheKeyId);
        if (sms == null || !Store.str(sms, "code").equals(code) || !Store.str(sms, "phone").equals(phone)) {
            throw new Resp.Fail("验证码错误");
        }
        req.store().table("sms").remove(cacheKeyId);
    }

    /** Texts a new code to the phone; returns its "sms" record (id = cacheKeyId). */
    private static JsonObject sendSms(Request req, String phone) {
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", digits(6));
        req.store().table("sms").insert(sms);
        req.server().sms(phone, Store.str(sms, "code"));
        return sms;
    }

    /** The picture code stored for the verifycode cookie, when vCode is its code; else null. */
    private static JsonObject pictureCode(Request req, String vCode) {
        JsonObject code = req.store().table("verifycodes").get(req.cookie("verifycode"));
        return code == null || !Store.str(code, "code").equals(vCode) ? null : code;
    }

    private static JsonObject byName(Request req, String userName) {
        return userName == null ? null : req.store().users().first(u -> userName.equals(Store.str(u, "userName")));
    }

    /** The user as login and the current-user calls give it: the record without the password, plus the names the
     *  app's beans read (User, UserInfoBean, UserInfoDetail/UserInfo). */
    public static JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("passWord");
        v.remove("resetAllowed");
        String id = Store.str(u, "id"), nick = Store.str(u, "nickName"), avatar = Store.str(u, "avatar");
        v.addProperty("userId", id);
        v.addProperty("chatid", id);
        v.addProperty("name", nick);
        v.addProperty("realName", nick);
        v.addProperty("avt", avatar);
        v.addProperty("imgUrl", avatar);
        v.addProperty("phoneNumber", Store.str(u, "mobileNumber"));
        v.add("userRole", u.get("role"));
        v.addProperty("login", true);
        JsonObject map = new JsonObject();
        map.addProperty("ui", id);
        map.addProperty("un", Store.str(u, "userName"));
        map.addProperty("nnm", nick);
        map.addProperty("ur", Store.str(u, "role"));
        map.addProperty("avt", avatar);
        map.addProperty("k6kt", Store.str(u, "k6kt"));
        map.addProperty("packageCode", Store.str(u, "packageCode"));
        v.add("map", map);
        return v;
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** The code drawn in dark blocks on a light PNG. */
    private static byte[] picture(String code) throws Exception {
        int scale = 5, w = (code.length() * 4 + 1) * scale, h = 7 * scale;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xEEEEEE);
        for (int i = 0; i < code.length(); i++) {
            int g = GLYPHS[code.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((g >> (14 - bit) & 1) == 0) continue;
                int x0 = (1 + i * 4 + bit % 3) * scale, y0 = (1 + bit / 3) * scale;
                for (int x = x0; x < x0 + scale; x++) for (int y = y0; y < y0 + scale; y++) img.setRGB(x, y, 0x203080);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
