/*
 * Builds the app's three tabs, foods, calculator and settings, each hosting its activity through
 * the TabHost with a custom indicator view. For Hebrew locales the tabs are added in reverse order
 * and the foods tab, now last, is selected explicitly. Otherwise the foods tab comes first and is
 * current by default. The tab content area is then set to the display height minus 120 pixels.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Locale;

public class MainActivity extends TabActivity {

    private TabHost mTabHost;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setupViews();
    }
    
    private void setupViews() {
    	mTabHost = (TabHost) findViewById(android.R.id.tabhost);
    	/** Tabs configuration; Hebrew shows the tabs in reverse order */
    	String lang = Locale.getDefault().getLanguage();
    	// Both "he" and "iw" are checked because Locale.getLanguage may report Hebrew under the
    	// older code "iw".
    	if (lang.equals("he") || lang.equals("iw")) {
	    	// Settings
	    	addActivityTab(new TextView(this), getString(R.string.tab_setts), this.getResources().getDrawable(R.drawable.ic_tab_setts), new Intent(this, SettingsActivity.class));
	        // Calculator
	        addActivityTab(new TextView(this), getString(R.string.tab_calc), this.getResources().getDrawable(R.drawable.ic_tab_calcs), new Intent(this, CalculatorActivity.class));
	        // Foods
	        addActivityTab(new TextView(this), getString(R.string.tab_foods), this.getResources().getDrawable(R.drawable.ic_tab_foods), new Intent(this, FoodsActivity.class));
	        // Index 2 is the foods tab in this order, so the app opens on foods in both layouts.
	        mTabHost.setCurrentTab(2);
    	} else {
			// Foods
			addActivityTab(new TextView(this), getString(R.string.tab_foods), this.getResources().getDrawable(R.drawable.ic_tab_foods), new Intent(this, FoodsActivity.class));
			// Calculator
			addActivityTab(new TextView(this), getString(R.string.tab_calc), this.getResources().getDrawable(R.drawable.ic_tab_calcs), new Intent(this, CalculatorActivity.class));
			// Settings
	        addActivityTab(new TextView(this), getString(R.string.tab_setts), this.getResources().getDrawable(R.drawable.ic_tab_setts), new Intent(this, SettingsActivity.class));
	}
        FrameLayout mFrameLayout = (FrameLayout) findViewById(android.R.id.tabcontent);
        // The height is set directly in pixels: on an 800-pixel-high display the content area
        // becomes 680.
        mFrameLayout.getLayoutParams().height = getWindowManager().getDefaultDisplay().getHeight() - 120;
    }
    /**
     * The given string serves as both the tab spec tag and the indicator label, so the tags follow
     * the locale's strings.
     */
    private void addActivityTab(View view, String tag, Drawable d, Intent intent) {
        View tabview = createTabView(mTabHost.getContext(), d, tag);
        mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(intent));
    }
    /**
     * Inflates tabs_layout without a parent, puts the text in tabsText1 and sets the drawable as
     * the image view's background.
     */
    private static View createTabView(final Context context, Drawable d, final String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText1);
        tv.setText(text);
		ImageView im = (ImageView) view.findViewById(R.id.image);
		im.setBackgroundDrawable(d);
        return view;
    }
}
