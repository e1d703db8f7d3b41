/*
 * Debug screen that only inflates debug_activity_main in onCreate, after super.onCreate, and holds
 * no other state or logic.
 */
package com.rensavio.obdario.history.debug

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.rensavio.obdario.history.R

class DebugActivityMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debug_activity_main)
    }
}
