/*
 * Concrete FoodFragment that inflates the shared advice-page layout and binds its views through
 * the AndroidAnnotations notifier, just as BodyPageFragment does for ImproveFragment. onCreate
 * registers this fragment on a private notifier, onCreateView stores the root, and onViewCreated
 * triggers onViewChanged with it.
 */
package com.cyrevo.smartscale.view.main.advise;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

public final class FoodPageFragment extends FoodFragment
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  private View rootView;

  @Override
  public final void onViewChanged(HasViews finder)
  {
    // setupViews creates the FoodAdapter and the FoodPresenter, so these exist only after this
    // method runs, and refresh needs both.
    recyclerView = ((RecyclerView)finder.findViewById(R.id.recycler_view));
    infoIcon = ((ImageView)finder.findViewById(R.id.iv_info));
    infoText = ((TextView)finder.findViewById(R.id.tv_info));
    infoContainer = ((LinearLayout)finder.findViewById(R.id.ll_info));
    setupRecyclerView();
    setupViews();
  }

  @Override
  public final View findViewById(int id)
  {
    if (rootView == null)
      return null;
    return rootView.findViewById(id);
  }

  @Override
  public final void onCreate(Bundle instanceState)
  {
    // The earlier notifier is restored after super.onCreate, so the registration stays on this
    // fragment's notifier.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(instanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null)
      rootView = inflater.inflate(R.layout.hs_main_health_advise_page_fragment, container, false);

    return rootView;
  }

  @Override
  public final void onDestroyView()
  {
    // rootView is cleared before super.onDestroyView, so findViewById returns null from then on
    // while BaseFragment still cancels the pending request.
    rootView = null;
    super.onDestroyView();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    injector.notifyViewChanged(this);
  }

  public static final class FoodPageFragmentBuilder extends FragmentBuilder<FoodPageFragmentBuilder, FoodFragment>
  {
    @Override
    public final FoodFragment build()
    {
      // Returns a FoodPageFragment typed as FoodFragment that carries the collected arguments.
      FoodPageFragment fragment = new FoodPageFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
