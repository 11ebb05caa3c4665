/*
 * Diet advice page that, on each refresh, checks the current member and the last record id. It
 * then either shows a no-record panel or requests a diet suggestion, maps it and delivers it on
 * the main thread to FoodCallback. Results reach both the adapter and the header through
 * healthAdviseView.
 */
package com.cyrevo.smartscale.view.main.advise;

import com.cyrevo.scale.sdk.data.DataApi;
import com.cyrevo.smartscale.AccountManager;
import com.cyrevo.smartscale.R;
import com.cyrevo.smartscale.db.model.Member;

import rx.android.schedulers.AndroidSchedulers;

public class FoodFragment extends BaseFragment
  implements FoodView
{
  private FoodAdapter adapter;
  private FoodPresenter foodPresenter;

  @Override
  public final String getFragmentTag()
  {
    return "FGMT_Food";
  }

  @Override
  public final void setData(FoodAdviseData data)
  {
    adapter.data = data;
    adapter.notifyDataSetChanged();
    super.healthAdviseView.updateFoodAdvise(data);
  }

  @Override
  protected final boolean isRefreshable() {
    return true;
  }

  @Override
  public final void refresh()
  {
    super.refresh();
    Member member = AccountManager.getInstance().getMember(foodPresenter.context);
    // A different member clears the page to empty content and sets both flags, so a fetch follows
    // unless no record exists.
    if (!member.equals(foodPresenter.member))
    {
      foodPresenter.member = member;
      foodPresenter.memberChanged = true;
      foodPresenter.needRefresh = true;
      foodPresenter.view.setData(null);
      foodPresenter.view.showContent();
    }
    else
    {
      foodPresenter.memberChanged = false;
    }
    // An empty lastRecordId means there is no record, so nothing is fetched.
    if (foodPresenter.dataManager.lastRecordId.equals(""))
    {
      foodPresenter.view.showInfo(R.drawable.hs_pub_logo_no_record, R.string.hs_no_record);
      foodPresenter.view.setData(null);
    }
    else if (foodPresenter.memberChanged && foodPresenter.needRefresh || foodPresenter.dataManager.isChanged(foodPresenter.recordId))
    {
      // Reached when the member just changed and data is still needed, or when isChanged reports a
      // record other than presenter.recordId (&& binds tighter than ||); any earlier request is
      // cancelled first so only the newest response lands.
      if (subscription != null) subscription.unsubscribe();
      // doOnNext stores the record id and clears needRefresh before the response is mapped.
      subscription = DataApi.getDietSuggestion(foodPresenter.account.getAccount_id(), foodPresenter.member.getMember_id(), foodPresenter.dataManager.lastRecordId).doOnNext(FoodRecordAction.create(foodPresenter)).map(DietModelFunc.getInstance()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FoodCallback(foodPresenter));
    }
  }

  protected final void setupViews()
  {
    adapter = new FoodAdapter(getActivity());
    recyclerView.setAdapter(adapter);
    foodPresenter = new FoodPresenter(getActivity(), this);
  }
}
