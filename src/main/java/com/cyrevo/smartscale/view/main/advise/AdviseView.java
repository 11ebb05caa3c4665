/*
 * Lets an advice page switch between an info message and its content.
 */
package com.cyrevo.smartscale.view.main.advise;

public abstract interface AdviseView
{
  public abstract void showInfo(int iconRes, int textRes);

  public abstract void showContent();
}
