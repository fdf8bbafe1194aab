package in.driveby.offroad.model;

/**
 * An RFC picture: street is the thumbnail URL, zip the likes text, city the uploader's name, state
 * the uploader's picture, country the caption.
 */
public class PostalAddress {
    private String street;
    private String zip;
    private String city;
    private String state;
    private String country;

    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public void setZip(String zip) { this.zip = zip; }
    public void setCity(String city) { this.city = city; }
    public void setState(String state) { this.state = state; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
}
