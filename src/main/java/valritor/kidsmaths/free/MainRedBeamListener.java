/*
 * Handles the red beam the same way MainBeamListener handles the other beam. On start it shows
 * ivBeamRed and plays the suck sound; on end it hides the beam, may play an encouragement clip and
 * starts the UFO exit.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import java.util.Random;

class MainRedBeamListener implements AnimationListener {
    final MainActivity activity;

    MainRedBeamListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
        this.activity.findViewById(R.id.ivBeamRed).setVisibility(View.VISIBLE);
        if (this.activity.soundLevel > 0) {
            this.activity.playSound(this.activity.beamSuckPlayer);
        }
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.ivBeamRed).setVisibility(View.INVISIBLE);
        if (this.activity.soundLevel > 2) {
            // nextInt(3) picks an index from 0 to 2, so encouragePlayers needs at least three
            // entries; the clip plays only above soundLevel 2, while the suck sound needs only
            // above 0.
            this.activity.playSound(this.activity.encouragePlayers[new Random().nextInt(3)]);
        }
        this.activity.startUfoExit();
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
