/*
 * TabActivity base that keeps the AppSettings flags current on stop and, on pause, applies a
 * pending transition taken from PageState.
 */
package com.quasalia.base;

import android.app.TabActivity;
import android.os.Bundle;

import com.quasalia.common.PageState;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.LauncherUtil;

public class BaseTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onLowMemory() {
        super.onLowMemory();  
    }  
	
	@Override
	     protected void onResume() {       
	            super.onResume();  
	            
	            getApplicationContext( );
	        }  
	
		@Override
		protected void onStop( ) {
	        super.onStop();  
	        
	        // If AkFlag is set, this stop clears it and keeps AjFlag. Otherwise, AjFlag records
	        // whether the app is in the background.
	        if ( !AppSettings.getInstance( this ).isAkFlag( ) ) {
	            if (LauncherUtil.isAppInBackground(this)) {
	                AppSettings.getInstance(this).setAjFlag(true);
	            } else {
	                AppSettings.getInstance(this).setAjFlag(false);
	            }
	        } else {
	            AppSettings.getInstance(this).setAkFlag(false);
	        }  
	    }
	
	@Override
	protected void onPause() {
		super.onPause();  
		// Both values must be non-zero. They are passed as the enter and exit animation resources,
		// and then cleared through PageState.resetOffset.
		if( PageState.offsetX != 0 && PageState.offsetY != 0 ) {
			super.overridePendingTransition( PageState.offsetX, PageState.offsetY );
			PageState.resetOffset( );
		}
	}
	
}
