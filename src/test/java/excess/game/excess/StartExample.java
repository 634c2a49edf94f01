/*
 * A runnable example rather than a check: it asserts nothing, so it passes whenever the start
 * screen builds, and with the defaults it prints only Play.
 */
package excess.game.excess;

import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: builds the launcher StartActivity through its lifecycle as Android would and prints
 * the labels of the buttons that it shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
	@Test
	public void start ()
	{
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Same button order as JobsTest.shown.
		for (Button button : new Button[] {start.bPlay, start.bContinue, start.bNew})
			if (button.getVisibility() == View.VISIBLE) System.out.println(button.getText());
	}
}
