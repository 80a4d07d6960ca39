/*
 * Stand-in for the Parse Android SDK's ParseQuery: it reads the rows that ParseObject keeps in
 * memory for one class name, as copies, sorted highest first by the orderByDescending key (rows
 * without it last), at most setLimit of them. Callbacks run on the main looper; a get with no
 * matching row answers null and a ParseException.
 */
package com.parse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParseQuery<T extends ParseObject> {

	private final String className;
	private String orderKey;
	private int limit = -1;

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	public void orderByDescending(String key) {
		orderKey = key;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void findInBackground(final FindCallback<T> callback) {
		List<T> found = find();
		final List<T> limited = (limit >= 0 && found.size() > limit) ? new ArrayList<T>(found.subList(0, limit)) : found;
		ParseObject.post(() -> callback.done(limited, null));
	}

	public void getFirstInBackground(GetCallback<T> callback) {
		List<T> found = find();
		answer(callback, found.isEmpty() ? null : found.get(0));
	}

	public void getInBackground(String objectId, GetCallback<T> callback) {
		T match = null;
		for (T row : find()) {
			if (row.getObjectId().equals(objectId)) {
				match = row;
			}
		}
		answer(callback, match);
	}

	private void answer(final GetCallback<T> callback, final T object) {
		final ParseException e = (object == null) ? new ParseException("no results found for query") : null;
		ParseObject.post(() -> callback.done(object, e));
	}

	@SuppressWarnings("unchecked")
	private List<T> find() {
		List<T> found = new ArrayList<T>();
		synchronized (ParseObject.rows) {
			List<ParseObject> classRows = ParseObject.rows.get(className);
			if (classRows != null) {
				for (ParseObject row : classRows) {
					found.add((T) row.copy());
				}
			}
		}
		if (orderKey != null) {
			Collections.sort(found, (a, b) -> Double.compare(rank(b), rank(a)));
		}
		return found;
	}

	private double rank(ParseObject row) {
		Object value = row.values.get(orderKey);
		return (value instanceof Number) ? ((Number) value).doubleValue() : Double.NEGATIVE_INFINITY;
	}
}
