/*
 * Posted work that only calls the activity's initParse when run.
 */
package valritor.kidsmaths.free;

class MenuDeferredRunnable implements Runnable {
	final MenuActivity activity;

	MenuDeferredRunnable(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initParse();
	}
}
