package com.parse.f.b;

/**
 * Thrown when a request cannot be signed.
 */
public class d extends Exception {
}
