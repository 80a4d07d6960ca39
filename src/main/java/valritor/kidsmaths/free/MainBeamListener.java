/*
 * Drives the beam animation's two ends. On start it refreshes the score display, shows ivBeam and
 * plays the drop sound when soundLevel is above 0. On end it hides the beam, may play a praise
 * clip, then hands control to MainActivity.startUfoExit.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import java.util.Random;

class MainBeamListener implements AnimationListener {
    final MainActivity activity;

    MainBeamListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
        this.activity.updateScoreDisplay();
        this.activity.findViewById(R.id.ivBeam).setVisibility(View.VISIBLE);
        if (this.activity.soundLevel > 0) {
            this.activity.playSound(this.activity.beamDropPlayer);
        }
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
        if (this.activity.soundLevel > 2) {
            // nextInt(7) picks an index from 0 to 6, so praisePlayers needs at least seven
            // entries; praise plays only when soundLevel is above 2.
            this.activity.playSound(this.activity.praisePlayers[new Random().nextInt(7)]);
        }
        this.activity.startUfoExit();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
