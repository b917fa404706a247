/*
 * Shows the app's settings screen, built from the preferences XML resource, and attaches click
 * handlers to three of its entries. One handler writes 0 to the stored "highScore" in a private
 * SharedPreferences file and shows a confirmation toast. The other two open external pages through
 * ACTION_VIEW intents: a web address and the app's store listing.
 */
package com.melvono.MemoryPro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.widget.Toast;

public class Preferences extends PreferenceActivity
{
	/**
	 * Name of the private SharedPreferences file holding "highScore"; the reset only affects code
	 * that reads the score from this same file name.
	 */
	public static final String PREFS_NAME = "PrefsFile";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		// findPreference returns null when the key is absent, so each key looked up here must
		// exist in the preferences XML.
		Preference prefResetHighScore = findPreference("resetHighScore");
		prefResetHighScore.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	Toast.makeText(getBaseContext(), "The high score has been reset!", Toast.LENGTH_LONG).show();
	        	
	        	SharedPreferences customSharedPreference = getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	            SharedPreferences.Editor editor = customSharedPreference.edit();
	            editor.putInt("highScore", 0);
	            // commit writes to disk synchronously before returning; returning true marks the
	            // click as handled.
	            editor.commit();
	        	return true;
	        }
	    });
		
		Preference creditFastIcon = findPreference("prefCreditInternetLogos");
		creditFastIcon.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fasticon.com"));
	            startActivity(myIntent);
	        	return true;
	        }
	    });
		
		Preference prefRate = findPreference("prefRate");
		prefRate.setOnPreferenceClickListener(new OnPreferenceClickListener() {
	        public boolean onPreferenceClick(Preference preference) {
	        	Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.melvono.MemoryPro"));
	            startActivity(myIntent);
	        	return true;
	        }
	    });
	}
}
