package com.parse.f.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Adapts an HttpUriRequest to the b_2 interface. Only the first value of a repeated header is
 * read, and setting a header replaces earlier values of that name.
 */
public class c implements com.parse.f.c.b_2 {

    private HttpUriRequest a;
    private HttpEntity b;

    public c(HttpUriRequest request) {
        this.a = request;

        // Only entity-enclosing requests can carry a body. For any other request b stays null, so
        // c() and d() return null.
        if (request instanceof HttpEntityEnclosingRequest) {
            this.b = ((HttpEntityEnclosingRequest) request).getEntity();
        }
    }

    @Override
    public String a() {
        return a.getRequestLine().getMethod();
    }

    @Override
    public String a(String name) {
        Header header =  a.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }

    @Override
    public void a(String name, String value) {
        a.setHeader(name, value);
    }

    @Override
    public String b() {
        return a.getURI().toString();
    }

    @Override
    public String c() {
        if (b == null) {
            return null;
        }
        Header contentType = b.getContentType();
        return contentType == null ? null : contentType.getValue();
    }

    @Override
    public InputStream d() throws IOException {
        return b == null ? null : b.getContent();
    }	

    @Override
    public Object e() {
        // Returns the wrapped request itself.
        return a;
    }

}
