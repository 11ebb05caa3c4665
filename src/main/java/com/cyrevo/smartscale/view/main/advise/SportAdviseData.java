package com.cyrevo.smartscale.view.main.advise;

/**
 * Plain data holder: the suggested minutes, the sport type and named sport entries.
 */
public final class SportAdviseData
{
  public String recordId;
  public SportItem[] sportItems;
  public String sportMinute;
  public String sportType;

  public static final class SportItem
  {
    public String name;
    public String desc;
    public int iconRes;
  }
}
