package com.alvezo.xylof;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The xylophone screen: the touch layout's XyloView and its bars, with the notes loaded for as
 * long as the screen lives.
 */
public class XyloGame extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.touch);
		// The sounds are set up with this activity before they are loaded, and onDestroy releases
		// them, so the notes live only as long as this screen.
		XyloSoundManager.initSounds(this);
		XyloSoundManager.loadSounds();
	}

	@Override
	protected void onDestroy()
	{
		// Sounds are released before the superclass tears the activity down.
		XyloSoundManager.cleanup();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.game_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.help_menu_item)
		{
			startActivity(new Intent(this, XyloHelp.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
