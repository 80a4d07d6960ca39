/*
 * Writes the player's progress into a fetched Parse object: hclevel always, then totalScore under
 * freescore or score, and saves it in the background. On an error nothing is written.
 */
package valritor.kidsmaths.free;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class MenuScoreSaveCallback extends GetCallback<ParseObject> {
    final MenuActivity activity;

    MenuScoreSaveCallback(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void done(ParseObject object, ParseException e) {
        if (e == null) {
            object.put("hclevel", this.activity.highestClearedLevel);
            // Only a saveToFreeScore of exactly 1 picks freescore; any other value picks score.
            if (this.activity.saveToFreeScore == 1) {
                object.put("freescore", this.activity.totalScore);
            } else {
                object.put("score", this.activity.totalScore);
            }
            object.saveInBackground();
        }
    }
}
