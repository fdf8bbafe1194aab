/*
 * Holds one entry of the overall standings: car number, competitor name and total points, each a
 * string with a getter and a setter.
 */
package in.driveby.offroad.model;

/**
 * An RFC overall standing.
 */
public class ApiCredentials {
    private String carNumber;
    private String competitorName;
    /**
     * Points are kept as text and are never parsed to a number in this class.
     */
    private String totalPoints;

    public String getCarNumber() { return carNumber; }
    public void setCarNumber(String carNumber) { this.carNumber = carNumber; }
    public String getCompetitorName() { return competitorName; }
    public void setCompetitorName(String competitorName) { this.competitorName = competitorName; }
    public String getTotalPoints() { return totalPoints; }
    public void setTotalPoints(String totalPoints) { this.totalPoints = totalPoints; }
}
