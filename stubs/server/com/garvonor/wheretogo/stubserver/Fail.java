package com.garvonor.wheretogo.stubserver;

/**
 * A refused request: the stand-in answers success=false with this code and message (HTTP 200).
 */
public class Fail extends RuntimeException {

    final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }

    /** Refused with the general code {@link StubServer#REFUSED}. */
    public Fail(String message) {
        this(StubServer.REFUSED, message);
    }
}
