/*
 * Holds one news update's id, heading, date and text as strings.
 */
package in.driveby.offroad.model;

/**
 * A news update; date is yyyy-MM-dd.
 */
public class MetricItem {
    /**
     * id has only a setter. RfcNewsDbHelper fills id from _id but never stores the heading.
     */
    private String id;
    private String heading;
    private String date;
    private String text;

    public void setId(String id) { this.id = id; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
