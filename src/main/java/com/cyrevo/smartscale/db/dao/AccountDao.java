/*
 * Gives one shared access object for the Account table on top of BaseDao. getInstance(Context)
 * binds the ORMLite Dao through the shared database helper before returning the singleton.
 * getInstance() returns it without binding, so its queries throw NullPointerException until the
 * Context form has run once.
 */
package com.cyrevo.smartscale.db.dao;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.cyrevo.smartscale.db.model.Account;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public final class AccountDao extends BaseDao<Account> {

    public static final Companion Companion2 = new Companion((byte) 0);
    private static final AccountDao INSTANCE = new AccountDao();
    private static String TAG2 = "AccountDao";

    private AccountDao() {
    }

    public static final synchronized AccountDao getInstance(Context context) {
        return Companion2.getInstance(context);
    }

    public static final AccountDao getInstance() {
        return INSTANCE;
    }

    @Override
    protected final Class<Account> getEntityClass() {
        return Account.class;
    }

    /**
     * Saves through createOrUpdate, so whether this inserts or updates depends on the id the new
     * Account carries.
     */
    public final void addAccount(String nickName, String phone, String headUrl) {
        createOrUpdate(new Account(nickName, phone, headUrl));
    }

    /**
     * Returns the first Account row with no filter or ordering, or null when the table is empty or
     * the query throws SQLException; the SQL is logged before it runs.
     */
    public final Account getAccount() {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<Account, Integer> queryBuilder = dao.queryBuilder();
        Account account = null;
        try {
            Log.i(TAG2, queryBuilder.prepareStatementString());
            account = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return account;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public final synchronized AccountDao getInstance(Context context) {
            AccountDao.getInstance().initDao(context);
            return AccountDao.getInstance();
        }
    }
}
