/*
 * Preference screen for language and theme, themed from the repository before it is built. A
 * language change makes the repository switch and re-inflates the preferences so their text is
 * read again, and a theme change calls the repository's changeTheme. A theme-refresh broadcast
 * restarts this screen so the new theme applies. Pressing back broadcasts a close action that
 * finishes every open instance of the screen.
 */
package ru.brinenex.kspinformer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import ru.brinenex.kspinformer.dataparsing.DataRepository;

public class ChangeLanguageActivity  extends PreferenceActivity  implements SharedPreferences.OnSharedPreferenceChangeListener  {
	
	final private String INTENT_ACTION_CLOSE_ALL_PRES = "ru.brinenex.kspinformer.intent.action.CLOSE_PREF";
	 
	PreferenceScreen pScreen;
	BroadcastReceiver receiver;
	DataRepository repo;
	Activity th = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		repo = (DataRepository)getApplication();
		// setTheme must run before super.onCreate builds the preference views, or the views would
		// keep the old theme.
		setTheme(repo.getAppTheme());
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences); 
		SharedPreferences settings =PreferenceManager.getDefaultSharedPreferences(this);
		settings.registerOnSharedPreferenceChangeListener(this);
		pScreen=getPreferenceScreen();
		IntentFilter filter = new IntentFilter();
	 	filter.addAction(DataRepository.INTENT_ACTION_THEME_REFRESH);
	 	filter.addAction(INTENT_ACTION_CLOSE_ALL_PRES);
	 	receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(DataRepository.INTENT_ACTION_THEME_REFRESH)){
					// th is the activity itself, since this inside the receiver is the receiver.
					// The new instance is started before this one finishes.
					Intent activity = new Intent(th, th.getClass());
					startActivity(activity);
					finish();
				} else if(intent.getAction().equals(INTENT_ACTION_CLOSE_ALL_PRES)){
					finish();
				}
			}
	 	};
	 	registerReceiver(receiver,filter);
	}
	
	@Override
	public void onBackPressed (){
		super.onBackPressed();
		sendBroadcast(new Intent(INTENT_ACTION_CLOSE_ALL_PRES));
	}
	
	@Override
	protected void onDestroy(){ 
		super.onDestroy();
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		unregisterReceiver(receiver);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    if(key.equals("lang")){
	    	repo.changeLanguage();
	    	// removeAll before re-adding keeps every preference from appearing twice.
	    	pScreen.removeAll();
	    	addPreferencesFromResource(R.xml.preferences);
	    } else if(key.equals("theme")){
	    	repo.changeTheme();
	    }
	}
}
