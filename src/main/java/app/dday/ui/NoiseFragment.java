/*
 * Shows a three-column grid of white-noise sounds and coordinates their playback through
 * PlayWhiteSongService. Tapping a tile goes to WhiteSongSelectListener, which starts the service
 * and records the tile in playingPos. The stop button and ResetNotifier updates lead into
 * resetPlayback, which clears the tile's highlight, sets playingPos to -1 and cancels any
 * WorkerController loop. loopCount, set through the loop dialog, decides whether a new playback
 * also starts a loop. The sound list is built in onCreate, before onCreateView hands it to the
 * adapter.
 */
package app.dday.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recorder.AdManager;
import app.dday.SpacingDecoration;
import app.dday.WhiteNoiseAdapter;
import app.dday.listener.Refreshable;
import app.dday.model.DdayTemplate;
import app.dday.observer.ResetNotifier;
import app.dday.observer.UpdateNotifier;

import com.Dalrelio.BeBe.R;
import com.Dalrelio.BeBe.Service.PlayWhiteSongService;
import com.Dalrelio.BeBe.Worker.WorkerController;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class NoiseFragment extends Fragment implements Observer {
    private String title;
    /**
     * Twelve sound templates created in onCreate; the adapter receives this same list in
     * onCreateView.
     */
    ArrayList<DdayTemplate> noiseList;
    RecyclerView recyclerView;
    private WhiteNoiseAdapter adapter;
    private FloatingActionButton stopButton;
    Refreshable listener;
    Context context;
    Intent serviceIntent;
    /**
     * Adapter position of the tile being played, or -1 when none; isPlaying and stopIfPlaying
     * compare against it.
     */
    int playingPos = -1;
    Button loopButton;
    /**
     * Loop count from the loop dialog; 0 means no loop, so a new playback starts no
     * WorkerController loop.
     */
    int loopCount=0;
    /**
     * Matches the service by class name among those ActivityManager reports; context must already
     * be set by onCreateView.
     */
    boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android O on, getRunningServices reports only the calling app's own services, which
        // covers this check.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static NoiseFragment newInstance(String title) {
        NoiseFragment noiseFragment = new NoiseFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        noiseFragment.setArguments(args);
        return noiseFragment;
    }

    /**
     * Unlike resetPlayback, this also stops the service, and it does nothing at all when the
     * service is not running.
     */
    private void stopPlayback() {
        if (isServiceRunning(PlayWhiteSongService.class)) {
            getActivity().stopService(serviceIntent);
            adapter.resetItemBackground(playingPos);
            playingPos = -1;
            WorkerController.getInstance().cancelLoop();
        }
    }

    /**
     * Clears only the highlight, playingPos and the loop; the service is left as it is.
     */
    final void resetPlayback() {
        adapter.resetItemBackground(playingPos);
        playingPos = -1;
        WorkerController.getInstance().cancelLoop();
    }

    @Override
    public void onDestroy() {
        // deleteObservers removes every observer of the shared ResetNotifier, not just this
        // fragment.
        ResetNotifier.getInstance().deleteObservers();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentMain = inflater.inflate(R.layout.item_main, container, false);
        // Kept for isServiceRunning and for the loop dialog, which both read it later.
        context=container.getContext();
        recyclerView = (RecyclerView) fragmentMain.findViewById(R.id.recyclerview);
        // Three columns, so the twelve sounds fill four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context,3);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(context,R.dimen.spacing));
        // onCreate runs before onCreateView, so noiseList is already filled when the adapter gets
        // it.
        adapter = new WhiteNoiseAdapter(getActivity(),noiseList,this);
        // Must follow adapter creation, since setupAdapter calls into adapter.
        setupAdapter();
        recyclerView.setAdapter(adapter);

        stopButton = (FloatingActionButton) fragmentMain.findViewById(R.id.noise_stop);
        stopButton.setOnClickListener(new StopClickListener(this));

        loopButton = fragmentMain.findViewById(R.id.loop_button);
        loopButton.setOnClickListener(new LoopButtonListener(this));
        return fragmentMain;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Refreshable) context;
        } catch (ClassCastException e) {
            // the host does not implement Refreshable; listener stays null
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance; a fragment created another way has none and fails
        // here.
        title = this.getArguments().getString("title");
        noiseList = new ArrayList<>();
        noiseList.add(new DdayTemplate(getString(R.string.cuckoo),R.drawable.ic_cricket,3));
        noiseList.add(new DdayTemplate(getString(R.string.Hairdryer),R.drawable.ic_hair_dryer,4));
        noiseList.add(new DdayTemplate(getString(R.string.firewood),R.drawable.ic_fire,5));
        noiseList.add(new DdayTemplate(getString(R.string.cricket),R.drawable.ic_insect,6));
        noiseList.add(new DdayTemplate(getString(R.string.Leaves),R.drawable.ic_leaf,7));
        noiseList.add(new DdayTemplate(getString(R.string.PlasticBag),R.drawable.ic_plasticbag,8));
        noiseList.add(new DdayTemplate(getString(R.string.rain),R.drawable.ic_rain,9));
        noiseList.add(new DdayTemplate(getString(R.string.Shh),R.drawable.ic_shh,10));
        noiseList.add(new DdayTemplate(getString(R.string.Sparrow),R.drawable.ic_sparrow,11));
        noiseList.add(new DdayTemplate(getString(R.string.vacuumcleaner),R.drawable.ic_vacuum,12));
        noiseList.add(new DdayTemplate(getString(R.string.Valley),R.drawable.ic_valley,13));
        noiseList.add(new DdayTemplate(getString(R.string.wave),R.drawable.ic_wave,14));
        // From here on, each ResetNotifier notification reaches update and resets playback.
        ResetNotifier.getInstance().addObserver(this);
        // An AdManager is constructed with this context before getInstance is used on the next
        // line; the new object is not kept here.
        new AdManager(getContext());
        AdManager.getInstance().handleAdAction(1);
    }

    /**
     * Stops playback only when pos is the playing tile, and returns whether it matched.
     */
    public boolean stopIfPlaying(int pos){
        if(playingPos == pos){
            stopPlayback();
            return true;
        }
        return false;
    }

    public boolean isPlaying(int pos) {
        return playingPos == pos;
    }

    public RecyclerView.ViewHolder findViewHolder(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }


    public void setupAdapter() {
        adapter.setSelectionListener(new WhiteSongSelectListener(this));

    }

    /**
     * Same steps as StopClickListener, for callers outside this package.
     */
    public void stopWhiteSong() {
        if (isServiceRunning(PlayWhiteSongService.class)) {
            UpdateNotifier.getInstance().publish();
            resetPlayback();
        }
    }

    public boolean isLooping(){
        return loopCount != 0;
    }

    /**
     * Any ResetNotifier notification resets the state, whatever its argument.
     */
    @Override
    public void update(Observable o, Object arg) {
        resetPlayback();
    }
}
