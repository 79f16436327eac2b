/*
 * Builds a vertical page in code with the guide text and a start button. The button opens
 * MainActivity on Config.HOSTURL and finishes the guide, so back does not return to it.
 */
package com.sdk.samples.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.sdk.samples.Config;
import com.sdk.samples.MainActivity;
import com.sdk.samples.R;

/** The guide on the first start of a version. */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView guide = new TextView(this);
		guide.setText(R.string.guide);
		page.addView(guide);
		Button start = new Button(this);
		start.setText(R.string.guide_start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(GuideActivity.this, MainActivity.class).putExtra("startUrl", Config.HOSTURL));
				finish();
			}
		});
		// The button must stay the page's second child, because AppTest finds it by index 1.
		page.addView(start);
		setContentView(page);
	}
}
