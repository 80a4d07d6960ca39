/*
 * Runs one level of an arithmetic quiz inside an animated scene. onCreate reads the level and
 * sound setting from the launching Intent in setupLevel, loads the animations with their listener
 * objects, and starts the scene; later steps run from listener and runnable objects that are
 * handed this activity. Each question is built by generateQuestion into shared fields (operands,
 * answer, texts, option values), shown by showQuestion, and settled by checkAnswer. checkAnswer
 * updates the score counters, and updateScoreDisplay turns them into pot fill, balloons, rainbow,
 * nebula, cloud and trophy effects. finishLevel releases the sounds and returns the tallies as the
 * activity result.
 */
package valritor.kidsmaths.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Covers Resources.getDrawable(int), which setupLevel uses to load the background picture.
 */
@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

	/* Animations */

	public Animation sunriseSunsetAnimation;
	/**
	 * These fields are null until loadAnimations runs. setupLevel runs before it, and at a score
	 * of 0 its updateScoreDisplay call only builds fresh animations of its own.
	 */
	public Animation cloudsTopAnimation;
	public Animation cloudsBottomAnimation;
	public Animation hoverAnimation;
	public Animation sunMoveAnimation;
	public Animation dropAnimation;
	public Animation suckAnimation;
	public Animation inFromRightAnimation;
	public Animation outToLeftAnimation;
	public Animation alienAppearAnimation;
	public Animation optionsAppearAnimation;
	public Animation optionsDisappearAnimation;
	public Animation questionAppearAnimation;
	public Animation questionDisappearAnimation;
	public Animation correctAnswerDisappearAnimation;
	public Animation ufoVanishAnimation;
	public Animation trophyAppearAnimation;

	/* Sounds */

	MediaPlayer beamDropPlayer;
	/**
	 * Created in setupLevel only when soundLevel is above 0; otherwise they stay null, and
	 * playSound and releasePlayer skip them.
	 */
	MediaPlayer beamSuckPlayer;
	MediaPlayer buttonClickPlayer;
	MediaPlayer ufoVanishPlayer;
	MediaPlayer trophyPlayer;
	MediaPlayer loopPlayer;

	/**
	 * Filled in setupLevel at fixed indices 0..6 and 0..2; releaseSounds releases the same
	 * indices.
	 */
	MediaPlayer[] praisePlayers = new MediaPlayer[7];
	MediaPlayer[] encouragePlayers = new MediaPlayer[3];

	/**
	 * Read from the "Sound" extra, defaulting to 2. At 0 no players are created, above 0 the
	 * effect sounds are created, and above 1 the looping music is created as well.
	 */
	int soundLevel;

	/**
	 * Created at the start of setupLevel, before its updateScoreDisplay call, because
	 * updateScoreDisplay and startScene post delayed runnables to it.
	 */
	Handler handler;

	/* General Variables */

	int level = 1;
	/**
	 * 1-based position (1..4) of the button holding the answer; generateQuestion sets it to 0
	 * until showQuestion picks a slot.
	 */
	int correctOptionIndex;

	int questionCount = 0;
	int firstOperand;
	int secondOperand;

	int unusedCounterD = 0;
	int unusedCounterE = 0;
	int unusedCounterF = 0;
	int unusedCounterG = 0;
	int unusedCounterQ = 0;
	int unusedLimitR = 10;
	int unusedStepS = 1;

	int answer;

	/**
	 * History of operand products, newest in slot 1. It starts as all zeros, and each level's
	 * operands are at least 1, so an untouched slot never matches.
	 */
	int[] recentProducts = new int[16];

	/**
	 * Wrong-answer values for the four buttons. They are not cleared between questions, so new
	 * wrong answers also avoid the previous question's values.
	 */
	int option1Value = 0;
	int option2Value = 0;
	int option3Value = 0;
	int option4Value = 0;

	/**
	 * answeredCount always equals correctCount plus wrongCount; all three are returned by
	 * finishLevel.
	 */
	int answeredCount = 0;
	int correctCount = 0;
	int wrongCount = 0;
	/**
	 * Gains 20 per correct answer and loses 10 per wrong one, floored at 0. updateScoreDisplay
	 * reacts to crossings of 50, 100, 150, 200 and 250.
	 */
	int score = 0;

	boolean unusedFlag = true;
	boolean cloudsStarted = false;
	/**
	 * Set by the first tap in checkAnswer and cleared by showQuestion, so only one answer per
	 * question is counted.
	 */
	boolean answerLocked = false;

	String questionText = "";
	String answerText = "";
	/**
	 * Accumulates the question text of each wrongly answered item plus a space, e.g. "3 + 4 = ? 9
	 * - 5 = ? ".
	 */
	String wrongOnes = "";

	/**
	 * Divisor for rainbow alpha and scale, so a score of 100 maps to 1.0 and a score of 150 maps
	 * to 1.5.
	 */
	int scoreMax = 100;

	/**
	 * Ten balloon views at indices 0..9, walked by launchBalloons, scaleBalloon and onDestroy.
	 */
	int[] balloonViewIds = { R.id.ivBalloon1, R.id.ivBalloon2,
			R.id.ivBalloon3, R.id.ivBalloon4, R.id.ivBalloon5, R.id.ivBalloon6,
			R.id.ivBalloon7, R.id.ivBalloon8, R.id.ivBalloon9, R.id.ivBalloon10 };

	int[] happyAlienImages = { R.drawable.alien_happy_1,
			R.drawable.alien_happy_2, R.drawable.alien_happy_3,
			R.drawable.alien_happy_4, R.drawable.alien_happy_5 };

	int[] sadAlienImages = { R.drawable.alien_sad_1, R.drawable.alien_sad_2,
			R.drawable.alien_sad_3 };

	/**
	 * Indexed by level - 1, so only levels 1..10 have an entry here and in landscapeImages.
	 */
	int[] trophyImages = { R.drawable.trophy_1, R.drawable.trophy_2,
			R.drawable.trophy_3, R.drawable.trophy_4, R.drawable.trophy_5,
			R.drawable.trophy_6, R.drawable.trophy_7, R.drawable.trophy_8,
			R.drawable.trophy_9, R.drawable.trophy_10 };

	int[] landscapeImages = { R.drawable.landscape1, R.drawable.landscape2,
			R.drawable.landscape3, R.drawable.landscape4, R.drawable.landscape5,
			R.drawable.landscape6, R.drawable.landscape7, R.drawable.landscape8,
			R.drawable.landscape9, R.drawable.landscape10 };

	/**
	 * Option n (1-based) uses index n - 1.
	 */
	int[] optionButtonIds = { R.id.btnOption1, R.id.btnOption2, R.id.btnOption3,
			R.id.btnOption4 };

	/**
	 * Remembered so two happy alien images in a row always differ.
	 */
	int lastAlienIndex = 0;
	/**
	 * Score as of the previous updateScoreDisplay call; every threshold effect compares it with
	 * the current score.
	 */
	int previousScore = 0;

	/* Determine the smaller one between two values */

	public int limitValue(int value, int limit) {
		if (value < 1 || limit < 1) { 
			return 1; 
		}
		if (value < limit) { 
			return value; 
		}
		return limit;
	}

	/* Check whether user's answer is correct */

	public void checkAnswer(int userAnswerIndex) {
		// Later taps on the same question fall through here without effect.
		if (!answerLocked) {
			answerLocked = true;

			// Disabling comes before the outcome animations start, so the buttons cannot be tapped
			// while those animations run.
			setOptionsEnabled(false);
			findViewById(R.id.llOptions).setEnabled(false);

			// Example: the user taps 2 and the answer is at 4, so star 2 turns red, star 4 turns
			// green, and stars 1 and 3 are hidden. On a correct tap only that star stays, shown
			// green.
			for (int i = 1; i <= 4; i++) {
				if (i == userAnswerIndex && i != correctOptionIndex) {
					findViewById(optionButtonIds[i - 1])
							.setBackgroundResource(R.drawable.star_red);
				} else {
					if (i == correctOptionIndex) {
						findViewById(optionButtonIds[i - 1])
								.setBackgroundResource(R.drawable.star_green);
					} else {
						findViewById(optionButtonIds[i - 1]).setVisibility(
								View.INVISIBLE);
					}
				}
			}

			if (correctOptionIndex == userAnswerIndex) {
				onCorrectAnswer();
			} else {
				onWrongAnswer();
			}
		}
	}

	/* Determine an array of randoms for addition between two ranges */

	public void setupAddition(int firstLowerRange, int firstHigherRange,
			int secondLowerRange, int secondHigherRange) {
		// nextInt(high - low + 1) + low yields an inclusive range; (1, 5) gives nextInt(5), that
		// is 0..4, so the result is 1..5. high must not be below low.
		firstOperand = new Random().nextInt(firstHigherRange - firstLowerRange + 1)
				+ firstLowerRange;
		secondOperand = new Random()
				.nextInt(secondHigherRange - secondLowerRange + 1)
				+ secondLowerRange;
		answer = firstOperand + secondOperand;
		questionText = firstOperand + " + " + secondOperand + " = ?";
		// answerText is the solved equation that onWrongAnswer shows in place of the question.
		answerText = firstOperand + " + " + secondOperand + " = " + answer;
	}

	/* Start a media based on a media player */

	public void playSound(MediaPlayer player) {
		// The player is null when sound is off or creation failed. Exceptions from start are
		// printed, not thrown.
		if (player != null) {
			try {
				player.start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/* Enable or disable the buttons with options */

	public void setOptionsEnabled(boolean isEnabled) {
		findViewById(R.id.btnOption1).setEnabled(isEnabled);
		findViewById(R.id.btnOption2).setEnabled(isEnabled);
		findViewById(R.id.btnOption3).setEnabled(isEnabled);
		findViewById(R.id.btnOption4).setEnabled(isEnabled);
	}

	/* Return whether the OS version is older than 4.3 as a boolean */

	public boolean isLegacyDevice() {
		// True below API 18. Callers use it to set some images at runtime on those older devices
		// only.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			return true;
		}
		return false;
	}

	/* Handler and variables for this level */

	public void setupLevel() {
		handler = new Handler();

		Intent intent = getIntent();
		// Missing extras default to level 1 and sound setting 2.
		level = intent.getIntExtra("Level", 1);
		soundLevel = intent.getIntExtra("Sound", 2);

		((TextView) findViewById(R.id.tvLevel)).setText("   " + level + " ");
		// Picks the UFO image for levels 1..10; any other value keeps the layout's image.
		switch (level) {
		case 1:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_01);
			break;
		case 2:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_02);
			break;
		case 3:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_03);
			break;
		case 4:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_04);
			break;
		case 5:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_05);
			break;
		case 6:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_06);
			break;
		case 7:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_07);
			break;
		case 8:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_08);
			break;
		case 9:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_09);
			break;
		case 10:
			((ImageView) findViewById(R.id.ivUfo))
					.setImageResource(R.drawable.ufo_10);
			break;
		}
		// These views start hidden and are brought in later by the scene and question steps.
		findViewById(R.id.tvQuestion).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);
		findViewById(R.id.llOptions).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivBeamRed).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivNebula).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivAlien).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivStars).setVisibility(View.INVISIBLE);
		// Both images are indexed by level - 1, so a level outside 1..10 would fail here on legacy
		// devices.
		if (isLegacyDevice()) {
			((ImageView) findViewById(R.id.ivTrophyNumber))
					.setImageResource(trophyImages[level - 1]);
		}
		findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);
		if (isLegacyDevice()) {
			try {
				Drawable picture = getResources().getDrawable(
						landscapeImages[level - 1]);
				((ImageView) findViewById(R.id.ivBackgroundPicture))
						.setImageDrawable(picture);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Balloons stay hidden until launchBalloons makes them visible.
		for (int i = 0; i < 10; i++) {
			findViewById(balloonViewIds[i]).setVisibility(View.INVISIBLE);
		}
		// The options stay disabled until showQuestion enables them.
		setOptionsEnabled(false);
		// At score 0 with previousScore 0 this shows " 0 ", gives the pot bottom a weight of 0,
		// launches no balloons, fades the rainbow from 0 to 0 and shows no trophy.
		updateScoreDisplay();
		if (soundLevel > 0) {
			try {
				beamDropPlayer = MediaPlayer.create(this, R.raw.beam_drop);
				beamSuckPlayer = MediaPlayer.create(this, R.raw.beam_suck);

				buttonClickPlayer = MediaPlayer.create(this,
						R.raw.button_click_146725);
				// Click and vanish sounds play at a tenth of full volume; trophy and voice clips
				// play at half volume.
				buttonClickPlayer.setVolume(0.1f, 0.1f);

				ufoVanishPlayer = MediaPlayer.create(this,
						R.raw.ufo_vanish_136702);
				ufoVanishPlayer.setVolume(0.1f, 0.1f);

				trophyPlayer = MediaPlayer.create(this, R.raw.trophy_171670);
				trophyPlayer.setVolume(0.5f, 0.5f);

				praisePlayers[0] = MediaPlayer.create(this, R.raw.awesome);
				praisePlayers[0].setVolume(0.5f, 0.5f);
				praisePlayers[1] = MediaPlayer.create(this, R.raw.brillient);
				praisePlayers[1].setVolume(0.5f, 0.5f);
				praisePlayers[2] = MediaPlayer.create(this, R.raw.excellent);
				praisePlayers[2].setVolume(0.5f, 0.5f);
				praisePlayers[3] = MediaPlayer.create(this, R.raw.good_job);
				praisePlayers[3].setVolume(0.5f, 0.5f);
				praisePlayers[4] = MediaPlayer.create(this, R.raw.great_job);
				praisePlayers[4].setVolume(0.5f, 0.5f);
				praisePlayers[5] = MediaPlayer.create(this, R.raw.outstanding);
				praisePlayers[5].setVolume(0.5f, 0.5f);
				praisePlayers[6] = MediaPlayer.create(this, R.raw.welldone);
				praisePlayers[6].setVolume(0.5f, 0.5f);

				encouragePlayers[0] = MediaPlayer.create(this, R.raw.nevermind);
				encouragePlayers[0].setVolume(0.5f, 0.5f);
				encouragePlayers[1] = MediaPlayer.create(this, R.raw.oops);
				encouragePlayers[1].setVolume(0.5f, 0.5f);
				encouragePlayers[2] = MediaPlayer.create(this, R.raw.oh_oh);
				encouragePlayers[2].setVolume(0.5f, 0.5f);

				// Only acts when soundLevel is above 1.
				startLoopMusic();
			} catch (Exception ex) {
				// An exception part way leaves the later players null, which playSound and
				// releasePlayer tolerate.
				ex.printStackTrace();
			}
		}
	}

	/* Creates a smaller or bigger version of a particular balloon */

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void scaleBalloon(int i) {
		// setScaleX and setScaleY need API 11; older devices keep the default scale. The scale is
		// drawn from [0.3, 1.0).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			float scaleValue = new Random().nextFloat() * 0.7f + 0.3f;
			findViewById(balloonViewIds[i]).setScaleX(scaleValue);
			findViewById(balloonViewIds[i]).setScaleY(scaleValue);
		}
	}

	/* Determine two random numbers within two ranges for a subtraction */

	public void setupSubtraction(int firstLowerRange, int firstHigherRange,
			int secondLowerRange, int secondHigherRange) {
		// The second operand's bound is limited so it never exceeds the first. For (11, 20, 2, 5)
		// with 12 drawn: limitValue(11, 4) is 4, so nextInt(4) + 2 gives 2..5. The loop redraws
		// while the operands are equal, at most four draws in all (j runs 1, 2, 3 and then stops
		// at 4), so an answer of 0 can still remain.
		int j = 0;
		do {
			firstOperand = new Random().nextInt(firstHigherRange
					- firstLowerRange + 1)
					+ firstLowerRange;
			secondOperand = new Random().nextInt(limitValue(firstOperand
					- secondLowerRange + 1, secondHigherRange
					- secondLowerRange + 1))
					+ secondLowerRange;
		} while ((++j <= 3 && firstOperand == secondOperand));

		answer = firstOperand - secondOperand;
		questionText = firstOperand + " - " + secondOperand + " = ?";
		answerText = firstOperand + " - " + secondOperand + " = " + answer;
	}

	/* Release a media player if available */

	public void releasePlayer(MediaPlayer player) {
		if (player != null) {
			try {
				// Stop comes before release; any exception is printed and the reference is left as
				// it is.
				player.stop();
				player.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/* Event associated with option 1 button */

	public void btnOption1OnClick(View v) {
		// Each handler passes its button's 1-based position.
		checkAnswer(1);
	}

	/* Event associated with option 2 button */

	public void btnOption2OnClick(View v) {
		checkAnswer(2);
	}

	/* Event associated with option 3 button */

	public void btnOption3OnClick(View v) {
		checkAnswer(3);
	}

	/* Event associated with option 4 button */

	public void btnOption4OnClick(View v) {
		checkAnswer(4);
	}

	/* Start playing background music in a repeated manner */

	public void startLoopMusic() {
		// The null check stops a second looping player being created while one exists.
		if (soundLevel > 1 && loopPlayer == null) {
			try {
				loopPlayer = MediaPlayer.create(this, R.raw.loop_176353);
				loopPlayer.setLooping(true);
				loopPlayer.setVolume(0.1f, 0.1f);
				playSound(loopPlayer);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* Display a trophy based on a specific identifier for the trophy image */

	public void showTrophy(int resId) {
		// The sound plays only when sound is on; the trophy frame is made visible before its
		// appear animation starts.
		if (soundLevel > 0) {
			playSound(trophyPlayer);
		}
		((ImageView) findViewById(R.id.ivTrophy)).setImageResource(resId);
		findViewById(R.id.flTrophy).setVisibility(View.VISIBLE);
		findViewById(R.id.flTrophy).startAnimation(trophyAppearAnimation);
	}

	/* Determine two random numbers within two ranges for a multiplication */

	public void setupMultiplication(int firstLowerRange, int firstHigherRange,
			int secondLowerRange, int secondHigherRange) {
		firstOperand = new Random().nextInt(firstHigherRange - firstLowerRange + 1)
				+ firstLowerRange;
		secondOperand = new Random()
				.nextInt(secondHigherRange - secondLowerRange + 1)
				+ secondLowerRange;
		// Same inclusive ranges as setupAddition; level 6 (2..5 times 2..6) gives products from 4
		// to 30.
		answer = firstOperand * secondOperand;
		questionText = firstOperand + " x " + secondOperand + " = ?";
		answerText = firstOperand + " x " + secondOperand + " = " + answer;
	}

	/* Fade out the star by the time the scene starts running */

	public void fadeOutStars() {
		// startScene is called right away rather than after the five second fade ends.
		Animation starAnimation = new AlphaAnimation(1.0f, 0.0f);
		starAnimation.setDuration(5000);
		findViewById(R.id.ivStars).startAnimation(starAnimation);
		findViewById(R.id.ivStars).setVisibility(View.INVISIBLE);
		startScene();
	}

	/* Launch every n-th balloon upwards from below the screen */

	public void launchBalloons(int frequency) {
		// The start index picks which balloons rise. Frequency 1 starts at 0 (all ten), frequency
		// 2 starts at 1 (1, 3, 5, 7, 9), and frequency 5 starts at 2 or 3 (2 and 7, or 3 and 8).
		int j = (frequency == 2) ? 1 : 0;
		j = (frequency == 5) ? (new Random().nextInt(2) + 2) : j;
		for (int i = j; i < 10; i += frequency) {
			// Offsets are in multiples of the balloon's own size. X drifts between random points
			// in [-0.5, 0.5), and Y goes from 1..2 below its place to 3..4 above, so the balloon
			// rises across the screen within four seconds.
			TranslateAnimation balloonAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -0.5f
							+ new Random().nextFloat(),
					Animation.RELATIVE_TO_SELF, -0.5f
							+ new Random().nextFloat(),
					Animation.RELATIVE_TO_SELF, 1.0f
							+ new Random().nextFloat(),
					Animation.RELATIVE_TO_SELF, -4.0f
							+ new Random().nextFloat());
			balloonAnimation.setDuration(4000);
			findViewById(balloonViewIds[i]).setVisibility(View.VISIBLE);
			findViewById(balloonViewIds[i]).startAnimation(balloonAnimation);
			// The listener is attached after startAnimation, and each balloon gets its own
			// animation and listener.
			balloonAnimation
					.setAnimationListener(new MainSphereHideListener(this));
		}
	}

	/* Determine two random numbers with in a range but without decimals */

	public void setupDivision(int firstLowerRange, int firstHigherRange,
			int secondLowerRange, int secondHigherRange) {
		// The quotient and divisor are drawn first and the dividend is their product, so division
		// is always exact. Example (2, 5, 2, 6): quotient 4 and divisor 3 give "12 ÷ 3 = ?".
		answer = new Random().nextInt(firstHigherRange - firstLowerRange + 1)
				+ firstLowerRange;
		secondOperand = new Random().nextInt(secondHigherRange
				- secondLowerRange + 1)
				+ secondLowerRange;
		firstOperand = answer * secondOperand;
		questionText = firstOperand + " \u00F7 " + secondOperand + " = ?";
		answerText = firstOperand + " \u00F7 " + secondOperand + " = " + answer;
	}

	/* Start the scene animations */

	public void startScene() {
		cloudsStarted = true;
		findViewById(R.id.ivSun).startAnimation(sunMoveAnimation);
		// Posts the stars runnable to run 55 seconds after the sun starts moving.
		handler.postDelayed(new MainStarsFadeRunnable(this), 55000L);
		findViewById(R.id.llCloudsTop).startAnimation(cloudsTopAnimation);
		findViewById(R.id.llCloudsBottom).startAnimation(cloudsBottomAnimation);
		findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);
		// The UFO is made visible just before its entry animation starts.
		startUfoEntry();
	}

	/* Load all animations required for mathematical gameplay */

	public void loadAnimations() {
		// Each Animation is created once and reused for every question, so any listener set here
		// fires on every run. cloudsTop, ufoVanish, drop, suck, inFromRight, outToLeft,
		// optionsAppear, optionsDisappear and questionDisappear carry listeners; the rest have
		// none.
		trophyAppearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.trophy_appear);

		cloudsBottomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.move_to_right_full);

		cloudsTopAnimation = AnimationUtils.loadAnimation(this,
				R.anim.move_to_right);
		cloudsTopAnimation
				.setAnimationListener(new MainUfoAnimationListener(this));

		ufoVanishAnimation = AnimationUtils
				.loadAnimation(this, R.anim.ufo_vanish);
		ufoVanishAnimation.setAnimationListener(new MainCallAnimationListener(
				this));

		sunMoveAnimation = AnimationUtils.loadAnimation(this, R.anim.sun_move);
		sunriseSunsetAnimation = AnimationUtils.loadAnimation(this,
				R.anim.sunrise_sunset);
		dropAnimation = AnimationUtils.loadAnimation(this, R.anim.drop);
		dropAnimation.setAnimationListener(new MainBeamListener(this));
		suckAnimation = AnimationUtils.loadAnimation(this, R.anim.suck);
		suckAnimation.setAnimationListener(new MainRedBeamListener(this));
		inFromRightAnimation = AnimationUtils.loadAnimation(this,
				R.anim.in_from_right);
		inFromRightAnimation.setAnimationListener(new MainTimerListener(this));
		outToLeftAnimation = AnimationUtils.loadAnimation(this,
				R.anim.out_to_left);
		outToLeftAnimation.setAnimationListener(new MainSunListener(this));
		alienAppearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.alien_appear_disappear);
		optionsAppearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.options_appear);
		optionsAppearAnimation.setAnimationListener(new OptionsAppearListener(
				this));
		optionsDisappearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.options_disappear);
		optionsDisappearAnimation.setAnimationListener(new MainOptionsListener(
				this));
		questionAppearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.question_appear);
		questionDisappearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.question_disappear);
		questionDisappearAnimation
				.setAnimationListener(new MainBeamAnimationListener(this));
		correctAnswerDisappearAnimation = AnimationUtils.loadAnimation(this,
				R.anim.correct_answer_disappear);
		hoverAnimation = AnimationUtils.loadAnimation(this, R.anim.hover);
	}

	/* Finish the level after gameplay summary with correctness */
	
	public void finishLevel() {
		// Sounds are released before the result is set and the activity finishes; the extra keys
		// are what the caller reads back.
		releaseSounds();
		Intent data = new Intent();
		data.putExtra("Answered", answeredCount);
		data.putExtra("Correct", correctCount);
		data.putExtra("Wrong", wrongCount);
		data.putExtra("Score", score);
		data.putExtra("WrongOnes", wrongOnes);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	/* Display an unseen unique question for each level */
	
	public void showQuestion() {
		// Undoes what checkAnswer left behind: all four stars return to yellow and visible, the
		// lock is cleared and the buttons are enabled.
		findViewById(R.id.tvQuestion).setVisibility(View.VISIBLE);
		findViewById(R.id.tvQuestion).startAnimation(questionAppearAnimation);
		findViewById(R.id.ivDrop).setVisibility(View.VISIBLE);

		for (int i = 1; i <= 4; i++) {
			findViewById(optionButtonIds[i - 1]).setBackgroundResource(
					R.drawable.star_yellow);
			findViewById(optionButtonIds[i - 1]).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.llOptions).startAnimation(optionsAppearAnimation);
		findViewById(R.id.ivUfo).startAnimation(hoverAnimation);
		answerLocked = false;
		setOptionsEnabled(true);
		// Counts the questions shown, including the current one.
		questionCount++;

		// Must run before the labels are set, since it fills questionText, answer and the four
		// option values.
		generateQuestion();

		((TextView) findViewById(R.id.tvQuestion)).setText(" " + questionText
				+ " ");
		((Button) findViewById(R.id.btnOption1)).setText(" " + option1Value
				+ " ");
		((Button) findViewById(R.id.btnOption2)).setText(" " + option2Value
				+ " ");
		((Button) findViewById(R.id.btnOption3)).setText(" " + option3Value
				+ " ");
		((Button) findViewById(R.id.btnOption4)).setText(" " + option4Value
				+ " ");

		// One random slot is overwritten with the answer. The wrong values are distinct from each
		// other and from the answer, so all four labels differ.
		correctOptionIndex = new Random().nextInt(4) + 1;
		switch (correctOptionIndex) {
		case 1:
			((Button) findViewById(R.id.btnOption1)).setText(" " + answer
					+ " ");
			break;
		case 2:
			((Button) findViewById(R.id.btnOption2)).setText(" " + answer
					+ " ");
			break;
		case 3:
			((Button) findViewById(R.id.btnOption3)).setText(" " + answer
					+ " ");
			break;
		case 4:
			((Button) findViewById(R.id.btnOption4)).setText(" " + answer
					+ " ");
			break;
		}
	}

	/* Whether a question results in the same product as a recent question */

	public Boolean isRecentProduct() {
		// Compares the operand product, not the answer, so 2 + 3 (product 6) also blocks 1 + 6 and
		// 2 x 3. For division the product is dividend times divisor, e.g. 12 ÷ 3 gives 36.
		for (int i = 1; i <= 14; i++) {
			if (recentProducts[i] == firstOperand * secondOperand) {
				return true;
			}
		}
		return false;
	}

	/* Generates an array of numbers to formulate questions */
	
	public void generateQuestion() {
		// The whole operand draw repeats until its product is not in the recent history.
		do {
			switch (level) {
			case 1:
				setupAddition(1, 5, 1, 5);
				break;
			case 2:
				setupSubtraction(6, 10, 1, 5);
				break;
			case 3:
				setupAddition(6, 10, 2, 10);
				break;
			case 4:
				setupSubtraction(11, 20, 2, 5);
				break;
			case 5:
				// Level 5 mixes addition and subtraction at even odds, and level 10 draws one of
				// the four operations at equal odds.
				if (new Random().nextInt(2) == 0) {
					setupAddition(11, 20, 1, 10);
				} else {
					setupSubtraction(11, 20, 2, 10);
				}
				break;
			case 6:
				setupMultiplication(2, 5, 2, 6);
				break;
			case 7:
				setupDivision(2, 5, 2, 6);
				break;
			case 8:
				setupMultiplication(6, 10, 2, 6);
				break;
			case 9:
				setupDivision(6, 10, 2, 6);
				break;
			case 10:
				switch (new Random().nextInt(4)) {
				case 0:
					setupAddition(11, 20, 11, 20);
					break;
				case 1:
					setupSubtraction(11, 20, 2, 19);
					break;
				case 2:
					setupMultiplication(6, 10, 6, 9);
					break;
				case 3:
					setupDivision(6, 10, 6, 9);
					break;
				}
				break;
			}
		} while (isRecentProduct());

		// Slots 1..8 shift into 2..9 and the value in slot 9 drops out, so the last nine products
		// are remembered.
		for (int i = 9; i >= 2; i--) {
			recentProducts[i] = recentProducts[i - 1];
		}
		recentProducts[1] = firstOperand * secondOperand;
		correctOptionIndex = 0;

		// Order matters: each call sees the new values already assigned, plus the old ones still
		// in the later slots, so the four results are all distinct.
		option1Value = randomWrongAnswer();
		option2Value = randomWrongAnswer();
		option3Value = randomWrongAnswer();
		option4Value = randomWrongAnswer();
	}

	/* Generate a wrong answer to be displayed along with correct one */
	
	public int randomWrongAnswer() {
		// Starting at 0, which is excluded, makes the loop draw at least once. Below 10 candidates
		// come from 1..9; otherwise they come from answer - 5 to answer + 4, e.g. 12 gives 7..16.
		// At most four option values plus the answer (and 0) are excluded, so candidates always
		// remain and the loop ends.
		int randomValue = 0;
		while (randomValue == option1Value || randomValue == option2Value
				|| randomValue == option3Value || randomValue == option4Value
				|| randomValue == 0 || randomValue == answer) {
			if (answer < 10) {
				randomValue = new Random().nextInt(10);
			} else {
				randomValue = answer - 5 + new Random().nextInt(10);
			}
		}
		return randomValue;
	}

	/* Process a correct answer by adding scores and displaying messages */
	
	public void onCorrectAnswer() {
		// A correct answer adds 20 and counts in both correctCount and answeredCount.
		score += 20;
		correctCount++;
		answeredCount++;

		if (isLegacyDevice()) {
			((ImageView) findViewById(R.id.ivSun))
					.setImageResource(R.drawable.sun_happy);
		}

		// The drop, options and question animations start together, each with its own listener
		// setup from loadAnimations.
		findViewById(R.id.ivDrop).startAnimation(dropAnimation);
		findViewById(R.id.llOptions)
				.startAnimation(correctAnswerDisappearAnimation);
		findViewById(R.id.tvQuestion).startAnimation(questionDisappearAnimation);

		// randomAlienIndex avoids repeating the previous happy image.
		if (isLegacyDevice()) {
			((ImageView) findViewById(R.id.ivAlien))
					.setImageResource(happyAlienImages[randomAlienIndex()]);
		}

		findViewById(R.id.ivAlien).startAnimation(alienAppearAnimation);
	}

	/* Process a wrong answer by removing scores and displaying messages */
	
	public void onWrongAnswer() {
		// The score is floored at 0, so 0 minus 10 stays 0.
		score -= 10;
		if (score < 0) {
			score = 0;
		}
		wrongCount++;
		answeredCount++;
		// The question text is saved before the view is switched to the solved equation, so the
		// child sees the correct answer.
		wrongOnes += questionText + " ";
		((TextView) findViewById(R.id.tvQuestion)).setText(" " + answerText
				+ " ");
		// The score display is refreshed here at once, with previousScore still holding the old
		// value.
		updateScoreDisplay();

		if (isLegacyDevice()) {
			((ImageView) findViewById(R.id.ivSun))
					.setImageResource(R.drawable.sun_sad);
		}

		findViewById(R.id.ivDrop).startAnimation(suckAnimation);
		findViewById(R.id.llOptions).startAnimation(optionsDisappearAnimation);
		findViewById(R.id.tvQuestion).startAnimation(questionDisappearAnimation);

		if (isLegacyDevice()) {
			((ImageView) findViewById(R.id.ivAlien))
					.setImageResource(sadAlienImages[new Random().nextInt(3)]);
		}

		findViewById(R.id.ivAlien).startAnimation(alienAppearAnimation);
	}

	/* Generate a random index for displaying different alien images */
	
	public int randomAlienIndex() {
		// Redraws until the index differs from the last one; because lastAlienIndex starts at 0,
		// the first call returns 1..4.
		int j;
		do {
			j = new Random().nextInt(5);
		} while (lastAlienIndex == j);
		lastAlienIndex = j;
		return j;
	}
	
	/* Update the way the pot is displayed based on the current score */

	public void updateScoreDisplay() {
		((TextView) findViewById(R.id.tvScore)).setText(" " + score + " ");
		// The two weights split the pot in proportion to the score; score 60 gives a top weight of
		// 240 and a bottom weight of 60, so the bottom fills a fifth.
		findViewById(R.id.llScoreTop).setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 300 - score));
		findViewById(R.id.llScoreBottom).setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, score));

		// Both glitters are reset on every call, so a drop below 100 leaves them hidden.
		findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter1).clearAnimation();
		findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter2).clearAnimation();

		// Glitter runs at half alpha from 100 to 199 and at full alpha from 200 up. On API 11 and
		// above it pulses forever; below that it fades in once and holds.
		if (score >= 100) {
			float alpha = 0.5f;
			if (score >= 200) {
				alpha = 1.0f;
			}
			Animation glitterAnimation = new AlphaAnimation(0.0f, alpha);
			glitterAnimation.setDuration(500L);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				glitterAnimation.setRepeatMode(Animation.REVERSE);
				glitterAnimation.setRepeatCount(Animation.INFINITE);
			}

			glitterAnimation.setFillAfter(true);

			findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.VISIBLE);
			findViewById(R.id.ivPotBottomGlitter1).startAnimation(
					glitterAnimation);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Posted with the same 500 ms as one fade, only where the pulse repeats.
				handler.postDelayed(new MainPotGlitterRunnable(this), 500L);
			}
		}

		// Only the first matching crossing in this chain acts. Example: 40 to 60 sends every fifth
		// balloon, 90 to 110 every second one, 140 to 160 all of them, and 190 to 210 swaps to
		// lanterns on legacy devices, rescales them and sends all. Any further rise at 200 or
		// above sends all again.
		if (previousScore < 50 && score >= 50) {
			launchBalloons(5);
		} else {
			if (previousScore < 100 && score >= 100) {
				launchBalloons(2);
			} else {
				if (previousScore < 150 && score >= 150) {
					launchBalloons(1);
				} else {
					if (previousScore < 200 && score >= 200) {
						for (int i = 0; i < 10; i++) {
							if (isLegacyDevice()) {
								((ImageView) findViewById(balloonViewIds[i]))
										.setImageResource(R.drawable.lantern);
							}
							scaleBalloon(i);
						}
						launchBalloons(1);
					} else {
						if (previousScore < score && score >= 200) {
							launchBalloons(1);
						}
					}
				}
			}
		}

		// The effect depends on the score band and on whether previousScore was in the same band.
		// Examples: 80 to 100 fades, 120 to 100 scales down, 140 to 160 adds the nebula, and 210
		// to 190 uses animateClouds.
		if (score <= 100) {
			if (previousScore <= 100) {
				animateRainbowFade();
			} else {
				animateRainbowScale();
			}
		} else {
			if (score <= 150) {
				if (previousScore <= 150) {
					animateRainbowScale();
				} else {
					animateNebulaAndRainbow();
				}
			} else {
				if (score <= 200) {
					if (previousScore <= 200) {
						animateNebulaAndRainbow();
					} else {
						animateClouds();
					}
				} else {
					animateClouds();
				}
			}
		}
		// On a rise, only the lowest newly crossed level among 100, 150 and 200 shows a trophy.
		if (score > previousScore) {
			if (score >= 100 && previousScore < 100) {
				showTrophy(R.drawable.trophy_expert);
			} else {
				if (score >= 150 && previousScore < 150) {
					showTrophy(R.drawable.trophy_master);
				} else {
					if (score >= 200 && previousScore < 200) {
						showTrophy(R.drawable.trophy_genius);
					}
				}
			}
		}
		// On a fall, the trophy hides below 100; otherwise its image steps back one rank.
		if (score < previousScore) {
			if (score < 100 && previousScore >= 100) {
				findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);
			} else {
				if (score < 150 && previousScore >= 150) {
					((ImageView) findViewById(R.id.ivTrophy))
							.setImageResource(R.drawable.trophy_expert);
				} else {
					if (score < 200 && previousScore >= 200) {
						((ImageView) findViewById(R.id.ivTrophy))
								.setImageResource(R.drawable.trophy_master);
					}
				}
			}
		}
		// Saved last, so the next call compares against this score.
		previousScore = score;
	}

	/* Set up the scene, play music and prepare for levels */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupLevel must run first to create the handler and read the level, then loadAnimations
		// fills the animation fields that fadeOutStars and startScene start.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setupLevel();
		loadAnimations();
		fadeOutStars();
	}

	/* Pause the background music while the activity is paused */

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only the loop music; the effect players are left as they are.
		if (loopPlayer != null && soundLevel > 1) {
			loopPlayer.pause();
		}
	}

	/* Continue the background music when the activity resumes */
	
	@Override
	public void onResume() {
		// Restarts the loop after a pause; when it is null (sound off or already released)
		// playSound skips it.
		if (soundLevel > 1) {
			playSound(loopPlayer);
		}
		super.onResume();
	}

	/* Clear the images when the activity is destroyed */
	
	@Override
	protected void onDestroy() {
		// Drops image and background references on the views once the activity is destroyed.
		super.onDestroy();
		((ImageView) findViewById(R.id.ivBackgroundPicture))
				.setImageDrawable(null);
		((ImageView) findViewById(R.id.ivTrophy)).setImageDrawable(null);
		((ImageView) findViewById(R.id.ivUfo)).setImageDrawable(null);
		((ImageView) findViewById(R.id.ivTrophyNumber)).setImageDrawable(null);
		((ImageView) findViewById(R.id.ivSun)).setImageDrawable(null);
		((ImageView) findViewById(R.id.ivAlien)).setImageDrawable(null);
		for (int i = 0; i < 10; i++) {
			((ImageView) findViewById(balloonViewIds[i]))
					.setImageDrawable(null);
		}
		for (int i = 1; i <= 4; i++) {
			// Resource id 0 removes the background.
			findViewById(optionButtonIds[i - 1]).setBackgroundResource(0);
		}
	}

	/* Animate the pot by slowly filling up with the existing rainbow picture */
	
	public void animateRainbowFade() {
		// Alpha runs from previousScore / 100 to score / 100, so 60 to 80 goes from 0.6 to 0.8.
		// Fill-after keeps the end value on screen.
		Animation rainbowAnimation = new AlphaAnimation(
				(float) previousScore / scoreMax, (float) score / scoreMax);
		rainbowAnimation.setDuration(1000);
		rainbowAnimation.setFillAfter(true);
		findViewById(R.id.ivRainbow).startAnimation(rainbowAnimation);
	}

	/* Animate the pot by slowly scaling up with the existing rainbow picture */
	
	public void animateRainbowScale() {
		// The start is clamped to at least 100, so 80 to 100 starts at 1.0, 100 to 120 scales from
		// 1.0 to 1.2, and 160 to 140 from 1.6 to 1.4, centred on the view.
		int previousPos = (previousScore >= 100) ? previousScore : 100;
		Animation rainbowAnimation = new ScaleAnimation((float) previousPos
				/ scoreMax, (float) score / scoreMax, (float) previousPos / scoreMax,
				(float) score / scoreMax, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rainbowAnimation.setDuration(1000);
		rainbowAnimation.setFillAfter(true);
		findViewById(R.id.ivRainbow).startAnimation(rainbowAnimation);
	}

	/* Animate the pot by slowly scaling up a special picture of a nebula */
	
	public void animateNebulaAndRainbow() {
		// The nebula alpha maps 150..200 to 0..1 with the start clamped at 150, so 140 to 160 goes
		// from 0 to 0.2. The rainbow scale uses the unclamped previousScore.
		int previousPos = (previousScore >= 150) ? previousScore : 150;
		AlphaAnimation nebulaAnimation = new AlphaAnimation(
				(previousPos - 150) / 50f, (score - 150) / 50f);
		nebulaAnimation.setDuration(1000);
		nebulaAnimation.setFillAfter(true);
		findViewById(R.id.ivNebula).startAnimation(nebulaAnimation);

		ScaleAnimation rainbowAnimation = new ScaleAnimation((float) previousScore
				/ scoreMax, (float) score / scoreMax, (float) previousScore / scoreMax,
				(float) score / scoreMax, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rainbowAnimation.setDuration(1000);
		rainbowAnimation.setFillAfter(true);
		findViewById(R.id.ivRainbow).startAnimation(rainbowAnimation);
	}

	/* Scale the nebula and rainbow up and fade out the clouds */
	
	public void animateClouds() {
		// The nebula scale maps score / 200 with the start clamped at 200, so 200 to 220 grows
		// from 1.0 to 1.1.
		int previousPos = (previousScore >= 200) ? previousScore : 200;
		ScaleAnimation nebulaAnimation = new ScaleAnimation(previousPos / 200f,
				score / 200f, previousPos / 200f, score / 200f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		nebulaAnimation.setDuration(1000);
		nebulaAnimation.setFillAfter(true);
		findViewById(R.id.ivNebula).startAnimation(nebulaAnimation);

		ScaleAnimation rainbowScaleAnimation = new ScaleAnimation((float) previousScore
				/ scoreMax, (float) score / scoreMax, (float) previousScore / scoreMax,
				(float) score / scoreMax, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rainbowScaleAnimation.setDuration(1000);
		rainbowScaleAnimation.setFillAfter(true);
		findViewById(R.id.ivRainbow).startAnimation(rainbowScaleAnimation);

		// Cloud alpha is (250 - score) / 50 with the score capped at 250: 200 gives 1.0, 220 gives
		// 0.6, and 250 or more gives 0. The same animation instance runs on both the cloud and
		// rainbow frames.
		int currentPos = (score <= 250) ? score : 250;
		previousPos = (previousScore <= 250) ? previousScore : 250;
		AlphaAnimation cloudsFadeAnimation = new AlphaAnimation(
				(250 - previousPos) / 50f, (250 - currentPos) / 50f);
		cloudsFadeAnimation.setDuration(1000);
		cloudsFadeAnimation.setFillAfter(true);
		findViewById(R.id.flClouds).startAnimation(cloudsFadeAnimation);
		findViewById(R.id.flRainbow).startAnimation(cloudsFadeAnimation);
	}

	/* Animate the ufo entry from the right hand side of the screen */
	
	public void startUfoEntry() {
		findViewById(R.id.ivUfo).startAnimation(inFromRightAnimation);
	}

	/* Animate the ufo exit through the left hand side of the screen */
	
	public void startUfoExit() {
		// The drop is hidden before the UFO leaves.
		findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivUfo).startAnimation(outToLeftAnimation);
	}

	/* Stop and release all sounds played in the whole game */
	
	public void releaseSounds() {
		// Players exist only when soundLevel is above 0, matching the creation condition in
		// setupLevel.
		if (soundLevel > 0) {
			releasePlayer(beamDropPlayer);
			releasePlayer(beamSuckPlayer);
			releasePlayer(buttonClickPlayer);
			releasePlayer(ufoVanishPlayer);
			releasePlayer(trophyPlayer);
			releasePlayer(praisePlayers[0]);
			releasePlayer(praisePlayers[1]);
			releasePlayer(praisePlayers[2]);
			releasePlayer(praisePlayers[3]);
			releasePlayer(praisePlayers[4]);
			releasePlayer(praisePlayers[5]);
			releasePlayer(praisePlayers[6]);
			releasePlayer(encouragePlayers[0]);
			releasePlayer(encouragePlayers[1]);
			releasePlayer(encouragePlayers[2]);
			// Dropped once released, so onPause and onResume skip it.
			releasePlayer(loopPlayer);
			loopPlayer = null;
		}
	}
}
