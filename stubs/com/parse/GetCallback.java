/*
 * Stand-in for the Parse Android SDK's GetCallback, an abstract class there since the app's code
 * extends it. Called on the main looper with one row, or with null and a ParseException.
 */
package com.parse;

public abstract class GetCallback<T extends ParseObject> {

	public abstract void done(T object, ParseException e);
}
