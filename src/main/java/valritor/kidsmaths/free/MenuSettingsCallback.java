/*
 * Copies remote settings from a Parse object into MenuActivity fields.
 */
package valritor.kidsmaths.free;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class MenuSettingsCallback extends GetCallback<ParseObject> {
    final MenuActivity activity;

    MenuSettingsCallback(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void done(ParseObject object, ParseException e) {
        // With no object, only highScorePromptLevel is set, to 1, and every other setting keeps
        // its current value; the exception argument is not checked.
        if (object == null) {
            this.activity.highScorePromptLevel = 1;
            return;
        }
        // Parse keys are case-sensitive and must match the stored column names exactly, e.g.
        // SaveTofreescore.
        this.activity.highScorePromptLevel = object.getInt("setting");
        this.activity.maxLevel = object.getInt("LMax");
        this.activity.saveToFreeScore = object.getInt("SaveTofreescore");
        this.activity.facebookShare = object.getInt("FBshareFree");
        this.activity.showInterstitialAd = object.getInt("ShowinterstitialAd");
        this.activity.showInitMessage = object.getInt("ShowInitMessageFree");
        this.activity.initMessage = object.getString("InitMessage");
        this.activity.initMessageLink1 = object.getString("InitMessageLink1");
        this.activity.initMessageLink2 = object.getString("InitMessageLink2");
    }
}
