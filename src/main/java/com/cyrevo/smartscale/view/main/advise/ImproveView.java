/*
 * Body advice view that also takes a HealthAdviseData to display.
 */
package com.cyrevo.smartscale.view.main.advise;

public abstract interface ImproveView
  extends AdviseView
{
  public abstract void setData(HealthAdviseData data);
}
