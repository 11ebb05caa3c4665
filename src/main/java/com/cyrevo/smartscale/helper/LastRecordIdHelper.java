/*
 * Keeps one process-wide record id and compares incoming ids against it to tell whether newer data
 * has arrived.
 */
package com.cyrevo.smartscale.helper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 此单例保存<last历史记录>的ID，用于判断数据是否发生变化
 */
public final class LastRecordIdHelper {

    public static final Companion Companion = new Companion((byte) 0);

    private static final String TAG = "LastRecordIdHelper";

    private static final LastRecordIdHelper INSTANCE = new LastRecordIdHelper();

    public String lastRecordId = "";

    private LastRecordIdHelper() {
    }

    public static final LastRecordIdHelper getInstance() {
        return INSTANCE;
    }

    /**
     * True when recordId is null, when no id has been stored yet, or when the ids differ: stored
     * "a" with "a" gives false, and stored "a" with "b" gives true. Callers must write
     * lastRecordId themselves.
     */
    public final boolean isChanged(String recordId) {
        return recordId == null || lastRecordId.length() == 0 || !Intrinsics.areEqual(lastRecordId, recordId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
