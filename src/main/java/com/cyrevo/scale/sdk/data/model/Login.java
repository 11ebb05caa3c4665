/*
 * Plain public fields for the login answer; toString prints only the account and member ids and
 * names, so the token and profile values stay out of its output.
 */
package com.cyrevo.scale.sdk.data.model;

/**
 * Answer to account/login: the account and its owner member.
 */
public class Login {
    public String accountId;
    public String accountName;
    public String token;
    public String memberId;
    public String nickName;
    public int height;
    public int sex;
    public String birthday;
    public int age;
    public String facelogo;
    public float[] weightStandardValue;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{accountId='" + accountId + "', accountName='" + accountName
                + "', memberId='" + memberId + "', nickName='" + nickName + "'}";
    }
}
