/*
 * Lists level groups of ten puzzles each, using saved progress to show each row's lock state and
 * solved count. The group count comes from the size of the puzzle list. Tapping an unlocked row
 * writes the starting level into preferences, and PlayActivity then reads it.
 */
package excess.game.excess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class LevelActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level);
		
		preferences = new Preferences(getApplicationContext());
		list = new List(getApplicationContext());
		
		// Rounds up so a partial final group still gets a row: 25 puzzles give ceil(2.5) = 3
		// groups.
		mLevel = (int)Math.ceil((float)list.getSize() / mLevelItem);
		
		mListView = findViewById(R.id.list_view);
		mAdapter = new LevelAdapter(getApplicationContext(), mLevel);
		mListView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Setting the adapter again on each resume rebuilds the rows, so lock icons and counts
		// reflect progress made in PlayActivity.
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onItemClick (AdapterView<?> adapterView, View view, int i, long l)
	{
		
		// A group is unlocked when the saved step is at least its row index; taps on locked rows
		// do nothing.
		if (preferences.getStep() >= i)
		{
			// The group holding the furthest level reached resumes there, while any other group
			// restarts at its first puzzle with its correct count cleared. Example: with max level
			// 23, a tap on row 2 resumes at 23 and a tap on row 0 sets level 0.
			if ((int)Math.floor((float)preferences.getMaxLevel() / mLevelItem) == i)
				preferences.setLevel(preferences.getMaxLevel());
			
			else
			{
				preferences.setLevel(i * mLevelItem);
				preferences.setSubLevel(i, 0);
			}
			
			startActivity(new Intent(getApplicationContext(), PlayActivity.class));
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Intent goToMainActivity = new Intent(getApplicationContext(), StartActivity.class)
				                          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMainActivity);
	}
	
	class LevelAdapter extends BaseAdapter
	{
		Context context;
		int count;
		LayoutInflater lInflater;
		
		LevelAdapter (Context context, int count)
		{
			this.context = context;
			this.count = count;
			lInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount()
		{
			return count;
		} // кол-во элементов
		
		@Override
		public Object getItem (int i)
		{
			return i;
		} // элемент по позиции
		
		@Override
		public long getItemId (int i)
		{
			return i;
		} // id по позиции
		
		@Override
		public View getView (int i, View view, ViewGroup viewGroup)
		{ // пункт списка
			View v = view;
			if (v == null)
			{ // если не пришел готовый, то создаем новый
				v = lInflater.inflate(R.layout.adapter_level, viewGroup, false);
			}
			
			// заполняем View в пункте списка данными 
			ImageView icon = v.findViewById(R.id.image_lock);
			TextView title = v.findViewById(R.id.text_title);
			TextView desc = v.findViewById(R.id.text_disc);
			
			title.setText(i + 1 + "");
			// Shows this group's correct answers out of ten, e.g. 7/10.
			desc.setText(preferences.getSubLevel(i) + "/" + mLevelItem);
			
			// Uses the same unlock rule as onItemClick, so the icon matches whether a tap will
			// open the group.
			if (preferences.getStep() >= i)
				icon.setImageResource(R.drawable.ic_lock_open_black);
			else
				icon.setImageResource(R.drawable.ic_lock_black);
			
			return v;
		}
	}
	
	
	Preferences preferences;
	List list;
	ListView mListView;
	int mLevel;
	LevelAdapter mAdapter;
	
	int mLevelItem = 10;
}
