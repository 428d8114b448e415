/*
 * Wraps a SQLite file named tick.db whose tables must already exist, since onCreate adds none. The
 * constructor records the database folder in the static dbPath, which databaseExists reads.
 * getItems reads one table into ImageItem objects, opening and closing the database on each call.
 */
package madre.you.insta.tick.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import madre.you.insta.tick.ImageItem;

/**
 * Opens the sticker database, which LaunchActivity copies from the assets on first run.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String dbName = "tick.db";
    /** The folder the database lives in, with a trailing separator. */
    public static String dbPath;
    public final Context context;

    public DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: the schema never changes through this helper.
        super(context, dbName, null, 1);
        this.context = context;
        // dbPath is static and stays null until a helper has been built, so databaseExists must be
        // called after one exists.
        dbPath = context.getDatabasePath(dbName).getParent() + File.separator;
    }

    public static boolean databaseExists() {
        // Only the presence of the file is checked, not its tables or contents.
        return new File(dbPath + dbName).exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables come with the bundled database.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Every row of the table in id order.
     */
    public ArrayList<ImageItem> getItems(String table) {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        SQLiteDatabase db = getReadableDatabase();
        // Columns are read by position in this order. Rows come sorted by id ascending, and the
        // downloaded column fills downloadState.
        Cursor cursor = db.query(table, new String[]{"id", "name", "downloaded"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.id = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.downloadState = cursor.getInt(2);
            items.add(item);
        }
        cursor.close();
        // Because the database is closed here, each call reopens it through getReadableDatabase.
        db.close();
        return items;
    }
}
