// Stand-in for the offers service's points account (the ad service is not rebuilt here): the
// balance starts at 0 and only a test's own call sets it; a spend past the balance is refused.
package net.youmi.android.appoffers;

import android.content.Context;

class at
{
  private static at account = new at();
  private int points;

  static at a()
  {
    return account;
  }

  int a(Context paramContext)
  {
    return this.points;
  }

  boolean a(Context paramContext, int paramInt)
  {
    if (paramInt > this.points)
      return false;
    this.points -= paramInt;
    return true;
  }

  /** for tests only */
  void setPointsForTest(int paramInt)
  {
    this.points = paramInt;
  }
}
