package com.cyrevo.scale.sdk.data.model;

/**
 * A member as the server holds it; memberType 1 is the account owner, 2 another member.
 */
public class MemberNet {
    public String memberId;
    public String nickName;
    public int height;
    public int sex;
    public int memberType;
    public String birthday;
    public int age;
    public String facelogo;
    public float[] weightStandardValue;

    @Override
    public String toString() {
        return "MemberNet{memberId='" + memberId + "', nickName='" + nickName + "', memberType=" + memberType + "}";
    }
}
