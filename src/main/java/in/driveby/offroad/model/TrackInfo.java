package in.driveby.offroad.model;

/**
 * The RFC leader of a day: title is the day, album the competitor's name, artist the competitor's
 * number.
 */
public class TrackInfo {
    private String title;
    private String album;
    private String artist;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
}
