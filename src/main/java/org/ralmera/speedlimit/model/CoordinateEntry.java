/*
 * Holds one speed-limit coordinate: its position, bearing, address parts, user, date and flags.
 * The two database classes fill it field by field from a cursor, or in the insert case read it and
 * write back the id. Identity rests on the row id alone, which lets both stores collect rows in a
 * HashSet.
 */
package org.ralmera.speedlimit.model;

public class CoordinateEntry {

    private long entryId;

    private String type;
    private double lat, lng;
    private double bearing;

    private String description;
    private String street;
    private String tambon;
    private String district;
    private String province;
    private String user;
    private String date;

    /**
     * Read only by toString; setMobile is the only way it is set.
     */
    private int mobile; // 0 false, 1 true
    private boolean myCoordinate;

    private boolean isUser = false;

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public String getDescription() {
        // A null description reads back as an empty string, so callers never get null from this
        // getter.
        return description == null ? "" : description;
    }

    /**
     * The type field is a plain String, so this class does not hold it to these constants.
     */
    public enum RoadType {
        HIGHWAY,
        TOLLWAY,
        LOCAL,
        MOBILE
    }

    public long getEntryId() {
        return entryId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }


    /**
     * Equality uses the id and the exact class only, so two entries with different coordinates but
     * the same id are equal. hashCode matches it, so HashSet deduplicates by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CoordinateEntry entry = (CoordinateEntry) o;

        if (entryId != entry.entryId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This folds the 64-bit id into an int. An id of 5 gives 5 ^ 0 = 5. An id of 4294967297,
        // or 0x100000001, gives 0x100000001 ^ 1 = 0x100000000, which casts to 0.
        return (int) (entryId ^ (entryId >>> 32));
    }

    public void setTambon(String tambon) {
        this.tambon = tambon;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public boolean isMyCoordinate() {
        return myCoordinate;
    }

    @Override
    public String toString() {
        return "CoordinateEntry{" +
                "id=" + entryId +
                ", type='" + type + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", bearing=" + bearing +
                ", street='" + street + '\'' +
                ", tambon='" + tambon + '\'' +
                ", district='" + district + '\'' +
                ", province='" + province + '\'' +
                ", user='" + user + '\'' +
                ", date='" + date + '\'' +
                ", isMobile=" + mobile +
                ", isMyCo=" + myCoordinate +
                ", isUser=" + isUser +
                '}';
    }

    public double getBearing() {
        return bearing;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getProvince() {
        return province;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * mobile must not be null, because unboxing a null Boolean throws NullPointerException.
     */
    public void setMobile(Boolean mobile) {
        this.mobile = (mobile) ? 1 : 0;
    }

    public void setMyCoordinate(boolean myCoordinate) {
        this.myCoordinate = myCoordinate;
    }
}
