package com.fenvofen.component.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件，值用 Java 序列化保存在 cacheDir/名称 目录下
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        return get(ctx, "ACache");
    }

    public static ACache get(Context ctx, String cacheName) {
        return new ACache(new File(ctx.getCacheDir(), cacheName));
    }

    public void put(String key, Serializable value) {
        cacheDir.mkdirs();
        file(key + ".deadline").delete();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存 saveTime 秒，过期后 getAsObject 返回 null
     */
    public void put(String key, Serializable value, int saveTime) {
        put(key, value);
        put(key + ".deadline", System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 没有缓存、已过期或读取失败返回 null
     */
    public Object getAsObject(String key) {
        File file = file(key);
        File deadline = file(key + ".deadline");
        if (deadline.exists() && !key.endsWith(".deadline")) {
            Object time = getAsObject(key + ".deadline");
            if (!(time instanceof Long) || (Long) time < System.currentTimeMillis()) {
                file.delete();
                deadline.delete();
            }
        }
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
