// Stand-in for the offers service's points account (the ad service is not rebuilt here): the
// balance starts at 0 and only a test's own call sets it; a spend past the balance is refused.
package net.youmi.android.appoffers;

import android.content.Context;

class PointsAccount
{
  private static PointsAccount account = new PointsAccount();
  private int points;

  static PointsAccount getInstance()
  {
    return account;
  }

  int getPoints(Context context)
  {
    return this.points;
  }

  boolean spendPoints(Context context, int points)
  {
    if (points > this.points)
      return false;
    this.points -= points;
    return true;
  }

  /** for tests only */
  void setPointsForTest(int points)
  {
    this.points = points;
  }
}
