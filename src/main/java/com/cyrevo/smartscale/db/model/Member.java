/*
 * Stores one family member as a row of the ORMLite table Member, keyed by member_id, with profile
 * data (nickname, sex, height, birthday, age, type, avatar URL), a selection flag, a creation time
 * and a weight-limit array. The array is kept in its column as a JSON string: setWeight_limit
 * encodes it through the instance's Gson and getWeight_limit decodes it again on every call.
 * equals, hashCode and setBaseData all work on the same eight profile fields and leave out
 * member_id, is_selected and create_time, so two rows with different ids can compare equal.
 * createMember and MemberCompanion.build assemble a member in one call.
 */
package com.cyrevo.smartscale.db.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.cyrevo.smartscale.DontProguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 家庭成员
 *
 */
@DatabaseTable(tableName = "Member")
public final class Member implements DontProguard {

    /**
     * Values stored in sex: 1 for a man, 0 for a woman.
     */
    public static final int VALUE_SEX_MAN = 1;
    public static final int VALUE_SEX_WOMAN = 0;
    /**
     * Values for type, matching the field comment: VALUE_TYPE_MAIN is 1 for the main member, and
     * this one is 2 for an ordinary family member.
     */
    public static final int VALUE_TYPE_MEMBER = 2;
    public static final String FIELD_AGE = "age";
    public static final String FIELD_BIRTHDAY = "birthday";
    public static final String FIELD_FACE_LOGO = "face_logo";
    public static final String FIELD_HEIGHT = "height";
    public static final String FIELD_NICKNAME = "nickname";
    public static final String FIELD_SEX = "sex";
    public static final String FIELD_WEIGHT_LIMIT = "weight_limit";
    /**
     * These five are assigned in the static block rather than inline, so they are not compile-time
     * constants and cannot appear in annotations, which is why the column annotations below spell
     * literals such as "member_id".
     */
    public static final String FIELD_CREATE_TIME;
    public static final String FIELD_IS_SELECTED;
    public static final String FIELD_MEMBER_ID;
    public static final String FIELD_TYPE;
    public static final int VALUE_TYPE_MAIN;
    public static final MemberCompanion Companion;

    static {
        FIELD_CREATE_TIME = "createtime";
        FIELD_IS_SELECTED = "is_selected";
        FIELD_MEMBER_ID = "member_id";
        FIELD_TYPE = "type";
        VALUE_TYPE_MAIN = 1;
        Companion = new MemberCompanion((byte) 0);
    }
    /**
     * 家庭成员ID
     */
    @DatabaseField(columnName = "member_id", id = true)
    private String member_id;
    /**
     * 昵称
     */
    @DatabaseField(columnName = "nickname")
    private String nickname;
    /**
     * 家庭成员性别
     */
    @DatabaseField(columnName = "sex")
    private int sex;
    /**
     * 身高
     */
    @DatabaseField(columnName = "height")
    private int height;
    /**
     * 出生年月
     */
    @DatabaseField(columnName = "birthday")
    private String birthday;
    /**
     * 年龄
     */
    @DatabaseField(columnName = "age")
    private int age;
    /**
     * 类型:1 表示主成员,2 表示普通家庭成员
     */
    @DatabaseField(columnName = "type")
    private int type;
    /**
     * 用户头像 URL
     */
    @DatabaseField(columnName = "face_logo")
    private String face_logo;
    /**
     * 是否被选中
     */
    @DatabaseField(columnName = "is_selected")
    private boolean is_selected;
    /**
     * 创建时间
     */
    @DatabaseField(columnName = "createtime")
    private long create_time;
    /**
     * 体重限值,以 JSON 格式的 float 数组存储
     */
    @DatabaseField(columnName = "weight_limit")
    private String _weight_limit;

    /**
     * Not annotated with DatabaseField, so ORMLite does not persist it; each Member keeps its own
     * Gson only to convert the weight-limit column.
     */
    private final Gson gson = new Gson();

    /**
     * Static shortcut that forwards all arguments unchanged to MemberCompanion.build.
     */
    public static final Member createMember(String memberId, String nickname, int height, int sex, int type, String birthday, int age, String faceLogo, float[] weightLimit) {
        return MemberCompanion.build(memberId, nickname, height, sex, type, birthday, age, faceLogo, weightLimit);
    }

    /**
     * Needed by ORMLite to instantiate rows read from the table.
     */
    public Member() {
    }

    /**
     * Requires exactly the same class, then compares the four int fields first and the four string
     * fields null-safely, where two nulls count as equal. Weight limits are compared as their
     * stored JSON strings, so arrays with the same values in the same order match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Intrinsics.areEqual(this.getClass(), o.getClass())) {
            Member other = (Member) o;
            Member self = this;
            if (other == null) {
                Intrinsics.throwNpe();
            }

            if (self.sex != other.sex) {
                return false;
            } else if (self.height != other.height) {
                return false;
            } else if (self.age != other.age) {
                return false;
            } else if (self.type != other.type) {
                return false;
            } else {
                if (self.nickname != null) {
                    if (!Intrinsics.areEqual(self.nickname, other.nickname)) {
                        return false;
                    }
                } else if (other.nickname != null) {
                    return false;
                }

                if (self.birthday != null) {
                    if (!Intrinsics.areEqual(self.birthday, other.birthday)) {
                        return false;
                    }
                } else if (other.birthday != null) {
                    return false;
                }

                if (self.face_logo != null) {
                    if (!Intrinsics.areEqual(self.face_logo, other.face_logo)) {
                        return false;
                    }
                } else if (other.face_logo != null) {
                    return false;
                }

                if (self._weight_limit != null) {
                    if (!Intrinsics.areEqual(self._weight_limit, other._weight_limit)) {
                        return false;
                    }
                } else if (other._weight_limit != null) {
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    public final int getAge() {
        return this.age;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final long getCreate_time() {
        return this.create_time;
    }

    public final String getFace_logo() {
        return this.face_logo;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getMember_id() {
        return this.member_id;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final int getSex() {
        return this.sex;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Parses the JSON column on each call and returns a new array; a null column, or one holding
     * the JSON literal null, yields null. A string that is not a JSON float array makes Gson
     * throw.
     */
    public final float[] getWeight_limit() {
        float[] weightLimit = this.gson.fromJson(this._weight_limit, float[].class);
        if (weightLimit == null) {
            return null;
        }
        return weightLimit;
    }

    /**
     * Mixes the same eight fields that equals compares, multiplying by 31 between each step and
     * counting null strings as 0, so equal members hash equally; a member whose eight fields are
     * all zero or null hashes to 0.
     */
    @Override
    public final int hashCode() {
        int hash;
        if (this.nickname != null) {
            if (nickname == null) {
                Intrinsics.throwNpe();
            }

            hash = nickname.hashCode();
        } else {
            hash = 0;
        }

        hash = ((hash * 31 + this.sex) * 31 + this.height) * 31;
        int result;
        if (this.birthday != null) {
            if (birthday == null) {
                Intrinsics.throwNpe();
            }

            result = birthday.hashCode();
        } else {
            result = 0;
        }

        result = (((hash + result) * 31 + this.age) * 31 + this.type) * 31;
        if (this.face_logo != null) {
            if (this.face_logo == null) {
                Intrinsics.throwNpe();
            }

            hash = this.face_logo.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        if (this._weight_limit != null) {
            if (this._weight_limit == null) {
                Intrinsics.throwNpe();
            }

            hash = this._weight_limit.hashCode();
        } else {
            hash = 0;
        }
        return result + hash;
    }

    /**
     * Compares only nickname, sex, height, birthday and face logo with the given values,
     * null-safely; age, type and weight limit are not checked, so a change to those alone still
     * returns true.
     */
    public final boolean isNoChange(String nickname, int sex, int height, String birthday, String faceLogo) {
        return Intrinsics.areEqual(this.nickname, nickname) && this.sex == sex && this.height == height && Intrinsics.areEqual(this.birthday, birthday) && Intrinsics.areEqual(this.face_logo, faceLogo);
    }

    public final boolean is_selected() {
        return this.is_selected;
    }

    public final void setAge(int age) {
        this.age = age;
    }

    /**
     * Copies the eight profile fields from the given member and keeps this object's member_id,
     * is_selected and create_time. The weight-limit JSON string is copied as is, without decoding.
     * Passing null throws NullPointerException.
     */
    public final void setBaseData(Member member) {
        Member self = this;
        self.nickname = member.nickname;
        self.sex = member.sex;
        self.height = member.height;
        self.birthday = member.birthday;
        self.age = member.age;
        self.type = member.type;
        self.face_logo = member.face_logo;
        self._weight_limit = member._weight_limit;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public final void setFace_logo(String face_logo) {
        this.face_logo = face_logo;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * Replaces the stored JSON with the encoding of the given array; Gson writes a null array as
     * the literal null, which getWeight_limit reads back as null.
     */
    public final void setWeight_limit(float[] weightLimit) {
        this._weight_limit = this.gson.toJson(weightLimit, float[].class);
    }

    public final void set_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    @Override
    public final String toString() {
        return "Member{member_id='" + this.member_id + '\'' + ", nickname='" + this.nickname + '\'' + ", sex=" + this.sex + ", height=" + this.height + ", birthday='" + this.birthday + '\'' + ", age=" + this.age + ", type=" + this.type + ", face_logo='" + this.face_logo + '\'' + ", is_selected=" + this.is_selected + ", create_time=" + this.create_time + ", _weight_limit='" + this._weight_limit + '\'' + '}';
    }

    public static final class MemberCompanion {
        private MemberCompanion() {
        }

        public MemberCompanion(byte unused) {
            this();
        }

        /**
         * Sets every field except is_selected and create_time, which keep their defaults false and
         * 0; the weight limit goes through setWeight_limit, so it is stored already JSON-encoded.
         */
        public static Member build(String memberId, String nickname, int height, int sex, int type, String birthday, int age, String faceLogo, float[] weightLimit) {
            Member member = new Member();
            member.setMember_id(memberId);
            member.setNickname(nickname);
            member.setSex(sex);
            member.setHeight(height);
            member.setBirthday(birthday);
            member.setAge(age);
            member.setType(type);
            member.setFace_logo(faceLogo);
            member.setWeight_limit(weightLimit);
            return member;
        }
    }
}
