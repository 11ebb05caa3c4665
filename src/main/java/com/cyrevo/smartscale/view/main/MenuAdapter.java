/*
 * Feeds a list of MenuItem entries to an AdapterView, inflating one menu cell per row and binding
 * that row's icon, title and click handler to it; rows alternate between left and right background
 * selectors by position.
 */
package com.cyrevo.smartscale.view.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevo.smartscale.R;

import java.util.List;

public final class MenuAdapter extends BaseAdapter {
  private List<MenuItem> items;
  private LayoutInflater inflater;

  public MenuAdapter(Context context, List<MenuItem> items) {
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    MenuItem item = items.get(position);
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.hs_main_menu_item, parent, false);
    }
    // Even positions get the left background and odd ones the right, so position 3 gets the right
    // selector; it is set on every bind because a recycled cell keeps the previous row's
    // background.
    if (position % 2 == 0) {
      convertView.setBackgroundResource(R.drawable.hs_main_menu_bg_left_selector);
    } else {
      convertView.setBackgroundResource(R.drawable.hs_main_menu_bg_right_selector);
    }
    // The listener is replaced on each bind, so a recycled cell never fires the previous item's
    // handler.
    convertView.setOnClickListener(item.clickListener);
    ((ImageView) convertView.findViewById(R.id.iv_logo)).setImageResource(item.iconRes);
    ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.titleRes);
    return convertView;
  }
}
