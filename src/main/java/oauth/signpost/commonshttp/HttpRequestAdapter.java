package oauth.signpost.commonshttp;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Adapts an HttpUriRequest to the HttpRequest interface. getHeader reads only the first value of a
 * repeated header, and setting a header replaces earlier values of that name.
 */
public class HttpRequestAdapter implements HttpRequest {

    private HttpUriRequest request;
    private HttpEntity entity;

    public HttpRequestAdapter(HttpUriRequest request) {
        this.request = request;

        // Only entity-enclosing requests can carry a body. For any other request entity stays
        // null, so getContentType() and getMessagePayload() return null.
        if (request instanceof HttpEntityEnclosingRequest) {
            this.entity = ((HttpEntityEnclosingRequest) request).getEntity();
        }
    }

    @Override
    public String getMethod() {
        return request.getRequestLine().getMethod();
    }

    @Override
    public String getHeader(String name) {
        Header header =  request.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }

    @Override
    public void setHeader(String name, String value) {
        request.setHeader(name, value);
    }

    @Override
    public String getRequestUrl() {
        return request.getURI().toString();
    }

    @Override
    public void setRequestUrl(String url) {
        // An HttpUriRequest keeps the URI it was made with.
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> getAllHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        for (Header header : request.getAllHeaders()) {
            headers.put(header.getName(), header.getValue());
        }
        return headers;
    }

    @Override
    public String getContentType() {
        if (entity == null) {
            return null;
        }
        Header contentType = entity.getContentType();
        return contentType == null ? null : contentType.getValue();
    }

    @Override
    public InputStream getMessagePayload() throws IOException {
        return entity == null ? null : entity.getContent();
    }	

    @Override
    public Object unwrap() {
        // Returns the wrapped request itself.
        return request;
    }

}
