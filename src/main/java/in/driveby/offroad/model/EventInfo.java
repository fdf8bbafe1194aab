/*
 * Holds one route point: location name, day, summary, coordinates and details, all as strings.
 */
package in.driveby.offroad.model;

/**
 * An RFC route point.
 */
public class EventInfo {
    /**
     * id and details have setters but no getters here, so callers cannot read them back from this
     * object.
     */
    private String id;
    private String locationName;
    private String day;
    private String summary;
    /**
     * Latitude and longitude are kept as strings and are never parsed to numbers in this class.
     */
    private String latitude;
    private String longitude;
    private String details;

    public void setId(String id) { this.id = id; }
    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setDetails(String details) { this.details = details; }
}
