/*
 * Body-composition advice page, and the base of BodyPageFragment. refresh compares the current
 * member and the last record id, then either shows a no-record panel or requests a better-body
 * suggestion. Each response passes through SetRecordIdAction, is mapped by BetterToSuggestMapper
 * and is observed on the main thread by ImproveAdviseCallback. setData sends the result to the
 * adapter and the header.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

public class ImproveFragment extends BaseFragment
  implements ImproveView
{
  private BodyCompositionAdapter adapter;
  private ImprovePresenter improvePresenter;

  @Override
  public final String getFragmentTag()
  {
    return "FGMT_Improve";
  }

  @Override
  public final void setData(HealthAdviseData healthAdviseData)
  {
    adapter.advise = healthAdviseData;
    adapter.notifyDataSetChanged();
    // healthAdviseView must be set through setHealthAdviseView before any data arrives, and null
    // data is passed on to the header unchanged.
    healthAdviseView.updateBodyAdvise(healthAdviseData);
  }

  @Override
  protected final boolean isRefreshable()
  {
    return true;
  }

  @Override
  public final void refresh()
  {
    super.refresh();
    Member member = AccountManager.getInstance().getMember(improvePresenter.context);
    // On a member switch the old data is cleared and both flags are set, which forces a fetch
    // below unless no record exists.
    if (!member.equals(improvePresenter.member))
    {
      improvePresenter.member = member;
      improvePresenter.memberChanged = true;
      improvePresenter.needRefresh = true;
      improvePresenter.view.setData(null);
      improvePresenter.view.showContent();
    }
    else
    {
      improvePresenter.memberChanged = false;
    }
    if (improvePresenter.dataManager.lastRecordId.equals(""))
    {
      improvePresenter.view.showInfo(R.drawable.hs_pub_logo_no_record, R.string.hs_no_record);
      improvePresenter.view.setData(null);
    }
    else if (improvePresenter.memberChanged && improvePresenter.needRefresh || improvePresenter.dataManager.isChanged(improvePresenter.recordId))
    {
      // The previous request is cancelled so that a slower, earlier response cannot overwrite the
      // new data.
      if (subscription != null) subscription.unsubscribe();
      subscription = DataApi.getBetterSuggestion(improvePresenter.account.getAccount_id(), improvePresenter.member.getMember_id(), improvePresenter.dataManager.lastRecordId).doOnNext(SetRecordIdAction.create(improvePresenter)).map(BetterToSuggestMapper.create(improvePresenter)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImproveAdviseCallback(improvePresenter));
    }
  }

  protected final void setupViews()
  {
    adapter = new BodyCompositionAdapter(getActivity());
    recyclerView.setAdapter(adapter);
    improvePresenter = new ImprovePresenter(getActivity(), this);
  }
}
