/*
 * Shows a static page that tells the user how to create an account, with a pricing link and a
 * support email address rendered from HTML.
 */
package com.zenroren.device.security;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.zenroren.samsung.security.R;

public class SubscribePage extends Activity {

	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.subscribepage);
	        
	        TextView titleText = (TextView) findViewById(R.id.subscribetitle);
	        titleText.setText(Html.fromHtml("To create a new account, Please goto website <A href='https://www.vantorix.example/Account/Pricing'>www.vantorix.example</a>. If you have questions, send us an email to <a href='mailto:support@vantorix.example'>support@vantorix.example</a>"));
	        // Without LinkMovementMethod, the anchors produced by Html.fromHtml would display but
	        // would not respond to taps.
	        titleText.setMovementMethod(LinkMovementMethod.getInstance());
	    }

}
