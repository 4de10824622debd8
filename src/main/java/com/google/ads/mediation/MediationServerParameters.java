package com.google.ads.mediation;

/**
 * Base class of the server parameters an adapter is configured with.
 */
@Deprecated
public abstract class MediationServerParameters {
}
