package in.driveby.offroad.model;

/**
 * An RFC competitor: startTime is the driver, endTime the co-driver, duration the city, distance
 * the club, speed the vehicle, altitude the picture.
 */
public class TripSegment {
    private String startTime;
    private String endTime;
    private String duration;
    private String distance;
    private String speed;
    private String altitude;

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getSpeed() { return speed; }
    public void setSpeed(String speed) { this.speed = speed; }
    public String getAltitude() { return altitude; }
    public void setAltitude(String altitude) { this.altitude = altitude; }
}
