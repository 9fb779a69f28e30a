/* Stand-in for MMKV (key-value storage in a native library, which this host cannot load): the app only
   initialises it, which makes the storage folder under the app's files and answers its path. */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
