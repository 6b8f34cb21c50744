package com.Dalrelio.BeBe.Activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import b.j.a.B;

import app.recorder.AboutBuilder;
import app.dday.ui.SettingsFragment;

import com.Dalrelio.BeBe.R;

/**
 * Settings screen with a toolbar and an up button; the about content comes from AboutBuilder.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Puts SettingsFragment into the R.id.about container through a fragment transaction.
     */
    public void showAboutFragment() {
        B fragmentTransaction = getSupportFragmentManager().a();
        SettingsFragment aboutFragment = new SettingsFragment();
        fragmentTransaction.a(R.id.about, aboutFragment);
        fragmentTransaction.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);
        //툴바 설정
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        // The toolbar must be set as the action bar before getSupportActionBar returns it.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(R.string.action_settings);
            actionBar.d(true);
            actionBar.e(true);
        }
        AboutBuilder aboutBuilder = AboutBuilder.with(this);
        aboutBuilder.build();
        aboutBuilder.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
