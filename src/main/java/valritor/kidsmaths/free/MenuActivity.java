/*
 * Runs the game's main menu: an intro of chained animations, then a level picker with per-level
 * score bars, pot glitter, trophies and locks. A level is launched in MainActivity from here, and
 * the score it returns is folded back into progress. Progress lives in fields (levelScores indexed
 * 1 to 10, highestClearedLevel, nextLevel, soundMode, the player name and several remotely
 * settable flags) that are read from the activity's own SharedPreferences in initialize and
 * written back after resets, after finished levels and in onStop. Listener and Runnable objects
 * built with this activity drive the animation chain and the delayed steps through the shared
 * handler and the intro Timer. Parse objects carry a settings query, a top-five query, score
 * submission and exception and share logs, all run in the background.
 */
package valritor.kidsmaths.free;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.Timer;

public class MenuActivity extends Activity
{
	/**
	 * Background loop created in initBackgroundMusic. It is null when creation failed, so every
	 * use checks for null first; it plays only while soundMode is above 1 and is released in
	 * onDestroy.
	 */
	MediaPlayer backgroundMusic; 
	/**
	 * Effect players created together in initSoundEffects. Any of them may be null after a failed
	 * create, which playSound tolerates by skipping null players; onDestroy releases all eight.
	 */
	MediaPlayer levelSelectSound;
	MediaPlayer awesomeSound;
	MediaPlayer levelPlaySound;
	MediaPlayer buttonClickSound;
	MediaPlayer menuSound;
	MediaPlayer trophySound;
	MediaPlayer beamDropSound;
	
	/**
	 * Main-thread handler for delayed steps, created first in initialize because
	 * initBackgroundMusic posts to it. showPotGlitter and showBigTrophyGlitter replace it with a
	 * new Handler; runnables already posted to the old one still run.
	 */
	Handler handler;
	/**
	 * Loaded by loadAnimations, several with listener objects attached there, except
	 * titleAppearAnimation, which playIntroAnimation reloads on every intro run.
	 */
	Animation titleAppearAnimation;
	Animation inFromRightAnimation;
	Animation wobbleAppearAnimation;
	Animation textAppearAnimation;
	Animation glowAnimation;
	Animation fallFromSkyAnimation;
	Animation ufoVanishAnimation;
	Animation bigTrophyAppearAnimation;
	Animation trophiesAppearAnimation;
	Animation hoverAnimation;
	Animation dropIntroAnimation;
	Animation optionsAppearAnimation;
	Animation totalPotEnlargeAnimation;
	Animation menuSlideOutAnimation;
	Animation menuSlideInAnimation;
	Animation earnedTrophyAppearAnimation;
	Animation trophyAwayAnimation;
	Animation shareReminderAnimation;
	/**
	 * Created by startIntroDrop and cancelled by showGameScreen; a java.util.Timer runs its tasks
	 * on its own background thread, not on the UI thread.
	 */
	Timer introTimer;
	
	private Runnable uiRunnable = new MenuProgressRunnable(this);
	
	/**
	 * Can be called from any thread: runOnUiThread runs uiRunnable at once when already on the UI
	 * thread and otherwise queues it there. The same MenuProgressRunnable instance is reused for
	 * every call.
	 */
	final void postUiUpdate()
	{
		runOnUiThread(uiRunnable);
	}
	
	/**
	 * Renders the view at its current laid-out size into a new ARGB_8888 bitmap at 4 bytes per
	 * pixel, so a 1080 by 1920 view needs about 8.3 MB. It returns null on any failure, for
	 * example a view not yet laid out, whose zero width makes createBitmap throw, so callers must
	 * check for null.
	 */
	private Bitmap captureView(View view) 
	{                
        Bitmap bitmap = null;
        try 
        {
			bitmap = Bitmap.createBitmap(view.getWidth(),
			   view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
        } 
        catch (Exception e)
        {
        	e.printStackTrace(); 
        	bitmap = null;
        }
        return bitmap;
    }
	
	/**
	 * Caps which score bands trigger submitScore in onActivityResult: band 1 is a new top-five
	 * total, 2 is 2000 and up, 3 is 1500, 4 is 1000 and 5 is 10. At 1, only the top-five band
	 * submits.
	 */
	int highScorePromptLevel = 1;
	/**
	 * When 1, a first clear of a level offers the share dialog. Like the flags below, it is loaded
	 * from and saved to preferences.
	 */
	int facebookShare = 0; // off by default
	/**
	 * 1 writes the total to the Parse field freescore in submitScore; any other value writes it to
	 * score.
	 */
	int saveToFreeScore = 1; // save to freeScore, not score(key)
	/**
	 * When 1, showGameScreen posts MenuUpdateRunnable one second later for a returning player
	 * whose total is above 0.
	 */
	int showInitMessage = 0; // off by default
	int showInterstitialAd = 0; // off by default
	/**
	 * showWelcomeDialog shows nothing while this is empty.
	 */
	String initMessage = ""; // off by default
	String initMessageLink1 = ""; // off by default
	String initMessageLink2 = ""; // off by default
	
	/**
	 * Score returned by the most recent level run, read from the result extras.
	 */
	int score = 0;
	/**
	 * Total before the latest result is applied. Comparing it with the new total detects the first
	 * crossing of the 1000 and 1500 trophy lines.
	 */
	int previousTotalScore = 0;
	/**
	 * 0 is silent, 1 plays effects, 2 adds background music and 3 is the fullest mode. It indexes
	 * soundModeNames and soundModeIcons, so it must stay within 0 to 3.
	 */
	int soundMode = 2;
	/**
	 * Index 0 is unused and level l is stored at levelScores[l]. The per-level view id arrays
	 * below are 0-based, so level l maps to their entry l-1.
	 */
	int[] levelScores = new int[11];
	/**
	 * With clearThresholdIndex 2, a level counts as cleared at 150 points; a score of 149 reports
	 * 1 more needed.
	 */
	int[] trophyThresholds = new int[]{ 0, 100, 150, 200 };
	int totalScore = 0;
	/**
	 * Level being played: startLevel copies it from nextLevel, and onActivityResult uses it to
	 * store the returned score.
	 */
	int currentLevel = 1;
	/**
	 * Parameter slot for showPotGlitterLevel, which reads it instead of taking an argument;
	 * refreshLevelViews sets it to a value from 1 to 10 before each call.
	 */
	int potLevel = 0;
	int clearThresholdIndex = 2;
	/**
	 * Highest level whose stored score reached the clear threshold, from 0 to 10, saved under the
	 * key HighestCrackedLevel. Level l is unlocked when l is at most this value plus one.
	 */
	int highestClearedLevel = 0;
	/**
	 * Set to 1 by resetProgress and kept within 1 to 10 wherever it is derived from
	 * highestClearedLevel; selectLevel sets it only to unlocked levels.
	 */
	int nextLevel = 0; // the next level that will be got ready for play
	int lastLevelPlayed = 0;
	/**
	 * Highest playable level, loaded from LMax with a default of 3. Asking to start a level above
	 * it shows the unlock button instead of launching, so with 3 a fourth level never starts.
	 */
	int maxLevel = 10;
	
	String tempName = "";
	String playerName = "";
	String appName = "KidsMaths"; 
	String versionName = "V0.0.0";
	String[] soundModeNames = new String[] {"No Sound", "FX", "FX+BG", "FX+BG+SPK"};
	/**
	 * Icons in soundMode order, from silent to the fullest mode.
	 */
	int[] soundModeIcons = new int[] { R.drawable.sound_off, R.drawable.sound_fx, R.drawable.sound_fx_mu, R.drawable.sound_fx_mu_vo };

	/**
	 * Each per-level id array holds ten entries in level order, so index l-1 addresses level l.
	 */
	int[] scoreTextIds = new int[] {R.id.tvScore1, R.id.tvScore2, R.id.tvScore3, R.id.tvScore4, R.id.tvScore5, R.id.tvScore6, R.id.tvScore7, R.id.tvScore8, R.id.tvScore9, R.id.tvScore10};
	int[] scoreBarTopIds = new int[] {R.id.llScoreTop1, R.id.llScoreTop2, R.id.llScoreTop3, R.id.llScoreTop4, R.id.llScoreTop5, R.id.llScoreTop6, R.id.llScoreTop7, R.id.llScoreTop8, R.id.llScoreTop9, R.id.llScoreTop10};
	int[] scoreBarBottomIds = new int[] {R.id.llScoreBottom1, R.id.llScoreBottom2, R.id.llScoreBottom3, R.id.llScoreBottom4, R.id.llScoreBottom5, R.id.llScoreBottom6, R.id.llScoreBottom7, R.id.llScoreBottom8, R.id.llScoreBottom9, R.id.llScoreBottom10};
	
	/**
	 * Ten separate hover instances loaded in loadAnimations, one per slot, rather than a single
	 * shared Animation.
	 */
	Animation[] hoverAnimations = new Animation[10];
	int[] ufoImageIds = new int[] { R.id.ivUfo1, R.id.ivUfo2, R.id.ivUfo3, R.id.ivUfo4, R.id.ivUfo5, R.id.ivUfo6, R.id.ivUfo7, R.id.ivUfo8, R.id.ivUfo9, R.id.ivUfo10 };
	int[] ufoDrawables = new int[] { R.drawable.ufo_01, R.drawable.ufo_02, R.drawable.ufo_03, R.drawable.ufo_04, R.drawable.ufo_05, R.drawable.ufo_06, R.drawable.ufo_07, R.drawable.ufo_08, R.drawable.ufo_09, R.drawable.ufo_10 };
	int[] potFrameIds = new int[] { R.id.flLevelPot1, R.id.flLevelPot2, R.id.flLevelPot3, R.id.flLevelPot4, R.id.flLevelPot5, R.id.flLevelPot6, R.id.flLevelPot7, R.id.flLevelPot8, R.id.flLevelPot9, R.id.flLevelPot10};
	
	int[] potGlitter1Ids = new int[] { R.id.ivPotBottomGlitter1L1, R.id.ivPotBottomGlitter1L2, R.id.ivPotBottomGlitter1L3, R.id.ivPotBottomGlitter1L4, R.id.ivPotBottomGlitter1L5, R.id.ivPotBottomGlitter1L6, R.id.ivPotBottomGlitter1L7, R.id.ivPotBottomGlitter1L8, R.id.ivPotBottomGlitter1L9, R.id.ivPotBottomGlitter1L10};
	int[] potGlitter2Ids = new int[] { R.id.ivPotBottomGlitter2L1, R.id.ivPotBottomGlitter2L2, R.id.ivPotBottomGlitter2L3, R.id.ivPotBottomGlitter2L4, R.id.ivPotBottomGlitter2L5, R.id.ivPotBottomGlitter2L6, R.id.ivPotBottomGlitter2L7, R.id.ivPotBottomGlitter2L8, R.id.ivPotBottomGlitter2L9, R.id.ivPotBottomGlitter2L10};

	Boolean logoShown = false;
	/**
	 * Set once the intro ends or is skipped. Until then selectLevel ignores taps, and
	 * refreshLevelViews keeps trophy frames hidden and shows no level glitter.
	 */
	Boolean gameStarted = false;
	/**
	 * True while the options menu is slid out. toggleHighScores flips it, and most handlers close
	 * the menu first when it is open.
	 */
	Boolean menuOpen = false;
	Boolean backPressed = false;
	/**
	 * Intro progress counters, reset to 0 by showGameScreen.
	 */
	int introUfoCount = 0;
	int introRound = 0;
	int[] trophyFrameIds = new int[] { R.id.flTrophy1, R.id.flTrophy2, R.id.flTrophy3, R.id.flTrophy4, R.id.flTrophy5, R.id.flTrophy6, R.id.flTrophy7, R.id.flTrophy8, R.id.flTrophy9, R.id.flTrophy10 };
	int[] trophyImageIds = new int[] { R.id.ivTrophy1, R.id.ivTrophy2, R.id.ivTrophy3, R.id.ivTrophy4, R.id.ivTrophy5, R.id.ivTrophy6, R.id.ivTrophy7, R.id.ivTrophy8, R.id.ivTrophy9, R.id.ivTrophy10 };
	int[] lockImageIds = new int[] { R.id.ivLock1, R.id.ivLock2, R.id.ivLock3, R.id.ivLock4, R.id.ivLock5, R.id.ivLock6, R.id.ivLock7, R.id.ivLock8, R.id.ivLock9, R.id.ivLock10};
	int[] landscapeDrawables = new int[] { R.drawable.landscape1, R.drawable.landscape2, R.drawable.landscape3, R.drawable.landscape4, R.drawable.landscape5, R.drawable.landscape6, R.drawable.landscape7, R.drawable.landscape8, R.drawable.landscape9, R.drawable.landscape10};
	int[] highScoreNameIds = new int[] { R.id.tvHighScoreName1, R.id.tvHighScoreName2, R.id.tvHighScoreName3, R.id.tvHighScoreName4, R.id.tvHighScoreName5 };
	int[] highScoreTextIds = new int[] { R.id.tvHighScore1, R.id.tvHighScore2, R.id.tvHighScore3, R.id.tvHighScore4, R.id.tvHighScore5 };
	/**
	 * A new total above this counts as a top-five score in onActivityResult; while it is 0, any
	 * positive total does.
	 */
	int topFiveScore = 0;
	
	// submit score
	String nameObjectId = "";
	
	/**
	 * Built once when the activity is constructed, with appName as the Parse class name. Field
	 * initializers run in declaration order, so appName must stay declared above this. submitScore
	 * fills and saves this same instance whenever no row id is known.
	 */
	ParseObject scoreObject = new ParseObject(appName);

	/**
	 * Launches nextLevel after closing the menu. On the launch path the level and sound mode
	 * travel as the Level and Sound extras, and the runnable holding the intent runs 500 ms later
	 * while ufoVanishAnimation plays. The play frame stays disabled until onActivityResult enables
	 * it again.
	 */
	public void startLevel()
	{
		if(menuOpen)
		{
			toggleHighScores();
		}
		currentLevel = nextLevel;
		
		// A level above maxLevel shows only the unlock button and re-enables the play frame that
		// flPlayOnClick disabled. Example: maxLevel 3 and nextLevel 4 gives 4 >= 4, so nothing
		// launches.
		if (currentLevel >= maxLevel+1)
		{
			showUnlockAllButton();
			findViewById(R.id.flPlay).setEnabled(true);
		}
		else
		{
			findViewById(R.id.ivUfo).startAnimation(ufoVanishAnimation);
			if(soundMode > 0)
			{
				playSound(levelPlaySound);
			}
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("Level", currentLevel);
			i.putExtra("Sound", soundMode);
			lastLevelPlayed = currentLevel;
			handler.postDelayed(new MenuStartActivityRunnable(this, i), 500);
		}
	}
		
	/**
	 * Zeroes every level score and returns progress to level 1, keeping the player name, sound
	 * mode and remote flags. The fields are reset before refreshLevelViews and updateTotalScore
	 * redraw from them, and savePreferences then makes the reset survive a restart.
	 */
	public void resetProgress()
	{			
		for (int l = 1; l <= 10; l++)
		{
			levelScores[l] = 0;
			
			// clearAnimation stops the endlessly repeating glitter started by showPotGlitterLevel
			// before the view is hidden.
			findViewById(potGlitter1Ids[l-1]).clearAnimation();
			findViewById(potGlitter1Ids[l-1]).setVisibility(View.INVISIBLE);
		}
		
		// Same for the two glitters on the big total pot.
		findViewById(R.id.ivPotBottomGlitter1).clearAnimation();
		findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivPotBottomGlitter2).clearAnimation();
		findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);

		((TextView)findViewById(R.id.tvInfo)).setText(" Ready to Play! ");
		
		totalScore = 0;
		previousTotalScore = 0;
		highestClearedLevel = 0;
		nextLevel = 1;
		lastLevelPlayed = 0;
		currentLevel = 1;
		
		refreshLevelViews();
		updateTotalScore();
		savePreferences();
		
		// No level is cleared after a reset, so the unlock button is hidden.
		findViewById(R.id.flUnlockAllLevels).clearAnimation();
		findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Recomputes the total from levels 1 to 10 instead of adjusting it, so it always matches
	 * levelScores. At 0 the reset button shows the enter-name image, which matches
	 * btnResetOnClick: that handler opens name entry instead of the reset dialog when the total is
	 * 0.
	 */
	public void updateTotalScore()
	{
		totalScore = 0;
		for(int l = 1; l <= 10; l++)
		{
			totalScore += levelScores[l];
		}
	
		((TextView)findViewById(R.id.tvTotalScore)).setText(" "+ totalScore + " ");

		if(totalScore > 0)
		{
			((ImageView)findViewById(R.id.btnReset)).setImageResource(R.drawable.reset);
		}
		else
		{
			((ImageView)findViewById(R.id.btnReset)).setImageResource(R.drawable.enter_name);
		}
		
		// The trophy-away badge depends on the new total, so it is refreshed last.
		updateTrophyAway();
	}
	
	/**
	 * Shows the next total-score trophy and the points still needed: Expert below 1000, Master
	 * below 1500 and Genius below 2000. At 2000 or more the badge is hidden. Example: a total of
	 * 1200 shows the Master image with 300.
	 */
	public void updateTrophyAway()
	{
		// A 10 ms alpha animation from 0.6 to 0.6 with fill-after holds the icon at 60 percent
		// opacity without changing the view's own alpha property.
		AlphaAnimation dimAnimation = new AlphaAnimation ( 0.6f, 0.6f );
		dimAnimation.setFillAfter(true);
		dimAnimation.setDuration(10);
		findViewById(R.id.ivTrophyAway).startAnimation(dimAnimation);
		
		if(totalScore < 2000)
		{
			// The expand-and-contract loop runs only while a trophy is still ahead; at 2000 the
			// else branch clears it.
			findViewById(R.id.flTrophyAway).startAnimation(trophyAwayAnimation);
		}
		
		if(totalScore < 1000)
		{
			findViewById(R.id.flTrophyAway).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.ivTrophyAway)).setImageResource(R.drawable.trophy_big_expert);
			((TextView)findViewById(R.id.tvTrophyAway)).setText("" + (1000-totalScore));	
		}
		else if(totalScore < 1500)
		{
			findViewById(R.id.flTrophyAway).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.ivTrophyAway)).setImageResource(R.drawable.trophy_big_master);
			((TextView)findViewById(R.id.tvTrophyAway)).setText("" + (1500-totalScore));	
		}
		else if(totalScore < 2000)
		{
			findViewById(R.id.flTrophyAway).setVisibility(View.VISIBLE);
			((ImageView)findViewById(R.id.ivTrophyAway)).setImageResource(R.drawable.trophy_big_genius);
			((TextView)findViewById(R.id.tvTrophyAway)).setText("" + (2000-totalScore));	
		}
		else
		{
			findViewById(R.id.flTrophyAway).clearAnimation();
			findViewById(R.id.flTrophyAway).setVisibility(View.INVISIBLE);
		}
	}
	
	public void hideBigTrophy()
	{
		findViewById(R.id.ivBigTrophyGlitter1).clearAnimation();
		findViewById(R.id.ivBigTrophyGlitter2).clearAnimation();
		findViewById(R.id.ivNebula).clearAnimation();
		findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Slides the options menu in or out and flips menuOpen. Opening enables the reset, more-apps,
	 * sound and help buttons and fades the high-score list to 40 percent. Closing disables those
	 * buttons and brings the list back to full opacity, so the buttons are tappable only while the
	 * menu is out.
	 */
	public void toggleHighScores()
	{
		if(soundMode > 0)
		{
			playSound(menuSound);
		}
		
		if(menuOpen) // it's time to close it
		{
			// Both fades last 500 ms with fill-after, so the list keeps its final opacity.
			AlphaAnimation alpha = new AlphaAnimation(0.4f, 1.0f);
			alpha.setDuration(500);
			alpha.setFillAfter(true);
			findViewById(R.id.llHighScores).startAnimation(alpha);
			
			findViewById(R.id.btnReset).setEnabled(false);
			findViewById(R.id.btnMoreApps).setEnabled(false);
			findViewById(R.id.btnSound).setEnabled(false);
			findViewById(R.id.btnHelp).setEnabled(false);
			
			findViewById(R.id.llMenu).startAnimation(menuSlideInAnimation);

			menuOpen = false;
		}
		else
		{	
			findViewById(R.id.btnReset).setEnabled(true);
			findViewById(R.id.btnMoreApps).setEnabled(true);
			findViewById(R.id.btnSound).setEnabled(true);
			findViewById(R.id.btnHelp).setEnabled(true);
			
			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.4f);
			alpha.setDuration(500);
			alpha.setFillAfter(true);
			findViewById(R.id.llHighScores).startAnimation(alpha);
			
			
			findViewById(R.id.llMenu).startAnimation(menuSlideOutAnimation);
			menuOpen = true;
		}
	}
	
	public void FacebookLogoOnClick(View v)
	{
		openFacebookPage();
	}
	
	/**
	 * Uses the same 1000, 1500 and 2000 lines as updateTrophyAway. The result starts with a space
	 * so it can be appended to another sentence. Example: a total of 1999 gives ' Genius trophy is
	 * 1 away!'.
	 */
	public String trophyProgressMessage()
	{
		String result = "";
		
		if(totalScore < 1000)
		{
			result = " Expert trophy is " + (1000-totalScore) + " away!";	
		}
		else if(totalScore < 1500)
		{
			result = " Master trophy is " + (1500-totalScore) + " away!";	
		}
		else if(totalScore < 2000)
		{
			result = " Genius trophy is " + (2000-totalScore) + " away!";
		}
		else
		{
			result = " Genius Already! Score more or Reset!";
		}
	
		return result;
	}
	
	/**
	 * Opens the big trophy panel with the Expert image and the current total. Both glitters are
	 * hidden because only the Genius trophy shows them. The nebula scales from 1 to 1.5 about its
	 * centre over 30 s, reversing forever until hideBigTrophy clears it.
	 */
	public void showExpertTrophy()
	{
		((TextView)findViewById(R.id.tvTrophy)).setText(" "+ totalScore + " ");

		findViewById(R.id.ivBigTrophyGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivBigTrophyGlitter2).setVisibility(View.INVISIBLE);
			
		findViewById(R.id.flTrophy).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.ivBigTrophy)).setImageResource(R.drawable.trophy_big_expert);
		findViewById(R.id.flBigTrophy).startAnimation(bigTrophyAppearAnimation);
		
		ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(30000);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.ivNebula).startAnimation(anim);
			
		
		if(soundMode > 0)
		{		
			playSound(trophySound);
		}
	}
	
	/**
	 * Same as showExpertTrophy, with the Master image.
	 */
	public void showMasterTrophy()
	{
		((TextView)findViewById(R.id.tvTrophy)).setText(" "+ totalScore + " ");

		findViewById(R.id.ivBigTrophyGlitter1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivBigTrophyGlitter2).setVisibility(View.INVISIBLE);
			
		findViewById(R.id.flTrophy).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.ivBigTrophy)).setImageResource(R.drawable.trophy_big_master);
		findViewById(R.id.flBigTrophy).startAnimation(bigTrophyAppearAnimation);
			
		ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(30000);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.ivNebula).startAnimation(anim);
		
		if(soundMode > 0)
		{		
			playSound(trophySound);
		}
	}
	
	/**
	 * Genius variant: showBigTrophyGlitter starts both the nebula and the glitter, so no nebula
	 * animation is set up here.
	 */
	public void showGeniusTrophy()
	{
		((TextView)findViewById(R.id.tvTrophy)).setText(" "+ totalScore + " ");
		((ImageView)findViewById(R.id.ivBigTrophy)).setImageResource(R.drawable.trophy_big_genius);
		findViewById(R.id.flTrophy).setVisibility(View.VISIBLE);
		findViewById(R.id.flBigTrophy).startAnimation(bigTrophyAppearAnimation);
			
		showBigTrophyGlitter();
		
		if(soundMode > 0)
		{		
			playSound(trophySound);
		}
	}
	
	/**
	 * Shows the story panel that starts a new player's flow: tapping it leads to name entry, and
	 * finishing name entry with a total of 0 opens help. The animations run only on Honeycomb (API
	 * 11) and later; on earlier versions the panel simply appears.
	 */
	public void showStory()
	{
		findViewById(R.id.flStory).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			findViewById(R.id.flStory).startAnimation(bigTrophyAppearAnimation);
			
			ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(30000);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.ivStoryStars).startAnimation(anim);	
		}
	}
	
	public void closeStory()
	{
		hideStory();
	}
	
	/**
	 * The endless star scale is cleared here, and showStory starts a fresh one each time.
	 */
	public void hideStory()
	{
		findViewById(R.id.ivStoryStars).clearAnimation();
		findViewById(R.id.flStory).setVisibility(View.INVISIBLE);		
	}
	
	public void switchToEnterName()
	{
		hideStory();
		showEnterName();
	}
	
	/**
	 * Prefills the saved name with the cursor at its end; tvDoneEnterNameOnClick reads the field
	 * back.
	 */
	public void showEnterName()
	{
		((EditText)findViewById(R.id.EditTextName)).setText(playerName);
		((EditText)findViewById(R.id.EditTextName)).setSelection(playerName.length()); // cursor at the end of the text
		
		findViewById(R.id.flEnterName).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			findViewById(R.id.llEnterName).startAnimation(bigTrophyAppearAnimation);
			
			ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(30000);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.ivEnterNameStars).startAnimation(anim);
		}
	}
	
	public void closeEnterName()
	{
		hideEnterName();
	}
	
	public void hideEnterName()
	{
		findViewById(R.id.ivEnterNameStars).clearAnimation();
		findViewById(R.id.flEnterName).setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Help follows name entry only for a player with no score yet.
	 */
	public void onNameEntered()
	{
		hideEnterName();
	
		if(totalScore == 0) // first time
		{
			showHelp();
		}
	}
	
	/**
	 * Refreshes the texts that embed the name; called from hideAllViews and after a name is
	 * entered. The info line also carries trophyProgressMessage for the current total.
	 */
	public void updateNameTexts()
	{
		((TextView)findViewById(R.id.tvNameOnTrophy)).setText("["+ "   name   " + "]");
		((TextView)findViewById(R.id.tvHelpLine1)).setText("Welcome " + playerName + "! Here is some help for you!");
		((TextView)findViewById(R.id.tvInfo)).setText("Are you ready " + playerName + "?" + trophyProgressMessage() + " Let's Play!");
	}
		
	/**
	 * Help panel with the same Honeycomb-only entrance and 30 s star loop as the other panels.
	 */
	public void showHelp()
	{
		findViewById(R.id.flHelp).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			findViewById(R.id.llHelp).startAnimation(bigTrophyAppearAnimation);
			
			ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(30000);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.ivHelpStars).startAnimation(anim);
		}
	}
	
	/**
	 * Shown by the back button when the player has a score; flRecommendedAppsOnClick hides it, and
	 * a second back press exits.
	 */
	public void showRecommendedApps()
	{
		findViewById(R.id.flRecommendedApps).setVisibility(View.VISIBLE);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
		{
			findViewById(R.id.llRecommendedApps).startAnimation(bigTrophyAppearAnimation);
			
			ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(30000);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.ivRecommendedAppsStars).startAnimation(anim);
		}
	}
	
	public void hideRecommendedApps()
	{
		findViewById(R.id.ivRecommendedAppsStars).clearAnimation();
		findViewById(R.id.flRecommendedApps).setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Hides the panel, then runs MenuFinishRunnable 100 ms later through the handler.
	 */
	public void exitApp()
	{
		hideRecommendedApps();
		
		handler.postDelayed(new MenuFinishRunnable(this), 100);	
	}
	
	public void hideHelp()
	{
		findViewById(R.id.ivHelpStars).clearAnimation();
		findViewById(R.id.flHelp).setVisibility(View.INVISIBLE);		
	}
	
	/**
	 * Shows the remotely set welcome text and does nothing while initMessage is empty. OK goes to
	 * MenuRateDialogListener, and Cancel just dismisses.
	 */
	public void showWelcomeDialog()
	{
		if(initMessage.length() != 0)
		{
			new AlertDialog.Builder(this)
		        .setTitle("Welcome!")
		        .setMessage(initMessage)
		        .setNegativeButton(android.R.string.cancel, null)
		        .setPositiveButton(android.R.string.ok, new MenuRateDialogListener(this))
		        .create()
		        .show();
		}
	}
	
	/**
	 * The 'No' label sits on the positive button and the accept label on the negative one, so
	 * MenuDialogActionListener handles the accept choice. Keep labels and listeners paired when
	 * editing.
	 */
	public void showPlusUpsell()
	{
		new AlertDialog.Builder(this)
        .setTitle("Well Done!")
        .setMessage("You have already done basic Kids Maths. Want to have more challenge in 'Kids Maths Plus' for FREE? Surely you can do it!")		        
        .setPositiveButton("No", null)
        .setNegativeButton("Yes, Get Kids Maths Plus", new MenuDialogActionListener(this))
        .create()
        .show();
	}	

	/**
	 * Startup sequence run once from onCreate, in an order that matters. The handler comes first
	 * because initBackgroundMusic posts to it. loadPreferences comes before hideAllViews, which
	 * uses nextLevel for the landscape and playerName for the name texts. loadAnimations comes
	 * before inFromRightAnimation is started at the end. MenuDeferredRunnable runs on a separate
	 * plain thread, not on the UI thread.
	 */
	public void initialize()
	{
		handler = new Handler();
		fixBackgroundLayer();
		(new Thread(new MenuDeferredRunnable(this))).start();
		
		// load preferences
		loadPreferences();
		
		// Read before hideAllViews, which writes it into the version text.
		versionName = getVersionString();
		
		// hide all views, then they are made present one at a time
		hideAllViews();
		
		// load in the sound effects for this activity
		initSoundEffects();
		
		loadAnimations();
		
		playIntroAnimation();
		
		refreshLevelViews();
		
		initBackgroundMusic();
		
		loadSettings();
		
		this.findViewById(R.id.ivUfo).startAnimation(inFromRightAnimation);
	}

	/**
	 * Shows the level number; below API 18 it also swaps the background to that level's landscape.
	 * level must be 1 to 10: any failure, including an index outside landscapeDrawables, is caught
	 * and sent to logException.
	 */
	public void updateLevelDisplay(int level)
	{
		((TextView)findViewById(R.id.tvPlayLevel)).setText(" "+ level + " ");
		
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) // up to version 17
		{
			try
			{
				Drawable d = getResources().getDrawable(landscapeDrawables[level-1]);
				((ImageView)findViewById(R.id.ivBackgroundPicture)).setImageDrawable(d);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logException("UpdatePlayButton:" + e.getMessage());
			}
		}
	}
		
	/**
	 * Null players, left by a failed create, are skipped. A start error is logged rather than
	 * thrown, so a sound problem never interrupts the caller.
	 */
	public void playSound(MediaPlayer sound)
	{
		if(sound != null)
		{
			try
			{
				sound.start();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				logException("mpStart:" + e.getMessage());
			}
		}
	}
	
	/**
	 * Saves a row in the Parse class appName plus 'Exception' holding the name, the version with
	 * an F suffix, the cleared level, device model, SDK level and total. saveInBackground does not
	 * block, and any exception while building the row is only printed, so logging never throws
	 * back into its caller.
	 */
	public void logException(String message)
	{
		try
		{	
			ParseObject po = new ParseObject(appName + "Exception");
			po.put("name", playerName);		
			po.put("version", versionName + "F");
			po.put("hclevel", highestClearedLevel);
			po.put("model", android.os.Build.MODEL);
			po.put("sdk", Build.VERSION.SDK_INT);
			po.put("freescore", totalScore);
			po.put("message", message);
			po.saveInBackground();
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
		}
	}
	
	/**
	 * Shares a screenshot of the main frame. It queries ACTION_SEND handlers for images, takes the
	 * first whose package or class name contains 'face' in any case, captures flMain into the
	 * media store and targets that package. With no such handler it opens a web share page
	 * instead. If no app handles image sends at all, nothing happens, not even the toast or the
	 * log.
	 */
	public void shareToFacebook()
	{
	    try 
	    {
	    	String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
	    	
	    	Intent share = new Intent(Intent.ACTION_SEND);
	        share.setType("image/*");
	        
	        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(share, 0);
	        Boolean hasFacebook = false;
	        if (!matches.isEmpty()) 
	        {
	            for (ResolveInfo info : matches) 
	            {
	                if (info.activityInfo.packageName.toLowerCase().contains("face") || info.activityInfo.name.toLowerCase().contains("face"))
	                {
	                	hasFacebook = true;
	                	
		             	Bitmap bitmap = captureView(findViewById(R.id.flMain));
		             	// A failed capture ends the share silently.
		             	if(bitmap == null)
		             	{
		             		return;
		             	}
		             	Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, getPackageName(), getPackageName()));
		             	
		               	share.putExtra(Intent.EXTRA_SUBJECT, "To get " + appName + " search " + getPackageName() + " in google play store");
		                share.putExtra(Intent.EXTRA_TEXT, appLink);
		                share.putExtra(Intent.EXTRA_STREAM, uri);
		               
		                // With the package set, the chooser offers only that app.
		                share.setPackage(info.activityInfo.packageName);
		                break;
	                }
	            }
	        
	            if(hasFacebook)
	            {
	            	startActivity(Intent.createChooser(share, "Select"));
	            }
	            else // facebook not found
	            {
	            	String sharer = "http://www.facebook.com/sharer.php?u=" + appLink + "&amp;t='" + getPackageName() + "'";
		    	   
	            	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(sharer));
	            	startActivity(i);
	            }
	            
	            // The toast and the share log follow either branch.
	            Toast.makeText(MenuActivity.this, "Just press 'Post/Share' to continue", Toast.LENGTH_LONG).show();
	            logFacebookShare();
	        }
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Same fields as logException, saved to the class appName plus 'Data' with a fixed message.
	 */
	public void logFacebookShare()
	{
		try
		{	
			ParseObject po = new ParseObject(appName + "Data");
			po.put("name", playerName);		
			po.put("version", versionName + "F");
			po.put("hclevel", highestClearedLevel);
			po.put("model", android.os.Build.MODEL);
			po.put("sdk", Build.VERSION.SDK_INT);
			po.put("freescore", totalScore);
			po.put("message", "shared on facebook");
			po.saveInBackground();
		}
		catch(Exception e2)
		{
			e2.printStackTrace();
		}
	}
	
	/**
	 * Creates the looping music at full volume; it starts one second later through
	 * MenuDelayedActionRunnable, and only when soundMode is above 1. A null from
	 * MediaPlayer.create makes setLooping throw, and the catch leaves the field null and logs the
	 * error.
	 */
	public void initBackgroundMusic()
	{
		try
		{
			backgroundMusic = MediaPlayer.create(this, R.raw.loop_189650);
			backgroundMusic.setLooping(true);
			backgroundMusic.setVolume(1,1);
			if(soundMode > 1)
			{
				handler.postDelayed(new MenuDelayedActionRunnable(this), 1000);
			}
		}
		catch(Exception e)
		{
			backgroundMusic = null;
			logException("InitialiseBackgroundMusic:" + e.getMessage());
		}
	}
	
	/**
	 * Handles a level tap once the game has started. Only unlocked levels, those at most
	 * highestClearedLevel+1, change nextLevel. A locked tap still redraws the UFO and level
	 * display for the unchanged nextLevel. Example: with level 2 cleared, tapping 5 leaves
	 * nextLevel as it was.
	 */
	public void selectLevel(int level)
	{
		if(gameStarted)
		{
			if(menuOpen)
			{
				toggleHighScores();
			}
			if(highestClearedLevel + 1 >= level)
			{
				nextLevel = level;
				// gameStarted is already true here, so only soundMode decides.
				if(soundMode > 0 && gameStarted) 
				{
					playSound(levelSelectSound);
				}
			}
			
			((ImageView)findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[nextLevel-1]);
			
			updateLevelDisplay(nextLevel);
			
			// A level beyond maxLevel asks for the unlock button, which appears only if maxLevel
			// levels are cleared; any other tap hides it.
			if(level >= maxLevel + 1)
			{
				showUnlockAllButton();
			}
			else
			{
				findViewById(R.id.flUnlockAllLevels).clearAnimation();
				findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Tries the store app's market: URI first. When no activity handles it,
	 * ActivityNotFoundException switches to the https listing in a browser.
	 */
	public void openStoreListing(String apkName)
	{
	   try
	   {
		   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkName)));
	   }
	   catch(ActivityNotFoundException anfe)
	   {
	       startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apkName)));
	   } 
	}
	 
	public void btnHelpOnClick(View v)
	{
		if(menuOpen)
		{
			toggleHighScores();
		}
		
		if(soundMode > 0)
		{
			playSound(buttonClickSound);
		}
		showHelp();
	}
	
	/**
	 * Publisher search, with the same market-then-web fallback as openStoreListing.
	 */
	public void btnMoreAppsOnClick(View v)
	{
		if(menuOpen)
		{
			toggleHighScores();
		}
		
		if(soundMode > 0)
		{
			playSound(buttonClickSound);
		}
		try
		{
		   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ValriTor")));
		}
		catch (ActivityNotFoundException anfe)
		{
		   startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/search?q=pub:ValriTor")));
		}
	}
	
	public void btnPlayNextOnClick(View v)
	{
	}
	
	public void btnPlayOnClick(View v)
	{
	}
	
	/**
	 * With a total of 0 the button acts as name entry, matching the image chosen in
	 * updateTotalScore. Otherwise a confirmation dialog runs MenuResetDialogListener only on Yes.
	 */
	public void btnResetOnClick(View v)
	{
		if(menuOpen)
		{
			toggleHighScores();
		}
		
		if(soundMode > 0)
		{
			playSound(buttonClickSound);
		}
		
		if(totalScore == 0)
		{
			showEnterName();
			return;
		}
		
		new AlertDialog.Builder(this)		
        .setTitle("Reset Warning!")
        .setMessage("Are you sure you want to reset all level scores to '0', lose all trophies and start at level 1?")
        .setNegativeButton(android.R.string.no, null)        
        .setPositiveButton(android.R.string.yes, new MenuResetDialogListener(this))
        .create()
        .show();
	}
	
	/**
	 * Sets gameStarted before showGameScreen, which also sets it and stops the intro timer.
	 */
	public void btnSkipIntroOnClick(View v)
	{
		if(soundMode > 0)
		{
			playSound(buttonClickSound);
		}
		gameStarted = true;
		showGameScreen();
	}
	
	/**
	 * Cycles soundMode 0, 1, 2, 3 and back to 0, previewing effects at mode 1 and awesomeSound at
	 * mode 3. Music starts or continues from mode 2 up and is paused below, so going from 3 to 0
	 * stops it. The icon is updated last from the new mode.
	 */
	public void btnSoundOnClick(View v)
	{
		if( soundMode < 3 )
		{
			soundMode++;
		}
		else
		{
			soundMode = 0;
		}
		
		if (soundMode == 1)
		{
			playSound(levelSelectSound);
		}
		
		if (soundMode == 3)
		{
			playSound(awesomeSound);
		}
		
		if(this.backgroundMusic != null)
		{
			if(soundMode > 1)
			{
				playSound(backgroundMusic);
			}
			else
			{
				if (backgroundMusic.isPlaying())
				{
					backgroundMusic.pause();
				}
			}
		}
		((ImageView)findViewById(R.id.btnSound)).setImageResource(soundModeIcons[soundMode]);
	}
	
	/**
	 * Creates every effect player inside one try block. A null from create throws only where
	 * setVolume is then called on it (awesome, click and beam drop), and every player created
	 * after that point stays null.
	 */
	public void initSoundEffects()
	{
		try
		{
			levelSelectSound = MediaPlayer.create(this, R.raw.level_select);
			levelPlaySound = MediaPlayer.create(this, R.raw.level_play_232817);
			awesomeSound = MediaPlayer.create(this, R.raw.awesome);
			awesomeSound.setVolume(0.5f,0.5f);
			buttonClickSound = MediaPlayer.create(this, R.raw.button_click_146725);
			buttonClickSound.setVolume(0.1f,0.1f);
			menuSound = MediaPlayer.create(this, R.raw.menu);
			trophySound = MediaPlayer.create(this, R.raw.trophy_big_201109);
			beamDropSound = MediaPlayer.create(this, R.raw.beam_drop);
			beamDropSound.setVolume(0.1f,0.1f);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			logException("InitialiseSoundEffects:" + e.getMessage());
		}
	}
	
	/**
	 * Same swapped buttons as showPlusUpsell: the accept label is on the negative button, handled
	 * by MenuDialogOkListener.
	 */
	public void showCongratulations(String message)
	{
		new AlertDialog.Builder(this)		
        .setTitle("Congratulations!")
        .setMessage(message)		        
        .setPositiveButton("No", null)
        .setNegativeButton("Yes, Get full version", new MenuDialogOkListener(this))
        .create()
        .show();
	}
	
	public void initParse()
	{
		try
		{
			Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the activity's own preferences file. Keys and defaults must match savePreferences, and
	 * renaming a key loses values already saved under it. nextLevel is derived, not stored: the
	 * level after the highest cleared, capped at 10. The stored Sound value indexes soundModeIcons
	 * directly, so it must lie in 0 to 3, and maxLevel defaults to 3 when nothing is stored.
	 */
	public void loadPreferences()
	{
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		for (int l=1;l<=10;l++)
		{
			levelScores[l] = prefs.getInt("Score"+l, 0);
		}
		soundMode = prefs.getInt("Sound", 2);
		playerName = prefs.getString("Name", "");
		nameObjectId = prefs.getString("NameObjectId", "");
		((TextView)findViewById(R.id.EditTextName)).setText(playerName);
		((ImageView)findViewById(R.id.btnSound)).setImageResource(soundModeIcons[soundMode]);
		highestClearedLevel = prefs.getInt("HighestCrackedLevel", 0);
		if(highestClearedLevel < 10)
		{
			nextLevel = highestClearedLevel + 1;
		}
		else
		{
			nextLevel = 10;
		}
		maxLevel = prefs.getInt("LMax", 3); // default 3
		saveToFreeScore = prefs.getInt("SaveToFreeScore", 1); 
		facebookShare = prefs.getInt("FBshare", 0); 
		showInterstitialAd = prefs.getInt("ShowinterstitialAd", 0); 
		showInitMessage = prefs.getInt("ShowInitMessage", 0); 
		initMessage = prefs.getString("InitMessage", ""); 
		initMessageLink1 = prefs.getString("InitMessageLink1", ""); 
		initMessageLink2 = prefs.getString("InitMessageLink2", ""); 
	}
	
	/**
	 * Writes every persisted field with commit, which writes synchronously on the calling thread.
	 * Called after a reset, after each level result and from onStop.
	 */
	public void savePreferences()
	{
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		for (int l=1;l<=10;l++)
		{
			editor.putInt("Score"+l, levelScores[l]);
		}
		
		editor.putInt("HighestCrackedLevel", highestClearedLevel);
		editor.putInt("Sound", soundMode);
		editor.putString("Name", playerName);
		editor.putString("NameObjectId", nameObjectId);
		editor.putInt("LMax", maxLevel); 
		editor.putInt("SaveToFreeScore", saveToFreeScore); 
		editor.putInt("FBshare", facebookShare); 
		editor.putInt("ShowinterstitialAd", showInterstitialAd); 
		editor.putInt("ShowInitMessage", showInitMessage); 
		editor.putString("InitMessage", initMessage);
		editor.putString("InitMessageLink1", initMessageLink1);
		editor.putString("InitMessageLink2", initMessageLink2); 
		
		editor.commit();
	}
	
	public void flExitOnClick(View v)
	{
		this.exitApp();
	}
	
	public void flHelpOnClick(View v)
	{
		this.hideHelp();
	}
	
    /**
     * Each of the ten level frames calls selectLevel with its fixed level.
     */
    public void flLevel10OnClick(View v)
    {
    	this.selectLevel(10);
    }
    
    public void flLevel1OnClick(View v)
    {
    	this.selectLevel(1);
    }
    
    public void flLevel2OnClick(View v)
    {
    	this.selectLevel(2);
    }

    public void flLevel3OnClick(View v)
    {
    	this.selectLevel(3);
    }
    
    public void flLevel4OnClick(View v)
    {
    	this.selectLevel(4);
    }
    
    public void flLevel5OnClick(View v)
    {
    	this.selectLevel(5);
    }
   
    public void flLevel6OnClick(View v)
    {
    	this.selectLevel(6);
    }
 
    public void flLevel7OnClick(View v)
    {
    	this.selectLevel(7);
    }
    
    public void flLevel8OnClick(View v)
    {
    	this.selectLevel(8);
    }

    public void flLevel9OnClick(View v)
    {
    	this.selectLevel(9);
    }
    
    /**
     * Disabled before starting so repeated taps cannot queue a second launch. startLevel
     * re-enables it on the unlock path, and onActivityResult re-enables it after a level returns.
     */
    public void flPlayOnClick(View v)
    {
    	findViewById(R.id.flPlay).setEnabled(false);
    	this.startLevel();
    }
    
    public void flRateThisAppOnClick(View v)
    {
		rateThisApp();
    }
    
    public void flRecommendedAppsOnClick(View v)
    {
    	this.hideRecommendedApps();
    }
    
    public void flStoryOnClick(View v)
    {
    	this.switchToEnterName();
    }
    
    public void flTrophyOnClick(View v)
    {
    	this.hideBigTrophy();
    }
    
    public void flUnlockAllLevelsOnClick(View v)
    {
    	this.openFullVersionStore();
    }
    
    /**
     * Builds 'V', the version name, a dot and the version code from the package info. On failure
     * it logs and returns 'V0.0', built from the defaults.
     */
    public String getVersionString()
    {
    	int buildNo = 0;
        String name = "0";
    	try 
    	{
			buildNo =  getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} 
    	catch (Exception e) 
		{
    		e.printStackTrace();
    		logException("GetVersionString:" + e.getMessage());
		}

   	 	return "V" + name + "." + buildNo;
    }
    
    /**
     * Only on exactly API 18 does the background picture draw through a software layer; other API
     * levels keep the default layer type.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void fixBackgroundLayer()
    {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
        {	
			findViewById(R.id.ivBackgroundPicture).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
       
    }
    
    /**
     * Puts the screen into its pre-intro state. Besides hiding controls, it sets the title, clears
     * the total text, fills the name and version texts and loads the background for nextLevel, so
     * loadPreferences and getVersionString must run first. The background is skipped on KitKat
     * (API 19), and a bad nextLevel is caught and logged.
     */
    public void hideAllViews()
    {
    	((TextView)findViewById(R.id.tvTitle)).setText(" " + appName + " ");
    	findViewById(R.id.btnSkipIntro).setVisibility(View.INVISIBLE);
    	findViewById(R.id.llLevelPots).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivDrop).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivBeam).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivUfo).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flPlay).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flTrophy).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flHelp).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flRecommendedApps).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flBigPot).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flBigPotTop).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivPotBottomGlitter2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.tvInfo).setVisibility(View.INVISIBLE);
    	findViewById(R.id.tvInfo2).setVisibility(View.INVISIBLE);
    	findViewById(R.id.tvTotal).setVisibility(View.INVISIBLE);
    	findViewById(R.id.llTrophies).setVisibility(View.INVISIBLE);
    	findViewById(R.id.btnReset).setVisibility(View.INVISIBLE);
    	findViewById(R.id.btnMoreApps).setVisibility(View.INVISIBLE);	
    	findViewById(R.id.btnSound).setVisibility(View.INVISIBLE);
    	findViewById(R.id.btnHelp).setVisibility(View.INVISIBLE);
    	findViewById(R.id.llMenu).setVisibility(View.INVISIBLE);
    	findViewById(R.id.ivMenu).setVisibility(View.INVISIBLE);
    	// The menu image is disabled as well as hidden.
    	findViewById(R.id.ivMenu).setEnabled(false);
    	findViewById(R.id.flTrophyAway).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.tvTotalScore)).setText("");
    	findViewById(R.id.flUnlockAllLevels).setVisibility(View.INVISIBLE);
    	findViewById(R.id.flRateThisApp).setVisibility(View.INVISIBLE);
    	
    	updateNameTexts();
    	findViewById(R.id.llHighScores).setVisibility(View.INVISIBLE);
    	
    	findViewById(R.id.ivFacebookLogo).setVisibility(View.INVISIBLE);
     	
    	((TextView)findViewById(R.id.tvVersion)).setText(versionName);
    	
    	if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.KITKAT) 
    	{
    		try
    		{
    			Drawable d = getResources().getDrawable(landscapeDrawables[nextLevel-1]);
    			((ImageView)findViewById(R.id.ivBackgroundPicture)).setImageDrawable(d);
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    			logException("InitialiseViews-setImageDrawable:" + e.getMessage());
    		}
		}
    	
    	// Hides all ten UFOs, trophy frames and locks; refreshLevelViews later shows the locks and
    	// trophies that apply.
    	for (int l=0;l<10;l++)
    	{
    		findViewById(ufoImageIds[l]).setVisibility(View.INVISIBLE);
    		findViewById(trophyFrameIds[l]).setVisibility(View.INVISIBLE);
    		findViewById(lockImageIds[l]).setVisibility(View.INVISIBLE);
    	}
    }
      
    public void ivLogoOnClick(View v)
    {
    	if(menuOpen)
		{
			toggleHighScores();
		}
    	if(soundMode > 0)
		{
			playSound(buttonClickSound);
		}
    	// The logo is disabled before the intro replay starts.
    	findViewById(R.id.ivLogo).setEnabled(false);
    	playIntroAnimation();
    }
    
    public void ivMenuOnClick(View v)
    {
    	toggleHighScores();
    }
    
    /**
     * Sends a plain-text invitation with the store link. With no chooser, the system picks the
     * target app or asks for it.
     */
    public void ivShareOnClick(View v)
    {
 	   Intent sendIntent = new Intent();
 	   sendIntent.setAction(Intent.ACTION_SEND);
 	   sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FREE Maths game!");
 	   sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Check out this great FREE " + appName + " game, perfect for making your child a maths genius!  https://play.google.com/store/apps/details?id=valritor.kidsmaths.free");
 	   sendIntent.setType("text/plain");
 	   startActivity(sendIntent);
    } 
    
    /**
     * Each of the ten UFO images calls selectLevel with its fixed level.
     */
    public void ivUfo10OnClick(View v)
    {
    	this.selectLevel(10);
    }
    
    public void ivUfo1OnClick(View v)
    {
    	this.selectLevel(1);
    }
    
    public void ivUfo2OnClick(View v)
    {
    	this.selectLevel(2);
    }

    public void ivUfo3OnClick(View v)
    {
    	this.selectLevel(3);
    }
 
    public void ivUfo4OnClick(View v)
    {
    	this.selectLevel(4);
    }
    
    public void ivUfo5OnClick(View v)
    {
    	this.selectLevel(5);
    }
    
    public void ivUfo6OnClick(View v)
    {
    	this.selectLevel(6);
    }

    public void ivUfo7OnClick(View v)
    {
    	this.selectLevel(7);
    }

    public void ivUfo8OnClick(View v)
    {
    	this.selectLevel(8);
    }
     
    public void ivUfo9OnClick(View v)
    {
    	this.selectLevel(9);
    }
    
    /**
     * Fetches the first row of the Parse class appName plus 'Setting' and hands it to
     * MenuSettingsCallback. If setting up the query throws, the high-score list is hidden.
     */
    public void loadSettings()
    {
    	try
    	{
			ParseQuery<ParseObject> query = ParseQuery.getQuery(appName + "Setting");
			query.getFirstInBackground ( new MenuSettingsCallback(this) );
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
     		findViewById(R.id.llHighScores).setVisibility(View.INVISIBLE);
    	}
    }
    
    /**
     * Asks Parse for the five rows of class appName with the highest 'score' field, delivered to
     * MenuHighScoresCallback. Query setup errors hide the list.
     */
    public void loadHighScores()
	{
		try
		{
		 	ParseQuery<ParseObject> query = ParseQuery.getQuery(appName);
		 	query.orderByDescending("score");
		 	query.setLimit(5);
		 	query.findInBackground(new MenuHighScoresCallback(this));
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
     		findViewById(R.id.llHighScores).setVisibility(View.INVISIBLE);
    	}
	}
    

	/**
	 * Sends the current total to Parse. With no known row id, scoreObject is filled with the name
	 * ('Unknown' when empty), version, cleared level, model and SDK and then saved;
	 * saveToFreeScore decides whether the total goes to freescore or score. With an id, the row is
	 * fetched by id for MenuScoreSaveCallback.
	 */
	public void submitScore()
	{
		try
		{
			// create or update the name and score in parse platform
			if("".equals(nameObjectId))
			{
				if (playerName.equals(""))
				{
					scoreObject.put("name", "Unknown");
				}
				else
				{
					scoreObject.put("name", playerName);
				}
				
				scoreObject.put("version", versionName + "F");
				scoreObject.put("hclevel", highestClearedLevel);
				scoreObject.put("model", android.os.Build.MODEL);
				scoreObject.put("sdk", Build.VERSION.SDK_INT);
				if(saveToFreeScore == 1)
				{
					scoreObject.put("freescore", totalScore);
				}
				else
				{
					scoreObject.put("score", totalScore);
				}
				scoreObject.saveInBackground(new MenuSaveCallback(this));
			}
			else
			{
				ParseQuery<ParseObject> query = ParseQuery.getQuery(appName);
				query.getInBackground(nameObjectId,  new MenuScoreSaveCallback(this));
			}
			
			// MenuActionRunnable then runs after 2 s on API 11 and later, or after 4 s on earlier
			// versions.
			int reloadDelay = 4000;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				reloadDelay = 2000;
			}
			handler.postDelayed(new MenuActionRunnable(this), reloadDelay); 
		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
     		findViewById(R.id.llHighScores).setVisibility(View.INVISIBLE);
    	}
	}
    
    /**
     * Each of these handlers opens the store listing of one fixed package name through
     * openStoreListing.
     */
    public void llDecimalsFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.decimals.free");
    }
    
    public void llFractionsFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.fractions.free");
    }
   
    public void llKidsMathsFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.kidsmaths.free");
    }
   
    public void llKidsMathsPlusFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.kidsmaths.plus.free");
    }
 
    public void llNumberBondsFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.numberbonds.free");
    }
    
    public void llPercentagesFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.percentages.free");
    }
    
    /**
     * Plain-text share of the publisher page, sent the same way as ivShareOnClick.
     */
    public void llShareAllOnClick(View v)
    {
    	   Intent sendIntent = new Intent();
    	   sendIntent.setAction(Intent.ACTION_SEND);
    	   sendIntent.putExtra(Intent.EXTRA_SUBJECT, "FREE Maths games!");
    	   sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Check out these great FREE maths games, perfect for making your child a maths genius!  https://play.google.com/store/apps/developer?id=ValriTor");
    	   sendIntent.setType("text/plain");
    	   startActivity(sendIntent);
    } 
  
    public void llTalkingTables2_12OnClick(View v)
    {
    	this.openStoreListing("valritor.talking.tables");
    }
    
    public void llTalkingTablesFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.talking.tables.free");
    }
   
    public void llTimesTablesFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.timestables.free");
    }
   
    public void llTimesTablesPlusFreeOnClick(View v)
    {
    	this.openStoreListing("valritor.timestables.plus.free");
    }
    
    /**
     * Restarts the intro from scratch: all spheres, the title and the logo are cleared and hidden,
     * then a chain of 1000 ms fades is built and its first step started.
     */
    public void playIntroAnimation()
    {
    	Animation sphereFadeAnimation;
		
		// Loaded fresh on each run and handed to MenuGlobeAnimationListener along with globeFade.
		sphereFadeAnimation = AnimationUtils.loadAnimation(this, R.anim.spheres_vanish);

		((ImageView)findViewById(R.id.ivRedSphere)).setImageResource(R.drawable.red_sphere);

		findViewById(R.id.ivSphere1).clearAnimation();
		findViewById(R.id.ivSphere2).clearAnimation();
		findViewById(R.id.ivSphere3).clearAnimation();
		findViewById(R.id.ivSphere4).clearAnimation();
		findViewById(R.id.ivSphere5).clearAnimation();
		findViewById(R.id.ivSphere6).clearAnimation();
		findViewById(R.id.ivSphere7).clearAnimation();
		findViewById(R.id.ivSphere8).clearAnimation();
		findViewById(R.id.tvTitle).clearAnimation();
		findViewById(R.id.ivRedSphere).clearAnimation();
		findViewById(R.id.iv1OnSphere).clearAnimation();

		findViewById(R.id.ivSphere1).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere2).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere3).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere4).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere5).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere6).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere7).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivSphere8).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivRedSphere).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv1OnSphere).setVisibility(View.INVISIBLE);

		findViewById(R.id.tvTitle).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivLogo).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.ivShare).setVisibility(View.INVISIBLE);
		findViewById(R.id.tvShare).setVisibility(View.INVISIBLE);
   
        // The steps are built last to first so each listener is handed the next animation. The run
        // starts with redSphereFade, then greenSpheresFade, purpleSpheresFade and blueSpheresFade,
        // each taking 1000 ms.
        AlphaAnimation globeFade = new AlphaAnimation(0, 1);
    	globeFade.setDuration(1000); 
    	
    	// Reloaded on every run, so a replay gets a new MenuLogoAnimationListener.
    	titleAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.title_appear);
        titleAppearAnimation.setFillAfter(true);
        titleAppearAnimation.setAnimationListener(new MenuLogoAnimationListener(this));
        
    	AlphaAnimation blueSpheresFade = new AlphaAnimation(0, 1);
    	blueSpheresFade.setDuration(1000); 
    	blueSpheresFade.setFillAfter(true);
    	blueSpheresFade.setAnimationListener(new MenuGlobeAnimationListener(this, sphereFadeAnimation, globeFade));
    	
    	AlphaAnimation purpleSpheresFade = new AlphaAnimation(0, 1);
    	purpleSpheresFade.setDuration(1000); 
    	purpleSpheresFade.setFillAfter(true);  
    	purpleSpheresFade.setAnimationListener(new MenuSphereAnimationListener(this, blueSpheresFade));

    	AlphaAnimation greenSpheresFade = new AlphaAnimation(0, 1);
    	greenSpheresFade.setDuration(1000); 
    	greenSpheresFade.setFillAfter(true);
    	greenSpheresFade.setAnimationListener(new PurpleSphereAnimListener(this, purpleSpheresFade));
    	
    	AlphaAnimation redSphereFade = new AlphaAnimation(0, 1);
      	redSphereFade.setDuration(1000); 
    	redSphereFade.setFillAfter(true);  
    	redSphereFade.setAnimationListener(new GreenSphereAnimListener(this, greenSpheresFade));
    	
		// The red sphere and its overlay image are made visible and both started with the same
		// redSphereFade instance.
		findViewById(R.id.ivRedSphere).setVisibility(View.VISIBLE);
		findViewById(R.id.iv1OnSphere).setVisibility(View.VISIBLE);
		findViewById(R.id.ivRedSphere).startAnimation(redSphereFade);
		findViewById(R.id.iv1OnSphere).startAnimation(redSphereFade);
    }
    
    /**
     * Loads the shared animations and attaches listener objects built with this activity. It must
     * run before any of these animations starts, including the in-from-right UFO entrance at the
     * end of initialize.
     */
    public void loadAnimations()
    {
        hoverAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        shareReminderAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.share_reminder);
        bigTrophyAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.big_trophy_appear);
        trophiesAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.trophis_appear);
        earnedTrophyAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.earned_trophy_appear);
        trophyAwayAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.trophy_away_expand_contract);
        ufoVanishAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.ufo_vanish);
        // Without fill-after the UFO returns to its normal state after vanishing; onActivityResult
        // then makes it visible and restarts the hover.
        ufoVanishAnimation.setFillAfter(false);
        ufoVanishAnimation.setAnimationListener(new UfoHideListener(this));
        
        hoverAnimations[0] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[1] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[2] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[3] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[4] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[5] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[6] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[7] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[8] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);
        hoverAnimations[9] = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.hover);

        glowAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.glow);
        fallFromSkyAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.fall_from_sky);
        fallFromSkyAnimation.setAnimationListener(new SequentialRevealListener(this));
        
        optionsAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.options_appear);
        optionsAppearAnimation.setAnimationListener(new LevelRevealListener(this));
        totalPotEnlargeAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.total_pot_enlarge);
        totalPotEnlargeAnimation.setAnimationListener(new MenuStepListener(this));
        inFromRightAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        inFromRightAnimation.setAnimationListener(new UfoLaunchListener(this));
        wobbleAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.wobble_appear);
        wobbleAppearAnimation.setAnimationListener(new PotRevealListener(this));
        textAppearAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.text_appear);
        dropIntroAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.drop_intro);
        dropIntroAnimation.setAnimationListener(new MenuBeamAnimationListener(this));
         
        menuSlideOutAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.menu_slide_out);
        menuSlideInAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.menu_slide_in);
    }
    
    /**
     * Shows the skip button and, unless the game has already started, the drop image and a Timer.
     * The Timer runs MenuTickTask at once and then every 600 ms on its own thread until
     * showGameScreen cancels it.
     */
    public void startIntroDrop()
    {
    	findViewById(R.id.btnSkipIntro).setVisibility(View.VISIBLE);
    	
    	if(!gameStarted)
    	{
    		findViewById(R.id.ivDrop).setVisibility(View.VISIBLE);
    		introTimer =  new Timer();
    		introTimer.schedule(new MenuTickTask(this), 0, 600);
    	}
    }
    
   	/**
   	 * Called when the launched level returns. Any result restores the hovering UFO and re-enables
   	 * the play frame. Only request code 1 with RESULT_OK applies a score, and the result intent
   	 * must then carry it in its extras under 'Score'. A score that does not beat the stored record
   	 * changes only the info text.
   	 */
   	@Override
   	protected void onActivityResult(int requestCode, int resultCode, Intent data)
   	{  
	   findViewById(R.id.ivUfo).setVisibility(View.VISIBLE);
	   findViewById(R.id.ivUfo).startAnimation(hoverAnimation);
	   findViewById(R.id.flPlay).setEnabled(true);
	 
	   if (requestCode == 1) 
	   {
		  findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
          if (resultCode == RESULT_OK) 
          {
        	 // Captured before the total changes, so the trophy checks below can see a crossing.
        	 previousTotalScore = totalScore;
			 showUnlockAllButton();

	         // saved score from level
	         this.score = data.getExtras().getInt("Score");
		
	         // if new record for level
	         // show 'new record' message if was not already at this level
	         // and level score is higher than old record for this level
			 if (levelScores[currentLevel] < score)
			 {
				 // The old record is kept to tell a first clear from a repeat.
				 int previousScore = levelScores[currentLevel];
				 levelScores[currentLevel] = score;
			
				 updateTotalScore();
				 
				 // Only the first matching band runs, and each band submits only when
				 // highScorePromptLevel reaches that band's number. Example: with topFiveScore at
				 // 1500, a total of 1200 falls to the 1000 band, which needs 4, so with the
				 // default 1 nothing is submitted.
				 if(totalScore > topFiveScore)
				 {
					 if(highScorePromptLevel >= 1)
					 {
						 this.submitScore();
					 }
					 
					 showCongratulations("You are in the top five high scorers in the world! Your name can appear in the 'Global High Scores' and be visible to all players worldwide with the full version! Want to be world famous?");					 
				 }
				 else if(totalScore >= 2000)
				 {
					 if(highScorePromptLevel >= 2)
					 {
						 this.submitScore();
					 }
				 }
				 else if(totalScore >= 1500)
				 {
					 if(highScorePromptLevel >= 3)
					 {
						 this.submitScore();
					 }
				 }
				 else if(totalScore >= 1000)
				 {
					 if(highScorePromptLevel >= 4)
					 {
						 this.submitScore();
					 }
				 }
				 else if(totalScore >= 10)
				 {
					 if(highScorePromptLevel >= 5)
					 {
						 this.submitScore();
					 }
				 }
			 
				 // A first clear means this result jumps across the 150 line. Example: an old
				 // record of 120 and a new score of 160 give the cleared message; a new record of
				 // 130 instead reports 20 more needed.
				 if(previousScore < trophyThresholds[clearThresholdIndex] && score >= trophyThresholds[clearThresholdIndex])
				 {
					 String shareMessage = "Score " + score + ". Level " + currentLevel + " cleared! Good job " + playerName + "!" + trophyProgressMessage();
				 
					 ((TextView)findViewById(R.id.tvInfo)).setText(shareMessage);
				 
					 // Same swapped buttons as the other dialogs: MenuInfoDialogListener, given
					 // the share text, handles the accept choice.
					 if(facebookShare == 1)
					 {
						 new AlertDialog.Builder(this)              
						 .setTitle("Congratulations " + playerName + "!")
						 .setMessage("You have successfully cleared Level " + currentLevel + " in " + appName + ". Share with friends on facebook?")                
						 .setPositiveButton("No", null)
						 .setNegativeButton("Yes, share with friends", new MenuInfoDialogListener(this, shareMessage))
						 .create()
						 .show();
					 }
				 }
				 else if(score < trophyThresholds[clearThresholdIndex])
				 {
					 ((TextView)findViewById(R.id.tvInfo)).setText(" Score " + score + ". Well done " + playerName +"! You need " + (trophyThresholds[clearThresholdIndex]-score) + " more to clear level " + currentLevel + ". ");		
				 }
				 else if(playerName.length() == 0)
				 {
					 ((TextView)findViewById(R.id.tvInfo)).setText(" Score " + score + ". Level " + currentLevel + " new record!" + trophyProgressMessage());
				 }
				 else
				 {
					 ((TextView)findViewById(R.id.tvInfo)).setText(" Score " + score + ". Level " + currentLevel + " new record, " + playerName + "!" + trophyProgressMessage());
				 }
			 }
			 // did not get new record for level
			 else 
			 {
				// No new record: a zero score gets encouragement, and any other score quotes the
				// stored record.
				if(score == 0)
				{
	            	((TextView)findViewById(R.id.tvInfo)).setText("Score " + score + ". You can do it " + playerName + "! Please try again!");
				}
				else 
				{
	            	if(playerName.length() == 0)
	            	{
	            		((TextView)findViewById(R.id.tvInfo)).setText("Score " + score + ". You didn't beat your record (" + levelScores[currentLevel] + ") for Level " + currentLevel + ".");
	            	}
	            	else
	            	{
	            		((TextView)findViewById(R.id.tvInfo)).setText("Score " + score + ". " + playerName + ", you didn't beat your record (" + levelScores[currentLevel] + ") for Level " + currentLevel + ".");
	            	}
				}
			 }
			 
			 // Same TextView as scoreTextIds[currentLevel-1]; refreshLevelViews rewrites it again
			 // below.
			 switch(currentLevel)
			 {
			 	case 1 : ((TextView)findViewById(R.id.tvScore1)).setText("" + levelScores[currentLevel]); break;
			 	case 2 : ((TextView)findViewById(R.id.tvScore2)).setText("" + levelScores[currentLevel]); break;
			 	case 3 : ((TextView)findViewById(R.id.tvScore3)).setText("" + levelScores[currentLevel]); break;
			 	case 4 : ((TextView)findViewById(R.id.tvScore4)).setText("" + levelScores[currentLevel]); break;
			 	case 5 : ((TextView)findViewById(R.id.tvScore5)).setText("" + levelScores[currentLevel]); break;
			 	case 6 : ((TextView)findViewById(R.id.tvScore6)).setText("" + levelScores[currentLevel]); break;
			 	case 7 : ((TextView)findViewById(R.id.tvScore7)).setText("" + levelScores[currentLevel]); break;
			 	case 8 : ((TextView)findViewById(R.id.tvScore8)).setText("" + levelScores[currentLevel]); break;
			 	case 9 : ((TextView)findViewById(R.id.tvScore9)).setText("" + levelScores[currentLevel]); break;
			 	case 10 : ((TextView)findViewById(R.id.tvScore10)).setText("" + levelScores[currentLevel]); break;
			 }
			 
			 // The big pot glitter follows the new total.
			 showPotGlitter();
			 
			 // Trophy texts override the info line. Expert and Master fire only when this result
			 // crosses 1000 or 1500, judged against previousTotalScore; Genius fires on every
			 // result while the total is 2000 or more. Example: 980 plus a 40-point gain gives
			 // 1020 and the Expert trophy.
			 if(previousTotalScore < 1000 && totalScore >= 1000)
			 {
				 ((TextView)findViewById(R.id.tvInfo)).setText("Total Score " + totalScore + ". Congratulations " + playerName + "! You are a " + appName + " Expert!");
				 showExpertTrophy();
			 }
			 else if(previousTotalScore < 1500 && totalScore >= 1500) // master
			 {
				 ((TextView)findViewById(R.id.tvInfo)).setText("Total Score " + totalScore + ". Congratulations " + playerName + "! You are a " + appName + " Master!");
				 showMasterTrophy();
			 }
			 else if(totalScore >= 2000) // genius
			 {
				 ((TextView)findViewById(R.id.tvInfo)).setText("Congrats " + appName + " Genius " + playerName + "! Total " + totalScore + "! Get more or Reset!");
				 showGeniusTrophy();
			 }
			 
			 // check whether the current level has been cleared
			 if(levelScores[currentLevel] >= trophyThresholds[clearThresholdIndex])
			 {
				 // Uses the stored record, so replaying a cleared level also resets nextLevel to
				 // the level after the highest cleared, capped at 10, even if a lower level was
				 // selected. Example: highest cleared 3 gives nextLevel 4.
				 if(highestClearedLevel < currentLevel)
				 {
					 highestClearedLevel = currentLevel;
				 }
				 
				 if(highestClearedLevel < 10)
				 {
					 nextLevel = highestClearedLevel + 1;
				 }
				 else
				 {
					 nextLevel = 10;
				 }
			 }
			
			 // Redraws, saves and schedules the rating prompt after every OK result.
			 refreshLevelViews();
			 savePreferences();
			 showRateThisApp();
        }
      }
	}
   	
   	/**
   	 * Back closes the topmost panel in a fixed order, and only the first match acts: big trophy,
   	 * then help, then for a player with a score the recommended-apps panel, whose second back
   	 * press exits, then name entry, then story. With none of these, the default behaviour applies.
   	 * isShown is true only when the view and all its ancestors are visible.
   	 */
   	@Override
   	public void onBackPressed()
   	{
   		backPressed = true;
   		if(findViewById(R.id.flTrophy).isShown())
   		{
   			hideBigTrophy();
   		}
   		else if(findViewById(R.id.flHelp).isShown())
   		{
   			hideHelp();
   		}
   		else if(this.totalScore > 0 && !findViewById(R.id.flRecommendedApps).isShown())
   		{
   			showRecommendedApps();
   		}
   		else if(findViewById(R.id.flRecommendedApps).isShown())
   		{
   			exitApp();
   		}
   		else if(findViewById(R.id.flEnterName).isShown())
   		{
   			closeEnterName();
   		}
   		else if(findViewById(R.id.flStory).isShown())
   		{
   			closeStory();
   		}
   		else
   		{
   			super.onBackPressed();
   		}
   	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{ 
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, since every step of it looks up views.
        setContentView(R.layout.activity_menu);
    	initialize();
    }
	
	/**
	 * Drops the view's reference to the landscape drawable and releases the players before the
	 * activity goes away.
	 */
	@Override
	public void onDestroy()
	{
		((ImageView)this.findViewById(R.id.ivBackgroundPicture)).setImageDrawable(null);
		// Null players, left by failed creates, are skipped; released players must not be started
		// again.
		for(MediaPlayer player : new MediaPlayer[] {backgroundMusic, levelSelectSound, awesomeSound, levelPlaySound, buttonClickSound, menuSound, trophySound, beamDropSound})
		{
			if(player != null)
			{
				player.release();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause(); // Always call the superclass method first
		if(this.backgroundMusic != null)
		{
			// Music is paused only in modes that play it, and onResume restarts it under the same
			// condition.
			if(soundMode > 1)
			{
				backgroundMusic.pause();
			}
		}
	}
	
	@Override
	public void onResume()
	{
		if(this.backgroundMusic != null)
		{
			if(soundMode > 1)
			{
				playSound(this.backgroundMusic);
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
	   super.onStop();
	   // Progress is saved each time the activity stops being visible, for example while a level
	   // runs.
	   savePreferences();
	}

    
	/**
	 * Switches from the intro to the level picker: it stops the intro timer, resets the counters,
	 * shows the controls and runs the entrance animations, with both big-pot views sharing
	 * totalPotEnlargeAnimation. updateTotalScore runs before refreshLevelViews because the total
	 * bar and the welcome text read totalScore.
	 */
	public void showGameScreen()
	{
	    gameStarted = true;
		if(introTimer != null)
		{
			introTimer.cancel();
		}
		introRound = 0;
		introUfoCount = 0;
		
		findViewById(R.id.llLevelPots).setVisibility(View.VISIBLE);
		findViewById(R.id.llLevelPots).startAnimation(this.optionsAppearAnimation);
		findViewById(R.id.tvInfo).setVisibility(View.VISIBLE);
		findViewById(R.id.tvInfo2).setVisibility(View.INVISIBLE);
		findViewById(R.id.tvTotal).setVisibility(View.VISIBLE);
		findViewById(R.id.btnSkipIntro).setVisibility(View.INVISIBLE);
		findViewById(R.id.flDrop).setVisibility(View.INVISIBLE);
		
		findViewById(R.id.btnReset).setVisibility(View.VISIBLE);
		findViewById(R.id.btnMoreApps).setVisibility(View.VISIBLE);	
		findViewById(R.id.btnSound).setVisibility(View.VISIBLE);
		findViewById(R.id.btnHelp).setVisibility(View.VISIBLE);

		findViewById(R.id.ivFacebookLogo).setVisibility(View.VISIBLE);
		
		findViewById(R.id.flBigPotTop).startAnimation(this.totalPotEnlargeAnimation);
		findViewById(R.id.flBigPot).startAnimation(this.totalPotEnlargeAnimation);

		findViewById(R.id.flPlay).setVisibility(View.VISIBLE);
		findViewById(R.id.flPlay).startAnimation(this.glowAnimation);
		
		updateTotalScore();
		refreshLevelViews();
		
		((TextView)findViewById(R.id.tvInfo)).setText("Welcome " + playerName + "!" + trophyProgressMessage() + " Let's Play!");
	  
		// The top-five list loads in the background, and a player who has cleared level 9 or
		// beyond is offered the upsell.
		loadHighScores();
		if(highestClearedLevel >= 9)
		{
			showPlusUpsell();
		}
		
		if(this.soundMode > 1 && backgroundMusic != null)
		{
			// Music drops to half volume once the menu is up.
			backgroundMusic.setVolume(0.5f, 0.5f);
		}

		// A new player starts the story, name and help flow; a returning player gets the remote
		// message, if enabled, one second later.
		if(totalScore == 0) // new player
		{
			showStory();
		}
		else if(this.showInitMessage == 1)
		{
			handler.postDelayed(new MenuUpdateRunnable(this), 1000);
		}
	}
    
    /**
     * Pulses the big pot's first glitter up to an alpha of total/2000, so 1000 gives 0.5 and 2000
     * gives full opacity. The pulse repeats only on API 11 and later, and there
     * MenuPotGlitterRunnable also runs 500 ms later on a new handler that replaces the shared one.
     */
    public void showPotGlitter()
   	{
       	findViewById(R.id.ivPotBottomGlitter1).setVisibility(View.VISIBLE);
       	AlphaAnimation alpha = new AlphaAnimation(0,totalScore/2000f);
       	alpha.setDuration(500); 
       	
       	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
       	{
       		alpha.setRepeatMode(Animation.REVERSE);
       		alpha.setRepeatCount(Animation.INFINITE);
       	}
       	
       	alpha.setFillAfter(true);
       	
       	findViewById(R.id.ivPotBottomGlitter1).startAnimation(alpha);
       	
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
    	{
    		handler = new Handler();
            handler.postDelayed(new MenuPotGlitterRunnable(this), 500);
    	}
     }
    
    /**
     * Pulses the glitter of level potLevel, which the caller sets to 1 to 10. The peak is 1 at 200
     * or more, 0.5 at 100 or more and 0 otherwise, which keeps the glitter transparent while it
     * animates. Example: a score of 170 pulses at half strength.
     */
    public void showPotGlitterLevel()
   	{
    	float alpha = 0f;
    	
    	if (levelScores[potLevel] >=200)
    	{
    		alpha = 1f;
    	}
    	else if (levelScores[potLevel] >=100)
    	{
    		alpha = 0.5f;
    	}
    	
    	findViewById(potGlitter1Ids[potLevel-1]).setVisibility(View.VISIBLE);
       	AlphaAnimation alphaAnimation = new AlphaAnimation(0, alpha);
       	alphaAnimation.setDuration(500); 
       	
       	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
       	{
       		alphaAnimation.setRepeatMode(Animation.REVERSE);
       		alphaAnimation.setRepeatCount(Animation.INFINITE);
       	}
       	
       	alphaAnimation.setFillAfter(true);
       	
       	findViewById(potGlitter1Ids[potLevel-1]).startAnimation(alphaAnimation);
     }
    
    /**
     * Starts the 30 s nebula scale and an endless 500 ms glitter pulse, then runs
     * MenuTrophyGlitterRunnable 500 ms later on a new handler that replaces the shared one.
     */
    public void showBigTrophyGlitter()
    {
		ScaleAnimation anim = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(30000);
		anim.setRepeatMode(Animation.REVERSE);
		anim.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.ivNebula).startAnimation(anim);
    	
    	this.findViewById(R.id.ivBigTrophyGlitter1).setVisibility(View.VISIBLE);

    	AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
    	alphaAnimation.setDuration(500); 
    	alphaAnimation.setRepeatMode(Animation.REVERSE);
    	alphaAnimation.setRepeatCount(Animation.INFINITE);
    	alphaAnimation.setFillAfter(true);
    	
    	this.findViewById(R.id.ivBigTrophyGlitter1).startAnimation(alphaAnimation);
    	
    	handler = new Handler();
        handler.postDelayed(new MenuTrophyGlitterRunnable(this), 500);	
    }
    
	/**
	 * Redraws every level from levelScores, highestClearedLevel and nextLevel, then the total bar,
	 * the level display and the UFO. Trophy frames and glitter appear only once gameStarted is
	 * true.
	 */
	public void refreshLevelViews()
	{
		for (int l=1;l<=10;l++)
		{
			// Cleared pots settle at full opacity and others at 0.7, after a 100 ms fade from 0.5
			// held by fill-after.
			float touchLevelAlpha = 0.7f;
			if(l <= highestClearedLevel)
			{
				touchLevelAlpha = 1f;
			}
			
			AlphaAnimation potFade = new AlphaAnimation(0.5f, touchLevelAlpha);
			potFade.setDuration(100); 
			potFade.setFillAfter(true);
			findViewById(potFrameIds[l-1]).startAnimation(potFade);
			
			// levels up to the next uncleared one are unlocked
			if(l <= highestClearedLevel + 1)
			{
				findViewById(lockImageIds[l-1]).setVisibility(View.INVISIBLE);
			}
			else
			{
				findViewById(lockImageIds[l-1]).setVisibility(View.VISIBLE);
			}

			((TextView)findViewById(scoreTextIds[l-1])).setText(""+levelScores[l]);
	
			// The top and bottom weights add up to 300, so the filled bottom takes score/300 of
			// the bar: a score of 150 fills half.
			findViewById(scoreBarTopIds[l-1]).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 300-levelScores[l]));
			findViewById(scoreBarBottomIds[l-1]).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, levelScores[l]));
			
			// The frame is shown here and hidden again below when no trophy is earned.
			if(gameStarted)
			{
				findViewById(trophyFrameIds[l-1]).setVisibility(View.VISIBLE);
			}
			
			// Trophy bands: Genius at 200, Master at 150, Expert at 100, and no frame below 100.
			if (levelScores[l] >= 200)
			{
				((ImageView)findViewById(trophyImageIds[l-1])).setImageResource(R.drawable.trophy_genius);
			}
			else if (levelScores[l] >= 150)
			{
				((ImageView)findViewById(trophyImageIds[l-1])).setImageResource(R.drawable.trophy_master);
			}
			else if (levelScores[l] >= 100)
			{
				((ImageView)findViewById(trophyImageIds[l-1])).setImageResource(R.drawable.trophy_expert);
			}
			else
			{
				findViewById(trophyFrameIds[l-1]).setVisibility(View.INVISIBLE);
			}
			
			if(gameStarted)
			{
				// potLevel carries the level into showPotGlitterLevel; glitter is drawn for levels
				// up to nextLevel.
				potLevel = l;
				if(l <= nextLevel)
				{
					showPotGlitterLevel();
				}
			}
		}
		
		// The total bar uses weights out of 3000, so a total of 1500 fills half.
		findViewById(R.id.llTotalScoreTop).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3000-totalScore));
		findViewById(R.id.llTotalScoreBottom).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, totalScore));
		
		updateLevelDisplay(nextLevel);
		
	   	// The UFO shows the image at index highestClearedLevel, which belongs to the level after
	   	// the highest cleared, and stays on the tenth image once all ten are cleared.
	   	if(highestClearedLevel < 10)
	   	{
	   		((ImageView)findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[highestClearedLevel]);
	   	}
	   	else
	   	{
	   		((ImageView)findViewById(R.id.ivUfo)).setImageResource(ufoDrawables[9]);
    	}
		
	}
    
    /**
     * Reads the typed name, removes every space and capitalises only the first letter, so 'mAx b'
     * becomes 'Maxb'. A changed name clears nameObjectId, so the next submitScore creates a new
     * row instead of updating the old name's row. The texts are refreshed before onNameEntered may
     * open help.
     */
    public void tvDoneEnterNameOnClick(View v)
    {
    	String previousName = playerName;
    	playerName = ((TextView)findViewById(R.id.EditTextName)).getText().toString();
    	
    	// remove spaces anywhere
		playerName = playerName.replace(" ", "");

    	// capitalise the first letter, lowercase the rest
    	if(playerName.length() > 0)
    	{
    		playerName = playerName.substring(0, 1).toUpperCase() + playerName.substring(1).toLowerCase();
    	}
    	
    	if(!previousName.equals(playerName))
    	{
    		// clear object id
    		nameObjectId = "";
    	}
    	
    	updateNameTexts();
    	onNameEntered();	
    }
    
    public void tvScoreOnClick(View v)
    {
    }
    
    /**
     * Shows the wobbling unlock frame only when at least maxLevel levels are cleared, loading a
     * fresh wobble on each call. It never hides the frame; callers do that.
     */
    public void showUnlockAllButton()
    {
    	if(highestClearedLevel >= maxLevel)
    	{
    		Animation wobble = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.wobble);
    		findViewById(R.id.flUnlockAllLevels).setVisibility(View.VISIBLE);
    		findViewById(R.id.flUnlockAllLevels).startAnimation(wobble);
    	}
    }
    
    /**
     * Shows the toast first, then tries the Facebook app URI and falls back to the web page in a
     * browser when no app handles it.
     */
    public void openFacebookPage()
    {
    	// show a Toast message
    	Toast.makeText(this, "Please 'Like' us!", Toast.LENGTH_LONG).show();
    	
 	   try	   
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/729551290421154")));
		}
 	   catch (ActivityNotFoundException anfe)
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/valritor.apps")));
 	   }

    }

    /**
     * Opens the full version's listing with the same market-then-https fallback.
     */
    public void openFullVersionStore()
    {
 	   try
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=valritor.kidsmaths")));
		}
 	   catch (ActivityNotFoundException anfe)
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valritor.kidsmaths")));
 	   }
    }

    /**
     * Opens this free app's own listing for rating, with the same fallback.
     */
    public void rateThisApp()
    {
 	   try
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, 
        		        Uri.parse("market://details?id=valritor.kidsmaths.free")));
 	   }
 	   catch (ActivityNotFoundException anfe)
 	   {
 		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valritor.kidsmaths.free")));
 	   } 
    }

    /**
     * Same fallback pattern, for the Plus free package.
     */
    public void openPlusStore()
    {
	  	   try
	  	   {
	  		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=valritor.kidsmaths.plus.free")));
	 		}
	  	   catch (ActivityNotFoundException anfe)
	  	   {
	  		 startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=valritor.kidsmaths.plus.free")));
	 	   }
    }

    /**
     * Hides the rate frame, then hands the rate_it_appear animation to MenuRateAnimationRunnable,
     * which runs one second later on the shared handler.
     */
    public void showRateThisApp()
    {
    	findViewById(R.id.flRateThisApp).setVisibility(View.INVISIBLE);
    	
    	Animation expand = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rate_it_appear);
    	
    	handler.postDelayed(new MenuRateAnimationRunnable(this, expand), 1000);
    }
}
