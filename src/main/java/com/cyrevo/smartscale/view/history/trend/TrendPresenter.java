package com.cyrevo.smartscale.view.history.trend;

import android.content.Context;
import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.ReportTrend;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Reads the current account and member once at construction and loads trend data for that pair;
 * results go to a TrendCallback.
 */
public final class TrendPresenter {

    private final String logTag = "TrendPresenter";

    Context context;
    private Account account;
    private Member member;
    TrendCallback view;

    /**
     * constructor with {@link TrendCallback}.
     *
     * @param context context used to read the current account and member
     * @param view    callback that receives the loaded trend
     */
    TrendPresenter(Context context, TrendCallback view) {
        this.context = context;

        // Account and member are captured here, so later account or member switches do not reach
        // an existing presenter.
        account = AccountManager.getInstance().getAccount(context);
        member = AccountManager.getInstance().getMember(context);

        this.view = view;
    }


    /**
     * load the trend of the current member
     *
     * @param fromDate start date of the trend.
     * @param toDate   end date of the trend
     * @param type     0 delivers the result to showWeekTrend, any other value to showMonthTrend
     */
    public void loadTrend(String fromDate, String toDate, int type) {
        // Each reply is delivered using the type of its own request.
        DataApi.getTendencyChart(account.getAccount_id(), member.getMember_id(), fromDate, toDate)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TrendSubscriber(type));
    }

    private final class TrendSubscriber extends ApiCallback {
        private final int type;

        TrendSubscriber(int type) {
            this.type = type;
        }

        @Override
        protected void onFailure(final int code, final String message) {
            Log.w(logTag, String.format("%s:%s", code, message));
            ErrorMsgHelper.getInstance().showError(context, code);
        }

        @Override
        public void onNext(final Object result) {
            // The raw ApiCallback passes an Object, so this cast assumes getTendencyChart emits
            // ReportTrend.
            ReportTrend trend = (ReportTrend) result;
            Log.i(logTag, trend + "----------------");
            if (type == 0) {
                view.showWeekTrend(trend);
            } else {
                view.showMonthTrend(trend);
            }
        }
    }
}
