package com.google.ads;

/**
 * The gender of the user an ad is requested for.
 */
@Deprecated
public enum Gender {
    UNKNOWN,
    MALE,
    FEMALE
}
