package in.driveby.offroad.model;

/**
 * A 4x4 or adventure event: make is its name, model the city, year the contact link, plate the
 * start, vin the end, color the notes, trim the picture file, ownerName the id.
 */
public class VehicleInfo {
    private String make;
    private String model;
    private String year;
    private String plate;
    private String vin;
    private String color;
    private String trim;
    private String ownerName;
    private String notes;

    public String getMake() { return make; }
    public void setMake(String make) { this.make = make; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public String getPlate() { return plate; }
    public void setPlate(String plate) { this.plate = plate; }
    public String getVin() { return vin; }
    public void setVin(String vin) { this.vin = vin; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getTrim() { return trim; }
    public void setTrim(String trim) { this.trim = trim; }
    public String getOwnerName() { return ownerName; }
    public void setOwnerName(String ownerName) { this.ownerName = ownerName; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
