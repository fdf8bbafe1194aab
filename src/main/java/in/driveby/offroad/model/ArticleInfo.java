package in.driveby.offroad.model;

/**
 * A garage or accessories shop: subtitle is its name, body the city, imageUrl the contact, link the
 * phone, author the picture file, tags the offer, date its USP, summary the website, title the id.
 */
public class ArticleInfo {
    private String title;
    private String subtitle;
    private String body;
    private String imageUrl;
    private String link;
    private String author;
    private String tags;
    private String date;
    private String summary;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
}
