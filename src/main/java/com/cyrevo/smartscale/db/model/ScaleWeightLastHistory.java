/*
 * Holds the latest value of one body measurement for one member as a row of the ORMLite table
 * ScaleWeightLastHistory. The primary key joins member_id and value_type, so each member has one
 * id per measurement type, and a newer reading for the same pair carries the same id as the row it
 * replaces. The value is kept as a string together with an int level and the record_id it came
 * from. The static factories fix value_type to an AssessItemHelper constant, so callers pass only
 * the member, record, value and level.
 */
package com.cyrevo.smartscale.db.model;

import com.cyrevo.smartscale.DontProguard;
import com.cyrevo.smartscale.assess.AssessItemHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 体重各项指标的最新值,每个成员的每项只存一条
 *
 */
@DatabaseTable(tableName = "ScaleWeightLastHistory")
public final class ScaleWeightLastHistory implements DontProguard {

    public static final ScaleWeightLastHistoryCompanion Companion = new ScaleWeightLastHistoryCompanion(
            (byte) 0);

    public static final String FIELD_ID = "id";
    public static final String FIELD_LEVEL = "level";
    /**
     * Assigned in the static block, so unlike the other FIELD_ constants it is not a compile-time
     * constant, and the member_id annotation below spells the literal instead.
     */
    public static final String FIELD_MEMBER_ID;
    public static final String FIELD_RECORD_ID = "record_id";
    public static final String FIELD_VALUE = "value";
    public static final String FIELD_VALUE_TYPE = "value_type";

    static {
        FIELD_MEMBER_ID = "member_id";
    }


    /**
     * Composite key built by the five-argument constructor; objects made through the no-argument
     * constructor keep it null until ORMLite or setId fills it.
     */
    @DatabaseField(columnName = FIELD_ID, id = true)
    private String id;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }


    @DatabaseField(columnName = "member_id")
    private String member_id;

    public final String getMember_id() {
        return this.member_id;
    }

    public final void setMember_id(String member_id) {
        this.member_id = member_id;
    }


    @DatabaseField(columnName = FIELD_RECORD_ID)
    private String record_id;

    public final String getRecord_id() {
        return this.record_id;
    }

    public final void setRecord_id(String record_id) {
        this.record_id = record_id;
    }


    @DatabaseField(columnName = FIELD_VALUE_TYPE)
    private String value_type;

    public final String getValue_type() {
        return this.value_type;
    }

    public final void setValue_type(String value_type) {
        this.value_type = value_type;
    }


    @DatabaseField(columnName = FIELD_VALUE)
    private String value;

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }


    @DatabaseField(columnName = FIELD_LEVEL)
    private int level;

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    /**
     * Used by ORMLite for rows read from the table; all fields, id included, are then filled from
     * the columns.
     */
    public ScaleWeightLastHistory() {
    }

    /**
     * Derives the id from member_id and value_type joined by an underscore, e.g. member "m1" and
     * type "x" give "m1_x"; a null member_id or value_type is concatenated as the text "null".
     */
    public ScaleWeightLastHistory(String member_id, String record_id, String value_type, String value, int level) {
        this.id = member_id + "_" + value_type;
        this.member_id = member_id;
        this.record_id = record_id;
        this.value_type = value_type;
        this.value = value;
        this.level = level;
    }

    @Override
    public final String toString() {
        return "ScaleWeightLastHistory{id=\'" + this.id + '\'' + ", member_id=\'" + this.member_id + '\'' + ", record_id=\'" + this.record_id + '\'' + ", value_type=\'" + this.value_type + '\'' + ", value=\'" + this.value + '\'' + ", level=" + this.level + '}';
    }

    /**
     * Each factory below differs only in the AssessItemHelper constant passed as value_type;
     * getFat uses FAT_5 and getBMR uses METABOLIC.
     */
    public static final ScaleWeightLastHistory getWeight(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.WEIGHT, value, level);
    }

    public static final ScaleWeightLastHistory getBMI(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.BMI, value, level);
    }

    public static final ScaleWeightLastHistory getFat(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.FAT_5, value, level);
    }

    public static final ScaleWeightLastHistory getWater(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.WATER, value, level);
    }

    public static final ScaleWeightLastHistory getMuscle(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.MUSCLE, value, level);
    }

    public static final ScaleWeightLastHistory getInFat(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.IN_FAT, value, level);
    }

    public static final ScaleWeightLastHistory getBodyAge(String member_id, String record_id, String value,
            int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.BODY_AGE, value, level);
    }

    public static final ScaleWeightLastHistory getBone(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.BONE, value, level);
    }

    public static final ScaleWeightLastHistory getBMR(String member_id, String record_id, String value, int level) {
        return new ScaleWeightLastHistory(member_id, record_id, AssessItemHelper.METABOLIC, value, level);
    }

    /**
     * Has no state or methods; the byte constructor only forwards to the private one.
     */
    public static final class ScaleWeightLastHistoryCompanion {
        private ScaleWeightLastHistoryCompanion() {
        }

        public ScaleWeightLastHistoryCompanion(byte unused) {
            this();
        }
    }
}
