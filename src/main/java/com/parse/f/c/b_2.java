package com.parse.f.c;

import java.io.IOException;
import java.io.InputStream;

/**
 * An HTTP request as the request signing sees it: method, headers, URL, content type and body.
 */
public interface b_2 {

    String a();

    String a(String name);

    void a(String name, String value);

    String b();

    String c();

    InputStream d() throws IOException;

    Object e();

}
