/*
 * Stand-in for the Parse Android SDK's ParseObject and its hosted backend, which is gone. Saved
 * rows live in memory for the life of the process, per class name: a first save gives the object
 * a new id, a later save of an object with that id updates its row. ParseQuery hands back copies.
 * Callbacks run on the main looper.
 */
package com.parse;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParseObject {

	static final Map<String, List<ParseObject>> rows = new HashMap<String, List<ParseObject>>();
	private static int lastId = 0;

	final String className;
	final Map<String, Object> values = new HashMap<String, Object>();
	private String objectId;

	public ParseObject(String className) {
		this.className = className;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public int getInt(String key) {
		Object value = values.get(key);
		return (value instanceof Number) ? ((Number) value).intValue() : 0;
	}

	public String getString(String key) {
		Object value = values.get(key);
		return (value instanceof String) ? (String) value : null;
	}

	public String getObjectId() {
		return objectId;
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(final SaveCallback callback) {
		synchronized (rows) {
			List<ParseObject> classRows = rows.get(className);
			if (classRows == null) {
				classRows = new ArrayList<ParseObject>();
				rows.put(className, classRows);
			}
			ParseObject row = null;
			for (ParseObject saved : classRows) {
				if (saved.objectId.equals(objectId)) {
					row = saved;
				}
			}
			if (row == null) {
				if (objectId == null) {
					objectId = "row" + (++lastId);
				}
				row = new ParseObject(className);
				row.objectId = objectId;
				classRows.add(row);
			}
			row.values.clear();
			row.values.putAll(values);
		}
		if (callback != null) {
			post(() -> callback.done(null));
		}
	}

	ParseObject copy() {
		ParseObject copy = new ParseObject(className);
		copy.objectId = objectId;
		copy.values.putAll(values);
		return copy;
	}

	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
