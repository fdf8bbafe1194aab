package com.parse.a.a;

import android.util.Base64;

/**
 * Base64 helper of the request signers.
 */
public class a_2 {

    public byte[] c(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

}
