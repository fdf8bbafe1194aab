package in.driveby.offroad.model;

/**
 * A news update: value is its heading, tooltip the date, unit the text, heading the row id.
 */
public class MetricItem {
    private String heading;
    private String value;
    private String tooltip;
    private String unit;

    public void setHeading(String heading) { this.heading = heading; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getTooltip() { return tooltip; }
    public void setTooltip(String tooltip) { this.tooltip = tooltip; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
}
