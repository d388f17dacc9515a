// Stand-in for the offers service's offers view (the ad service is not rebuilt here): it says that
// there are no offers, and shows the points balance.
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.TextView;

class OfferListView extends TextView
{
  private final OfferList offers;

  OfferListView(Context context, OfferList offers)
  {
    super(context);
    this.offers = offers;
  }

  void show()
  {
    setText("No offers now.\nPoints: " + PointsAccount.getInstance().getPoints(this.offers.activity));
  }
}
