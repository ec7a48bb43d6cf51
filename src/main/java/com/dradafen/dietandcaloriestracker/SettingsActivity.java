/*
 * Lets the user choose between metric and US units, stored through LocalStorageHelper as "GR" or
 * "OZ". The two image buttons act as a radio pair: each click sets its own image to yes and the
 * other to no, then saves the matching value.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.dradafen.dietandcaloriestracker.helpers.LocalStorageHelper;

public class SettingsActivity extends Activity{
	
	private LocalStorageHelper localStorageHelper;
	
	private ImageButton btn_metric;
	private ImageButton btn_us;
	

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        
        localStorageHelper = new LocalStorageHelper();
        
        btn_metric = (ImageButton)findViewById(R.id.btn_metric);
        btn_us = (ImageButton)findViewById(R.id.btn_us);
        showSettings();
    }

	private void showSettings(){
		// Any stored value other than "OZ", including one never set, shows metric as selected.
		if(localStorageHelper.getSettings(this).equals("OZ")){
			btn_metric.setImageResource(R.drawable.no);
			btn_us.setImageResource(R.drawable.yes);
		}else{
			btn_metric.setImageResource(R.drawable.yes);
			btn_us.setImageResource(R.drawable.no);
		}
	}
	
	public void onClickMetric(View v){
		btn_metric.setImageResource(R.drawable.yes);
		btn_us.setImageResource(R.drawable.no);
		localStorageHelper.setSettings(this, "GR");
	}
	
	public void onClickUS(View v){
		btn_metric.setImageResource(R.drawable.no);
		btn_us.setImageResource(R.drawable.yes);
		localStorageHelper.setSettings(this, "OZ");
	}
}
