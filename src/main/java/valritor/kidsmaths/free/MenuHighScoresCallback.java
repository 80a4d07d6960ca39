/*
 * Fills the high-score table from a Parse query result. On success it shows llHighScores, fades it
 * in over 500 ms, and writes each returned row's name and score into the matching text views. On
 * an error it does nothing.
 */
package valritor.kidsmaths.free;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class MenuHighScoresCallback extends FindCallback<ParseObject> {
    final MenuActivity activity;

    MenuHighScoresCallback(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void done(List<ParseObject> scoreList, ParseException e) {
        if (e == null) {
            int i = 0;
            this.activity.findViewById(R.id.llHighScores).setVisibility(View.VISIBLE);
            AlphaAnimation appearScores = new AlphaAnimation(0.0f, 1.0f);
            appearScores.setDuration(500);
            appearScores.setFillAfter(true);
            this.activity.findViewById(R.id.llHighScores).startAnimation(appearScores);
            // Rows fill slots in list order by index i, so highScoreNameIds and highScoreTextIds
            // need as many entries as there are rows. topFiveScore ends up holding the last row's
            // score, and stays unchanged on an empty list.
            for (ParseObject score : scoreList) {
                ((TextView) this.activity.findViewById(this.activity.highScoreNameIds[i])).setText(score.getString("name") + " ");
                this.activity.topFiveScore = score.getInt("score");
                ((TextView) this.activity.findViewById(this.activity.highScoreTextIds[i])).setText(" " + this.activity.topFiveScore + " ");
                i++;
            }
        }
    }
}
