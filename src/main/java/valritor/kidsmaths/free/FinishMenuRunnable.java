/*
 * Runs one second after MenuShowRunnable and calls the activity's toggleHighScores again, skipping
 * it once backPressed is set.
 */
package valritor.kidsmaths.free;

class FinishMenuRunnable implements Runnable {
	final MenuShowRunnable menuShowRunnable;

	FinishMenuRunnable(MenuShowRunnable menuShowRunnable) {
		this.menuShowRunnable = menuShowRunnable;
	}

	@Override
	public void run() {
		if (!menuShowRunnable.levelListener.activity.backPressed) {
			menuShowRunnable.levelListener.activity.toggleHighScores();
		}
	}

}
