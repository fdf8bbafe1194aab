package in.driveby.offroad.model;

/**
 * An RFC route point: start is the location name, end the day, venue the summary, host the
 * latitude, capacity the longitude, header the id, notes the details.
 */
public class EventInfo {
    private String header;
    private String start;
    private String end;
    private String venue;
    private String host;
    private String capacity;
    private String notes;

    public void setHeader(String header) { this.header = header; }
    public String getStart() { return start; }
    public void setStart(String start) { this.start = start; }
    public String getEnd() { return end; }
    public void setEnd(String end) { this.end = end; }
    public String getVenue() { return venue; }
    public void setVenue(String venue) { this.venue = venue; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getCapacity() { return capacity; }
    public void setCapacity(String capacity) { this.capacity = capacity; }
    public void setNotes(String notes) { this.notes = notes; }
}
