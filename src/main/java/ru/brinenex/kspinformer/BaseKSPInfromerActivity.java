/*
 * Base for the app's screens: it reads the DataRepository from the application object, applies its
 * theme, and listens for the repository's logout, refresh and theme-refresh broadcasts. A logout
 * finishes the screen at once, while the other two only set a flag, and onRestart rebuilds the
 * screen the next time it returns to the foreground. The menu's quit item sends that same logout
 * broadcast, which closes every open screen built on this class.
 */
package ru.brinenex.kspinformer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import ru.brinenex.kspinformer.dataparsing.DataRepository;

public abstract class BaseKSPInfromerActivity extends Activity {
	
	protected DataRepository repo;
	private int theme_id = 0;
	private BroadcastReceiver receiver;
	private boolean refresh_reqired = false;
	
	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The application object must be a DataRepository, or this cast fails.
		repo = (DataRepository)getApplication();
		theme_id = repo.getAppTheme();
		// The theme is set here so it is in place before subclasses call setContentView.
		setTheme(theme_id);
		IntentFilter filter = new IntentFilter();
		filter.addAction(DataRepository.INTENT_ACTION_LOGGED_OUT);
		filter.addAction(DataRepository.INTENT_ACTION_REFRESH);
		filter.addAction(DataRepository.INTENT_ACTION_THEME_REFRESH);
		receiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(DataRepository.INTENT_ACTION_LOGGED_OUT)){
					finish();
				} else if(intent.getAction().equals(DataRepository.INTENT_ACTION_REFRESH)){
					refresh_reqired = true;
				} else if(intent.getAction().equals(DataRepository.INTENT_ACTION_THEME_REFRESH)){					
					refresh_reqired = true;
				}
			}
		};
		registerReceiver(receiver,filter);
	}
	
	/**
	 * Finishes this screen and starts a fresh instance of the concrete subclass, so layout and
	 * theme are built again; subclasses restore their place from the repository in onCreate.
	 */
	protected void refresh(){
		finish();
		Intent myIntent = new Intent(this, this.getClass());
		startActivityForResult(myIntent, 0);
	}
	
	@Override
	protected void onDestroy(){ 
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater infalter = getMenuInflater();
		infalter.inflate(R.menu.context_menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = true;
		switch(item.getItemId()){
			case R.id.menu_settings:
				Intent langActivity = new Intent(this, ChangeLanguageActivity.class);
				startActivityForResult(langActivity, 0);
				break;
			case R.id.menu_quit:
				sendBroadcast(new Intent(DataRepository.INTENT_ACTION_LOGGED_OUT));
				break;
			case R.id.menu_about:
				Intent aboutActivity = new Intent(this, AboutActivity.class);
				startActivityForResult(aboutActivity, 0);
				break;
			default:
				result = super.onMenuItemSelected(featureId, item);
				break;
		}
		return result;
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
		if(refresh_reqired){
			refresh_reqired = false;
			refresh();
		}
	}
}
