package com.google.ads.mediation;

import android.location.Location;

import com.google.ads.Gender;

import java.util.Date;
import java.util.Set;

/**
 * Holds the values of an ad request.
 */
@Deprecated
public final class MediationAdRequest {
	private final Date birthday;

	private final Gender gender;

	private final Set<String> keywords;

	private final boolean testing;

	private final Location location;

	/**
	 * The keywords set is stored as passed, so later changes made by the caller show through here.
	 */
	public MediationAdRequest(Date birthday, Gender gender, Set<String> keywords, boolean testing, Location location) {
		this.birthday = birthday;
		this.gender = gender;
		this.keywords = keywords;
		this.testing = testing;
		this.location = location;
	}
}
