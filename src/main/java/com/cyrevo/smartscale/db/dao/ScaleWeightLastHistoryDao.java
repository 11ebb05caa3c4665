/*
 * Gives singleton access to the ScaleWeightLastHistory table, whose only query here lists rows by
 * member id. getInstance(Context) binds the inherited dao through the shared database helper.
 * Callers using getInstance() alone get NullPointerException until that has happened once.
 */
package com.cyrevo.smartscale.db.dao;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.cyrevo.smartscale.db.model.ScaleWeightLastHistory;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public final class ScaleWeightLastHistoryDao extends BaseDao<ScaleWeightLastHistory> {

    public static final Companion Companion4 = new Companion((byte) 0);
    private static final ScaleWeightLastHistoryDao INSTANCE = new ScaleWeightLastHistoryDao();
    private static String TAG3 = "ScaleWeight..HistoryDao";
    private final Class<ScaleWeightLastHistory> entityClass = ScaleWeightLastHistory.class;

    private ScaleWeightLastHistoryDao() {
    }

    public static final synchronized ScaleWeightLastHistoryDao getInstance(Context context) {
        return Companion4.getInstance(context);
    }

    public static final ScaleWeightLastHistoryDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected final Class<ScaleWeightLastHistory> getEntityClass() {
        return this.entityClass;
    }

    /**
     * Returns every row whose member id column equals memberId, in the order the database yields
     * them. No match gives an empty list, but a SQLException gives null, so callers must check for
     * both.
     */
    public final List<ScaleWeightLastHistory> listByMemberId(String memberId) {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<ScaleWeightLastHistory, Integer> queryBuilder = dao.queryBuilder();
        List<ScaleWeightLastHistory> list = null;
        try {
            queryBuilder.where().eq(ScaleWeightLastHistory.FIELD_MEMBER_ID, memberId);
            Log.i(TAG3, queryBuilder.prepareStatementString());
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        /**
         * initDao only binds when dao is still null, so calling this repeatedly just returns the
         * same singleton.
         */
        public final synchronized ScaleWeightLastHistoryDao getInstance(Context context) {
            ScaleWeightLastHistoryDao.getInstance().initDao(context);
            return ScaleWeightLastHistoryDao.getInstance();
        }
    }
}
