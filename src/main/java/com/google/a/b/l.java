package com.google.a.b;

/**
 * Base class of the server parameters an adapter is configured with.
 */
@Deprecated
public abstract class l {
}
