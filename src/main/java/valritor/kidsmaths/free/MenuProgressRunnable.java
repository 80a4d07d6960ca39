/*
 * Moves the menu intro forward by one step each time it runs, while gameStarted is false. Steps 0
 * to 9 each drop one UFO image, show the info lines at steps 0 and 5, and grow the score bar by
 * 20. It reads and writes introUfoCount and introRound on MenuActivity.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

class MenuProgressRunnable implements Runnable {
    final MenuActivity activity;

    MenuProgressRunnable(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void run() {
        if (!this.activity.gameStarted) {
            if (this.activity.introUfoCount < 10) {
                // introUfoCount indexes ufoImageIds, so that array needs at least ten entries, one
                // per step.
                this.activity.findViewById(this.activity.ufoImageIds[this.activity.introUfoCount]).startAnimation(this.activity.fallFromSkyAnimation);
                if (this.activity.introUfoCount == 0) {
                    this.activity.findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
                    ((TextView) this.activity.findViewById(R.id.tvInfo)).setText(" Get knowledge potion from the aliens and become a Genius! ");
                    this.activity.findViewById(R.id.tvInfo).startAnimation(this.activity.textAppearAnimation);
                }
                if (this.activity.introUfoCount == 5) {
                    this.activity.findViewById(R.id.tvInfo2).setVisibility(View.VISIBLE);
                    ((TextView) this.activity.findViewById(R.id.tvInfo2)).setText(" ...Answer correctly to get the potion! ");
                    this.activity.findViewById(R.id.tvInfo2).startAnimation(this.activity.textAppearAnimation);
                }
                this.activity.introUfoCount++;
                // The weights trade space between top and bottom: at count k the top gets 300 -
                // 20k and the bottom 20k; e.g. count 3 gives 240 and 60.
                this.activity.findViewById(R.id.llTotalScoreTop).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 300 - (this.activity.introUfoCount * 20)));
                this.activity.findViewById(R.id.llTotalScoreBottom).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, this.activity.introUfoCount * 20));
                // If gameStarted is true by now, the score text and the drop animation are both
                // skipped.
                if (this.activity.gameStarted) {
                    return;
                }
                ((TextView) this.activity.findViewById(R.id.tvTotalScore)).setText(" " + (this.activity.introUfoCount * 20) + " ");
            } else {
                // After ten steps the cycle restarts at step 0; when introRound reaches 3, the
                // game screen is shown instead.
                this.activity.introRound++;
                if (this.activity.introRound >= 3) {
                    this.activity.showGameScreen();
                } else {
                    this.activity.introUfoCount = 0;
                }
            }
            // Runs after either branch, including the one that calls showGameScreen.
            this.activity.findViewById(R.id.ivDrop).startAnimation(this.activity.dropIntroAnimation);
        }
    }
}
