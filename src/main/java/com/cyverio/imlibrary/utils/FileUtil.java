/*
 * Places chat cache files in an "imlibrary" folder on external storage, creating it on demand.
 * getCacheDir returns null when storage is not mounted or the folder cannot be made. Each public
 * method handles that null in its own way: a null path, or the system temp folder.
 */
package com.cyverio.imlibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 聊天语音等文件的缓存位置：外部存储下的 imlibrary 目录。
 */
public class FileUtil {

    private static final String CACHE_DIR = "imlibrary";

    public enum FileType {
        AUDIO
    }

    /**
     * 外部存储不可用时返回null
     */
    public static String getCacheFilePath(String fileName) {
        File dir = getCacheDir();
        return dir == null ? null : new File(dir, fileName).getAbsolutePath();
    }

    /**
     * 新建一个临时文件；外部存储不可用时放在系统临时目录
     */
    public static File getTempFile(FileType type) throws IOException {
        // createTempFile treats a null folder as the system temp directory and a null suffix as
        // ".tmp". The prefix is the lower-cased type name, such as "audio", which meets the
        // three-character minimum.
        return File.createTempFile(type.name().toLowerCase(), null, getCacheDir());
    }

    private static File getCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        // If mkdirs fails, the cache is treated as unavailable instead of throwing.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
