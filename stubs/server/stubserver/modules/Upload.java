// Part of the server stand-in (stubs/server): file uploads (shared/notes/backend-api.md §2.2, §7.3), written
// from the callers in flupload/MediaUtils: the files are kept and served at the URLs answered.
package stubserver.modules;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubserver.Module;
import stubserver.Request;
import stubserver.Resp;
import stubserver.Store;
import stubserver.StubServer;

public class Upload implements Module {

    @Override
    public void register(StubServer s) {
        // raw {"result":true,"path":[url,...]}; the field name is the local path, so every file part counts
        s.on("forum/uploadImage", req -> {
            JsonArray paths = new JsonArray();
            for (Request.Upload f : files(req)) paths.add(req.server().saveFile(f));
            JsonObject body = new JsonObject();
            body.addProperty("result", true);
            body.add("path", paths);
            return Resp.raw(body);
        });
        // raw {"videoInfo":{id,url,imageUrl}}; the cover (VideoItem plays only with one) is a frame drawn here, as the
        // stand-in reads no video: dark, with a play mark
        s.on("commonupload/video", req -> {
            Request.Upload f = files(req)[0];
            BufferedImage cover = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = cover.createGraphics();
            g.setColor(new Color(0x263238));
            g.fillRect(0, 0, 320, 180);
            g.setColor(new Color(0xECEFF1));
            g.fillPolygon(new int[]{140, 140, 190}, new int[]{65, 115, 90}, 3);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cover, "png", png);
            JsonObject info = new JsonObject();
            info.addProperty("id", Store.newId());
            info.addProperty("url", req.server().saveFile(f));
            info.addProperty("imageUrl", req.server().saveFile(new Request.Upload("cover", f.fileName + ".png", "image/png", png.toByteArray())));
            JsonObject body = new JsonObject();
            body.add("videoInfo", info);
            return Resp.raw(body);
        });
        s.on("audio/upload", req -> Resp.ok(req.server().saveFile(files(req)[0])));
        s.on("commonupload/doc/upload", req -> {
            JsonArray out = new JsonArray();
            for (Request.Upload f : files(req)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.newId());
                o.addProperty("fileKey", Store.newId());
                o.addProperty("fileName", req.param("name", f.fileName));
                o.addProperty("path", req.server().saveFile(f));
                out.add(o);
            }
            return Resp.ok(out);
        });
    }

    private static Request.Upload[] files(Request req) {
        req.needUser();
        if (req.files().isEmpty()) throw new Resp.Fail("请选择文件");
        return req.files().toArray(new Request.Upload[0]);
    }
}
