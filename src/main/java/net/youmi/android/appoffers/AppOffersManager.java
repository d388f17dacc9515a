package net.youmi.android.appoffers;

import android.content.Context;
import android.content.Intent;

public class AppOffersManager
{
  /**
   * Any exception yields 0, so callers cannot tell a failure from an empty balance.
   */
  public static int getPoints(Context paramContext)
  {
    try
    {
      int i = at.a().a(paramContext);
      return i;
    }
    catch (Exception localException)
    {
    }
    return 0;
  }

  public static void init(Context paramContext, String paramString1, String paramString2, boolean paramBoolean)
  {
    t.a(paramBoolean);
    t.a(paramContext, paramString1);
    t.b(paramContext, paramString2);
  }

  /**
   * Returns true only when status 0 starts AppOffersActivity; every other status and any exception
   * return false.
   */
  public static boolean showAppOffers(Context paramContext)
  {
    try
    {
      if (!i.b(paramContext))
      {
        bf.a("Android 1.5 is not supported");
        return false;
      }
    }
    catch (Exception localException1)
    {
    }
    try
    {
      int status = i.a(paramContext);
      if (status == 0)
      {
        Intent localIntent = new Intent(paramContext, AppOffersActivity.class);
        paramContext.startActivity(localIntent);
        return true;
      }
      switch (status)
      {
      case 1:
        i.a();
        break;
      case 2:
        i.b();
        break;
      case 3:
        i.c();
        break;
      case 4:
        i.d();
        break;
      case 5:
        i.e();
        break;
      default:
        break;
      }
    }
    catch (Exception localException2)
    {
    }
    return false;
  }

  /**
   * Any exception is reported as false, the same as a refused spend.
   */
  public static boolean spendPoints(Context paramContext, int paramInt)
  {
    try
    {
      boolean bool = at.a().a(paramContext, paramInt);
      return bool;
    }
    catch (Exception localException)
    {
    }
    return false;
  }
}
