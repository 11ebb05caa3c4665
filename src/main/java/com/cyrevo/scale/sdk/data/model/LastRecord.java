package com.cyrevo.scale.sdk.data.model;

/**
 * The member's last weighing (memberReport/getLastRecord), shaped as ScaleWeightInfo; recordId ""
 * means there is none.
 */
public class LastRecord extends ScaleWeightInfo {
}
