package in.driveby.offroad.model;

/**
 * A drawer menu row: label is its text, kind "header" marks a heading, icon a drawable id (0 for
 * none), type the row layout ("ITEM", "SUB-ITEM", "RFC-ITEM", "RFCSUB-ITEM", anything else a
 * section).
 */
public class NavItem {
    private String label;
    private String kind;
    private int icon;
    private String type;

    public NavItem(String label, String kind, int icon, String type) {
        this.label = label;
        this.kind = kind;
        this.icon = icon;
        this.type = type;
    }

    public String getLabel() { return label; }
    public String getKind() { return kind; }
    public int getIcon() { return icon; }
    public String getType() { return type; }
}
