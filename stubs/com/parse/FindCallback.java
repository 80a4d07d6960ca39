/*
 * Stand-in for the Parse Android SDK's FindCallback, an abstract class there since the app's code
 * extends it. Called on the main looper with the rows a query found.
 */
package com.parse;

import java.util.List;

public abstract class FindCallback<T extends ParseObject> {

	public abstract void done(List<T> objects, ParseException e);
}
