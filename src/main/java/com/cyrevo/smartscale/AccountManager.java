package com.cyrevo.smartscale;

import android.content.Context;

import com.cyrevo.smartscale.db.dao.AccountDao;
import com.cyrevo.smartscale.db.dao.MemberDao;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

/**
 * Process-wide cache of the stored account, the selected member and the account's owner member.
 * Logging out sets the fields back to null.
 */
public final class AccountManager {
    private static final AccountManager instance = new AccountManager();
    public Account account;
    public Member member;
    public Member ownerMember;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return instance;
    }

    /**
     * Null when no account is stored.
     */
    public Account getAccount(Context context) {
        if (account == null) {
            account = AccountDao.getInstance(context).getAccount();
        }
        return account;
    }

    /**
     * The selected member.
     */
    public Member getMember(Context context) {
        if (member == null) {
            resetMember(context);
        }
        return member;
    }

    /**
     * Reloads the selected member after the stored members changed.
     */
    public void resetMember(Context context) {
        member = MemberDao.getInstance(context).getSelectedMember();
    }
}
