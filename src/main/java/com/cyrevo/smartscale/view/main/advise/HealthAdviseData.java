package com.cyrevo.smartscale.view.main.advise;

/**
 * Plain data holder; index values are strings, while each index's min and max are ints.
 */
public final class HealthAdviseData
{
  public int score;
  public String recordId;
  public HealthIndex fat;
  public HealthIndex water;
  public HealthIndex muscle;
  public HealthIndex bone;
  public HealthIndex calorie;
  /**
   * Each entry carries its own value, range and advice text.
   */
  public UnusualItem[] unusualItems;

  public static final class UnusualItem
  {
    public String name;
    public String value;
    public String range;
    public int type;
    public String advice;
  }

  public static final class HealthIndex
  {
    public int level;
    public String name;
    public String description;
    public String value;
    public int min;
    public int max;
  }
}
