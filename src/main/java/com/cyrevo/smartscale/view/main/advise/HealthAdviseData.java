package com.cyrevo.smartscale.view.main.advise;

/**
 * Plain data holder; values and level texts are strings, level icon and colour are resource ids.
 */
public final class HealthAdviseData
{
  public int score;
  public String recordId;
  public BodyItem fat;
  public BodyItem water;
  public BodyItem muscle;
  public BodyItem bone;
  public BodyItem calorie;
  public BodyItem corporeity;
  /**
   * Each entry carries its own value, unit and advice text.
   */
  public UnusualItem[] unusualItems;

  public static final class UnusualItem
  {
    public String name;
    public String value;
    public String unit;
    public String suggest;
    public int logoRes;
  }

  public static final class BodyItem
  {
    public int level;
    public String title;
    public String value;
    public String levelText;
    public int levelIcon;
    public int levelColor;
  }
}
