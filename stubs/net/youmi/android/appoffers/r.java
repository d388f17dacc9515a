// Stand-in for the offers service's offers view (the ad service is not rebuilt here): it says that
// there are no offers, and shows the points balance.
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.TextView;

class r extends TextView
{
  private final bl offers;

  r(Context paramContext, bl parambl)
  {
    super(paramContext);
    this.offers = parambl;
  }

  void c()
  {
    setText("No offers now.\nPoints: " + at.a().a(this.offers.activity));
  }
}
