/*
 * Opens a dialog-themed activity with no title bar that lists offers. onCreate builds an
 * OfferList, publishes it through OffersState.shown, wraps it in an OfferListView and shows that
 * view.
 */
package net.youmi.android.appoffers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AppOffersActivity extends Activity
{
  OfferList offers;
  OfferListView view;

  private void setupWindow()
  {
    // Window features have to be requested before any content view is set, and createView sets one
    // later in onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setTheme(android.R.style.Theme_Dialog);
  }

  void createView()
  {
    this.view = new OfferListView(this, this.offers);
    setContentView(this.view);
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setupWindow();
    this.offers = OfferList.create(this);
    OffersState.shown = this.offers;
    createView();
    this.view.show();
  }
}
