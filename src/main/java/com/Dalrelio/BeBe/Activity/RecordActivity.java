/*
 * Recording screen. The record button's click handler, which receives this activity, leads to
 * toggleRecording. That method starts or stops RecordingService with the given name as an extra,
 * runs a Chronometer and keeps the screen on while recording. A stop only happens once
 * stopRequested is true, and update() sets it when IntEventNotifier notifies this observer. The
 * observer is registered in onCreate and removed in onDestroy. While isRecording is true, back
 * press asks for confirmation through a dialog.
 */
package com.Dalrelio.BeBe.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.dday.observer.IntEventNotifier;

import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Service.RecordingService;
import com.github.clans.fab.FloatingActionButton;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

public class RecordActivity extends Activity implements Observer {
    // 플로팅 액션 버튼 설정
    FloatingActionButton recordButton = null;
    // 상태 확인 텍스트 뷰
    TextView statusText = null;

    // 녹음 초기 설정
    // 녹음을 한 개수를 저장한다.
    int recordCount = 0;
    // 녹음 중인지 확인한다.
    boolean isRecording = false;

    // 녹음 진행 시간을 체크한다.
    Chronometer chronometer = null;
    // 경과 시간을 체크한다.
    long elapsedTime = 0;

    // 녹음 중지를 요청하였는지 확인한다.
    private boolean stopRequested = false;

    // 녹음 서비스 등록
    Intent serviceIntent;

    EditText editText;

    /**
     * Yes and No go to listeners that receive this activity; the builder needs the activity
     * context for the dialog window.
     */
    private AlertDialog buildExitDialog() {
        // Application Context가 아닌 Activity Context가 들어가야 함.
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle(R.string.dialog_action_out);
        exitDialog.setMessage(R.string.dialog_text_out);
        exitDialog.setIcon(R.drawable.ic_delete);

        exitDialog.setPositiveButton(R.string.dialog_action_yes,
                new RecordStopListener(this));

        exitDialog.setNegativeButton(R.string.dialog_action_no,
                new RecordDismissListener(this));

        return exitDialog.create();
    }

    /**
     * 녹음을 시작하거나 중지한다.
     */
    final void toggleRecording(boolean state, String recordName) {
        // A fresh intent is built on every call; stopService matches by component, so the new
        // intent still stops the running service.
        serviceIntent = new Intent(this, RecordingService.class);
        serviceIntent.putExtra("RecordName", recordName);
        // state false starts a recording. state true stops it only if stopRequested was already
        // set, and otherwise changes nothing but serviceIntent.
        if (!state) {
            recordButton.setImageResource(R.drawable.ic_stop2);

            // 녹음 시작을 알리는 토스트 메세지를 출력한다.
            Toast.makeText(this, R.string.toast_recording_start, Toast.LENGTH_SHORT).show();

            // 디렉토리가 있는지 확인한다.
            File aDir = new File(Environment.getExternalStorageDirectory() + "/Record");
            // 없다면 디렉토리를 생성한다.
            if (!aDir.exists()) {
                aDir.mkdir();
            }

            // 녹음 시간을 표시하기 시작한다.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            // 시간이 갱신될 때마다 호출될 리스너를 등록한다.
            chronometer.setOnChronometerTickListener(new RecordTimerTickListener(this));
            // 녹음을 시작한다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the service is started in the foreground, which obliges it to call
                // startForeground soon after starting.
                startForegroundService(serviceIntent);
            } else
                startService(serviceIntent);
            // 녹음을 하는 동안 화면이 꺼지지 않도록 한다.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // 녹음중 문구를 보여준다.
            statusText.setText(getString(R.string.record_in_progress) + ".");
            // 녹음을 한 개수를 증가시킨다.
            recordCount = recordCount + 1;

        } else if (stopRequested) {
            recordButton.setImageResource(R.drawable.ic_record2);

            // 녹음 시간 측정을 중지한다.
            chronometer.stop();
            chronometer.setBase(SystemClock.elapsedRealtime());
            elapsedTime = 0;

            statusText.setText(getString(R.string.record_prompt));
            // 녹음을 종료한다.
            stopService(serviceIntent);
            // 녹음이 중지되었음.
            stopRequested = !stopRequested;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onBackPressed() {
        if (isRecording)
            buildExitDialog().show();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);

        IntEventNotifier.getInstance().addObserver(this);
        chronometer = findViewById(R.id.chronometer);
        statusText = findViewById(R.id.recording_status_text);
        recordButton = findViewById(R.id.btnRecord);
        recordButton.setColorNormal(getResources().getColor(R.color.colorPrimary));
        recordButton.setColorPressed(getResources().getColor(R.color.colorPrimaryDark));
        editText = findViewById(R.id.editText);
        recordButton.setOnClickListener(new RecordNameSaveListener(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the service if the screen closes mid-recording, then unregisters so the notifier
        // no longer references this activity.
        if (isRecording)
            stopService(serviceIntent);
        IntEventNotifier.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Any notification, whatever its argument, marks a stop as requested; the stop itself
        // happens on the next toggleRecording call with state true.
        stopRequested = true;
    }
}
