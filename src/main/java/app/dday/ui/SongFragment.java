/*
 * Lists recordings and bundled songs, lets the user tick several songs and plays them through
 * PlaySongService. On first creation it seeds the database with the bundled raw sounds when it
 * holds no recordings. Taps go to SongItemTouchListener, which keeps selectedSongs and the counter
 * badge in step. The counter button plays the selection, and both the stop button and
 * stopSongPlayback end the service and clear the selection. A FileObserver on the SoundRecorder
 * folder, started in onCreate and stopped in onDestroy, reports deleted files to the adapter.
 * database is created in onCreate, and onCreateView, which runs later, relies on it.
 */
package app.dday.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recorder.RawResourceIds;
import app.dday.RecordingAdapter;
import app.dday.db.RecordingDatabaseHelper;
import app.dday.listener.DismissListener;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Service.PlaySongService;
import com.andremion.counterfab.CounterFab;
import com.github.clans.fab.FloatingActionButton;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SongFragment extends Fragment {
    private RecyclerView recyclerView;
    private String title;
    private Context context;
    private FloatingActionButton stopButton;
    private FloatingActionButton recordButton;
    CounterFab counter;
    /**
     * Set in onAttach when the activity implements DismissListener and cleared in onDetach;
     * PlayAllListener calls onDismiss on it.
     */
    DismissListener host;
    /**
     * Adapter positions of the ticked songs, passed to the service as an integer-list extra;
     * entries are removed by value, not by index.
     */
    ArrayList<Integer> selectedSongs = new ArrayList<>();
    /**
     * Created in onCreateView and used both to start and to stop PlaySongService.
     */
    Intent playIntent;
    /**
     * The folder path is worked out when the fragment object is constructed, but watching starts
     * only in onCreate.
     */
    FileObserver folderObserver = new RecordingObserver(this,android.os.Environment.getExternalStorageDirectory().toString() + "/SoundRecorder");
    RecordingAdapter adapter;
    private int position;
    private RecordingDatabaseHelper database;

    /**
     * Matches the service by class name among those ActivityManager reports; context is set in
     * onCreateView, so this must not run earlier.
     */
    boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static SongFragment newInstance(String title) {
        SongFragment songFragment = new SongFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        songFragment.setArguments(args);
        return songFragment;
    }

    /**
     * Resets the adapter's ticks, the position list and the badge together, so the three stay in
     * agreement.
     */
    final void clearSelection() {
        adapter.clearSelection();
        selectedSongs.clear();
        counter.setCount(0);
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentSecond = inflater.inflate(R.layout.fragment2, container, false);
        // Kept for isServiceRunning and for building the raw resource URIs in loadSongs.
        context = container.getContext();

        counter = fragmentSecond.findViewById(R.id.counterfab);

        counter.setCount(0);

        playIntent = new Intent(getActivity(), PlaySongService.class);
        counter.setOnClickListener(new PlayAllListener(this));

        recordButton = (FloatingActionButton) fragmentSecond.findViewById(R.id.btnRecord);
        recordButton.setOnClickListener(new RecordClickListener(this));

        recyclerView = (RecyclerView) fragmentSecond.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        // The list and the adapter share this configured manager.
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout places adapter position 0 at the bottom edge, and stackFromEnd anchors
        // the items from that end.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        try {
            // Seeds the bundled songs only into an empty database, so they are inserted once
            // rather than on every view creation.
            if(database.getRecordingCount() == 0){
                loadSongs();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        adapter = new RecordingAdapter(getActivity(),llm,this);
        setupAdapter();
        recyclerView.setAdapter(adapter);

        stopButton = (FloatingActionButton) fragmentSecond.findViewById(R.id.btnStop);
        stopButton.setOnClickListener(new StopSongListener(this));
        return fragmentSecond;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MainActivity.permissionResultCode) {
            // Counts as denied both when the result array is empty, as for an interrupted request,
            // and when the first result is not PERMISSION_GRANTED.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            host = (DismissListener) context;
        } catch (ClassCastException e) {
            // the host does not implement DismissListener; host stays null
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = this.getArguments().getString("title");
        // newInstance puts no "position" argument, and Bundle.getInt returns 0 for a missing key,
        // so position is 0 then.
        position = this.getArguments().getInt("position");
        // Starts watching on every creation; onDestroy stops it.
        folderObserver.startWatching();
        // Must exist before onCreateView, which reads the recording count.
        database = new RecordingDatabaseHelper(getActivity());
    }

    @Override
    public void onDestroy() {
        folderObserver.stopWatching();
        super.onDestroy();
    }

    /**
     * Same steps as StopSongListener: stop the service if it is running, then always clear the
     * selection.
     */
    public void stopSongPlayback() {
        if (isServiceRunning(PlaySongService.class)) {
            getActivity().stopService(playIntent);
        }
        clearSelection();
    }

    public void setupAdapter() {
        adapter.setListener(new SongItemTouchListener(this));
    }

    // stores the bundled raw sounds in the database, with their durations
    public void loadSongs() throws IllegalAccessException {
        // Each public field of RawResourceIds is read as a raw resource id, and its name is used
        // as the raw file name.
        Field[] fields =  RawResourceIds.class.getFields();
        String[] stringArray = getResources().getStringArray(R.array.MusicArray);
        // Reads the first 16 fields; index i pairs field i with MusicArray entry i, which becomes
        // the stored name.
        for(int i=0;i<16;i++) {
            int songResources = fields[i].getInt(fields[i]);
            String songName = fields[i].getName();
            // A field named keep is skipped but still uses up its index, so if field 5 is keep,
            // MusicArray entry 5 is left out.
            if(songName.equals("keep"))
            {
                continue;
            }
            // An android.resource URI that finds the raw file by name inside this app's package.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + songName);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(getActivity().getApplicationContext(), uri);
            } catch (Exception e) {}
            // METADATA_KEY_DURATION gives the length in milliseconds as a string, parsed and
            // stored with the song.
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int song_time = Integer.parseInt(duration);
            // Stored as SONG_TYPE with the resource id, so the row points at a bundled sound and
            // not at a file.
            database.insertRecording(stringArray[i]," ",0L,RecordingAdapter.SONG_TYPE,songResources,song_time);
            try {
                mmr.release();
            } catch (Exception e) {}
        }
    }

}
