package com.cyrevo.scale.sdk.data.model;

/**
 * Answer to account/reg: the same shape as Login.
 */
public class Register extends Login {
}
