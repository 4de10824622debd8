package com.google.a.b;

import android.view.View;

/**
 * Interface of the adapters that deliver a view.
 */
@Deprecated
public interface j<ADDITIONAL_PARAMETERS extends o, SERVER_PARAMETERS extends l>
    extends i<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  /**
   * @return The adapter's view.
   */
  View e();

  /**
   * e() here returns View, while k declares e() as void, so no class can implement both.
   */
  void d();
}
