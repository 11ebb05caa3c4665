package com.cyrevo.smartscale.view.main.advise;

/**
 * Each advice page hands its data to the header through one of these.
 */
public abstract interface HealthAdviseView
{
  public abstract void updateBodyAdvise(HealthAdviseData data);

  public abstract void updateSportAdvise(SportAdviseData data);

  public abstract void updateFoodAdvise(FoodAdviseData data);
}
