/*
 * Fetches one report for the current account and member and turns it into calls on the view.
 * loadReport checks recordId and requests the report. On the main thread it then pushes the score
 * with its level style, the time, and both item lists. Any failure is passed to the error helper,
 * and two codes also switch to a waiting panel. createItems converts report entries in order and
 * drops those with no metadata.
 */
package com.cyrevo.smartscale.view.assess;

import android.content.Context;
import android.util.Log;

import com.cyrevo.scale.sdk.data.ApiCallback;
import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.scale.sdk.data.model.Report;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.AgeUtils;
import com.cyrevo.smartscale.ErrorMsgHelper;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.assess.AssessItemHelper;
import com.cyrevo.smartscale.db.model.Account;
import com.cyrevo.smartscale.db.model.Member;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads an assessment report and passes its score and items to the view.
 */
public final class AssessPresenter {

    Context context;
    AssessView view;
    Account account;
    Member member;

    /**
     * The account and member are read once here; a later switch of account or member is not picked
     * up by this presenter.
     */
    public AssessPresenter(Context context, AssessView view) {
        this.context = context;
        this.view = view;

        this.account = AccountManager.getInstance().getAccount(context);
        this.member = AccountManager.getInstance().getMember(context);
    }

    public void loadReport(String recordId) {
        // A null or empty id shows the no-record panel and sends no request.
        if (recordId == null || recordId.isEmpty()) {
            view.showInfo(R.drawable.hs_pub_logo_no_record, R.string.hs_no_record);
            return;
        }

        // The request is keyed by account id, member id and record id. observeOn delivers the
        // callbacks on the main thread because they update views.
        DataApi.getReport(account.getAccount_id(), member.getMember_id(),
                recordId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Report>() {
                    @Override
                    protected void onFailure(int code, String msg) {
                        Log.i("AssessPresenter", String.format("%s,%s", code, msg));
                        // Both codes show the same waiting panel; any other code leaves the panels
                        // as they are.
                        if (code == 4001) {
                            view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
                        } else if (code == 4010) {
                            view.showInfo(R.drawable.hs_pub_logo_wait, R.string.hs_data_precessing);
                        }

                        // Runs for every failure code, including the two handled above.
                        ErrorMsgHelper.getInstance().showError(context, code);
                    }

                    @Override
                    public void onNext(Report report) {
                        int level = report.score.level;
                        AssessItems.LevelStyle levelStyle = new AssessItems.LevelStyle();
                        // The score's styling comes from the "score" metadata with key 0, and
                        // report.score.level indexes its levels list.
                        AssessItemHelper.AssessLevel scoreLevel = AssessItemHelper.getItem("score", 0).levels.get(level);
                        levelStyle.levelTextResId = scoreLevel.textRes;
                        levelStyle.levelColor = context.getResources().getColor(scoreLevel.colorRes);
                        levelStyle.levelBackgroundResId = scoreLevel.levelIconRes;
                        view.showScore(report.score.value,
                                levelStyle.levelTextResId,
                                levelStyle.levelBackgroundResId,
                                levelStyle.levelColor);

                        view.showAssessTime(AgeUtils.formatDayHour(report.date));

                        List<AssessItems.AssessItem> upToStandardItems = createItems(report.standardIndex);
                        view.showUpToStandardItems(upToStandardItems);

                        List<AssessItems.AssessItem> notUpToStandardItems = createItems(report.noStandardIndex);
                        view.showNotUpToStandardItems(notUpToStandardItems);
                    }
                });

        // Runs straight after subscribing, without waiting for the reply, so the content panel is
        // visible while the request is in flight. A later failure with a handled code switches to
        // the info panel.
        view.showContent();
    }

    /**
     * Keeps the report's order and skips entries for which createItem returns null.
     */
    private List<AssessItems.AssessItem> createItems(Report.Item[] items) {
        List<AssessItems.AssessItem> assessItems = new ArrayList<>();
        for (Report.Item item : items) {
            Log.i("AssessPresenter", item.toString());
            AssessItems.AssessItem assessItem = AssessItems.createItem(context,
                    item.name, item.value, item.level, item.standardValue,
                    item.levelType);
            if (assessItem != null) {
                assessItems.add(assessItem);
            }
        }
        return assessItems;
    }
}
