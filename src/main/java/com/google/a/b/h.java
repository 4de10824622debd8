/*
 * Immutable holder for legacy request values: birthday, gender, keywords, a testing flag and
 * location. These are all set once in the constructor and never read within this class.
 */
package com.google.a.b;

import android.location.Location;

import com.google.a.b_2;

import java.util.Date;
import java.util.Set;

/**
 * Holds the values of an ad request.
 */
@Deprecated
public final class h {
	private final Date a;

	private final b_2 b;

	private final Set<String> c;

	private final boolean d;

	private final Location e;

	/**
	 * Arguments are stored as given, with no null checks and no copying of the keyword set.
	 */
	public h(Date birthday, b_2 gender, Set<String> keywords, boolean testing, Location location) {
		this.a = birthday;
		this.b = gender;
		this.c = keywords;
		this.d = testing;
		this.e = location;
	}
}
