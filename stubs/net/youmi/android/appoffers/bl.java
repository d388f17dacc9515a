// Stand-in for the offers service's offer list (the ad service is not rebuilt here): it has no
// offers.
package net.youmi.android.appoffers;

import android.app.Activity;

class bl
{
  final Activity activity;

  private bl(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  static bl a(Activity paramActivity)
  {
    return new bl(paramActivity);
  }
}
