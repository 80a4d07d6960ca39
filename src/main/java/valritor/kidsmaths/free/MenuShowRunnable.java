/*
 * Runs one second after the level reveal. It shows and enables the menu, toggles high scores
 * unless back was pressed, then schedules FinishMenuRunnable one second later.
 */
package valritor.kidsmaths.free;

import android.view.View;

class MenuShowRunnable implements Runnable {
	final LevelRevealListener levelListener;

	MenuShowRunnable(LevelRevealListener levelListener) {
		this.levelListener = levelListener;
	}

	@Override
	public void run() {
		levelListener.activity.findViewById(R.id.llMenu).setVisibility(View.VISIBLE);
		levelListener.activity.findViewById(R.id.ivMenu).setVisibility(View.VISIBLE);
		levelListener.activity.findViewById(R.id.ivMenu).setEnabled(true);
		if (!levelListener.activity.backPressed) {
			levelListener.activity.toggleHighScores();
		}
		// FinishMenuRunnable checks backPressed again when it runs.
		levelListener.activity.handler.postDelayed(new FinishMenuRunnable(this), 1000);
	}
}
