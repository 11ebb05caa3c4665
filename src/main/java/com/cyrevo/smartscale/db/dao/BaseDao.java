/*
 * Holds the shared query, save and delete logic for the entity DAOs, with each subclass naming its
 * table's class through getEntityClass. initDao fetches an ORMLite Dao keyed by Integer ids from
 * the shared AppDatabaseHelper and stores it in the dao field, which the other methods read.
 * SQLExceptions are caught and printed, and become null results or no-ops rather than being
 * thrown.
 */
package com.cyrevo.smartscale.db.dao;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.cyrevo.smartscale.db.AppDatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public abstract class BaseDao<T> {

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Null until initDao succeeds; methods that reach it while it is null throw
     * NullPointerException through throwNpe.
     */
    public Dao<T, Integer> dao;
    private static String TAG = "BaseDao";

    protected abstract Class<T> getEntityClass();

    /**
     * Returns the first row whose fieldName column equals value, or null when none matches or the
     * query fails.
     */
    protected final <ID> T queryFirstByField(String fieldName, ID value) {
        T t = null;
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq(fieldName, value);
            Log.i(TAG, queryBuilder.prepareStatementString());
            t = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return t;
    }

    public final void createOrUpdate(T data) {
        try {
            if (dao == null) {
                Intrinsics.throwNpe();
            }
            Dao.CreateOrUpdateStatus createOrUpdate = dao.createOrUpdate(data);
            // The status from createOrUpdate is logged as create, update or unknown, together with
            // the number of rows changed.
            String str = createOrUpdate.isCreated() ? "create" : createOrUpdate.isUpdated() ? "update" : "unknown";
            String format = String.format("add or update:{%s}{status:%s,%s}", data, str, createOrUpdate.getNumLinesChanged());
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            Log.i(TAG, format);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the Dao only once; if getDao throws, dao stays null and the next call tries again.
     */
    protected final void initDao(Context context) {
        if (this.dao == null) {
            AppDatabaseHelper helper = AppDatabaseHelper.Companion.getHelper(context);
            try {
                this.dao = helper.getDao(getEntityClass());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every row of the entity's table, with no where clause, and logs how many were
     * removed.
     */
    public final void deleteAll() {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        DeleteBuilder<T, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            Log.i(TAG, deleteBuilder.prepareStatementString());
            int delete = deleteBuilder.delete();
            String format = String.format("clean[%s]:%s", getEntityClass().getSimpleName(), delete);
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            Log.i(TAG, format);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
