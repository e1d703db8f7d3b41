/*
 * Bare activity whose onCreate only calls super and sets no content view.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.os.Bundle;

public class LiaobaBrowseActivity extends Activity {
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    

}
