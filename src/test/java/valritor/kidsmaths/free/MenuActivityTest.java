/*
 * Tests the menu screen from a launcher start: the intro, the level map, level results, trophies,
 * sound modes, the sliding menu, dialogs and store links. Progress is seeded in the "MenuActivity"
 * preferences before launch. Most tests start with Driver.menu, which skips the intro and lets the
 * menu slide out and back, so later time passes only through Driver.pass. Driver.result presses
 * Play and hands back a score, so each result lands on whichever level the menu has selected for
 * play.
 */
package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/* The menu screen, started from the launcher and driven with taps. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Saves the same score for every level from from to to inclusive, under the keys Score1,
	 * Score2 and so on.
	 */
	private static void scores(int from, int to, int score) {
		for (int l = from; l <= to; l++) {
			Driver.saved().edit().putInt("Score" + l, score).commit();
		}
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static float weight(Activity activity, int id) {
		return ((LinearLayout.LayoutParams) activity.findViewById(id).getLayoutParams()).weight;
	}

	/**
	 * Types the name, then taps the view labelled Done inside the name-entry group.
	 */
	private static void name(MenuActivity menu, String name) {
		((EditText) menu.findViewById(R.id.EditTextName)).setText(name);
		Driver.tap(menu, R.id.llEnterName, "Done");
	}

	/**
	 * At launch the title, logo, share, UFO, big pot and Skip show. Skip then shows the level pots
	 * and hides itself.
	 */
	@Test
	public void theIntroDropsTheLevelUfosAndGrowsTheTotalUntilSkipShowsTheLevelMap() throws Exception {
		MenuActivity menu = Driver.launch().get();
		assertEquals(" " + menu.appName + " ", Driver.text(menu, R.id.tvTitle));
		assertSame(menu.titleAppearAnimation, menu.findViewById(R.id.tvTitle).getAnimation());
		assertTrue(menu.findViewById(R.id.ivLogo).isEnabled());
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivShare));
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivUfo));
		assertEquals(View.VISIBLE, visibility(menu, R.id.flBigPot));
		assertEquals(View.VISIBLE, visibility(menu, R.id.btnSkipIntro));

		// The choreographer is not paused in this test, so the loop idles the looper and sleeps in
		// real time until six intro UFOs have dropped. The total pot's weight is expected to be 20
		// per UFO.
		while (menu.introUfoCount < 6) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals(" Get knowledge potion from the aliens and become a Genius! ", Driver.text(menu, R.id.tvInfo));
		assertEquals(View.VISIBLE, visibility(menu, R.id.tvInfo2));
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivUfo6));
		assertEquals(menu.introUfoCount * 20, weight(menu, R.id.llTotalScoreBottom), 0f);

		Driver.tap(menu, R.id.btnSkipIntro);
		assertEquals(View.VISIBLE, visibility(menu, R.id.llLevelPots));
		assertEquals(View.INVISIBLE, visibility(menu, R.id.btnSkipIntro));
	}

	/**
	 * Saved scores are 200, 160 and 120, with two levels cleared. Level 3 is open and level 4
	 * locked. The trophies are genius, master and expert, and level 4's is hidden. The total is
	 * 480, so the expert trophy is 1000 - 480 = 520 away. A returning player with a name sees a
	 * welcome and no story.
	 */
	@Test
	public void theLevelMapShowsScoresLocksTrophiesAndTotalThenTheMenuSlidesOutAndBack() {
		scores(1, 1, 200);
		scores(2, 2, 160);
		scores(3, 3, 120);
		Driver.saved().edit().putInt("HighestCrackedLevel", 2).putString("Name", "Ann").commit();
		MenuActivity menu = Driver.launch().get();
		// Pauses frames and taps Skip without Driver.menu's wait, so the map can be checked before
		// the menu slides.
		ShadowChoreographer.setPaused(true);
		Driver.tap(menu, R.id.btnSkipIntro);

		assertEquals("200", Driver.text(menu, R.id.tvScore1));
		assertEquals("0", Driver.text(menu, R.id.tvScore4));
		// For a score of 200 the pot weights are 100 above and 200 below.
		assertEquals(100f, weight(menu, R.id.llScoreTop1), 0f);
		assertEquals(200f, weight(menu, R.id.llScoreBottom1), 0f);
		assertEquals(View.INVISIBLE, visibility(menu, R.id.ivLock3));
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivLock4));
		assertEquals(R.drawable.trophy_genius, Driver.image(menu, R.id.ivTrophy1));
		assertEquals(R.drawable.trophy_master, Driver.image(menu, R.id.ivTrophy2));
		assertEquals(R.drawable.trophy_expert, Driver.image(menu, R.id.ivTrophy3));
		assertEquals(View.VISIBLE, visibility(menu, R.id.flTrophy3));
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flTrophy4));
		for (int id : menu.potFrameIds) {
			assertNotNull(menu.findViewById(id).getAnimation());
		}
		assertEquals(" 480 ", Driver.text(menu, R.id.tvTotalScore));
		assertEquals(480f, weight(menu, R.id.llTotalScoreBottom), 0f);
		assertEquals("520", Driver.text(menu, R.id.tvTrophyAway));
		assertEquals(R.drawable.trophy_big_expert, Driver.image(menu, R.id.ivTrophyAway));
		assertEquals("Welcome Ann! Expert trophy is 520 away! Let's Play!", Driver.text(menu, R.id.tvInfo));
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flStory));

		// Within 600 ms the tenth UFO and the trophy row appear. After another second the menu is
		// out, and after one more it slides back in.
		Driver.pass(600);
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivUfo10));
		assertEquals(View.VISIBLE, visibility(menu, R.id.llTrophies));
		Driver.pass(1000);
		assertTrue(menu.menuOpen);
		assertSame(menu.menuSlideOutAnimation, menu.findViewById(R.id.llMenu).getAnimation());
		Driver.pass(1000);
		assertFalse(menu.menuOpen);
		assertSame(menu.menuSlideInAnimation, menu.findViewById(R.id.llMenu).getAnimation());
	}

	/**
	 * A new player's map shows the story, and tapping the story swaps it for name entry.
	 */
	@Test
	public void aNewPlayerSeesTheStoryAndTappingItOpensNameEntry() {
		MenuActivity menu = Driver.menu();
		assertEquals(View.VISIBLE, visibility(menu, R.id.flStory));
		Driver.tap(menu, R.id.flStory);
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flStory));
		assertEquals(View.VISIBLE, visibility(menu, R.id.flEnterName));
	}

	/**
	 * Name entry starts with the saved name. " tom SMITH" comes out as "Tomsmith": the spaces are
	 * dropped and only the first letter is upper case. Saving clears the stored row id and opens
	 * help, which greets the player by name. An all-space name is saved as empty.
	 */
	@Test
	public void nameEntryTidiesTheNameClearsTheRowIdOpensHelpAndBackClosesIt() {
		Driver.saved().edit().putString("Name", "Bob").putString("NameObjectId", "row7").commit();
		MenuActivity menu = Driver.menu();
		Driver.tap(menu, R.id.flStory);
		assertEquals("Bob", Driver.text(menu, R.id.EditTextName));
		name(menu, " tom SMITH");
		assertEquals("Tomsmith", menu.playerName);
		assertEquals("Welcome Tomsmith! Here is some help for you!", Driver.text(menu, R.id.tvHelpLine1));
		assertEquals("Are you ready Tomsmith? Expert trophy is 1000 away! Let's Play!", Driver.text(menu, R.id.tvInfo));
		assertEquals("", menu.nameObjectId);
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flEnterName));
		assertEquals(View.VISIBLE, visibility(menu, R.id.flHelp));

		// Help closes when tapped. With nothing scored, reset opens name entry, and back closes
		// it.
		Driver.tap(menu, R.id.flHelp);
		Driver.tap(menu, R.id.btnReset);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flEnterName));
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flEnterName));

		Driver.tap(menu, R.id.btnReset);
		name(menu, "   ");
		assertEquals("", menu.playerName);
		assertEquals("Welcome ! Here is some help for you!", Driver.text(menu, R.id.tvHelpLine1));
	}

	/**
	 * With one level cleared, Play starts on level 2. Tapping pot 1 or UFO 2 selects that level
	 * and its UFO image. Tapping locked pot 5 changes nothing.
	 */
	@Test
	public void tappingAPotOrItsUfoSelectsAnOpenLevelButNotALockedOne() {
		Driver.saved().edit().putInt("HighestCrackedLevel", 1).commit();
		MenuActivity menu = Driver.menu();
		assertEquals(" 2 ", Driver.text(menu, R.id.tvPlayLevel));
		Driver.tap(menu, R.id.flLevelPot1);
		assertEquals(" 1 ", Driver.text(menu, R.id.tvPlayLevel));
		assertEquals(R.drawable.ufo_01, Driver.image(menu, R.id.ivUfo));
		Driver.tap(menu, R.id.ivUfo2);
		assertEquals(" 2 ", Driver.text(menu, R.id.tvPlayLevel));
		Driver.tap(menu, R.id.flLevelPot5);
		assertEquals(" 2 ", Driver.text(menu, R.id.tvPlayLevel));
		assertEquals(R.drawable.ufo_02, Driver.image(menu, R.id.ivUfo));
	}

	/**
	 * Play disables itself and vanishes the UFO. After 500 ms it starts MainActivity for result
	 * with request code 1, level 1 and sound mode 2, the mode with nothing saved. Play stays
	 * disabled until a result comes back, even a cancelled one with no data.
	 */
	@Test
	public void playStartsTheLevelForResultAndStaysDisabledUntilItComesBack() {
		MenuActivity menu = Driver.menu();
		Driver.tap(menu, R.id.flPlay);
		assertFalse(menu.findViewById(R.id.flPlay).isEnabled());
		assertSame(menu.ufoVanishAnimation, menu.findViewById(R.id.ivUfo).getAnimation());
		Driver.pass(500);
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.intent.getIntExtra("Level", 0));
		assertEquals(2, started.intent.getIntExtra("Sound", 0));
		assertFalse(menu.findViewById(R.id.flPlay).isEnabled());

		shadowOf(menu).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertTrue(menu.findViewById(R.id.flPlay).isEnabled());
	}

	/**
	 * Level 1 results against a clearing mark of 150. A score of 100 sets a record and is 50
	 * short. Then 80 does not beat 100, and 0 asks the player to try again.
	 */
	@Test
	public void resultsUpdateRecordsClearLevelsAndAreSaved() {
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 100);
		assertEquals("100", Driver.text(menu, R.id.tvScore1));
		assertEquals(" 100 ", Driver.text(menu, R.id.tvTotalScore));
		assertEquals(" Score 100. Well done ! You need 50 more to clear level 1. ", Driver.text(menu, R.id.tvInfo));
		Driver.result(menu, 80);
		assertEquals("100", Driver.text(menu, R.id.tvScore1));
		assertEquals("Score 80. You didn't beat your record (100) for Level 1.", Driver.text(menu, R.id.tvInfo));
		Driver.result(menu, 0);
		assertEquals("Score 0. You can do it ! Please try again!", Driver.text(menu, R.id.tvInfo));

		// A score of 160 clears the level, unlocks level 2, moves Play there and leaves the expert
		// trophy 1000 - 160 = 840 away.
		Driver.result(menu, 160);
		assertEquals("Score 160. Level 1 cleared! Good job ! Expert trophy is 840 away!", Driver.text(menu, R.id.tvInfo));
		assertEquals(View.INVISIBLE, visibility(menu, R.id.ivLock2));
		assertEquals(" 2 ", Driver.text(menu, R.id.tvPlayLevel));
		// Selects level 1 again so the next result lands there. A score of 180 is a new record,
		// 820 away, and is saved while the cleared count stays 1. A second later the rate view
		// shows.
		Driver.tap(menu, R.id.flLevelPot1);
		Driver.result(menu, 180);
		assertEquals(" Score 180. Level 1 new record! Expert trophy is 820 away!", Driver.text(menu, R.id.tvInfo));
		assertEquals(180, Driver.saved().getInt("Score1", 0));
		assertEquals(1, Driver.saved().getInt("HighestCrackedLevel", 0));
		Driver.pass(1000);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flRateThisApp));
	}

	/**
	 * Levels 5 to 9 at 190 each make 950. A 100 on level 1 gives 1050, past 1000, so the expert
	 * trophy shows. A 300 clears level 1 for a total of 1250, which crosses no mark. Play then
	 * moves to level 2, where the next 300 makes 1550 and shows the master trophy.
	 */
	@Test
	public void theTotalCrossingOneThousandAndFifteenHundredShowsTheExpertAndMasterTrophies() {
		scores(5, 9, 190);
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 100);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flTrophy));
		assertEquals(R.drawable.trophy_big_expert, Driver.image(menu, R.id.ivBigTrophy));
		assertEquals("Total Score 1050. Congratulations ! You are a " + menu.appName + " Expert!", Driver.text(menu, R.id.tvInfo));
		Driver.tap(menu, R.id.flTrophy);
		Driver.result(menu, 300);
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flTrophy));
		Driver.result(menu, 300);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flTrophy));
		assertEquals(R.drawable.trophy_big_master, Driver.image(menu, R.id.ivBigTrophy));
	}

	/**
	 * Levels 5 to 9 at 380 each make 1900, and 100 on level 1 reaches 2000, which shows the
	 * glittering genius trophy. A later 50 is no record and leaves the total at 2000, yet the
	 * trophy shows again.
	 */
	@Test
	public void fromTwoThousandTheGeniusTrophyShowsAfterEveryResult() {
		scores(5, 9, 380);
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 100);
		assertEquals(R.drawable.trophy_big_genius, Driver.image(menu, R.id.ivBigTrophy));
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivBigTrophyGlitter1));
		assertEquals("Congrats " + menu.appName + " Genius ! Total 2000! Get more or Reset!", Driver.text(menu, R.id.tvInfo));
		Driver.tap(menu, R.id.flTrophy);
		Driver.result(menu, 50);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flTrophy));
	}

	/**
	 * With three levels cleared, Play selects level 4. Pressing Play then starts nothing, offers
	 * unlocking all levels and leaves Play enabled. Tapping the offer opens a store page, and
	 * maxLevel stays 3.
	 */
	@Test
	public void withThreeLevelsClearedPlayOnLevelFourOffersUnlockingAllLevels() {
		Driver.saved().edit().putInt("HighestCrackedLevel", 3).commit();
		MenuActivity menu = Driver.menu();
		assertEquals(" 4 ", Driver.text(menu, R.id.tvPlayLevel));
		Driver.tap(menu, R.id.flPlay);
		Driver.pass(500);
		assertNull(shadowOf(menu).getNextStartedActivityForResult());
		assertEquals(View.VISIBLE, visibility(menu, R.id.flUnlockAllLevels));
		assertTrue(menu.findViewById(R.id.flPlay).isEnabled());
		Driver.tap(menu, R.id.flUnlockAllLevels);
		assertEquals("market://details?id=valritor.kidsmaths", Driver.opened(menu));
		assertEquals(3, menu.maxLevel);
	}

	/**
	 * Level 1 is cleared with 160, and level 2 has 100. Confirming reset zeroes both scores, the
	 * total and the saved values, relocks level 2 and moves Play back to level 1.
	 */
	@Test
	public void resetAsksAndClearsAllProgressAndWithNothingToLoseOpensNameEntry() {
		scores(1, 1, 160);
		scores(2, 2, 100);
		Driver.saved().edit().putInt("HighestCrackedLevel", 1).commit();
		MenuActivity menu = Driver.menu();
		assertEquals(R.drawable.reset, Driver.image(menu, R.id.btnReset));
		Driver.tap(menu, R.id.btnReset);
		Driver.dialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", Driver.text(menu, R.id.tvScore1));
		assertEquals("0", Driver.text(menu, R.id.tvScore2));
		assertEquals(" 0 ", Driver.text(menu, R.id.tvTotalScore));
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivLock2));
		assertEquals(" 1 ", Driver.text(menu, R.id.tvPlayLevel));
		assertEquals(0, Driver.saved().getInt("Score1", -1));
		assertEquals(0, Driver.saved().getInt("HighestCrackedLevel", -1));

		// With no progress left, the reset button shows the enter-name image and opens name entry
		// instead of asking.
		assertEquals(R.drawable.enter_name, Driver.image(menu, R.id.btnReset));
		Driver.tap(menu, R.id.btnReset);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flEnterName));
	}

	/**
	 * The sound mode starts at 2. Each tap moves it through 3, 0, 1, 2, 3, as the icons show.
	 * Background music plays only in modes above 1, and the final mode 3 is saved when the menu
	 * stops.
	 */
	@Test
	public void theSoundButtonCyclesTheModesWithMusicFromFxAndBackgroundAndSavesTheMode() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		ActivityController<MenuActivity> controller = Driver.menuController();
		MenuActivity menu = controller.get();
		assertEquals(R.drawable.sound_fx_mu, Driver.image(menu, R.id.btnSound));
		int[] icons = { R.drawable.sound_fx_mu_vo, R.drawable.sound_off, R.drawable.sound_fx, R.drawable.sound_fx_mu, R.drawable.sound_fx_mu_vo };
		for (int i = 0; i < icons.length; i++) {
			Driver.tap(menu, R.id.btnSound);
			assertEquals(icons[i], Driver.image(menu, R.id.btnSound));
			assertEquals(menu.soundMode > 1 ? STARTED : PAUSED, shadowOf(menu.backgroundMusic).getState());
		}
		controller.pause().stop();
		assertEquals(3, Driver.saved().getInt("Sound", -1));
	}

	/**
	 * Reset is disabled while the menu is in. Tapping the menu icon slides the menu out within 600
	 * ms, enables its four buttons and dims the high scores. A second tap slides it back and
	 * disables them.
	 */
	@Test
	public void theMenuButtonSlidesTheMenuOutWithItsButtonsOnAndBack() {
		MenuActivity menu = Driver.menu();
		assertFalse(menu.findViewById(R.id.btnReset).isEnabled());
		Driver.tap(menu, R.id.ivMenu);
		Driver.pass(600);
		assertSame(menu.menuSlideOutAnimation, menu.findViewById(R.id.llMenu).getAnimation());
		for (int id : new int[] { R.id.btnReset, R.id.btnSound, R.id.btnMoreApps, R.id.btnHelp }) {
			assertTrue(menu.findViewById(id).isEnabled());
		}
		// Samples the dim animation at the current animation time to read its alpha, 0.4.
		Animation dim = menu.findViewById(R.id.llHighScores).getAnimation();
		Transformation alpha = new Transformation();
		dim.getTransformation(AnimationUtils.currentAnimationTimeMillis(), alpha);
		assertEquals(0.4f, alpha.getAlpha(), 0.001f);

		Driver.tap(menu, R.id.ivMenu);
		assertSame(menu.menuSlideInAnimation, menu.findViewById(R.id.llMenu).getAnimation());
		assertFalse(menu.findViewById(R.id.btnHelp).isEnabled());
	}

	/**
	 * Help stays up until tapped. Tapping the logo replays the intro: the logo is disabled and the
	 * red sphere shows. Within six seconds the logo is back and enabled.
	 */
	@Test
	public void helpShowsUntilTappedAndTheLogoReplaysTheIntro() {
		MenuActivity menu = Driver.menu();
		Driver.tap(menu, R.id.btnHelp);
		assertEquals(View.VISIBLE, visibility(menu, R.id.flHelp));
		Driver.tap(menu, R.id.flHelp);
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flHelp));

		Driver.tap(menu, R.id.ivLogo);
		assertFalse(menu.findViewById(R.id.ivLogo).isEnabled());
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivRedSphere));
		Driver.pass(6000);
		assertTrue(menu.findViewById(R.id.ivLogo).isEnabled());
		assertEquals(View.VISIBLE, visibility(menu, R.id.ivLogo));
	}

	/**
	 * Share sends plain text ending with the app's store path. The page link shows a toast and
	 * opens the page, and more apps and rate open store pages.
	 */
	@Test
	public void theLinksOpenShareTheStorePagesAndTheFacebookPage() {
		MenuActivity menu = Driver.menu();
		Driver.tap(menu, R.id.ivShare);
		Intent share = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=valritor.kidsmaths.free"));
		Driver.tap(menu, R.id.ivFacebookLogo);
		assertEquals("Please 'Like' us!", ShadowToast.getTextOfLatestToast());
		assertEquals("fb://page/729551290421154", Driver.opened(menu));
		Driver.tap(menu, R.id.btnMoreApps);
		assertEquals("market://search?q=pub:ValriTor", Driver.opened(menu));
		Driver.tap(menu, R.id.flRateThisApp);
		assertEquals("market://details?id=valritor.kidsmaths.free", Driver.opened(menu));

		// Each recommended app is found by its label and opens its own store page. The last row
		// shares the publisher's page.
		String[][] rows = { { "Decimals", "decimals.free" }, { "Fractions", "fractions.free" }, { "Sums for kids", "kidsmaths.free" },
				{ "More sums for kids", "kidsmaths.plus.free" }, { "Number bonds", "numberbonds.free" },
				{ "Percentages", "percentages.free" }, { "Talking tables 2 to 12", "talking.tables" },
				{ "Talking tables", "talking.tables.free" }, { "Times tables", "timestables.free" },
				{ "More times tables", "timestables.plus.free" } };
		for (String[] row : rows) {
			Driver.tap(menu, R.id.llRecommendedApps, row[0]);
			assertEquals("market://details?id=valritor." + row[1], Driver.opened(menu));
		}
		Driver.tap(menu, R.id.llRecommendedApps, "Share all these apps");
		assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("developer?id=ValriTor"));
	}

	/**
	 * With a trophy showing, back closes it first, and the next back closes help. With nothing
	 * open, back shows the recommended apps, and their Exit finishes the activity.
	 */
	@Test
	public void backClosesTheTrophyThenHelpThenOffersAppsWhoseExitFinishes() {
		scores(5, 9, 190);
		MenuActivity menu = Driver.menu();
		Driver.result(menu, 100);
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flTrophy));
		Driver.tap(menu, R.id.btnHelp);
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flHelp));
		menu.onBackPressed();
		assertEquals(View.VISIBLE, visibility(menu, R.id.flRecommendedApps));
		Driver.tap(menu, R.id.llRecommendedApps, "Exit");
		Driver.pass(100);
		assertTrue(menu.isFinishing());
	}

	/**
	 * With nothing scored, back closes the story. Back on name entry closes it without finishing
	 * the menu.
	 */
	@Test
	public void withNothingScoredBackClosesTheStoryAndNameEntry() {
		MenuActivity menu = Driver.menu();
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flStory));
		Driver.tap(menu, R.id.btnReset);
		menu.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(menu, R.id.flEnterName));
		assertFalse(menu.isFinishing());
	}

	/**
	 * With all nine levels cleared, a "Well Done!" dialog shows at once. Its negative button opens
	 * the store page named in the test.
	 */
	@Test
	public void withNineLevelsClearedTheMapOffersThePlusVersion() {
		Driver.saved().edit().putInt("HighestCrackedLevel", 9).commit();
		MenuActivity menu = Driver.menu();
		assertEquals("Well Done!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		Driver.dialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("market://details?id=valritor.kidsmaths.plus.free", Driver.opened(menu));
	}

	/**
	 * One run names the player "ann", scores 160 on level 1, moves sound from mode 2 to 3 and then
	 * stops. A fresh menu restores the score, the unlock, the sound icon and the name, now "Ann".
	 * The expert trophy is 1000 - 160 = 840 away.
	 */
	@Test
	public void progressIsSavedOnStopAndRestoredAtTheNextStart() {
		ActivityController<MenuActivity> first = Driver.menuController();
		Driver.tap(first.get(), R.id.flStory);
		name(first.get(), "ann");
		Driver.result(first.get(), 160);
		Driver.tap(first.get(), R.id.btnSound);
		first.pause().stop();

		MenuActivity menu = Driver.menu();
		assertEquals("160", Driver.text(menu, R.id.tvScore1));
		assertEquals(View.INVISIBLE, visibility(menu, R.id.ivLock2));
		assertEquals(R.drawable.sound_fx_mu_vo, Driver.image(menu, R.id.btnSound));
		assertEquals("Welcome Ann! Expert trophy is 840 away! Let's Play!", Driver.text(menu, R.id.tvInfo));
	}
}
