/*
 * Checks the rules beneath the jobs directly: List's private XML parser is driven through
 * reflection, while the Preferences defaults, unlocking and hints are exercised through the
 * JobsTest helpers, so the tests read the same saved store. Each test starts from Robolectric's
 * fresh application, with default progress.
 */
package excess.game.excess;

import static excess.game.excess.JobsTest.answer;
import static excess.game.excess.JobsTest.image;
import static excess.game.excess.JobsTest.playGroup;
import static excess.game.excess.JobsTest.preferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Xml;
import android.view.View;

import java.io.StringReader;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The rules that the jobs rest on: reading items, saved defaults, unlocking groups and hints.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
	@Test
	public void itemsAreReadInOrderSkippingOtherTagsAndAttributes () throws Exception
	{
		List list = new List(RuntimeEnvironment.getApplication());
		// Clearing what the constructor loaded leaves only the two items parsed below.
		list.getList().clear();
		XmlPullParser xpp = Xml.newPullParser();
		xpp.setInput(new StringReader("<items><note word=\"x\"/><item size=\"9\" word=\"a\" wrong=\"2\" "
				+ "img4=\"d.png\"/><item word=\"b\"/></items>"));
		// parseXML is private, so reflection makes it callable; it appends item tags in order and
		// skips other tags and unknown attributes such as size.
		Method parseXML = List.class.getDeclaredMethod("parseXML", XmlPullParser.class);
		parseXML.setAccessible(true);
		parseXML.invoke(list, xpp);
		
		assertEquals(2, list.getSize());
		assertEquals("a", list.getItem(0).word);
		assertEquals(2, list.getItem(0).wrong);
		assertEquals("d.png", list.getItem(0).img4);
		assertEquals("b", list.getItem(1).word);
		// A missing wrong attribute stays 0, and an index past the end gives null rather than
		// throwing.
		assertEquals(0, list.getItem(1).wrong);
		assertNull(list.getItem(2));
	}
	
	@Test
	public void maxLevelFallsBackToTheLevelUntilItIsPassed ()
	{
		Preferences preferences = preferences();
		preferences.setLevel(10);
		// Max level falls back to the level while it is unset; after nextLevel it holds 11, even
		// once the level drops to 0.
		assertEquals(10, preferences.getMaxLevel());
		preferences.nextLevel();
		preferences.setLevel(0);
		assertEquals(11, preferences.getMaxLevel());
	}
	
	@Test
	public void noUnlockForAReplayOrAWrongAnswer ()
	{
		Preferences preferences = preferences();
		preferences.setMaxLevel(9);
		preferences.setSubLevel(0, 9);
		// A wrong answer on group 0's last item leaves the step at 0.
		answer(playGroup(0), false);
		assertEquals(0, preferences.getStep());
		
		// With step 1, group 0 is a replay, so even a right answer changes neither the step nor
		// the coins.
		preferences.setStep(1);
		preferences.setMaxLevel(9);
		preferences.setSubLevel(0, 9);
		answer(playGroup(0), true);
		assertEquals(1, preferences.getStep());
		assertEquals(10, preferences.getCoin());
	}
	
	@Test
	public void fiftyPercentHintNeverDimsTheOddImage ()
	{
		preferences().setCoin(100);
		PlayActivity play = playGroup(0);
		// Nine items in a row, each with the 50 percent hint: two of the four images dim, never
		// the odd one, and both percentage hints then hide.
		for (int item = 0; item < 9; item++)
		{
			play.help.performClick();
			play.help50.performClick();
			assertEquals(View.INVISIBLE, play.help25.getVisibility());
			assertEquals(View.INVISIBLE, play.help50.getVisibility());
			int dimmed = 0;
			for (int id = 1; id <= 4; id++)
				if (image(play, id).getAlpha() < 1) dimmed++;
			assertEquals(2, dimmed);
			assertEquals(1, image(play, play.item.wrong).getAlpha(), 0);
			answer(play, true);
		}
	}
}
