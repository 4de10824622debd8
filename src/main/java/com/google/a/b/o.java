package com.google.a.b;

/**
 * Marks the additional parameters (network extras) an adapter takes.
 */
@Deprecated
public interface o {
}
