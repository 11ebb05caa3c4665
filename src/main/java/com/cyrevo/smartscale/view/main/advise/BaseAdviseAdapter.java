/*
 * Base for single-card RecyclerView adapters: subclasses supply a layout id and a ViewHolder
 * factory, and the base inflates that layout, runs WidgetUtils.adjustViews on it and wraps it.
 */
package com.cyrevo.smartscale.view.main.advise;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevo.android.widget.WidgetUtils;

import java.io.Serializable;

public abstract class BaseAdviseAdapter<VH extends RecyclerView.ViewHolder>
  extends RecyclerView.Adapter<VH>
  implements Serializable
{
  protected abstract int getLayoutId();

  protected abstract VH createViewHolder(View view);

  @Override
  public int getItemCount()
  {
    // The whole page is one card, so the count stays 1 unless a subclass overrides it.
    return 1;
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent, false);
    WidgetUtils.adjustViews(view);
    return createViewHolder(view);
  }
}
