/*
 * Holds one schedule day as four strings: id, summary, detail and date.
 */
package in.driveby.offroad.model;

/**
 * An RFC schedule day; date is yyyy-MM-dd.
 */
public class PageSection {
    /**
     * id can be set but not read back, because no getter exists for it.
     */
    private String id;
    private String summary;
    private String detail;
    private String date;

    public void setId(String id) { this.id = id; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
