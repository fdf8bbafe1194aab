/*
 * Holds one tip's id, heading, text, category and image as strings.
 */
package in.driveby.offroad.model;

/**
 * An offroading quick tip, shown one at a time and walked through by swiping.
 */
public class Tip {
    /**
     * id is a string even though offroad_tips stores _id as an integer. TipsDatabaseHelper reads
     * it with getString, and findTip binds it back as a string argument.
     */
    private String id;
    private String heading;
    private String text;
    private String category;
    private String image;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
