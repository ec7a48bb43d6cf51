package com.dradafen.dietandcaloriestracker;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

/**
 * Content of the Foods tab. The screens of the tab run as embedded activities of this group and
 * show their views through replaceView; back steps through the views shown so far.
 */
public class FoodsActivity extends ActivityGroup {

	public static FoodsActivity group;

	private ArrayList<View> history;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		history = new ArrayList<View>();
		group = this;
		Intent intent = new Intent(getApplicationContext(), FoodsMenuActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View view = getLocalActivityManager().startActivity("FoodsMenuActivity", intent).getDecorView();
		replaceView(view);
	}

	public void replaceView(View v) {
		history.add(v);
		setContentView(v);
	}

	/**
	 * Shows the view before the last one. On the first screen it leaves as Back would.
	 */
	public void back() {
		if (history.size() > 1) {
			history.remove(history.size() - 1);
			setContentView(history.get(history.size() - 1));
		} else {
			finish();
		}
	}

	public void removeLast() {
		history.remove(history.size() - 1);
	}

	@Override
	public void onBackPressed() {
		back();
	}
}
