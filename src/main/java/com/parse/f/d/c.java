package com.parse.f.d;

import java.io.Serializable;

public abstract class c implements Serializable {

    private String  b;
    private String  c;
    /**
     * Transient, so only b and c are written when the object is serialized; a(byte[]) makes it
     * anew after deserialization.
     */
    private transient com.parse.a.a.a_2 a = new com.parse.a.a.a_2();

    public abstract String a();

    public abstract String a(com.parse.f.c.b_2 request, com.parse.f.c.a_2 parameters) throws com.parse.f.b.d;

    /**
     * Converts the bytes with the helper in field {@code a} and returns them as a string.
     */
    protected String a(byte[] bytes) {
        if (a == null) a = new com.parse.a.a.a_2();
        // The String constructor uses the platform default charset.
        return new String(a.c(bytes));
    }

    public void a(String value) {
        this.b = value;
    }

    public String b() {
        return b;
    }

    public void b(String value) {
        this.c = value;
    }

    public String c() {
        return c;
    }

}
