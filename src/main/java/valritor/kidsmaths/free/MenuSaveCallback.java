package valritor.kidsmaths.free;

import com.parse.ParseException;
import com.parse.SaveCallback;

class MenuSaveCallback extends SaveCallback {
    final MenuActivity activity;

    MenuSaveCallback(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    public void done(ParseException e) {
        // Records scoreObject's id in nameObjectId when the background save succeeds; after a
        // failure nameObjectId stays empty, so the next submit saves a new row.
        if (e == null) {
            this.activity.nameObjectId = this.activity.scoreObject.getObjectId();
        }
    }
}
