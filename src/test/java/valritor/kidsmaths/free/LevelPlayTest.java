package valritor.kidsmaths.free;

import static org.junit.Assert.assertEquals;

import android.view.View;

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
		MainActivity main = level.get();
		while (main.findViewById(R.id.tvQuestion).getVisibility() != View.VISIBLE) {
			Driver.pass(100);
		}
		String[] sum = Driver.text(main, R.id.tvQuestion).trim().split(" ");
		String answer = String.valueOf(Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]));
		for (int id : main.optionButtonIds) {
			if (Driver.text(main, id).trim().equals(answer)) {
				main.findViewById(id).performClick();
				break;
			}
		}
		Driver.finish(menu, level);

		assertEquals("20", Driver.text(menu, R.id.tvScore1));
		assertEquals(" Score 20. Well done ! You need 130 more to clear level 1. ", Driver.text(menu, R.id.tvInfo));
	}
}
