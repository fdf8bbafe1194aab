package in.driveby.offroad.model;

/**
 * An offroad club from getoffroadclubs: code is its name, phone its city, region its Facebook page,
 * email the contact, address the contact's Facebook page, website the notes, notes the logo file,
 * label the id.
 */
public class ServiceProvider {
    private String label;
    private String code;
    private String region;
    private String phone;
    private String email;
    private String address;
    private String website;
    private String notes;

    public void setLabel(String label) { this.label = label; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
