// Stand-in for the offers service's log (the ad service is not rebuilt here).
package net.youmi.android.appoffers;

import android.util.Log;

class OffersLog
{
  static void warn(String message)
  {
    Log.w("AppOffers", message);
  }
}
