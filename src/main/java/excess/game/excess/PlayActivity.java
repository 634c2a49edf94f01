/*
 * Runs one puzzle at a time: four images come from assets, the player picks one and confirms, and
 * progress is saved. The current level index lives in Preferences. startLevel loads that item and
 * resets the board, while nextLevel advances the level, awards a group bonus or returns to the
 * level list. Paid hints spend coins to dim images that are not the answer or to reveal the word.
 * The confirm and hint overlays sit over the grid, and Back closes them before leaving.
 */
package excess.game.excess;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class PlayActivity extends AppCompatActivity implements View.OnClickListener
{
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		
		// The ads library is initialised before the banner request below.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
		
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		preferences = new Preferences(getApplicationContext());
		list = new List(getApplicationContext());
		
		playGrid = findViewById(R.id.play_grid);
		playConfirm = findViewById(R.id.play_confirm);
		playConfirm.setOnClickListener(this);
		playHelp = findViewById(R.id.play_help);
		playHelp.setOnClickListener(this);
		
		imageView1 = findViewById(R.id.imageView1);
		imageView2 = findViewById(R.id.imageView2);
		imageView3 = findViewById(R.id.imageView3);
		imageView4 = findViewById(R.id.imageView4);
		levelText = findViewById(R.id.level_text);
		confirmImage = findViewById(R.id.confirm_image);
		confirmYes = findViewById(R.id.confirm_yes);
		confirmNo = findViewById(R.id.confirm_no);
		confirmYes.setOnClickListener(this);
		confirmNo.setOnClickListener(this);
		coinView = findViewById(R.id.coinView);
		help = findViewById(R.id.help);
		help.setOnClickListener(this);
		help25 = findViewById(R.id.help_25);
		help50 = findViewById(R.id.help_50);
		helpWord = findViewById(R.id.help_word);
		// The % placeholder in each hint label is replaced by that hint's coin price.
		help25.setText(((String)getText(R.string.help_25)).replace("%", String.valueOf(priceHelp25)));
		help50.setText(((String)getText(R.string.help_50)).replace("%", String.valueOf(priceHelp50)));
		helpWord.setText(((String)getText(R.string.help_word)).replace("%", String.valueOf(priceHelpWord)));
		help25.setOnClickListener(this);
		help50.setOnClickListener(this);
		helpWord.setOnClickListener(this);
		helpCancel = findViewById(R.id.help_cancel);
		helpCancel.setOnClickListener(this);
		helpWordText = findViewById(R.id.help_word_text);
		facebook = findViewById(R.id.facebook);
		facebook.setOnClickListener(this);
		
		
		startLevel();
	}
	
	@Override
	public void onClick (View view)
	{
		switch (view.getId())
		{
			case R.id.imageView1:
				onClickImage(1);
				break;
			case R.id.imageView2:
				onClickImage(2);
				break;
			case R.id.imageView3:
				onClickImage(3);
				break;
			case R.id.imageView4:
				onClickImage(4);
				break;
			case R.id.confirm_yes:
				onClickYes();
				break;
			case R.id.confirm_no:
				onClickNo();
				break;
			case R.id.help:
				helpShow();
				break;
			case R.id.help_25:
				onClickHelp(1);
				break;
			case R.id.help_50:
				onClickHelp(2);
				break;
			case R.id.help_word:
				onClickHelpWord();
				break;
			case R.id.help_cancel:
				helpHide();
				break;
			case R.id.facebook:
				goFacebook();
				break;
		}
	}
	
	public void onClickHelp (int count)
	{
		// Candidates are the positions that are neither the answer nor the one dimmed by an
		// earlier 25% hint, so a hint never hides the answer or dims the same image twice.
		ArrayList <Integer> arr = new ArrayList<>();
		
		for (int i = 1; i <= 4; i++)
			if (item.wrong != i && selectHide != i)
				arr.add(i);
		
		Collections.shuffle(arr);
		ImageView imageView = null;
		int hide = 0;
		
		// Takes picks from index 1 of the shuffled list onward. Example: answer 3 with nothing
		// hidden gives three candidates such as [4,1,2]; one hint dims position 1, two hints dim 1
		// and 2.
		for (int i = 1; i <= count; i++)
		{
			
			if (arr.get(i) == 1)
				imageView = imageView1;
			else if (arr.get(i) == 2)
				imageView = imageView2;
			else if (arr.get(i) == 3)
				imageView = imageView3;
			else if (arr.get(i) == 4)
				imageView = imageView4;
			
			hide = arr.get(i);
			
			imageView.setAlpha(0.4f);
			// Removing the listener makes a dimmed image unselectable.
			imageView.setOnClickListener(null);
		}
		
		// The first 25% hint records its dimmed position and leaves its button for a second use;
		// the second use hides that button. The 50% hint also hides the 25% button, and the 50%
		// button is hidden after any removal.
		if (count == 1)
		{
			preferences.takeCoin(priceHelp25);
			
			if (selectHide > 0) help25.setVisibility(View.INVISIBLE);
			else selectHide = hide;
		}
		
		else if (count == 2)
		{
			preferences.takeCoin(priceHelp50);
			help25.setVisibility(View.INVISIBLE);
		}
	
		help50.setVisibility(View.INVISIBLE);
		helpHide();
	}
	
	public void helpShow ()
	{
		// Options the balance can't cover are hidden, and they stay hidden until startLevel shows
		// them again.
		if(preferences.getCoin()<priceHelp25)help25.setVisibility(View.INVISIBLE);
		if(preferences.getCoin()<priceHelp50)help50.setVisibility(View.INVISIBLE);
		if(preferences.getCoin()<priceHelpWord)helpWord.setVisibility(View.INVISIBLE);
		
		playHelp.setVisibility(View.VISIBLE);
	}
	
	public void helpHide ()
	{
		// Refreshes the coin label so spent coins show as soon as the overlay closes.
		upCoin();
		playHelp.setVisibility(View.INVISIBLE);
	}
	
	public void onClickHelpWord ()
	{
		// The word text was already filled in by startLevel; this only reveals it.
		helpWordText.setVisibility(View.VISIBLE);
		preferences.takeCoin(priceHelpWord);
		helpWord.setVisibility(View.INVISIBLE);
		helpHide();
	}
	
	public void upCoin ()
	{
		coinView.setText(((String)getText(R.string.coinView)).replace("%",String.valueOf(preferences.getCoin())));
	}
	
	public void onClickImage (int id)
	{
		// Remembers the tapped position for onClickYes and previews that image in the confirm
		// overlay.
		selectedImage = id;
		playConfirm.setVisibility(View.VISIBLE);
		if (id == 1) confirmImage.setImageDrawable(image1); else if (id == 2)
			confirmImage.setImageDrawable(image2); else if (id == 3)
			confirmImage.setImageDrawable(image3); else if (id == 4)
			confirmImage.setImageDrawable(image4);
	}
	
	public void onClickYes ()
	{
		// A correct pick adds one to the current group's count, and any confirmed pick moves on to
		// the next level.
		if (selectedImage == item.wrong)
			preferences.addSubLevel(level);
		nextLevel();
	}
	
	public void onClickNo ()
	{
		playConfirm.setVisibility(View.INVISIBLE);
	}
	
	Bitmap getBitmapImage(String src)
	{
		final AssetManager assetManager = getAssets();
		Bitmap bitmap = null;
		// Returns null when the asset can't be opened or decoded.
		try (InputStream istr = assetManager.open(src))
		{
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return bitmap;
	}
	
	public void startLevel()
	{
		// Group index of the current level, e.g. level 23 is group 2. nextLevel reads it before
		// the next startLevel recomputes it.
		level = (int)Math.floor((float)preferences.getLevel() / mLevelItem);
		
		// Past the last puzzle, the final screen opens and the board is left untouched, so getItem
		// below never returns null.
		if (preferences.getLevel() >= list.getSize())
		{
			startActivity(new Intent(getApplicationContext(), FinalActivity.class));
			return;
		}
		
		upCoin();
		levelText.setText(String.valueOf(preferences.getLevel() + 1));
		playGrid.setVisibility(View.VISIBLE);
		playConfirm.setVisibility(View.INVISIBLE);
		item = list.getItem(preferences.getLevel());
		
		Log.d("WORD",""+item.wrong);
		
		image1 = new BitmapDrawable(getResources(), getBitmapImage(item.img1));
		image2 = new BitmapDrawable(getResources(), getBitmapImage(item.img2));
		image3 = new BitmapDrawable(getResources(), getBitmapImage(item.img3));
		image4 = new BitmapDrawable(getResources(), getBitmapImage(item.img4));
		
		imageView1.setImageDrawable(image1);
		imageView2.setImageDrawable(image2);
		imageView3.setImageDrawable(image3);
		imageView4.setImageDrawable(image4);
		
		// Listeners and full opacity are restored because hints may have removed them on the
		// previous puzzle.
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		imageView1.setAlpha(1f);
		imageView2.setAlpha(1f);
		imageView3.setAlpha(1f);
		imageView4.setAlpha(1f);
		
		help25.setVisibility(View.VISIBLE);
		help50.setVisibility(View.VISIBLE);
		helpWord.setVisibility(View.VISIBLE);
		
		// Clears the record of the 25% hint for the new puzzle.
		selectHide = 0;
		
		helpWordText.setText(item.word);
		helpWordText.setVisibility(View.INVISIBLE);
	}
	
	public void nextLevel()
	{
		// Saves the advanced level, raising the max level when the new level passes it.
		preferences.nextLevel();

		// A level that is a multiple of ten means a group has just ended. Example: finishing level
		// 9 saves 10, which ends group 0.
		if (preferences.getLevel() % mLevelItem == 0)
		{
			// The bonus needs all ten answers right and the group to be the newest unlocked one.
			// Replaying an older group unlocks nothing further and pays no coins.
			if(preferences.getSubLevel(level)>=mLevelItem && preferences.getStep()<=level)
			{
				preferences.addStep();
				preferences.addCoin(10);
			}
			
			onBack();
		}
		else
		{
			startLevel();
			// From level 6 on, each level divisible by three (e.g. 6, 9, 12) requests an
			// interstitial, which is shown as soon as it loads.
			if (preferences.getLevel() > 5 && preferences.getLevel() % 3 == 0)
			{
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
				
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded ()
					{
						interstitial.show();
					}
				});
			}
		}
	}
	
	@Override
	public void onBackPressed ()
	{
		// Back closes the confirm overlay first, then the hint overlay, and only then leaves for
		// the level list.
		if (playConfirm.getVisibility() == View.VISIBLE) onClickNo();
		else if(playHelp.getVisibility() == View.VISIBLE) helpHide();
		else
		{
			super.onBackPressed();
			onBack();
		}
	}
	
	public void onBack()
	{
		// CLEAR_TOP reuses an existing level list in the task and removes the screens above it.
		Intent goToLevelActivity = new Intent(getApplicationContext(), LevelActivity.class)
				                          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToLevelActivity);
	}
	
	public void goFacebook()
	{
		Uri fb_address = Uri.parse("https://social.example/gamestudio/");
		// Opens the page in whichever app handles the view intent.
		startActivity(new Intent(Intent.ACTION_VIEW, fb_address));
	}
	
	RelativeLayout playGrid;
	RelativeLayout playConfirm;
	RelativeLayout playHelp;
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView confirmImage;
	Button confirmYes;
	Button confirmNo;
	Preferences preferences;
	List list;
	TextView levelText;
	BitmapDrawable image1;
	BitmapDrawable image2;
	BitmapDrawable image3;
	BitmapDrawable image4;
	/**
	 * Position 1–4 tapped before confirmation.
	 */
	int selectedImage;
	
	InterstitialAd interstitial;
	private AdView mAdView;
	
	TextView coinView;
	ImageView help;
	Button help25;
	Button help50;
	Button helpWord;
	Button helpCancel;
	TextView helpWordText;
	ImageView facebook;
	
	/**
	 * Position dimmed by the first 25% hint on this puzzle, or 0 when none.
	 */
	int selectHide;
	/**
	 * Hint prices in coins.
	 */
	int priceHelp25 = 3;
	int priceHelp50 = 5;
	int priceHelpWord = 4;
	
	int mLevelItem = 10;
	/**
	 * Group index of the current puzzle, set by startLevel.
	 */
	int level;
	
	Item item;
}
