package com.cyrevo.smartscale.view.main.advise;

/**
 * The overload is chosen by the argument's declared type at compile time.
 */
public abstract interface HealthAdviseView
{
  public abstract void setData(HealthAdviseData data);

  public abstract void setData(SportAdviseData data);

  public abstract void setData(FoodAdviseData data);
}
