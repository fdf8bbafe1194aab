/*
 * Holds one club as plain strings: name, city, contact, notes, logo and two Facebook page fields.
 * Each has a getter and a setter except id.
 */
package in.driveby.offroad.model;

/**
 * An offroad club from getoffroadclubs; logo is its picture file.
 */
public class ServiceProvider {
    /**
     * id is write-only here: it has a setter and no getter.
     */
    private String id;
    private String name;
    private String facebookPage;
    /**
     * No value is checked or changed on the way in, so each getter returns exactly what was set.
     */
    private String city;
    private String contact;
    private String contactFacebookPage;
    private String notes;
    private String logo;

    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFacebookPage() { return facebookPage; }
    public void setFacebookPage(String facebookPage) { this.facebookPage = facebookPage; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getContact() { return contact; }
    public void setContact(String contact) { this.contact = contact; }
    public String getContactFacebookPage() { return contactFacebookPage; }
    public void setContactFacebookPage(String contactFacebookPage) { this.contactFacebookPage = contactFacebookPage; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
}
