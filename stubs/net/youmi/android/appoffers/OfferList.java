// Stand-in for the offers service's offer list (the ad service is not rebuilt here): it has no
// offers.
package net.youmi.android.appoffers;

import android.app.Activity;

class OfferList
{
  final Activity activity;

  private OfferList(Activity activity)
  {
    this.activity = activity;
  }

  static OfferList create(Activity activity)
  {
    return new OfferList(activity);
  }
}
