/*
 * Shared base for the advice pages that holds the views subclasses bind, switches between the list
 * and an info panel, and keeps the header callback and the pending request. Subclasses must assign
 * recyclerView and the info views before calling setupRecyclerView, showInfo or showContent,
 * because these use the fields directly.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.android.base.RefreshableFragment;

import rx.Subscription;

public abstract class BaseFragment extends RefreshableFragment
  implements AdviseView
{
  protected HealthAdviseView healthAdviseView;
  protected RecyclerView recyclerView;
  protected LinearLayout infoContainer;
  protected ImageView infoIcon;
  protected TextView infoText;
  /** The page's pending advice request; it is cancelled with the views it would update. */
  protected Subscription subscription;

  @Override
  public final void showInfo(int iconRes, int textRes)
  {
    // Hides the list and shows the panel; showContent reverses exactly these two visibilities.
    recyclerView.setVisibility(View.GONE);
    infoContainer.setVisibility(View.VISIBLE);
    infoIcon.setImageResource(iconRes);
    infoText.setText(textRes);
  }

  protected final void setHealthAdviseView(HealthAdviseView presenter)
  {
    this.healthAdviseView = presenter;
  }

  protected final void setupRecyclerView()
  {
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
  }

  @Override
  public final void showContent()
  {
    infoContainer.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onDestroyView()
  {
    if (subscription != null)
    {
      // Nulling the field after unsubscribing leaves a later refresh with no request to cancel.
      subscription.unsubscribe();
      subscription = null;
    }
    super.onDestroyView();
  }
}
