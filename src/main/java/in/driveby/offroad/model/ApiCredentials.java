package in.driveby.offroad.model;

/**
 * An RFC overall standing: apiKey is the car number, apiSecret the competitor's name, accessToken
 * the total points.
 */
public class ApiCredentials {
    private String apiKey;
    private String apiSecret;
    private String accessToken;

    public String getApiKey() { return apiKey; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }
    public String getApiSecret() { return apiSecret; }
    public void setApiSecret(String apiSecret) { this.apiSecret = apiSecret; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
