// Stand-in for the offers service's state (the ad service is not rebuilt here): the offers shown now.
package net.youmi.android.appoffers;

class OffersState
{
  static OfferList shown;
}
