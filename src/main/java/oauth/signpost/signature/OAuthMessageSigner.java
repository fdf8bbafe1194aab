package oauth.signpost.signature;

import java.io.Serializable;

import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;

import org.apache.commons.codec.binary.Base64;

public abstract class OAuthMessageSigner implements Serializable {

    private String  consumerSecret;
    private String  tokenSecret;
    /**
     * Transient, so only the secrets are written when the object is serialized; base64Encode
     * makes it anew after deserialization.
     */
    private transient Base64 base64 = new Base64();

    public abstract String getSignatureMethod();

    public abstract String sign(HttpRequest request, HttpParameters parameters) throws OAuthMessageSignerException;

    /**
     * Converts the bytes with the helper in field {@code base64} and returns them as a string.
     */
    protected String base64Encode(byte[] bytes) {
        if (base64 == null) base64 = new Base64();
        // The String constructor uses the platform default charset.
        return new String(base64.encode(bytes));
    }

    public void setConsumerSecret(String value) {
        this.consumerSecret = value;
    }

    public String getConsumerSecret() {
        return consumerSecret;
    }

    public void setTokenSecret(String value) {
        this.tokenSecret = value;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

}
