/*
 * Tests how the menu screen works with the in-memory Parse store in com.parse: rows written with
 * row() or settings() are what the menu reads on its next start, and rows() reads back what the
 * app saved. Each test seeds rows or saved preferences, starts a menu through Driver, feeds it a
 * game result or a dialog button, and then checks fields, views, started intents and stored rows.
 * Callbacks from the store are posted to the main looper, so results appear only after Driver.pass
 * lets that looper run. The store is static and shared, so it is emptied around every test.
 */
package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.View;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* Online scores and settings, through the score service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreServiceTest {

	/* The stand-in keeps its rows for the life of the process: each test starts and leaves with none. */
	@Before
	@After
	public void emptyTheService() throws Exception {
		// The field is package-private and static, so reflection reaches it and get(null) reads
		// the shared map; lastId is left as it is, so row ids keep growing across tests.
		Field rows = ParseObject.class.getDeclaredField("rows");
		rows.setAccessible(true);
		((Map<?, ?>) rows.get(null)).clear();
	}

	/* A row written as another player or the service's owner would write it. */
	private static void row(String className, Object... keysAndValues) {
		ParseObject row = new ParseObject(className);
		// Arguments are read as key, value pairs; an odd count throws at keysAndValues[i + 1].
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		// The row has no id yet, so the store adds it as a new row at once; no callback is passed.
		row.saveInBackground();
	}

	private static void settings(int promptLevel, int share, int initMessage, String message, String link1, String link2) {
		// Only the prompt level, share flag and init-message fields vary; LMax is always 3 here,
		// which the first test checks as maxLevel.
		row("KidsMathsSetting", "setting", promptLevel, "LMax", 3, "SaveTofreescore", 1, "FBshareFree", share,
				"ShowinterstitialAd", 0, "ShowInitMessageFree", initMessage, "InitMessage", message,
				"InitMessageLink1", link1, "InitMessageLink2", link2);
	}

	private static List<ParseObject> rows(String className) {
		final List<ParseObject> found = new ArrayList<ParseObject>();
		// The callback is posted to the main looper, so found stays empty until that looper runs.
		ParseQuery.<ParseObject>getQuery(className).findInBackground(new FindCallback<ParseObject>() {
			public void done(List<ParseObject> objects, ParseException e) {
				found.addAll(objects);
			}
		});
		// Lets the posted callback run so that found holds the rows before it is returned.
		Driver.pass(1);
		return found;
	}

	/* An installed app that takes the given intent. */
	private static void installed(String packageName, Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		// After this, the package manager resolves the intent to the given package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	private static void shareApp(String packageName) {
		installed(packageName, new Intent(Intent.ACTION_SEND).setType("image/*"));
	}

	@Test
	public void settingsApplyFromTheFirstRowAndWithoutOneOnlyThePromptLevelChanges() {
		// No settings row exists, so the saved share value of 1 must survive and the prompt level
		// keeps its value of 1.
		Driver.saved().edit().putInt("FBshare", 1).commit();
		MenuActivity menu = Driver.menu();
		assertEquals(1, menu.highScorePromptLevel);
		assertEquals(1, menu.facebookShare);

		// A row with prompt level 4 and share 0 then replaces both on the next menu start.
		settings(4, 0, 1, "Hello", "", "");
		menu = Driver.menu();
		assertEquals(4, menu.highScorePromptLevel);
		assertEquals(0, menu.facebookShare);
		assertEquals(1, menu.showInitMessage);
		assertEquals("Hello", menu.initMessage);
		assertEquals(3, menu.maxLevel);
	}

	@Test
	public void theTopFiveScoresFillThePanelHighestFirst() {
		MenuActivity menu = Driver.menu();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.llHighScores).getVisibility());
		assertEquals("", Driver.text(menu, R.id.tvHighScoreName1));

		// Sorted by score: Ann 2400, Bob 2000, Cat 1800, Dan 1500, Eve 900, Fay 100; only the
		// first five are shown, so Fay is dropped and the fifth score, 900, becomes topFiveScore.
		String[] names = { "Cat", "Ann", "Eve", "Bob", "Dan", "Fay" };
		int[] scores = { 1800, 2400, 900, 2000, 1500, 100 };
		for (int i = 0; i < names.length; i++) {
			row("KidsMaths", "name", names[i], "score", scores[i]);
		}
		menu = Driver.menu();
		String[] shown = { "Ann", "Bob", "Cat", "Dan", "Eve" };
		for (int i = 0; i < 5; i++) {
			assertEquals(shown[i] + " ", Driver.text(menu, menu.highScoreNameIds[i]));
		}
		assertEquals(" 2400 ", Driver.text(menu, R.id.tvHighScore1));
		assertEquals(900, menu.topFiveScore);
	}

	@Test
	public void aNewRecordSavesARowThatLaterRecordsUpdateAndOffersTheFullVersion() {
		ActivityController<MenuActivity> first = Driver.menuController();
		// A total of 100 against an empty store counts as a record, so it is saved as a new row
		// under the default name.
		Driver.result(first.get(), 100);
		List<ParseObject> rows = rows("KidsMaths");
		assertEquals(1, rows.size());
		ParseObject row = rows.get(0);
		assertEquals("Unknown", row.getString("name"));
		assertEquals(first.get().versionName + "F", row.getString("version"));
		assertEquals(Build.MODEL, row.getString("model"));
		assertEquals(Build.VERSION.SDK_INT, row.getInt("sdk"));
		assertEquals(100, row.getInt("freescore"));
		assertEquals(row.getObjectId(), first.get().nameObjectId);
		Driver.pass(2000);
		assertEquals("Unknown ", Driver.text(first.get(), R.id.tvHighScoreName1));

		assertEquals("Congratulations!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Driver.dialog(DialogInterface.BUTTON_NEGATIVE);
		// The negative button opens the store page of the package without the free suffix.
		assertEquals("market://details?id=valritor.kidsmaths", Driver.opened(first.get()));
		first.pause().stop();

		MenuActivity menu = Driver.menu();
		// A second menu with a higher total, 160, must update the same row instead of adding one,
		// so the count stays at 1.
		Driver.result(menu, 160);
		rows = rows("KidsMaths");
		assertEquals(1, rows.size());
		assertEquals(160, rows.get(0).getInt("freescore"));
		assertEquals(1, rows.get(0).getInt("hclevel"));
	}

	@Test
	public void aTotalBelowTheFifthScoreIsSentOnlyFromTheTierThatTheSettingsAllow() throws Exception {
		for (int i = 1; i <= 5; i++) {
			// Five scores of 5001 to 5005 set the fifth score far above the totals sent below.
			row("KidsMaths", "name", "Top" + i, "score", 5000 + i);
		}
		settings(1, 0, 0, "", "", "");
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 100);
		assertEquals(5, rows("KidsMaths").size());
		// At prompt level 1 a total of 100 below the fifth score is neither saved nor prompted
		// for.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Clears the store in the middle of the test so the second case starts from the same five
		// rows.
		emptyTheService();
		for (int i = 1; i <= 5; i++) {
			row("KidsMaths", "name", "Top" + i, "score", 5000 + i);
		}
		// At prompt level 5 a total of 120 that is also below the fifth score is saved, making six
		// rows.
		settings(5, 0, 0, "", "", "");
		menu = Driver.menu();
		Driver.result(menu, 120);
		assertEquals(6, rows("KidsMaths").size());
	}

	@Test
	public void aFailureTheAppCatchesIsLoggedAsAnExceptionRow() {
		Driver.saved().edit().putString("Name", "Ann").commit();
		MenuActivity menu = Driver.menu();
		boolean logged = false;
		for (ParseObject row : rows("KidsMathsException")) {
			// Other exception rows may exist, so only the one whose message has this prefix is
			// checked.
			if (row.getString("message").startsWith("InitialiseSoundEffects:")) {
				logged = true;
				assertEquals("Ann", row.getString("name"));
				assertEquals(menu.versionName + "F", row.getString("version"));
				assertEquals(0, row.getInt("freescore"));
			}
		}
		assertTrue(logged);
	}

	@Test
	public void clearingALevelOffersAFacebookShareThatFallsBackToTheSharerLink() {
		settings(1, 1, 0, "", "", "");
		// Registers an app that takes image sends, so the share path has a receiver but not the
		// package that the next test registers.
		shareApp("com.example.gallery");
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 160);
		Driver.dialog(DialogInterface.BUTTON_NEGATIVE);
		// While the share runs, the info text shows the share line and the advert frame is hidden.
		assertEquals(" cleared Level 1 in KidsMaths(valritor.kidsmaths.free) Congrats!", Driver.text(menu, R.id.tvInfo));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.flAdvert).getVisibility());
		Driver.pass(100);
		Intent shared = shadowOf(menu).getNextStartedActivity();
		// Skips other started intents until a view intent; if none is found,
		// getNextStartedActivity returns null and the loop fails with an exception.
		while (!Intent.ACTION_VIEW.equals(shared.getAction())) {
			shared = shadowOf(menu).getNextStartedActivity();
		}
		assertTrue(shared.getDataString().startsWith("http://www.facebook.com/sharer.php?u="));
		// With a total of 160 the text says 840 away, matching the 1000 that StartTest expects for
		// a new player less 160.
		assertEquals("Score 160. Level 1 cleared! Good job ! Expert trophy is 840 away!", Driver.text(menu, R.id.tvInfo));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.flAdvert).getVisibility());
		assertEquals("shared on facebook", rows("KidsMathsData").get(0).getString("message"));
	}

	/* The device's picture store, which Robolectric lacks: it keeps the picture in one file. */
	public static class PictureStore extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, "1");
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "picture"),
					ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
		}

		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// Reports one row changed for any update.
			return 1;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		public String getType(Uri uri) {
			return null;
		}
	}

	@Test
	public void withAFacebookAppTheShareSendsItAPictureOfTheScreen() {
		// Must be set up before the menu starts so that the picture write finds a provider.
		Robolectric.setupContentProvider(PictureStore.class, "media");
		settings(1, 1, 0, "", "", "");
		shareApp("com.facebook.katana");
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 160);
		Driver.dialog(DialogInterface.BUTTON_NEGATIVE);
		Driver.pass(100);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			chooser = shadowOf(menu).getNextStartedActivity();
		}
		// The chooser wraps the real share intent, which must be aimed at the registered package
		// and carry a picture uri.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", share.getPackage());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
	}

	@Test
	public void aReturningPlayerGetsTheInitMessageWhoseOkOpensTheFirstLinkThatAnAppTakes() {
		// A saved first score makes the player count as returning, which the init message needs.
		Driver.saved().edit().putInt("Score1", 100).commit();
		settings(1, 0, 1, "Hello", "app://first", "https://example.org/second");
		MenuActivity menu = Driver.menu();
		assertEquals("Hello", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Driver.dialog(DialogInterface.BUTTON_POSITIVE);
		// Robolectric starts any intent by default, so the first link opens even though no app
		// takes it.
		assertEquals("app://first", Driver.opened(menu));

		// From here only intents that resolve to an installed app can start, so the first link
		// fails and the second, taken by the registered browser, opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		installed("org.example.browser", new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/second")));
		menu = Driver.menu();
		Driver.dialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://example.org/second", Driver.opened(menu));
	}

	@Test
	public void anEmptyInitMessageShowsNoDialog() {
		Driver.saved().edit().putInt("Score1", 100).commit();
		// The init-message flag is on but the text is empty, so no dialog must appear.
		settings(1, 0, 1, "", "", "");
		Driver.menu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
