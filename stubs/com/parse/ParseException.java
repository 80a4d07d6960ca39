/*
 * Stand-in for the Parse Android SDK's ParseException: the error a query hands its callback.
 */
package com.parse;

public class ParseException extends Exception {

	public ParseException(String message) {
		super(message);
	}
}
