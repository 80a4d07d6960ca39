/*
 * Fades the stars image in, from clear to opaque, over five seconds when run.
 */
package valritor.kidsmaths.free;

import android.view.animation.AlphaAnimation;

class MainStarsFadeRunnable implements Runnable {
    final MainActivity activity;

    MainStarsFadeRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void run() {
        AlphaAnimation starsFade = new AlphaAnimation(0.0f, 1.0f);
        starsFade.setDuration(5000);
        // Fill-after holds the final full opacity; without it the view returns to its own alpha
        // once the fade ends.
        starsFade.setFillAfter(true);
        this.activity.findViewById(R.id.ivStars).startAnimation(starsFade);
    }
}
