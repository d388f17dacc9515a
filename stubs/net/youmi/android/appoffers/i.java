// Stand-in for the offers service's checks (the ad service is not rebuilt here): status 0 once an
// app id and a secret were given, 1 without an app id, 2 without a secret.
package net.youmi.android.appoffers;

import android.content.Context;
import android.os.Build;

class i
{
  static boolean b(Context paramContext)
  {
    return Build.VERSION.SDK_INT > 3;
  }

  static int a(Context paramContext)
  {
    if (t.appId == null || t.appId.length() == 0)
      return 1;
    if (t.appSecret == null || t.appSecret.length() == 0)
      return 2;
    return 0;
  }

  static void a()
  {
    bf.a("No app id: call AppOffersManager.init first");
  }

  static void b()
  {
    bf.a("No app secret: call AppOffersManager.init first");
  }

  static void c()
  {
    bf.a("Offers status 3");
  }

  static void d()
  {
    bf.a("Offers status 4");
  }

  static void e()
  {
    bf.a("Offers status 5");
  }
}
