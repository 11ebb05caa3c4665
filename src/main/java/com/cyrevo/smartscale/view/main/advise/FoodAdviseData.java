package com.cyrevo.smartscale.view.main.advise;

/**
 * Diet advice for one record: the daily food value and its range, the portions, and four key
 * points. All values are texts as the server sends them.
 */
public final class FoodAdviseData
{
  public String recordId;
  public String waterCup;
  public String food;
  public String foodRange;
  public String oil;
  public String eggs;
  public String milk;
  public String greens;
  public String fruit;
  public String grain;
  public String eat;
  public String snacks;
  public String drinks;
  public String green;
}
