/*
 * Holds one competitor entry: driver, co-driver, city, club, vehicle and picture, each a string
 * with a getter and a setter.
 */
package in.driveby.offroad.model;

/**
 * An RFC competitor.
 */
public class TripSegment {
    private String driver;
    private String coDriver;
    private String city;
    private String club;
    private String vehicle;
    /**
     * picture is returned exactly as it was set; no path or URL is built from it here.
     */
    private String picture;

    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }
    public String getCoDriver() { return coDriver; }
    public void setCoDriver(String coDriver) { this.coDriver = coDriver; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getClub() { return club; }
    public void setClub(String club) { this.club = club; }
    public String getVehicle() { return vehicle; }
    public void setVehicle(String vehicle) { this.vehicle = vehicle; }
    public String getPicture() { return picture; }
    public void setPicture(String picture) { this.picture = picture; }
}
