package com.cyrevo.scale.sdk.data.model;

/**
 * Envelope of every data API answer: errorCode 0 means success and result holds the payload.
 */
public class BaseJsonModel<T> {
    public int errorCode;
    public String msg;
    public T result;
}
