package com.google.ads.mediation;

/**
 * Marks the additional parameters (network extras) an adapter takes.
 */
@Deprecated
public interface NetworkExtras {
}
