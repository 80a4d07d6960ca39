/*
 * Tests the level screen, started through the menu with Driver. Each test seeds saved progress and
 * a sound mode, then lets frames pass and taps options. Tests read both the views and
 * MainActivity's package-visible fields, so renaming those fields breaks them: operands, counters,
 * animations, players. Some tests call generateQuestion or showQuestion directly many times to
 * sample the random ranges. Others play whole questions through the UFO cycle, with time moved
 * only by Driver.pass.
 */
package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/* The level screen, started as the app starts it: Play on the menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Saves progress with every level below the given one cleared and the given sound mode, then
	 * returns the level that Play on the menu opens.
	 */
	private static MainActivity level(int level, int sound) {
		return Driver.level(level, sound).get();
	}

	/**
	 * Gives every media source a length of 100000 ms, so the shadow players can be prepared and
	 * started. Tests that check players call this before the level is built.
	 */
	private static void soundsAvailable() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/**
	 * A paused or released player does not count as playing.
	 */
	private static boolean playing(MediaPlayer player) {
		return shadowOf(player).getState() == STARTED;
	}

	/**
	 * Level three shows its own UFO and number, and starts the sun, cloud and UFO-entry
	 * animations. Its question is an addition with the first operand from 6 to 10 and the second
	 * from 2 to 10, and the sum is one of the options.
	 */
	@Test
	public void levelThreeStartsWithItsUfoAndAnAdditionOfSixToTenAndTwoToTen() {
		MainActivity main = level(3, 0);
		assertEquals(R.drawable.ufo_03, Driver.image(main, R.id.ivUfo));
		assertEquals("   3 ", Driver.text(main, R.id.tvLevel));
		assertSame(main.sunMoveAnimation, main.findViewById(R.id.ivSun).getAnimation());
		assertSame(main.cloudsTopAnimation, main.findViewById(R.id.llCloudsTop).getAnimation());
		assertSame(main.inFromRightAnimation, main.findViewById(R.id.ivUfo).getAnimation());

		// Waits for the question view and enabled options, so the text read next is the question
		// actually on screen.
		Driver.question(main);
		String[] parts = Driver.text(main, R.id.tvQuestion).trim().split(" ");
		assertEquals("+", parts[1]);
		int a = Integer.parseInt(parts[0]);
		int b = Integer.parseInt(parts[2]);
		assertTrue(a >= 6 && a <= 10 && b >= 2 && b <= 10);
		Set<String> options = new HashSet<String>();
		for (int id : main.optionButtonIds) {
			options.add(Driver.text(main, id));
		}
		assertTrue(options.contains(" " + (a + b) + " "));
	}

	/**
	 * Two hundred draws per level sample the random ranges. Level one adds 1 to 5 and 1 to 5.
	 * Level two takes 1 to 5 from 6 to 10, so its smallest answer is 6 - 5 = 1 and never negative.
	 */
	@Test
	public void levelOneAddsOneToFiveAndLevelTwoSubtractsWithoutGoingNegative() {
		MainActivity main = level(1, 0);
		for (int i = 0; i < 200; i++) {
			main.generateQuestion();
			assertTrue(main.firstOperand >= 1 && main.firstOperand <= 5 && main.secondOperand >= 1 && main.secondOperand <= 5);
			assertEquals(main.firstOperand + " + " + main.secondOperand + " = ?", main.questionText);
			assertEquals(main.firstOperand + main.secondOperand, main.answer);
		}
		main = level(2, 0);
		for (int i = 0; i < 200; i++) {
			main.generateQuestion();
			assertTrue(main.firstOperand >= 6 && main.firstOperand <= 10 && main.secondOperand >= 1 && main.secondOperand <= 5);
			assertEquals(main.firstOperand + " - " + main.secondOperand + " = ?", main.questionText);
			assertEquals(main.firstOperand - main.secondOperand, main.answer);
			assertTrue(main.answer >= 0);
		}
	}

	/**
	 * The options are collected in a set, so a size of 4 means no two buttons show the same text.
	 * The answer must be among them, and no button may show zero.
	 */
	@Test
	public void optionsHoldTheAnswerOnceAndThreeDistinctWrongOnesOtherThanZero() {
		MainActivity main = level(1, 0);
		for (int i = 0; i < 200; i++) {
			main.showQuestion();
			Set<String> options = new HashSet<String>();
			for (int id : main.optionButtonIds) {
				options.add(Driver.text(main, id));
			}
			assertEquals(4, options.size());
			assertTrue(options.contains(" " + main.answer + " "));
			assertFalse(options.contains(" 0 "));
		}
	}

	/**
	 * A correct answer turns its button green, hides the other three and starts the drop
	 * animation.
	 */
	@Test
	public void aCorrectAnswerScoresTwentyLocksTheOptionsAndTheUfoBringsTheNextQuestion() {
		MainActivity main = level(1, 0);
		Driver.question(main);
		View right = Driver.answer(main, true);
		assertEquals(R.drawable.star_green, Driver.background(right));
		for (int id : main.optionButtonIds) {
			if (id != right.getId()) {
				assertEquals(View.INVISIBLE, main.findViewById(id).getVisibility());
			}
		}
		assertSame(main.dropAnimation, main.findViewById(R.id.ivDrop).getAnimation());
		// After 100 ms the beam is showing and the score reads 20 for the one answer.
		Driver.pass(100);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivBeam).getVisibility());
		assertEquals(" 20 ", Driver.text(main, R.id.tvScore));

		// Tapping every option again while the answer is handled must not count: answeredCount
		// stays 1 and wrongCount 0.
		for (int id : main.optionButtonIds) {
			main.findViewById(id).performClick();
		}
		assertEquals(1, main.answeredCount);
		assertEquals(0, main.wrongCount);

		// A second later the UFO leaves to the left. Once the next question is up, questionCount
		// is 2 and the options are visible again.
		Driver.pass(1000);
		assertSame(main.outToLeftAnimation, main.findViewById(R.id.ivUfo).getAnimation());
		Driver.question(main);
		assertEquals(2, main.questionCount);
		assertEquals(View.VISIBLE, main.findViewById(R.id.llOptions).getVisibility());
	}

	/**
	 * A wrong answer turns red and the right option turns green. The question shows its answer in
	 * place of the question mark and is added to wrongOnes with a trailing space. The score starts
	 * at 0 and stays there.
	 */
	@Test
	public void aWrongAnswerShowsTheAnswerAndCostsTenButNeverGoesBelowZero() {
		MainActivity main = level(1, 0);
		Driver.question(main);
		String question = Driver.text(main, R.id.tvQuestion).trim();
		int answer = Driver.answer(main);
		View wrong = Driver.answer(main, false);
		assertEquals(R.drawable.star_red, Driver.background(wrong));
		for (int id : main.optionButtonIds) {
			if (Driver.text(main, id).equals(" " + answer + " ")) {
				assertEquals(R.drawable.star_green, Driver.background(main.findViewById(id)));
			}
		}
		assertEquals(" " + question.replace("?", String.valueOf(answer)) + " ", Driver.text(main, R.id.tvQuestion));
		assertEquals(" 0 ", Driver.text(main, R.id.tvScore));
		assertEquals(question + " ", main.wrongOnes);

		// Score trace: wrong keeps 0, right gives 20, wrong takes 10, leaving 10.
		Driver.answerAndWait(main, false);
		Driver.answerAndWait(main, true);
		Driver.question(main);
		Driver.answer(main, false);
		assertEquals(" 10 ", Driver.text(main, R.id.tvScore));
	}

	/**
	 * Stopping and restarting in the middle of a question still leaves the UFO, the sun image and
	 * the yellow option star on screen.
	 */
	@Test
	public void switchingAwayMidLevelAndBackKeepsTheSceneAndTheStars() {
		ActivityController<MainActivity> level = Driver.level(1, 0);
		MainActivity main = level.get();
		Driver.question(main);
		level.pause().stop();
		level.restart().start().resume();
		assertEquals(R.drawable.ufo_01, Driver.image(main, R.id.ivUfo));
		assertNotNull(((ImageView) main.findViewById(R.id.ivSun)).getDrawable());
		assertEquals(R.drawable.star_yellow, Driver.background(main.findViewById(R.id.btnOption1)));
	}

	/**
	 * Keeps the products of the last nine questions in a deque, newest first, and checks each of
	 * 300 new questions against them. Products are compared, not pairs, so 2 + 3 and 3 + 2 also
	 * count as repeats.
	 */
	@Test
	public void noQuestionRepeatsTheProductOfOneOfTheLastNine() {
		MainActivity main = level(1, 0);
		Deque<Integer> lastNine = new ArrayDeque<Integer>();
		for (int i = 0; i < 300; i++) {
			main.generateQuestion();
			int product = main.firstOperand * main.secondOperand;
			assertFalse(lastNine.contains(product));
			lastNine.addFirst(product);
			if (lastNine.size() > 9) {
				lastNine.removeLast();
			}
		}
	}

	/**
	 * With sound mode 1, five correct answers at 20 make 100. The score weights become 200 above
	 * and 100 below, the pot glitters, a balloon rises, the expert trophy shows and its sound
	 * plays.
	 */
	@Test
	public void thePotFillsGlittersLaunchesBalloonsAndShowsTheTrophy() {
		soundsAvailable();
		MainActivity main = level(1, 1);
		for (int i = 0; i < 4; i++) {
			Driver.answerAndWait(main, true);
		}
		Driver.question(main);
		Driver.answer(main, true);
		Driver.pass(100);
		assertEquals(" 100 ", Driver.text(main, R.id.tvScore));
		assertEquals(200f, ((LinearLayout.LayoutParams) main.findViewById(R.id.llScoreTop).getLayoutParams()).weight, 0f);
		assertEquals(100f, ((LinearLayout.LayoutParams) main.findViewById(R.id.llScoreBottom).getLayoutParams()).weight, 0f);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivPotBottomGlitter1).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(main.balloonViewIds[1]).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.flTrophy).getVisibility());
		assertEquals(R.drawable.trophy_expert, Driver.image(main, R.id.ivTrophy));
		assertTrue(playing(main.trophyPlayer));
		// The second glitter follows half a second later.
		Driver.pass(500);
		assertEquals(View.VISIBLE, main.findViewById(R.id.ivPotBottomGlitter2).getVisibility());

		// One more correct answer makes 120, and a wrong one brings it to 110. That is still at
		// least 100, so the trophy stays, and the wrong tap plays the button sound.
		Driver.answerAndWait(main, true);
		Driver.question(main);
		Driver.answer(main, false);
		Driver.pass(100);
		assertEquals(" 110 ", Driver.text(main, R.id.tvScore));
		assertEquals(View.VISIBLE, main.findViewById(R.id.flTrophy).getVisibility());
		assertTrue(playing(main.buttonClickPlayer));
	}

	/**
	 * Sets the score directly and redraws it, for a run up to 200 and back down. Expected
	 * trophies: none below 100, expert from 100, master at 160 and 180, genius at 200. The trophy
	 * frame shows only at 100 or more, and at 90 it is hidden while the image stays expert.
	 */
	@Test
	public void theTrophyAndBalloonsFollowEachThresholdUpAndDown() {
		MainActivity main = level(1, 0);
		int[] scores = { 40, 60, 100, 140, 160, 200, 180, 140, 90 };
		int[] trophies = { 0, 0, R.drawable.trophy_expert, R.drawable.trophy_expert, R.drawable.trophy_master,
				R.drawable.trophy_genius, R.drawable.trophy_master, R.drawable.trophy_expert, R.drawable.trophy_expert };
		for (int i = 0; i < scores.length; i++) {
			// Hides every balloon first, so any balloon visible after the update was launched by
			// this step.
			for (int id : main.balloonViewIds) {
				main.findViewById(id).setVisibility(View.INVISIBLE);
			}
			main.score = scores[i];
			main.updateScoreDisplay();
			assertEquals(trophies[i], Driver.image(main, R.id.ivTrophy));
			assertEquals(scores[i] >= 100, main.findViewById(R.id.flTrophy).getVisibility() == View.VISIBLE);
			// Balloons are expected only when the score rises into a new band of 50 or reaches
			// 200. For example, 40 to 60 goes from band 0 to 1, 100 to 140 stays in band 2, and
			// any fall launches none.
			boolean rising = i > 0 && scores[i] > scores[i - 1];
			boolean crossed = rising && (scores[i] / 50 > scores[i - 1] / 50 || scores[i] == 200);
			assertEquals(crossed, main.findViewById(main.balloonViewIds[9]).getVisibility() == View.VISIBLE
					|| main.findViewById(main.balloonViewIds[1]).getVisibility() == View.VISIBLE
					|| main.findViewById(main.balloonViewIds[2]).getVisibility() == View.VISIBLE
					|| main.findViewById(main.balloonViewIds[3]).getVisibility() == View.VISIBLE);
		}
	}

	/**
	 * Measures the looper clock from the start of play. The level must end between 60 and 61
	 * seconds and vanish the UFO. It hands back RESULT_OK with 2 answered, 1 correct, 1 wrong, a
	 * score of 20 (wrong keeps 0, right adds 20) and the missed question.
	 */
	@Test
	public void theLevelEndsAfterSixtySecondsWithWhatWasPlayed() {
		MainActivity main = level(1, 0);
		long start = SystemClock.uptimeMillis();
		Driver.question(main);
		String question = Driver.text(main, R.id.tvQuestion).trim();
		Driver.answerAndWait(main, false);
		Driver.answerAndWait(main, true);
		while (!main.isFinishing()) {
			Driver.pass(500);
		}
		long elapsed = SystemClock.uptimeMillis() - start;
		assertTrue("ended after " + elapsed, elapsed >= 60000 && elapsed < 61000);
		assertSame(main.ufoVanishAnimation, main.findViewById(R.id.llUfo).getAnimation());
		assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
		Intent result = shadowOf(main).getResultIntent();
		assertEquals(2, result.getIntExtra("Answered", -1));
		assertEquals(1, result.getIntExtra("Correct", -1));
		assertEquals(1, result.getIntExtra("Wrong", -1));
		assertEquals(20, result.getIntExtra("Score", -1));
		assertEquals(question + " ", result.getStringExtra("WrongOnes"));
	}

	/**
	 * With sound mode 3 the music loop plays, pauses with the activity and resumes with it. A
	 * correct answer plays the beam drop within 100 ms and a praise voice within the next second.
	 * When the level finishes, the players are released. Destroying the activity clears the UFO
	 * image and the option backgrounds.
	 */
	@Test
	public void withAllSoundsTheLevelPlaysMusicEffectsAndVoicesAndReleasesThemAtTheEnd() {
		soundsAvailable();
		ActivityController<MainActivity> level = Driver.level(1, 3);
		MainActivity main = level.get();
		assertTrue(playing(main.loopPlayer));
		level.pause();
		assertEquals(PAUSED, shadowOf(main.loopPlayer).getState());
		level.resume();
		assertTrue(playing(main.loopPlayer));

		Driver.question(main);
		Driver.answer(main, true);
		Driver.pass(100);
		assertTrue(playing(main.beamDropPlayer));
		Driver.pass(1000);
		// The test accepts any of the praise players.
		boolean praised = false;
		for (MediaPlayer player : main.praisePlayers) {
			praised |= playing(player);
		}
		assertTrue(praised);

		while (!main.isFinishing()) {
			Driver.pass(1000);
		}
		assertEquals(END, shadowOf(main.beamDropPlayer).getState());
		assertEquals(END, shadowOf(main.praisePlayers[0]).getState());
		level.pause().stop().destroy();
		assertEquals(0, Driver.image(main, R.id.ivUfo));
		assertNull(main.findViewById(R.id.btnOption1).getBackground());
	}

	/**
	 * Sound mode 0 makes no players at all; mode 1 makes effect players but no music loop.
	 */
	@Test
	public void withoutSoundNoPlayerIsMadeAndWithEffectsOnlyNoMusic() {
		soundsAvailable();
		MainActivity silent = level(1, 0);
		assertNull(silent.beamDropPlayer);
		assertNull(silent.loopPlayer);
		MainActivity effects = level(1, 1);
		assertNotNull(effects.beamDropPlayer);
		assertNull(effects.loopPlayer);
	}
}
