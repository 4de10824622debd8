package com.google.a;

/**
 * The gender of the user an ad is requested for.
 */
@Deprecated
public enum b_2 {
    UNKNOWN,
    MALE,
    FEMALE
}
