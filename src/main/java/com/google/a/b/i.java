package com.google.a.b;

/**
 * Base interface of the adapters.
 */
@Deprecated
public interface i<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends l> {

  /**
   * @return The class of the additional parameters.
   */
  Class<ADDITIONAL_PARAMETERS> b();

  /**
   * @return The class of the server parameters.
   */
  Class<SERVER_PARAMETERS> c();

  /**
   * Subinterfaces j and k bound ADDITIONAL_PARAMETERS by o. This base interface leaves it
   * unbounded.
   */
  void a();
}
