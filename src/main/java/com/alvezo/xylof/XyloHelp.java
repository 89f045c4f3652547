/*
 * Shows the help screen and makes its Button_Xylo image button open a market details link through
 * a chooser, so the user picks which app handles it.
 */
package com.alvezo.xylof;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class XyloHelp extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
      
        //hyperlink
        ImageButton xyloButton = findViewById(R.id.Button_Xylo);
        // Opens a chooser for a market link to the com.alvezo.xylo package.
        xyloButton.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    	    	// Wrapping the view intent in createChooser makes the system ask the user every
    	    	// time instead of going straight to a default handler.
    	    	Intent chooser = Intent.createChooser(
    	                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.alvezo.xylo")),
    	                "Android Market");
    			startActivity(chooser);
    		}		
    	});
    }
}
