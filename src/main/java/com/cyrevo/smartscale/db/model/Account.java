/*
 * Maps one row of the ORMLite table Account to a plain object keyed by the string account_id,
 * carrying the account's name and token. The FIELD_ constants are compile-time strings, so the
 * column annotations use them directly and query code can reuse the same names instead of
 * repeating literals. Rows are filled either by ORMLite through the no-argument constructor and
 * the annotated fields, or by callers through the three-argument constructor and the setters.
 */
package com.cyrevo.smartscale.db.model;

import com.cyrevo.smartscale.DontProguard;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 账户
 *
 */
@DatabaseTable(tableName = "Account")
public final class Account implements DontProguard {

    /**
     * Shared instance of the nested companion class, which holds no state and no methods of its
     * own.
     */
    public static final AccountCompanion Companion = new AccountCompanion((byte) 0);

    public static final String FIELD_ACCOUNT_ID = "account_id";
    public static final String FIELD_ACCOUNT_NAME = "account_name";
    public static final String FIELD_ACCOUNT_TOKEN = "account_token";
    /**
     * 账号id
     */
    @DatabaseField(columnName = FIELD_ACCOUNT_ID, id = true)
    private String account_id;
    /**
     * 账号名称
     */
    @DatabaseField(columnName = FIELD_ACCOUNT_NAME)
    private String account_name;
    /**
     * 账号的TOKEN
     */
    @DatabaseField(columnName = FIELD_ACCOUNT_TOKEN)
    private String account_token;

    /**
     * ORMLite creates loaded rows through this no-argument constructor and then writes the
     * annotated fields.
     */
    public Account() {
    }

    public Account(String account_id, String account_name, String account_token) {
        this.account_id = account_id;
        this.account_name = account_name;
        this.account_token = account_token;
    }

    public final String getAccount_id() {
        return this.account_id;
    }

    public final String getAccount_name() {
        return this.account_name;
    }

    public final String getAccount_token() {
        return this.account_token;
    }

    public final void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public final void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public final void setAccount_token(String account_token) {
        this.account_token = account_token;
    }

    @Override
    public final String toString() {
        return "Account{account_id=\'" + this.account_id + '\'' + ", account_name=\'" + this.account_name + '\'' + ", account_token=\'" + this.account_token + '\'' + '}';
    }

    public static final class AccountCompanion {
        private AccountCompanion() {
        }

        /**
         * The byte argument is ignored; it only gives outside code a way to reach the private
         * constructor.
         */
        public AccountCompanion(byte unused) {
            this();
        }
    }
}
