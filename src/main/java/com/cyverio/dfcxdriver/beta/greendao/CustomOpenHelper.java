package com.cyverio.dfcxdriver.beta.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class CustomOpenHelper extends DaoMaster.DevOpenHelper {
    private static boolean mainTmpDirSet;

    public CustomOpenHelper(Context context, String name) {
        super(context, name);
    }

    public CustomOpenHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            if (!mainTmpDirSet) {
                String databasePath = "/data/data/com.cyverio.dfcxdriver.beta/databases/main";
                File dir = new File(databasePath);
                dir.mkdir();
                SQLiteDatabase db = super.getReadableDatabase();
                db.execSQL("PRAGMA temp_store_directory = '" + dir.getAbsolutePath() + "'");
                mainTmpDirSet = true;
                return super.getReadableDatabase();
            } else {
                return super.getReadableDatabase();
            }
        } catch (Exception e) {
            return super.getReadableDatabase();
        }
    }
}
