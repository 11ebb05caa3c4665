/*
 * Predicate that passes a member only when the captured list's contains returns false for it,
 * which depends on Member equality.
 */
package com.cyrevo.smartscale.view.member;

import com.cyrevo.smartscale.db.model.Member;

import java.util.List;

import rx.functions.Func1;

final class NotInListFilter implements Func1<Member, Boolean> {
    private final List members;

    NotInListFilter(List members) {
        this.members = members;
    }

    @Override
    public Boolean call(Member member) {
        return !members.contains(member);
    }
}
