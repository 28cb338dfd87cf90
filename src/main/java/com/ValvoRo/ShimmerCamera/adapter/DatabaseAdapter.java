/*
 * On first open, creates two text-only tables, Shimmer and Apps, and fills them from the THEMES
 * and APPS arrays. Each getter then reads its whole table back into a list of beans. The version
 * is 1 and onUpgrade does nothing, so changes to the seed arrays reach only devices where the
 * database doesn't exist yet.
 */
package com.ValvoRo.ShimmerCamera.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ValvoRo.ShimmerCamera.bean.AppDataBeans;
import com.ValvoRo.ShimmerCamera.bean.ShimmerBean;

import java.util.ArrayList;

/**
 * The app's SQLite data: the Shimmer themes that the theme server holds, and the apps listed under
 * More Apps.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ShimmerCamera.db";
    private static final String TABLE_SHIMMER = "Shimmer";
    private static final String TABLE_APPS = "Apps";
    /**
     * Each row holds the directory name, zip name and preview name, in the column order given in
     * onCreate.
     */
    private static final String[][] THEMES = {
            {"Golden Light", "goldenlight.zip", "smallpreview.jpg"},
            {"Sapphire", "sapphire.zip", "smallpreview.jpg"},
            {"Rose", "rose.zip", "smallpreview.jpg"}};
    /**
     * Each row holds the package name, app name and icon resource URI, in the column order given
     * in onCreate.
     */
    private static final String[][] APPS = {
            {"com.ValvoRo.MagicEffects", "Magic Effects", "android.resource://com.ValvoRo.ShimmerCamera/drawable/ic_magic2"},
            {"com.ValvoRo.InstaSquare", "Insta Square", "android.resource://com.ValvoRo.ShimmerCamera/drawable/ic_insta"},
            {"com.ValvoRo.PhotoEditor", "Photo Editor", "android.resource://com.ValvoRo.ShimmerCamera/drawable/ic_photoeditor"},
            {"com.ValvoRo.BlendCamera", "Blend Camera", "android.resource://com.ValvoRo.ShimmerCamera/drawable/ic_blend"}};

    public DatabaseAdapter(Context context) {
        // The null factory gives the default cursors.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column arrays set both the schema and the column indexes the getters read, so all
        // three must stay in the same order.
        createTable(db, TABLE_SHIMMER, new String[]{"DirName", "ZipName", "Smallpreview"}, THEMES);
        createTable(db, TABLE_APPS, new String[]{"PackageName", "AppName", "IconPath"}, APPS);
    }

    /** Creates a table of text columns and fills it with the rows, each in column order. */
    private static void createTable(SQLiteDatabase db, String table, String[] columns, String[][] rows) {
        // Example: DirName, ZipName, Smallpreview give "CREATE TABLE Shimmer (DirName TEXT,
        // ZipName TEXT, Smallpreview TEXT)"; join puts the separator only between names, so the
        // last TEXT is added here.
        db.execSQL("CREATE TABLE " + table + " (" + TextUtils.join(" TEXT, ", columns) + " TEXT)");
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            // Each row needs at least as many entries as there are columns, otherwise row[i]
            // throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < columns.length; i++) {
                values.put(columns[i], row[i]);
            }
            db.insert(table, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<ShimmerBean> getAllShimmerData() {
        ArrayList<ShimmerBean> list = new ArrayList<ShimmerBean>();
        // Null columns select all of them in table order, so indexes 0 to 2 follow the creation
        // order. With no ORDER BY, rows come in the order SQLite returns them.
        Cursor cursor = getReadableDatabase().query(TABLE_SHIMMER, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new ShimmerBean(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        // Only the cursor is closed; the helper keeps the database open for later calls.
        cursor.close();
        return list;
    }

    public ArrayList<AppDataBeans> getAllAppData() {
        ArrayList<AppDataBeans> list = new ArrayList<AppDataBeans>();
        Cursor cursor = getReadableDatabase().query(TABLE_APPS, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // The three columns become the third to fifth constructor arguments; all the others
            // are null.
            list.add(new AppDataBeans(null, null, cursor.getString(0), cursor.getString(1), cursor.getString(2), null, null, null));
        }
        cursor.close();
        return list;
    }
}
