/*
 * Stores coordinates the user adds in MySpeedLimit.db, at version 2, apart from the shared table.
 * saveCoordinate reverse-geocodes the point through GeocoderHelper, fills the address columns,
 * stamps the current time, inserts the row and writes the new id back onto the same entry.
 * getMyCoordinates reads every row as a MyCoordinateEntry flagged as the user's own, and
 * deleteCoordinate and countCoordinates act on the same table. Every method opens and closes its
 * own database handle.
 */
package org.ralmera.speedlimit.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Address;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.ralmera.speedlimit.model.CoordinateEntry;
import org.ralmera.speedlimit.model.MyCoordinateEntry;
import org.ralmera.speedlimit.util.GeocoderHelper;

public class MyCoordinateDatabase extends SQLiteOpenHelper {

    protected static final String tag = MyCoordinateDatabase.class.getName();

    /**
     * Kept from the constructor for the address lookup in saveCoordinate.
     */
    private Context context;

    public MyCoordinateDatabase(Context context) {
        super(context, "MySpeedLimit.db", null, 2);
        this.context = context;
    }

    public CoordinateEntry saveCoordinate(CoordinateEntry entry) {
        // When the lookup gives no address, all four address columns get "?"; when it gives one, a
        // missing part such as the thoroughfare can still be null.
        Address address = GeocoderHelper.lookupAddress(context, entry.getLat(), entry.getLng());

        String street = address == null ? "?" : address.getThoroughfare();
        String tambon = address == null ? "?" : address.getSubLocality();
        String district = address == null ? "?" : address.getLocality();
        String province = address == null ? "?" : address.getAdminArea();

        ContentValues values = new ContentValues();
        values.put("type", entry.getType());
        values.put("lat", entry.getLat());
        values.put("lng", entry.getLng());
        // getDescription turns null into "", so entries of the shown classes never write null
        // here.
        values.put("description", entry.getDescription());

        values.put("bearing", entry.getBearing());
        values.put("street", street);
        values.put("tambon", tambon);
        values.put("district", district);
        values.put("province", province);
        values.put("user", entry.getUser());
        // The timestamp uses the device's default time zone, in the same text form the date column
        // is read back with.
        values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Rows saved here are always marked as not mobile.
        values.put("is_mobile", 0);

        SQLiteDatabase db = getWritableDatabase();
        // insert returns -1 when the row cannot be written, and that -1 then becomes the entry's
        // id.
        long entryId = db.insert("mycoordinate", null, values);
        db.close();

        entry.setEntryId(entryId);
        return entry;
    }

    public Set<CoordinateEntry> getMyCoordinates() {
        Set<CoordinateEntry> coordinates = new HashSet<>();

        String selectQuery = "SELECT * FROM mycoordinate";

        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            CoordinateEntry entry = new MyCoordinateEntry();
                            // The description column sits at index 4 in this table, so every later
                            // column is one place further on than in the shared coordinate table.
                            entry.setEntryId(cursor.getLong(0));
                            entry.setType(cursor.getString(1));
                            entry.setLat(cursor.getDouble(2));
                            entry.setLng(cursor.getDouble(3));

                            entry.setDescription(cursor.getString(4));
                            entry.setBearing(cursor.getDouble(5));
                            entry.setStreet(cursor.getString(6));
                            entry.setTambon(cursor.getString(7));
                            entry.setDistrict(cursor.getString(8));
                            entry.setProvince(cursor.getString(9));
                            entry.setUser(cursor.getString(10));
                            entry.setDate(cursor.getString(11));
                            entry.setMobile(cursor.getInt(12) == 1);
                            // This flag separates the user's own entries from shared ones;
                            // toString prints it as isMyCo.
                            entry.setMyCoordinate(true);

                            coordinates.add(entry);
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
                db.close();
            } catch (Exception ignore) {
            }
        }
        return coordinates;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The cursor indexes in getMyCoordinates depend on this column order, from _id at 0 to
        // is_mobile at 12.
        String table = "CREATE TABLE mycoordinate (_id INTEGER PRIMARY KEY AUTOINCREMENT,type TEXT, " +
                "lat REAL, lng REAL, description TEXT, bearing REAL, " +
                "street TEXT, tambon TEXT, district TEXT, province TEXT, user TEXT, " +
                "date TEXT, " +
                "is_mobile INTEGER DEFAULT 0)"; // 0 no .. 1 yes
        db.execSQL(table);

    }

    /**
     * A version change leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean deleteCoordinate(long id) {
        boolean result = false;
        SQLiteDatabase db = getWritableDatabase();
        try {
            Log.d(tag, "deleteMyMarker: " + id);
            // The deleted-row count is not checked, so result is true even when no row has this
            // id; it stays false only if an exception is thrown.
            db.delete("mycoordinate", "_id = ?", new String[]{Long.toString(id)});
            result = true;
        } catch (Exception ex) {
            Log.d(tag, ex.getMessage());
            ex.printStackTrace();
        } finally {
            db.close();
        }
        return result;
    }

    public long countCoordinates() {
        SQLiteDatabase db = getReadableDatabase();
        // Counts every row in the table, whatever its type or flags.
        long count = DatabaseUtils.queryNumEntries(db, "mycoordinate");
        db.close();
        return count;
    }

}
