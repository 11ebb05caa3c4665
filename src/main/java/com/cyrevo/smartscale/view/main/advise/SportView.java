/*
 * Sport advice view that also takes a SportAdviseData to display.
 */
package com.cyrevo.smartscale.view.main.advise;

public abstract interface SportView
  extends AdviseView
{
  public abstract void setData(SportAdviseData data);
}
