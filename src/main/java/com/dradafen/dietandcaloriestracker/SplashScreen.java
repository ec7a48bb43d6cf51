/*
 * Shows the splash layout, waits one second on a background thread, then opens MainActivity and
 * finishes itself so that back does not return to the splash.
 */
package com.dradafen.dietandcaloriestracker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class SplashScreen extends Activity{
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         
         new SplashTask().execute();
     }
     
     private void startMainAfterPause(){
         final Intent intent = new Intent(SplashScreen.this, MainActivity.class);
         
    	 try { 
             // Splash screen pause time 
             Thread.sleep(1000); 
         } catch (InterruptedException e) {
             e.printStackTrace();
         }
         startActivity(intent);
     }
     
     private class SplashTask extends AsyncTask<Void, Void, Void> {
     	@Override
         protected void onPreExecute() {
     		// onPreExecute runs on the UI thread, so the layout is set here.
     		setContentView(R.layout.splash);
     	}
     	
         @Override
         protected Void doInBackground(Void... arg0) {
         	// The one-second sleep runs here, off the UI thread, and startActivity is called from
         	// this background thread.
         	startMainAfterPause();
         	return null;
 		}
     	
     	@Override
         protected void onPostExecute(Void param) {
     		// Runs after MainActivity has been started, removing the splash from the back stack.
     		finish();
     	}
     }
}
