/*
 * Mutable holder for one menu row: icon and title resource ids plus its click handler.
 */
package com.cyrevo.smartscale.view.main;

import android.view.View;

public final class MenuItem {
  public int iconRes;
  public int titleRes;
  public View.OnClickListener clickListener;
}
