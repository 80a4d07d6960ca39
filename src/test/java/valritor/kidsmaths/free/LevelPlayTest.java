/*
 * Plays level one from the menu, answers one question correctly and runs the level out. It then
 * checks what the menu shows: 20 on level one, with 130 more needed.
 */
package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/* One level played from the menu, its result handed back. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	@Test
	public void aCorrectAnswerScoresTwentyOnLevelOne() {
		MenuActivity menu = Driver.menu();
		ActivityController<MainActivity> level = Driver.play(menu);
		Driver.question(level.get());
		Driver.answer(level.get(), true);
		Driver.finish(menu, level);

		assertEquals("20", Driver.text(menu, R.id.tvScore1));
		// The 130 comes from a clearing mark of 150 on level one: 150 - 20 = 130.
		assertEquals(" Score 20. Well done ! You need 130 more to clear level 1. ", Driver.text(menu, R.id.tvInfo));
	}
}
