/*
 * Drives the app's screens under Robolectric: each test seeds saved progress through Preferences,
 * builds a screen with open, clicks its widgets and, through follow, checks which activity was
 * started and builds that one from the same intent. Screens read their progress from the saved
 * preferences, so a value a test sets is seen by the next screen it opens. The static helpers
 * reach into the activities' widget fields and are reused by RulesTest. Robolectric gives each
 * test a fresh application, so saved values start at their defaults, such as 10 coins.
 */
package excess.game.excess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * One test for each job of the game, going through the screens as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest
{
	/**
	 * A new Preferences over the application context on every call; all of them read and write the
	 * same saved store, as progressLivesInOnePreferencesFile checks.
	 */
	static Preferences preferences ()
	{
		return new Preferences(RuntimeEnvironment.getApplication());
	}
	
	static <T extends Activity> T open (Class<T> screen)
	{
		// setup() takes the activity through create, start and resume, so its views exist and its
		// listeners are set before a test clicks anything.
		return Robolectric.buildActivity(screen).setup().get();
	}
	
	/** Checks that the screen started the given one and builds it from the intent. */
	static <T extends Activity> T follow (Activity from, Class<T> next)
	{
		// getNextStartedActivity takes the intent off the queue, so a second call sees the next
		// one; if nothing was started it gives null and the next line fails with a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		// Building from the started intent lets the new screen see whatever extras the old one put
		// in it.
		return Robolectric.buildActivity(next, intent).setup().get();
	}
	
	static String shown (StartActivity start)
	{
		String shown = "";
		// Buttons are checked in the fixed order Play, Continue, New game, and each visible label
		// is followed by a semicolon; with none visible the result is empty.
		for (Button button : new Button[] {start.bPlay, start.bContinue, start.bNew})
			if (button.getVisibility() == View.VISIBLE) shown += button.getText() + ";";
		return shown;
	}
	
	static ImageView image (PlayActivity play, int id)
	{
		// Ids run from 1 to 4, as item.wrong and selectHide use them; 0 or 5 would throw
		// ArrayIndexOutOfBoundsException.
		return new ImageView[] {play.imageView1, play.imageView2, play.imageView3, play.imageView4}[id - 1];
	}
	
	/** Picks the odd image, or the one after it, and confirms. */
	static void answer (PlayActivity play, boolean right)
	{
		// The wrong pick is the next image round: wrong 4 gives 4 % 4 + 1 = 1 and wrong 2 gives 3,
		// so it never equals the odd one.
		image(play, right ? play.item.wrong : play.item.wrong % 4 + 1).performClick();
		play.confirmYes.performClick();
	}
	
	static PlayActivity playGroup (int group)
	{
		LevelActivity level = open(LevelActivity.class);
		// Position and id are both the group index; the clicked view is left null.
		level.mListView.performItemClick(null, group, group);
		return follow(level, PlayActivity.class);
	}
	
	static View row (LevelActivity level, int group)
	{
		// A null convertView makes the adapter inflate a new row, so each call gives a fresh view
		// for that group.
		return level.mAdapter.getView(group, null, level.mListView);
	}
	
	static int icon (View row)
	{
		// The shadow reports the resource the lock drawable was created from, so tests compare
		// resource ids rather than bitmaps.
		return shadowOf(((ImageView)row.findViewById(R.id.image_lock)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void startButtonsFollowSavedProgress ()
	{
		assertEquals("Play;", shown(open(StartActivity.class)));
		// Level 12 still leaves something to continue, while level 13 counts as finished, so only
		// New game remains.
		preferences().setLevel(12);
		assertEquals("Continue;New game;", shown(open(StartActivity.class)));
		preferences().setLevel(13);
		assertEquals("New game;", shown(open(StartActivity.class)));
	}
	
	@Test
	public void playOpensTheLevelList ()
	{
		StartActivity start = open(StartActivity.class);
		start.bPlay.performClick();
		follow(start, LevelActivity.class);
	}
	
	@Test
	public void continueOpensThePlayScreenAtTheSavedItem ()
	{
		preferences().setLevel(4);
		StartActivity start = open(StartActivity.class);
		start.bContinue.performClick();
		// Saved level 4 is shown as item 5, one more than the stored value.
		assertEquals("5", follow(start, PlayActivity.class).levelText.getText().toString());
	}
	
	@Test
	public void newGameResetsProgressButKeepsCoins ()
	{
		Preferences preferences = preferences();
		preferences.setLevel(12);
		preferences.setMaxLevel(12);
		preferences.setStep(1);
		preferences.setSubLevel(0, 10);
		preferences.setSubLevel(1, 2);
		preferences.setCoin(30);
		StartActivity start = open(StartActivity.class);
		// Level, max level, step and both group counts go back to zero, while the 30 coins stay.
		start.bNew.performClick();
		follow(start, LevelActivity.class);
		assertEquals(0, preferences.getLevel() + preferences.getMaxLevel() + preferences.getStep());
		assertEquals(0, preferences.getSubLevel(0) + preferences.getSubLevel(1));
		assertEquals(30, preferences.getCoin());
	}
	
	@Test
	public void levelListShowsOneRowPerGroup ()
	{
		preferences().setSubLevel(0, 7);
		LevelActivity level = open(LevelActivity.class);
		assertEquals(2, level.mListView.getAdapter().getCount());
		View row = row(level, 0);
		assertEquals("1", ((TextView)row.findViewById(R.id.text_title)).getText().toString());
		// Seven right answers in group 0 show as 7 out of 10.
		assertEquals("7/10", ((TextView)row.findViewById(R.id.text_disc)).getText().toString());
		// Group 0 is open from the start; group 1 is locked while the step is 0.
		assertEquals(R.drawable.ic_lock_open_black, icon(row));
		assertEquals(R.drawable.ic_lock_black, icon(row(level, 1)));
		level.onBackPressed();
		follow(level, StartActivity.class);
	}
	
	@Test
	public void choosingAGroupResumesOrRestartsIt ()
	{
		Preferences preferences = preferences();
		LevelActivity level = open(LevelActivity.class);
		// With the defaults group 1 is locked, so clicking it starts nothing.
		level.mListView.performItemClick(null, 1, 1);
		assertNull(shadowOf(level).getNextStartedActivity());
		
		// Step 1 unlocks group 1, which resumes at max level 12, shown as 13.
		preferences.setStep(1);
		preferences.setMaxLevel(12);
		preferences.setSubLevel(0, 6);
		level.mListView.performItemClick(null, 1, 1);
		assertEquals("13", follow(level, PlayActivity.class).levelText.getText().toString());
		// Group 0 lies behind the step, so it starts over at item 1 and its count of 6 is cleared.
		level.mListView.performItemClick(null, 0, 0);
		assertEquals("1", follow(level, PlayActivity.class).levelText.getText().toString());
		assertEquals(0, preferences.getSubLevel(0));
	}
	
	@Test
	public void playingAnItemScoresOnlyTheOddPick ()
	{
		PlayActivity play = playGroup(0);
		assertEquals("1", play.levelText.getText().toString());
		assertEquals("Coins: 10", play.coinView.getText().toString());
		// Item images are loaded as 64-pixel-wide bitmaps at full alpha.
		BitmapDrawable drawable = (BitmapDrawable)play.imageView4.getDrawable();
		assertEquals(64, drawable.getBitmap().getWidth());
		assertEquals(255, play.imageView4.getImageAlpha());
		
		// A pick only opens the confirm panel with that same drawable; No hides it, and back also
		// hides it without leaving the screen.
		play.imageView2.performClick();
		assertEquals(View.VISIBLE, play.playConfirm.getVisibility());
		assertSame(play.image2, play.confirmImage.getDrawable());
		play.confirmNo.performClick();
		assertEquals(View.INVISIBLE, play.playConfirm.getVisibility());
		play.imageView1.performClick();
		play.onBackPressed();
		assertEquals(View.INVISIBLE, play.playConfirm.getVisibility());
		assertNull(shadowOf(play).getNextStartedActivity());
		
		// A right and a wrong answer both move on by one item, but only the right one is counted
		// for group 0.
		answer(play, true);
		assertEquals("2", play.levelText.getText().toString());
		answer(play, false);
		assertEquals("3", play.levelText.getText().toString());
		assertEquals(1, preferences().getSubLevel(0));
	}
	
	@Test
	public void allRightFurthestGroupOpensTheNextAndPaysCoins ()
	{
		// With nine right answers saved and item 10 next, one more right answer fills the group,
		// opens group 1's lock and adds 10 coins to the starting 10.
		preferences().setMaxLevel(9);
		preferences().setSubLevel(0, 9);
		PlayActivity play = playGroup(0);
		answer(play, true);
		LevelActivity level = follow(play, LevelActivity.class);
		assertEquals(R.drawable.ic_lock_open_black, icon(row(level, 1)));
		assertEquals(20, preferences().getCoin());
	}
	
	@Test
	public void hintsDimImagesShowTheWordAndCostCoins ()
	{
		Preferences preferences = preferences();
		// With 4 coins only the 25 percent hint and the word hint are offered; the 25 percent one
		// costs 3, leaving 1.
		preferences.setCoin(4);
		PlayActivity play = playGroup(0);
		play.help.performClick();
		assertEquals(View.VISIBLE, play.playHelp.getVisibility());
		assertEquals(View.VISIBLE, play.help25.getVisibility());
		assertEquals(View.INVISIBLE, play.help50.getVisibility());
		assertEquals(View.VISIBLE, play.helpWord.getVisibility());
		play.help25.performClick();
		assertEquals(View.INVISIBLE, play.playHelp.getVisibility());
		assertEquals("Coins: 1", play.coinView.getText().toString());
		// selectHide holds the 1-based id of the dimmed image, which drops to alpha 0.4 and loses
		// its click listener.
		ImageView dimmed = image(play, play.selectHide);
		assertEquals(0.4f, dimmed.getAlpha(), 0.001);
		assertFalse(dimmed.hasOnClickListeners());
		
		preferences.setCoin(10);
		play.help.performClick();
		play.help25.performClick();
		// Once it has been used on an item, the 25 percent hint stays hidden even with coins to
		// spare.
		assertEquals(View.INVISIBLE, play.help25.getVisibility());
		play.help.performClick();
		play.helpWord.performClick();
		assertEquals(View.VISIBLE, play.helpWordText.getVisibility());
		assertEquals("red", play.helpWordText.getText().toString());
		
		play.help.performClick();
		// Back closes the help panel and redraws the coin count from the saved value, 9.
		preferences.setCoin(9);
		play.onBackPressed();
		assertEquals(View.INVISIBLE, play.playHelp.getVisibility());
		assertEquals("Coins: 9", play.coinView.getText().toString());
		play.help.performClick();
		play.helpCancel.performClick();
		assertEquals(View.INVISIBLE, play.playHelp.getVisibility());
		
		// Moving to the next item restores the dimmed image's alpha and click listener.
		answer(play, true);
		assertEquals(1f, dimmed.getAlpha(), 0.001);
		assertTrue(dimmed.hasOnClickListeners());
	}
	
	@Test
	public void lastItemOpensTheFinalScreen ()
	{
		// Step 1 and max level 12 resume group 1 at its last item, so one right answer opens the
		// final screen.
		preferences().setStep(1);
		preferences().setMaxLevel(12);
		PlayActivity play = playGroup(1);
		answer(play, true);
		FinalActivity done = follow(play, FinalActivity.class);
		done.goStart.performClick();
		follow(done, StartActivity.class);
	}
	
	@Test
	public void pageIconOpensTheStudioPage ()
	{
		PlayActivity play = playGroup(0);
		play.facebook.performClick();
		Intent intent = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https", intent.getData().getScheme());
	}
	
	@Test
	public void bannerLoadsAndInterstitialShowsAfterItemSix ()
	{
		preferences().setMaxLevel(5);
		PlayActivity play = playGroup(0);
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		answer(play, true);
		// InterstitialAd here delivers onAdLoaded by a main-looper post, which runs only once the
		// looper is idled; after that one show is logged.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
	
	@Test
	public void progressLivesInOnePreferencesFile ()
	{
		assertEquals(10, preferences().getCoin());
		PlayActivity play = playGroup(0);
		answer(play, true);
		answer(play, false);
		
		assertEquals("Continue;New game;", shown(open(StartActivity.class)));
		// Mode 0 is MODE_PRIVATE. After one right and one wrong answer, level and max level are 2
		// and group 0 counts 1.
		java.util.Map<String, ?> saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("PreferencesExcess", 0).getAll();
		assertEquals(2, saved.get("level"));
		assertEquals(2, saved.get("max-level"));
		assertEquals(1, saved.get("sub-level-0"));
	}
}
