// Stand-in for the offers service's settings (the ad service is not rebuilt here): keeps the test
// mode, the app id and the app secret that AppOffersManager.init hands in.
package net.youmi.android.appoffers;

import android.content.Context;

class t
{
  static boolean testMode;
  static String appId;
  static String appSecret;

  static void a(boolean paramBoolean)
  {
    testMode = paramBoolean;
  }

  static void a(Context paramContext, String paramString)
  {
    appId = paramString;
  }

  static void b(Context paramContext, String paramString)
  {
    appSecret = paramString;
  }
}
