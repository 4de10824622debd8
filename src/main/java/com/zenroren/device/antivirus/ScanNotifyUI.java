/*
 * An activity that displays one scan result passed in intent extras. The "infected" flag chooses
 * the layout and button label, and "mesgtitle" and "mesgtext" fill the title and body. Its fields
 * are read by NotifyActionListener, which treats messageText as a package name or a file path
 * depending on appScan.
 */
package com.zenroren.device.antivirus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenroren.samsung.security.R;

/**
 * Shows the virus scan notification to the user
 */
public class ScanNotifyUI extends Activity {

    boolean infected = false;
    boolean appScan = false;

    String messageTitle = null, messageText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();

        // Without extras both flags stay false and both texts stay null, so the clean layout with
        // an OK button and empty text is shown.
        if (extras != null) {
            infected = extras.getBoolean("infected");
            appScan = extras.getBoolean("appscan");

            messageTitle = extras.getString("mesgtitle");
            messageText = extras.getString("mesgtext");
        }

        if (infected)
            setContentView(R.layout.scannotifyui_infected);
        else
            setContentView(R.layout.scannotifyui);

        TextView msgTitle = (TextView) findViewById(R.id.NotifyTitle);
        EditText msgBody = (EditText) findViewById(R.id.NotifyText);

        msgTitle.setText(messageTitle);
        msgBody.setText(messageText);

        Button actionBtn = (Button) findViewById(R.id.NotifyActionButton);

        if (infected)
            actionBtn.setText("Delete");
        else
            actionBtn.setText("OK");

        actionBtn.setOnClickListener(new NotifyActionListener(this));

        super.onCreate(savedInstanceState);
    }
}
