/*
 * Main screen of the app. It asks for microphone and storage permissions, loads a banner ad and
 * shows three fragments in a ViewPager with a tab strip: noise, song and D-day list. The D-day
 * list fragment becomes the input receiver, so a DdayResult returned from DdayActivity through
 * onActivityResult is passed to it and the pager switches to its tab. refresh, onDismiss and
 * onActivityResult rely on pager positions 0, 1 and 2 matching the order in which setupFragments
 * adds the fragments. Each creation also schedules the daily worker.
 */
package com.Dalrelio.BeBe.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dday.TabPagerAdapter;
import app.dday.ui.DdayListFragment;
import app.dday.ui.NoiseFragment;
import app.dday.ui.SongFragment;
import app.dday.listener.DdayAddListener;
import app.dday.listener.DismissListener;
import app.dday.listener.Refreshable;
import app.dday.model.DdayItem;
import bebe.app.common.model.DdayResult;

import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Worker.DailyWorkerScheduler;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements Refreshable, DismissListener {

    /**
     * Static, so the last press time is shared by every instance and survives the activity being
     * recreated within the same process.
     */
    private static long lastBackPressTime = 0;

    /**
     * 필요한 Permission 정의
     */
    public static int permissionResultCode = 1;
    public static int permissionRequestCode = 1;
    public static String[] requiredPermissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    private DdayAddListener inputReceiver;
    private final String[] fragmentNames = {
            "FirstFragment",
            "SecondFragment",
            "ThirdFragment"
    };

    /**
     * 권한 체크한다.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true when the context or the array is null or the array is empty; otherwise it
        // returns false at the first permission not granted.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 권한 다이얼로그를 띄운다.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(R.string.dialog_text_permission);
        builder.setIcon(R.drawable.ic_delete);
        builder.setPositiveButton(R.string.dialog_action_yes, new MainPermissionRequestListener(this));
        builder.setNegativeButton(R.string.dialog_action_no, new MainPermissionDeniedListener(this));
        builder.create().show();
    }

    /**
     * 프래그먼트 설정
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        NoiseFragment noise = NoiseFragment.newInstance(fragmentNames[0]);
        fragments.add(noise);
        SongFragment music = SongFragment.newInstance(fragmentNames[1]);
        fragments.add(music);
        // The D-day list gets this activity as its callback and is also kept as inputReceiver; the
        // add order fixes the pager indexes used by the casts below.
        DdayListFragment dday = DdayListFragment.newInstance(fragmentNames[2], this);
        setInputReceiver(dday);
        fragments.add(dday);
    }

    /**
     * 뷰페이저 생성
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.viewPager);
        // A limit of 3 covers both other pages, so none of the three fragments has its view torn
        // down when the tabs change.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, fragmentNames);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 광고 로드
     */
    private void loadAd() {
        AdView ad = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    public void setInputReceiver(DdayAddListener inputReceiver) {
        this.inputReceiver = inputReceiver;
    }

    public void openDdayInform(DdayItem data) {
        Intent intent = new Intent(this, DdayInformActivity.class);
        // Key "data" is the same key DdayInformActivity reads the DdayItem from.
        intent.putExtra("data", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /**
     * 디데이 등록하기 위해 액티비티 오픈
     */
    public void openDdayActivity() {
        Intent intent = new Intent(this, DdayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 101 is not checked when the result arrives; only the presence of a
        // DdayResult under "data" matters.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // inputReceiver was set during onCreate by setupFragments; after the item is added, index
        // 2 brings the D-day list into view.
        if (intent != null) {
            DdayResult res = intent.getParcelableExtra("data");
            if (res != null) {
                String name = res.name;
                String memo = res.memo;
                int type = res.type;
                int count = res.count;
                // InputReceiver를 처리 한다.
                inputReceiver.addDday(name, memo, type, count);
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void refresh() {
        // Index 1 is the SongFragment because of the order in setupFragments; any reordering
        // breaks this cast.
        SongFragment it = (SongFragment) pagerAdapter.getItem(1);
        it.stopSongPlayback();
    }

    @Override
    public void onDismiss() {
        // Index 0 is the NoiseFragment, for the same reason.
        NoiseFragment it = (NoiseFragment) pagerAdapter.getItem(0);
        it.stopWhiteSong();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 거절 했을 시 권한을 요구하는 다이얼로그를 보여준다.
        if (requestCode == permissionResultCode) {
            // Only the first result is checked, which is RECORD_AUDIO given the order of
            // requiredPermissions. The dialog appears only on API 23+ when the platform says a
            // rationale should be shown, that is, after a plain denial and not after "don't ask
            // again".
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        showPermissionDialog();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 2초 안에 다시 누르면 종료하고, 아니면 토스트를 띄우고 시간을 갱신한다.
        if ((lastBackPressTime + 2000) > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.toast_press_toexit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 권한을 가지고 있는지 확인한다.
        if (!hasPermissions(this, requiredPermissions)) {
            // The request is asynchronous, so setup below continues whether or not the permissions
            // are granted.
            ActivityCompat.requestPermissions(
                    MainActivity.this,
                    requiredPermissions,
                    permissionRequestCode
            );
        } else {
            Log.e("In MainActivity", "Already Got Permission");
        }
        // AdMob 초기화
        MobileAds.initialize(this, getString(R.string.app_id));
        // 광고를 로드한다.
        loadAd();
        // 프래그먼트 설정
        setupFragments();
        // 뷰페이저 설정
        setupViewPager();
        // 탭을 설정하고, 해당 프래그먼트를 탭과 연결한다.
        tabStrip = findViewById(R.id.tabs);
        // Must follow setupViewPager, because the tab strip reads the pager's adapter to build its
        // tabs.
        tabStrip.setViewPager(viewPager);
        // 툴바를 설정한다.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Called on every creation of this activity.
        DailyWorkerScheduler.getInstance().scheduleDailyAtMidnight();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.setting) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
