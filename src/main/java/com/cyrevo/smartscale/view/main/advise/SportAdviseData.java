package com.cyrevo.smartscale.view.main.advise;

/**
 * Plain data holder: a title, advice text and named sport entries.
 */
public final class SportAdviseData
{
  public String recordId;
  public SportItem[] items;
  public String advice;
  public String title;

  public static final class SportItem
  {
    public String name;
    public String value;
    public int type;
  }
}
