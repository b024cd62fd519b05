package com.renrinix.hsti;

import android.app.Activity;
import android.os.Bundle;

import lv.car.bcu.R;

public class Sdk_hstiActivity extends Activity {
	/** Called when the activity is first created. */         
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
}
