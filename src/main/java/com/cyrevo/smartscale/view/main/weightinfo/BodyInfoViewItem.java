/*
 * Carries what one body-measurement row displays: resource ids for logo, name, level text and
 * level background, plus the formatted value and unit strings. Equality covers all six fields, and
 * a null string equals only null.
 */
package com.cyrevo.smartscale.view.main.weightinfo;

public final class BodyInfoViewItem {
    public int levelBGColorId;
    public int levelTitleResId;
    public int logoResId;
    public int nameResId;
    public String value;
    public String valueUnit;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BodyInfoViewItem that = (BodyInfoViewItem) o;
        if (this.logoResId != that.logoResId || this.nameResId != that.nameResId || this.levelTitleResId != that.levelTitleResId || this.levelBGColorId != that.levelBGColorId) {
            return false;
        }
        if (this.value != null) {
            if (!this.value.equals(that.value)) {
                return false;
            }
        } else if (that.value != null) {
            return false;
        }
        if (this.valueUnit != null) {
            if (!this.valueUnit.equals(that.valueUnit)) {
                return false;
            }
        } else if (that.valueUnit != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Runs a multiply-by-31 chain over the same six fields that equals compares, so equal
        // items hash alike. A null string adds 0.
        return ((((this.logoResId * 31 + this.nameResId) * 31 + (this.value != null ? this.value.hashCode() : 0)) * 31 + (this.valueUnit != null ? this.valueUnit.hashCode() : 0)) * 31 + this.levelTitleResId) * 31 + this.levelBGColorId;
    }

    @Override
    public final String toString() {
        return "BodyInfoViewItem{logoResId=" + this.logoResId + ", nameResId=" + this.nameResId + ", value='" + this.value + '\'' + ", valueUnit='" + this.valueUnit + '\'' + ", levelTitleResId=" + this.levelTitleResId + ", levelBGColorId=" + this.levelBGColorId + '}';
    }
}
