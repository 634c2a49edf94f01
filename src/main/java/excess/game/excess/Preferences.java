/*
 * Stores game progress as integers in one private shared-preferences file: the current level, the
 * furthest level, the unlocked step, the coins, and a correct-answer count for each group. Each
 * getter reads the file afresh and each setter commits at once, so separate instances over the
 * same file see each other's writes.
 */
package excess.game.excess;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences
{
	Preferences (Context context)
	{
		this.context = context;
		// Default file name, used by the one-argument constructor that each activity calls to
		// create its own instance.
		filePreferences="PreferencesExcess";
	}
	
	Preferences (Context context, String filePreferences)
	{
		this.context = context;
		this.filePreferences = filePreferences;
	}
	
	String levelField = "level";
	String maxLevelField = "max-level";
	/**
	 * Prefix joined with the group index, e.g. sub-level-2 for group 2.
	 */
	String subLevelField = "sub-level-";
	public String stepField = "step";
	public String coinField = "coin";
	
	public void saveInt (int value, String field)
	{
		SharedPreferences.Editor ed =
				context.getSharedPreferences(filePreferences, Context.MODE_PRIVATE).edit();
		ed.putInt(field, value);
		// commit writes synchronously before returning, so a read right after it sees the new
		// value.
		ed.commit();
	}
	
	public int loadInt (String field, int defaultValue)
	{
		return context.getSharedPreferences (filePreferences, Context.MODE_PRIVATE)
				       .getInt(field, defaultValue);
	}
	
	public int loadInt (String field)
	{
		return loadInt (field, 0);
	}
	
	public void save (int value, String field)
	{
		saveInt (value, field);
	}
	
	public int  load (String field, int defaultValue)
	{
		return loadInt (field, defaultValue);
	}
	
	public int getLevel ()
	{
		return load (levelField, 0);
	}
	
	public void setLevel (int level)
	{
		save (level, levelField);
	}
	
	public int nextLevel () //+1
	{
		int level = getLevel ();
		level++;
		// Compared before the level is saved, as an unsaved max level reads as the current level.
		if (getMaxLevel () < level) setMaxLevel (level);
		setLevel (level);
		return level;
	}
	
	public int getMaxLevel ()
	{
		// When no max level has been saved yet, the current level serves as the default.
		return load (maxLevelField, getLevel());
	}
	
	public void setMaxLevel (int level)
	{
		save (level, maxLevelField);
	}
	
	public int getSubLevel (int level)
	{
		return loadInt (subLevelField + level, 0);
	}
	
	public void setSubLevel (int level, int subLevel)
	{
		save (subLevel, subLevelField + level);
	}
	
	public void addSubLevel (int level)
	{
		int subLevel = getSubLevel(level);
		subLevel++;
		setSubLevel(level, subLevel);
	}
	
	public int getStep()
	{
		return load (stepField, 0);
	}
	
	public void setStep (int s)
	{
		save (s, stepField);
	}
	
	public void addStep ()
	{
		int s = getStep();
		s++;
		setStep(s);
	}
	
	public int getCoin()
	{
		// A new player starts with 10 coins.
		return load (coinField, 10);
	}
	
	public void setCoin (int coin)
	{
		save (coin, coinField);
	}
	
	public void addCoin (int coin)
	{
		setCoin(getCoin() + coin);
	}
	
	public void takeCoin (int coin)
	{
		// Subtracts without a lower bound.
		setCoin(getCoin() - coin);
	}
	
	private Context context;
	private String filePreferences;
}
