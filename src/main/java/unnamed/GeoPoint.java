/*
 * Immutable map marker: the constructor sets the id, icon type, name and coordinates once, and the
 * getters only read them afterwards.
 */
package unnamed;

/**
 * A map marker: id, icon type, name and position.
 */
public final class GeoPoint {
    private final int id, type;
    private final String name;
    private final double latitude, longitude;

    /**
     * No value is checked; each is kept exactly as passed, null name included.
     */
    public GeoPoint(int id, int type, String name, double latitude, double longitude) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final int getId() { return id; }
    public final int getType() { return type; }
    public final String getName() { return name; }
    public final double getLatitude() { return latitude; }
    public final double getLongitude() { return longitude; }
}
