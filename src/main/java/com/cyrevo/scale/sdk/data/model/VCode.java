package com.cyrevo.scale.sdk.data.model;

/**
 * Answer to a verification code request: the serial to send back with the typed code.
 */
public class VCode {
    public String serial;

    @Override
    public String toString() {
        return "VCode{serial='" + serial + "'}";
    }
}
