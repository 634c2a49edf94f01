/*
 * Shown when the saved level runs past the last puzzle. The button and the Back key both return to
 * the start screen.
 */
package excess.game.excess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class FinalActivity extends AppCompatActivity implements View.OnClickListener
{
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final);
		
		goStart = findViewById(R.id.go_start);
		
		goStart.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back first finishes this screen. CLEAR_TOP then brings an existing start screen to the
		// front and drops the activities above it.
		Intent goToMainActivity = new Intent(getApplicationContext(), StartActivity.class)
				                          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMainActivity);
	}
	
	@Override
	public void onClick (View view)
	{
		switch (view.getId())
		{
			case R.id.go_start:
				onBackPressed();
				break;
		}
	}
	
	Button goStart;
}
