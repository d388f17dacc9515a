// Stand-in for the offers service's checks (the ad service is not rebuilt here): status 0 once an
// app id and a secret were given, 1 without an app id, 2 without a secret.
package net.youmi.android.appoffers;

import android.content.Context;
import android.os.Build;

class OffersStatus
{
  static boolean isSupported(Context context)
  {
    return Build.VERSION.SDK_INT > 3;
  }

  static int check(Context context)
  {
    if (OffersSettings.appId == null || OffersSettings.appId.length() == 0)
      return 1;
    if (OffersSettings.appSecret == null || OffersSettings.appSecret.length() == 0)
      return 2;
    return 0;
  }

  static void reportNoAppId()
  {
    OffersLog.warn("No app id: call AppOffersManager.init first");
  }

  static void reportNoAppSecret()
  {
    OffersLog.warn("No app secret: call AppOffersManager.init first");
  }

  static void reportStatus3()
  {
    OffersLog.warn("Offers status 3");
  }

  static void reportStatus4()
  {
    OffersLog.warn("Offers status 4");
  }

  static void reportStatus5()
  {
    OffersLog.warn("Offers status 5");
  }
}
