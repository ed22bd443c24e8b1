/*
 * Wraps one SQLite handle: createDataBase copies the bundled grammer.db asset to the database
 * path, openDataBase opens that copy read-only, query runs raw SQL on it and close releases it.
 * They must run in that order, since query needs the handle that openDataBase sets.
 */
package com.sqldb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the quiz database, a prebuilt SQLite file in assets that is copied to the app's database
 * path the first time.
 */
public class DatabaseHelper {

    private static final String DB_NAME = "grammer.db";

    private final Context context;
    private SQLiteDatabase myDataBase;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // An existing file is kept, so the asset is copied only when no database file exists yet.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset, which ends the loop, and the try closes
            // both streams even when a read or write fails.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void openDataBase() throws SQLException {
        myDataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public Cursor query(String sql, String... args) {
        // Each ? in sql is bound, in order, to the matching args value.
        return myDataBase.rawQuery(sql, args);
    }

    public void close() {
        // Does nothing when openDataBase never ran or the handle is already closed.
        if (myDataBase != null && myDataBase.isOpen()) {
            myDataBase.close();
        }
    }
}
