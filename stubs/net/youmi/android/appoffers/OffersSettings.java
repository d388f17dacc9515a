// Stand-in for the offers service's settings (the ad service is not rebuilt here): keeps the test
// mode, the app id and the app secret that AppOffersManager.init hands in.
package net.youmi.android.appoffers;

import android.content.Context;

class OffersSettings
{
  static boolean testMode;
  static String appId;
  static String appSecret;

  static void setTestMode(boolean testMode)
  {
    OffersSettings.testMode = testMode;
  }

  static void setAppId(Context context, String appId)
  {
    OffersSettings.appId = appId;
  }

  static void setAppSecret(Context context, String appSecret)
  {
    OffersSettings.appSecret = appSecret;
  }
}
