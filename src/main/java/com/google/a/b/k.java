/*
 * Legacy adapter contract that adds two no-argument calls on top of the base adapter interface's
 * parameter-class accessors.
 */
package com.google.a.b;

@Deprecated
public interface k<ADDITIONAL_PARAMETERS extends o, SERVER_PARAMETERS extends l>
    extends i<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {

  void d();

  void e();
}
