/*
 * Diet page view that also accepts a FoodAdviseData, where null means none.
 */
package com.cyrevo.smartscale.view.main.advise;

public abstract interface FoodView
  extends AdviseView
{
  public abstract void setData(FoodAdviseData data);
}
