package in.driveby.offroad.model;

/**
 * An RFC picture from the tag feed; likes is the likes text, uploader the uploader's name.
 */
public class PostalAddress {
    private String thumbnailUrl;
    private String likes;
    private String uploader;
    private String uploaderPicture;
    private String caption;

    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public void setLikes(String likes) { this.likes = likes; }
    public void setUploader(String uploader) { this.uploader = uploader; }
    public void setUploaderPicture(String uploaderPicture) { this.uploaderPicture = uploaderPicture; }
    public String getCaption() { return caption; }
    public void setCaption(String caption) { this.caption = caption; }
}
