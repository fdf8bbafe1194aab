package in.driveby.offroad.model;

/**
 * An RFC special stage result: lastName is the day, email the stage number, firstName the stage
 * (r_compstage), phone the car number, mobile the name, fax the class, company the time, jobTitle
 * the points, department the penalty, website the total.
 */
public class ContactCard {
    private String lastName;
    private String email;
    private String firstName;
    private String phone;
    private String mobile;
    private String fax;
    private String company;
    private String jobTitle;
    private String department;
    private String website;

    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getFax() { return fax; }
    public void setFax(String fax) { this.fax = fax; }
    public String getCompany() { return company; }
    public void setCompany(String company) { this.company = company; }
    public String getJobTitle() { return jobTitle; }
    public void setJobTitle(String jobTitle) { this.jobTitle = jobTitle; }
    public String getDepartment() { return department; }
    public void setDepartment(String department) { this.department = department; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
}
