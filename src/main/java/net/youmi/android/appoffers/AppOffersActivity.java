package net.youmi.android.appoffers;

import android.app.Activity;
import android.os.Bundle;

public class AppOffersActivity extends Activity
{
  bl offers;
  r view;

  /**
   * requestWindowFeature must run before setContentView, so onCreate calls this before createView.
   */
  private void setupWindow()
  {
    requestWindowFeature(1);
    setTheme(android.R.style.Theme_Dialog);
  }

  void createView()
  {
    this.view = new r(this, this.offers);
    setContentView(this.view);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Window and theme must be set before createView sets the content view.
    setupWindow();
    this.offers = bl.a(this);
    m.a = this.offers;
    createView();
    this.view.c();
  }
}
