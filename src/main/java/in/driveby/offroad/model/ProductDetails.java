package in.driveby.offroad.model;

/**
 * A 4x4 product: brand is its name, model the description, size the category, weight the city,
 * stock the picture, name the pid, material the price, price the seller code, category the seller,
 * barcode the seller's phone, origin the discount, rating the shipping, warranty the tax, color the
 * vehicle.
 */
public class ProductDetails {
    private String name;
    private String brand;
    private String model;
    private String size;
    private String weight;
    private String stock;
    private String material;
    private String price;
    private String category;
    private String barcode;
    private String origin;
    private String rating;
    private String warranty;
    private String color;

    public void setName(String name) { this.name = name; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public String getMaterial() { return material; }
    public void setMaterial(String material) { this.material = material; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getBarcode() { return barcode; }
    public void setBarcode(String barcode) { this.barcode = barcode; }
    public String getOrigin() { return origin; }
    public void setOrigin(String origin) { this.origin = origin; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getWarranty() { return warranty; }
    public void setWarranty(String warranty) { this.warranty = warranty; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
