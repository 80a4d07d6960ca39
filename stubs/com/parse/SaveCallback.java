/*
 * Stand-in for the Parse Android SDK's SaveCallback, an abstract class there since the app's code
 * extends it. Called on the main looper once a save is stored.
 */
package com.parse;

public abstract class SaveCallback {

	public abstract void done(ParseException e);
}
