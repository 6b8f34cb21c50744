/*
 * Settings screen. It installs the toolbar as the action bar with the settings title and an up
 * arrow, then builds the about content through AboutBuilder, applying its theme before adding its
 * view. showAboutFragment is not called from onCreate.
 */
package com.Dalrelio.BeBe.Activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import app.recorder.AboutBuilder;
import app.dday.ui.SettingsFragment;

import com.Dalrelio.BeBe.R;

public class SettingActivity extends AppCompatActivity {
    public void showAboutFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SettingsFragment aboutFragment = new SettingsFragment();
        // add rather than replace, so each call puts another SettingsFragment into the about
        // container.
        fragmentTransaction.add(R.id.about, aboutFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view);
        //툴바 설정
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.action_settings);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The theme is applied before the about view is added, so the view is built with it.
        AboutBuilder aboutBuilder = AboutBuilder.create(this);
        aboutBuilder.applyTheme();
        aboutBuilder.addAboutView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
