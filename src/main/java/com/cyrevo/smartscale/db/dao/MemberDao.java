/*
 * Reads and writes Member rows: it saves by member id, removes, lists, and finds the main member
 * and the selected member. Like the other DAOs it is a singleton whose inherited dao must first be
 * bound through getInstance(Context). saveMember looks a member up by id before writing, so a
 * repeated save updates the stored row instead of adding a second one.
 */
package com.cyrevo.smartscale.db.dao;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.cyrevo.smartscale.db.model.Member;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class MemberDao extends BaseDao<Member> {

    public static final Companion Companion3 = new Companion((byte) 0);
    public static String TAG = "MemberDao";
    private static final MemberDao INSTANCE = new MemberDao();
    private final Class<Member> entityClass = Member.class;

    private MemberDao() {
    }

    public static final synchronized MemberDao getInstance(Context context) {
        return Companion3.getInstance(context);
    }

    public static final MemberDao getInstance() {
        return INSTANCE;
    }

    /**
     * Looks the row up before deleting so the caller gets back what was removed, or null when no
     * row had that id; every row with that member id is deleted.
     */
    public final Member removeById(String memberId) {
        Member findById = findById(memberId);
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        DeleteBuilder<Member, Integer> deleteBuilder = dao.deleteBuilder();
        try {
            deleteBuilder.where().eq(Member.FIELD_MEMBER_ID, memberId);
            Log.i(TAG, deleteBuilder.prepareStatementString());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return findById;
    }

    /**
     * A fresh Member is built from the arguments, flagged as selected when isMainMember is true,
     * and stamped with the current time. If no row has the id, that object is inserted and
     * returned. If a row exists and differs by equals, its base data is copied from the fresh
     * object and the stored row is saved, keeping its own identity. If the two are equal nothing
     * is written. In both of the last two cases the stored row is returned.
     */
    public final Member saveMember(String memberId, String name, int age, int height, int bust,
                                   String sex, int waistly, String pregnancy, float[] weights,
                                   boolean isMainMember) {
        Member queryFirstByField = queryFirstByField(Member.FIELD_MEMBER_ID, memberId);
        Member build = Member.Companion.build(memberId, name, age, height, bust, sex, waistly, pregnancy, weights);
        build.set_selected(isMainMember);
        build.setCreate_time(System.currentTimeMillis());
        if (queryFirstByField == null) {
            createOrUpdate(build);
            queryFirstByField = build;
        } else if (!Intrinsics.areEqual(queryFirstByField, build)) {
            queryFirstByField.setBaseData(build);
            createOrUpdate(queryFirstByField);
        }
        return queryFirstByField;
    }

    @Override
    protected final Class<Member> getEntityClass() {
        return this.entityClass;
    }

    public final Member findById(String memberId) {
        Object queryFirstByField = queryFirstByField(Member.FIELD_MEMBER_ID, memberId);
        if (queryFirstByField == null) {
            return null;
        }
        return (Member) queryFirstByField;
    }

    /**
     * Sets the selected flag to true on every row whose type is the main type; the flag on other
     * rows is left as it is.
     */
    public final void selectMain() {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        UpdateBuilder<Member, Integer> updateBuilder = dao.updateBuilder();
        try {
            updateBuilder.updateColumnValue(Member.FIELD_IS_SELECTED, true).where().eq(Member.FIELD_TYPE, Member.VALUE_TYPE_MAIN);
            Log.i(TAG, updateBuilder.prepareStatementString());
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come back sorted by type ascending, then by create time descending, so within one type
     * the newest comes first: create times 200 and 100 are listed as 200 then 100. On a
     * SQLException an empty list is returned instead of null.
     */
    public final List<Member> getAllMembers() {
        List<Member> list;
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<Member, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.orderBy(Member.FIELD_TYPE, true).orderBy(Member.FIELD_CREATE_TIME, false);
            Log.i(TAG, queryBuilder.prepareStatementString());
            list = queryBuilder.query();
            Intrinsics.checkExpressionValueIsNotNull(list, "queryBuilder.query()");
        } catch (SQLException e) {
            e.printStackTrace();
            list = new ArrayList();
        }
        return list;
    }

    /**
     * First row whose type is the main type, or null when there is none or the query fails; with
     * no ordering, the database decides which row comes first among several matches.
     */
    public final Member getMainMember() {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<Member, Integer> queryBuilder = dao.queryBuilder();
        Member member = null;
        try {
            queryBuilder.where().eq(Member.FIELD_TYPE, Member.VALUE_TYPE_MAIN);
            Log.i(TAG, queryBuilder.prepareStatementString());
            member = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return member;
    }

    /**
     * Same lookup as getMainMember but on the selected flag; selectMain and saveMember do not
     * clear the flag elsewhere, so several rows can match and only one is returned.
     */
    public final Member getSelectedMember() {
        if (dao == null) {
            Intrinsics.throwNpe();
        }
        QueryBuilder<Member, Integer> queryBuilder = dao.queryBuilder();
        Member member = null;
        try {
            queryBuilder.where().eq(Member.FIELD_IS_SELECTED, true);
            Log.i(TAG, queryBuilder.prepareStatementString());
            member = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return member;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        public final synchronized MemberDao getInstance(Context context) {
            MemberDao.getInstance().initDao(context);
            return MemberDao.getInstance();
        }
    }
}
