/*
 * Shows the about screen from R.layout.about_dialog. The OK button closes it, and tapping the web
 * label opens the about_dialog_lbl_web_value string as a URL in whatever app handles ACTION_VIEW,
 * then closes this screen.
 */
package fr.obtevel.android.donate.CircleBatteryWidget.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fr.obtevel.android.donate.CircleBatteryWidget.R;

public class AboutDialogActivity extends Activity implements View.OnClickListener
{	
	Button btnOK;
	TextView lblWeb;
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_dialog);
        
        btnOK = (Button)findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);
        
        lblWeb = (TextView)findViewById(R.id.lblwebValue);
        lblWeb.setOnClickListener(this);
    }

    @Override
	public void onClick(View v)
	{
		if (v.equals(btnOK))
		{
			finish();
		}
		
		if (v.equals(lblWeb))
		{
			// The activity finishes right after startActivity, so going back from the opened page
			// skips this screen.
			String strUrl = getString(R.string.about_dialog_lbl_web_value);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(strUrl));
			startActivity(intent);
			
			finish();
		}
	}
    
}
