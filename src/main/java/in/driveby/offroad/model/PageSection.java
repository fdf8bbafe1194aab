package in.driveby.offroad.model;

/**
 * An RFC schedule day: subtitle is its summary, body the detail, footer the date, title the row id.
 */
public class PageSection {
    private String title;
    private String subtitle;
    private String body;
    private String footer;

    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getFooter() { return footer; }
    public void setFooter(String footer) { this.footer = footer; }
}
