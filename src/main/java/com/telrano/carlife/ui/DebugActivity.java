package com.telrano.carlife.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telrano.carlife.R;
import com.telrano.carlife.utils.UserHabit;

/**
 * 调试: sends the recorded user-habit data now instead of waiting a day.
 */
public class DebugActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debug);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserHabit.send(getApplicationContext());
			}
		});
	}
}
