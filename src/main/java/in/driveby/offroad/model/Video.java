package in.driveby.offroad.model;

/**
 * An offroad video tip: heading and desc are shown, code is its YouTube video id.
 */
public class Video {
    private String heading;
    private String desc;
    private String code;

    public String getHeading() { return heading; }
    public void setHeading(String heading) { this.heading = heading; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
