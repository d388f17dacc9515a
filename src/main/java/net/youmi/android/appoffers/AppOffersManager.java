/*
 * Static entry points for the offers feature. init stores test mode, app id and secret in
 * OffersSettings, and showAppOffers launches AppOffersActivity after its checks pass. getPoints
 * and spendPoints hand off to the PointsAccount singleton. Each method catches every Exception, so
 * failures come back as 0 or false.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.content.Intent;

public class AppOffersManager
{
  public static int getPoints(Context context)
  {
    try
    {
      return PointsAccount.getInstance().getPoints(context);
    }
    catch (Exception e)
    {
    }
    return 0;
  }

  public static void init(Context context, String appId, String appSecret, boolean testMode)
  {
    OffersSettings.setTestMode(testMode);
    OffersSettings.setAppId(context, appId);
    OffersSettings.setAppSecret(context, appSecret);
  }

  public static boolean showAppOffers(Context context)
  {
    // If the support check itself throws, the exception is ignored and the status check below
    // still runs.
    try
    {
      if (!OffersStatus.isSupported(context))
      {
        OffersLog.warn("Android 1.5 is not supported");
        return false;
      }
    }
    catch (Exception e)
    {
    }
    try
    {
      // Only status 0 launches the activity and returns true. Statuses 1 to 5 each call their own
      // report method, any other value reports nothing, and every nonzero status returns false.
      int status = OffersStatus.check(context);
      if (status == 0)
      {
        context.startActivity(new Intent(context, AppOffersActivity.class));
        return true;
      }
      switch (status)
      {
      case 1:
        OffersStatus.reportNoAppId();
        break;
      case 2:
        OffersStatus.reportNoAppSecret();
        break;
      case 3:
        OffersStatus.reportStatus3();
        break;
      case 4:
        OffersStatus.reportStatus4();
        break;
      case 5:
        OffersStatus.reportStatus5();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
    }
    return false;
  }

  public static boolean spendPoints(Context context, int points)
  {
    try
    {
      return PointsAccount.getInstance().spendPoints(context, points);
    }
    catch (Exception e)
    {
    }
    return false;
  }
}
