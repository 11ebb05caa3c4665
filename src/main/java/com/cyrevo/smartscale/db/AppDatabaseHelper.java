/*
 * Opens the app's single SQLite database through ORMLite and creates its three tables, Account,
 * Member and ScaleWeightLastHistory, when the database is first made. Companion.getHelper builds
 * one shared helper lazily and keeps it in the static instance field. The DAO classes read that
 * field when they first bind their ORMLite Dao objects. The name, tag and version are static
 * fields read through getters so the Companion can reach them.
 */
package com.cyrevo.smartscale.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;
import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public final class AppDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final Companion Companion = new Companion((byte) 0);

    /**
     * Shared helper, null until Companion.getHelper first runs; setInstance can replace it.
     */
    private static AppDatabaseHelper instance;

    private static String TAG = "DatabaseHelper";

    private static String DB_NAME = "hcoorhealth.db";

    /**
     * Passed to the superclass as the schema version, which Android compares with the version
     * stored in the database file to decide whether to call onCreate or onUpgrade.
     */
    private static int DB_VERSION = 1;

    /**
     * dbPath goes to the superclass as the database name, and getHelper passes DB_NAME here; the
     * null argument selects the default cursor factory.
     */
    public AppDatabaseHelper(Context context, String dbPath) {
        super(context, dbPath, null, DB_VERSION);
    }

    public static final String getTag() {
        return TAG;
    }

    public static final void setInstance(AppDatabaseHelper appDatabaseHelper) {
        instance = appDatabaseHelper;
    }

    public static final String getDbName() {
        return DB_NAME;
    }

    public static final AppDatabaseHelper getInstance() {
        return instance;
    }

    // Tables are created through the helper's own connectionSource field
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource source) {
        // Each table is created in its own try block, so a SQLException for one table is printed
        // and logged while the remaining tables are still attempted; createTableIfNotExists raises
        // no error when the table already exists.
        try {
            TableUtils.createTableIfNotExists(connectionSource, Account.class);
            String format = String.format("#####创建表：%s", Account.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            Log.i(TAG, format);
        } catch (SQLException e) {
            e.printStackTrace();
            String format2 = String.format("创建表败:%s", Account.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format2, "java.lang.String.format(format, *args)");
            Log.i(TAG, format2);
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, Member.class);
            String format3 = String.format("#####创建表：%s", Member.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format3, "java.lang.String.format(format, *args)");
            Log.i(TAG, format3);
        } catch (SQLException e2) {
            e2.printStackTrace();
            String format4 = String.format("创建表败:%s", Member.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format4, "java.lang.String.format(format, *args)");
            Log.i(TAG, format4);
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, ScaleWeightLastHistory.class);
            String format5 = String.format("#####创建表：%s", ScaleWeightLastHistory.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format5, "java.lang.String.format(format, *args)");
            Log.i(TAG, format5);
        } catch (SQLException e3) {
            e3.printStackTrace();
            String format6 = String.format("创建表败:%s", ScaleWeightLastHistory.class.getSimpleName());
            Intrinsics.checkExpressionValueIsNotNull(format6, "java.lang.String.format(format, *args)");
            Log.i(TAG, format6);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i2) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * Returns the one shared helper, creating it on first use. The outer null check skips the
         * class lock once the helper exists. The second check inside the lock stops two threads
         * that both saw null from each building a helper. The DB PATH line is logged only when the
         * instance was null on entry.
         */
        public final synchronized AppDatabaseHelper getHelper(Context context) {
            if (AppDatabaseHelper.getInstance() == null) {
                synchronized (AppDatabaseHelper.class) {
                    String dbName = AppDatabaseHelper.getDbName();
                    String tag = AppDatabaseHelper.getTag();
                    String format = String.format("DB PATH:%s", dbName);
                    Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
                    Log.i(tag, format);
                    if (AppDatabaseHelper.getInstance() == null) {
                        AppDatabaseHelper.setInstance(new AppDatabaseHelper(context, dbName));
                    }
                }
            }
            // throwNpe throws a NullPointerException if the instance is still null here, which
            // lets the method return a non-null helper.
            AppDatabaseHelper instance = AppDatabaseHelper.getInstance();
            if (instance == null) {
                Intrinsics.throwNpe();
            }
            return instance;
        }
    }
}
