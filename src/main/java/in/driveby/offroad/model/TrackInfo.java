/*
 * Holds a day together with the leading competitor's name and number, all as strings.
 */
package in.driveby.offroad.model;

/**
 * The RFC leader of a day.
 */
public class TrackInfo {
    private String day;
    private String competitorName;
    /**
     * The competitor number is text and is never parsed to a number here.
     */
    private String competitorNumber;

    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public String getCompetitorName() { return competitorName; }
    public void setCompetitorName(String competitorName) { this.competitorName = competitorName; }
    public String getCompetitorNumber() { return competitorNumber; }
    public void setCompetitorNumber(String competitorNumber) { this.competitorNumber = competitorNumber; }
}
