// Stand-in for the offers service's log (the ad service is not rebuilt here).
package net.youmi.android.appoffers;

import android.util.Log;

class bf
{
  static void a(String paramString)
  {
    Log.w("AppOffers", paramString);
  }
}
