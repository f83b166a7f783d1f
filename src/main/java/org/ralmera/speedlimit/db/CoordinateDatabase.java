/*
 * Keeps a local SQLite table of coordinates in SpeedLimit.db, at schema version 1, and reads it
 * back as CoordinateEntry objects. onCreate builds the table and onUpgrade drops and rebuilds it.
 * getAllCoordinates maps each row into a set keyed by id. Whether any rows come back depends on
 * the shared AppState.limitResults flag, which is read on every call.
 */
package org.ralmera.speedlimit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.model.CoordinateEntry;

public class CoordinateDatabase extends SQLiteOpenHelper {

    public CoordinateDatabase(Context context) {
        super(context, "SpeedLimit.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes in getAllCoordinates, where _id is 0 and
        // is_mobile is 11, so a column added anywhere but the end shifts every later index.
        String table = "CREATE TABLE coordinate (_id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT, " +
                "lat REAL, lng REAL, bearing REAL, " +
                "street TEXT, tambon TEXT, district TEXT, province TEXT, user TEXT, " +
                "date TEXT, " +
                "is_mobile INTEGER DEFAULT 0)"; // 0 no .. 1 yes
        db.execSQL(table);

    }

    public Set<CoordinateEntry> getAllCoordinates() {
        Set<CoordinateEntry> entries = new HashSet<>();

        String selectQuery = "SELECT * FROM coordinate";
        if (!AppState.limitResults) {
            selectQuery += " LIMIT 0";
        }

        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            CoordinateEntry entry = new CoordinateEntry();
                            // SELECT * returns the columns in declaration order, so these indexes
                            // follow the CREATE TABLE statement above.
                            entry.setEntryId(cursor.getLong(0));
                            entry.setType(cursor.getString(1));
                            entry.setLat(cursor.getDouble(2));
                            entry.setLng(cursor.getDouble(3));
                            entry.setBearing(cursor.getDouble(4));

                            entry.setStreet(cursor.getString(5));
                            entry.setTambon(cursor.getString(6));
                            entry.setDistrict(cursor.getString(7));
                            entry.setProvince(cursor.getString(8));
                            entry.setUser(cursor.getString(9));
                            entry.setDate(cursor.getString(10));

                            // Only a stored 1 counts as mobile; 0 or any other number gives false.
                            entry.setMobile(cursor.getInt(11) == 1);


                            // The set deduplicates by id through CoordinateEntry.equals, but the
                            // primary key already keeps each _id unique.
                            entries.add(entry);
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                try {
                    cursor.close();
                } catch (Exception ignore) {
                }
            }
        } finally {
            try {
                // The database is closed after every read, so each call reopens it through
                // getReadableDatabase.
                db.close();
            } catch (Exception ignore) {
            }
        }
        return entries;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped, so every stored coordinate is lost on a version change.
        db.execSQL("DROP TABLE IF EXISTS coordinate");
        onCreate(db);

    }
}
