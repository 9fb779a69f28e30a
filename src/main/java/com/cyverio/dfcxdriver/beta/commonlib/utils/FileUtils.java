/*
 * Helpers for locating, creating and writing files, mostly on external storage. Instance methods
 * resolve every name against SDPath, a fixed voice folder under the external storage root that the
 * constructor builds. The static methods take full paths or check the storage state themselves.
 * Most methods print or log I/O failures and still return the file or path, so the return value
 * does not show whether a write succeeded.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Ends with a slash, so callers pass a bare file name and the full path is SDPath + name.
     */
    public String SDPath;

    public FileUtils() {
        SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bmkp/bmkp_voice/";
    }

    /**
     * 在SD卡上创建文件
     */
    public File createSDFile(String fileName) {
        File file = new File(SDPath + fileName);
        try {
            // createNewFile returns false without error if the file already exists, and throws if
            // the voice folder is missing; that exception is only printed and the File is returned
            // either way.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createSDDir(String dirName) {
        File dir = new File(SDPath + dirName);
        // mkdir creates only the last level, so this fails quietly unless SDPath itself already
        // exists.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断SD卡上的文件夹是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPath + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File writeToSDfromInput(String fileName, String path, InputStream input) {

        // path must end with a separator because the file path is built by plain concatenation,
        // path + fileName.
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdir();
        }
        File file = null;
        OutputStream output = null;
        try {
            file = new File(path + fileName);
            // An existing file is returned untouched without reading the stream, though the
            // finally block still closes it.
            if (file.exists()) {
                return file;
            }
            file.createNewFile();
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int temp;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                // Removes the partly written file; the File returned below then points at nothing.
                file.delete();
            }
        } finally {
            try {
                input.close();
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Reads to end of stream in 1 KB chunks and returns every byte; the caller keeps the stream
     * and must close it.
     */
    public static byte[] getBytesFromStream(InputStream is) throws IOException {
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer, 0, 1024)) != -1) {
            bais.write(buffer, 0, len);
        }
        return bais.toByteArray();
    }

    public static void saveBytesToFile(byte[] data, String path) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, String photoPath) {
        File photoFile = new File(photoPath);
        try {
            if (photoFile.exists()) {
                photoFile.delete();
            }
            photoFile.createNewFile();
            OutputStream outputStream = new FileOutputStream(photoFile);
            try {
                // Writes JPEG at quality 100 whatever the bitmap came from; the stream is closed
                // even if compress throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            Log.e("ImageUtil", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("ImageUtil", e.getMessage(), e);
        }
    }

    /**
     * 初始化目录
     */
    public static String initDirs() {
        String sdcardPath = getSdcardDir();
        if (null != sdcardPath) {
            // The working folder goes inside the storage root, but the root path is returned, not
            // the folder's; null means storage is not mounted or mkdir threw.
            File mWorkingPath = new File(sdcardPath, "BNSDKSimpleDemo");
            if (!mWorkingPath.exists()) {
                try {
                    mWorkingPath.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return sdcardPath;
        }
        return null;
    }

    private static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static String getFilePath(Context context, String path) {
        String filePath;
        // Uses the app-specific external folder for path when storage is mounted, else a
        // same-named folder under internal app files; mkdirs then creates any missing levels.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = context.getExternalFilesDir(path).getAbsolutePath();
        } else {
            filePath = context.getFilesDir() + File.separator + path;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return filePath;
    }

}
