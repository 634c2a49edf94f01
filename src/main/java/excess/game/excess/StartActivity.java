/*
 * Entry screen that chooses which buttons to show from saved progress and routes either to the
 * level list or straight back into play. New game clears progress before it opens the level list.
 */
package excess.game.excess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class StartActivity extends AppCompatActivity implements View.OnClickListener
{
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		
		preferences = new Preferences(getApplicationContext());
		list = new List(getApplicationContext());
		
		bPlay = findViewById(R.id.start_play);
		bContinue = findViewById(R.id.start_continue);
		bNew = findViewById(R.id.start_new_game);
		
		bPlay.setOnClickListener(this);
		bContinue.setOnClickListener(this);
		bNew.setOnClickListener(this);
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
		
		// Level 0 offers only Play, a level past the last puzzle offers only New game, and
		// anything in between offers Continue and New game. The check runs on every resume, so it
		// reflects progress made on other screens.
		if (preferences.getLevel()==0)
		{
			bPlay.setVisibility(View.VISIBLE);
			bContinue.setVisibility(View.INVISIBLE);
			bNew.setVisibility(View.INVISIBLE);
		}
		else if(preferences.getLevel()>=list.getSize())
		{
			bPlay.setVisibility(View.INVISIBLE);
			bContinue.setVisibility(View.INVISIBLE);
			bNew.setVisibility(View.VISIBLE);
		}
		else
		{
			bPlay.setVisibility(View.INVISIBLE);
			bContinue.setVisibility(View.VISIBLE);
			bNew.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick (View view)
	{
		switch (view.getId())
		{
			case R.id.start_new_game:
				preferences.setLevel(0);
				preferences.setMaxLevel(0);
				preferences.setStep(0);

				// Clears the correct counts for groups 0 through size/10, e.g. 25 puzzles clear
				// groups 0, 1 and 2. Coins are not reset.
				for(int i=0; i<=list.getSize()/mLevelItem; i++) preferences.setSubLevel(i,0);
				
				// after resetting progress, fall through to open the level list
			case R.id.start_play:
				intent = new Intent(getApplicationContext(), LevelActivity.class);
				startActivity(intent);
				break;
			case R.id.start_continue:
				// Continue skips the list and resumes at the saved level.
				intent = new Intent(getApplicationContext(), PlayActivity.class);
				startActivity(intent);
				break;
		}
	}
	
	Intent intent;
	Button bPlay;
	Button bContinue;
	Button bNew;
	Preferences preferences;
	List list;
	
	int mLevelItem = 10;
}
