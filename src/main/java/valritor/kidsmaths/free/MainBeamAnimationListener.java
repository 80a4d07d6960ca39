package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class MainBeamAnimationListener implements AnimationListener {
    final MainActivity activity;

    MainBeamAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAnimationStart(Animation animation) {
    }

    /**
     * Once the beam ends, the question text is hidden but keeps its layout space.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.tvQuestion).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
