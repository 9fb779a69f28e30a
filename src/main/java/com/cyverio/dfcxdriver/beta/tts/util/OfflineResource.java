package com.cyverio.dfcxdriver.beta.tts.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline speech model files for one voice. They ship as assets ("tts/text.dat" and
 * "tts/speech_<voice>.dat") and are copied once into the app's files folder, since the engine reads
 * them by path. A missing asset throws IOException, and the engine then runs online only.
 */
public class OfflineResource {
    private final String textFilename;
    private final String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        textFilename = copyAsset(context, "tts/text.dat");
        modelFilename = copyAsset(context, "tts/speech_" + voiceType + ".dat");
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }

    private static String copyAsset(Context context, String assetName) throws IOException {
        File file = new File(context.getFilesDir(), assetName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            InputStream in = context.getAssets().open(assetName);
            File tmp = new File(file.getPath() + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
                out.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Could not move " + tmp + " to " + file);
            }
        }
        return file.getAbsolutePath();
    }
}
