/*
 * Drives the sport advice page. It holds a list adapter and a SportPresenter and pushes each model
 * to both the adapter and the parent header. On refresh it decides whether to fetch sport
 * suggestions for the current member's latest record. setupViews must run before refresh or
 * setData, since it creates the adapter and the presenter.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

public class SportFragment extends BaseFragment implements SportView {
    private SportItemAdapter adapter;

    private SportPresenter presenter;

    @Override
    public final String getFragmentTag() {
        return "FGMT_Sport";
    }

    @Override
    public final void setData(SportAdviseData model) {
        // Null is passed through too; the adapter then shows no items and the header shows its
        // defaults.
        adapter.model = model;
        adapter.notifyDataSetChanged();

        this.healthAdviseView.updateSportAdvise(model);
    }

    @Override
    protected final boolean isRefreshable() {
        return true;
    }

    @Override
    public final void refresh() {
        super.refresh();

        // A different member resets the page and forces a fetch, while the same member only clears
        // memberChanged. Since presenter.member starts null, the first refresh with a member
        // counts as a change.
        Member member = AccountManager.getInstance().getMember(presenter.context);
        if (!member.equals(presenter.member)) {
            presenter.member = member;
            presenter.memberChanged = true;
            presenter.needRefresh = true;
            presenter.view.setData(null);
            presenter.view.showContent();
        } else {
            presenter.memberChanged = false;
        }
        // An empty last record id means there is no record: the no-record info is shown, the data
        // cleared and no request made.
        if (presenter.dataManager.lastRecordId.equals("")) {
            presenter.view.showInfo(R.drawable.hs_pub_logo_no_record, R.string.hs_no_record);
            presenter.view.setData(null);
        } else if (presenter.memberChanged && presenter.needRefresh
                || presenter.dataManager.isChanged(presenter.recordId)) {
            // Any request still running is cancelled first, so only the latest result reaches the
            // view.
            if (subscription != null) subscription.unsubscribe();
            // The record id is stored, then SuggestSports is mapped to the display model and
            // delivered on the main thread to the callback.
            subscription = DataApi.getSportsSuggestion(presenter.account.getAccount_id(), presenter.member.getMember_id(),
                    presenter.dataManager.lastRecordId)
                    .doOnNext(SetSportRecordAction.create(presenter))
                    .map(SportMapper.getInstance())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SportAdviseCallback(presenter));
        }
    }

    protected final void setupViews() {
        adapter = new SportItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        presenter = new SportPresenter(getActivity(), this);
    }
}
