/*
 * Stores string values in one file per key under an ACache folder in the app cache directory, each
 * with an optional expiry. get hands out one shared instance and builds a new one only when the
 * context's cache directory differs. Both put overloads go through the synchronized write, which
 * stores "expiry|value". getAsString reads the whole file back, splits it at the first separator
 * and drops entries that have expired.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 简单的文件缓存：每个 key 一个文件（应用缓存目录下 ACache/），可设置保存秒数
 * <p>
 * A file holds "expiryMillis|value", expiryMillis -1 meaning no expiry. An expired entry reads
 * as null and its file is deleted.
 */
public class ACache {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final char SEPARATOR = '|';
    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A context that resolves to the same directory gets the existing object back, and a
        // different directory replaces it.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        write(key, -1, value);
    }

    /**
     * @param saveTime 保存时间，单位：秒
     */
    public void put(String key, String value, int saveTime) {
        // The expiry is an absolute time in epoch millis. Multiplying by 1000L keeps the
        // arithmetic in long, so a saveTime of 60 gives now + 60000.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        String content;
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop is needed because one read may
            // return fewer bytes than asked, and it stops early at end of stream.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            content = new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            return null;
        }
        // Only the first '|' splits, so a value that contains '|' is returned whole.
        int split = content.indexOf(SEPARATOR);
        if (split < 0) {
            return null;
        }
        long expiry = Long.parseLong(content.substring(0, split));
        // -1 never expires. Deleting the expired file makes later reads return early at the exists
        // check.
        if (expiry != -1 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return content.substring(split + 1);
    }

    private synchronized void write(String key, long expiry, String value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write((expiry + String.valueOf(SEPARATOR) + value).getBytes(UTF8));
        } catch (IOException e) {
            LogHelper.e("ACache", e.toString());
        }
    }

    private File file(String key) {
        // The file name is the decimal hashCode of the key.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
