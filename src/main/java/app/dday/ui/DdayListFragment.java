/*
 * Fragment that shows a reversed vertical list of DdayItem entries and adds new entries to the
 * database through DdayAddListener. onCreate reads the title argument and opens
 * DdayDatabaseHelper. onCreateView builds the list, seeds a default row when the table is empty,
 * and wires the item click and add-button listeners. addDday makes sure the DDayItem folder exists
 * on external storage, picks a per-entry folder path with setFolder, builds a content string from
 * the date and weekday, and inserts the row.
 */
package app.dday.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dday.DatePagerAdapter;
import app.dday.db.DdayDatabaseHelper;
import app.dday.listener.DdayAddListener;
import app.dday.model.DdayItem;

import androidx.fragment.app.Fragment;

import com.Dalrelio.BeBe.Activity.MainActivity;
import com.Dalrelio.BeBe.R;
import com.github.clans.fab.FloatingActionButton;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DdayListFragment extends Fragment implements DdayAddListener{

    private String title;
    private RecyclerView recyclerView;

    private DatePagerAdapter adapter;
    private List<DdayItem> items;
    /**
     * This field is static, so every instance shares the activity set by the latest newInstance
     * call.
     */
    static MainActivity mainActivity;
    private DdayDatabaseHelper dataStore;
    /**
     * Written by setFolder and read right afterwards by addDday; it stays null until the first
     * addDday call.
     */
    private String folderName= null;
    private String folderPath= null;
    FloatingActionButton addButton;
    /**
     * Create instances through this method so that onCreate finds the title argument.
     */
    public static DdayListFragment newInstance(String title,MainActivity mActivity) {

        DdayListFragment frag = new DdayListFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        mainActivity=mActivity;
        frag.setArguments(args);

        return frag;
    }


    /**
     * Parses the date with the yyyy.MM.dd pattern in the default locale and maps DAY_OF_WEEK to a
     * localized name. It returns null on a parse failure, and addDday then concatenates that as
     * the text null.
     */
    private String getWeekdayName(String dateString) {
        String dayString = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date date = formatter.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case Calendar.SUNDAY:
                    dayString = getString(R.string.Sunday);
                    break;
                case Calendar.MONDAY:
                    dayString = getString(R.string.Monday);
                    break;
                case Calendar.TUESDAY:
                    dayString = getString(R.string.Tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    dayString = getString(R.string.Wednesday);
                    break;
                case Calendar.THURSDAY:
                    dayString = getString(R.string.Thursday);
                    break;
                case Calendar.FRIDAY:
                    dayString = getString(R.string.Friday);
                    break;
                case Calendar.SATURDAY:
                    dayString = getString(R.string.Saturday);
                    break;
            }


        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return dayString;
    }

    // Points folderPath at DDayItem/<name> on external storage.
    private void setFolder(String str){
        File folder;
        // A regular file already holding the name moves the folder on to <name>_1, <name>_2 and
        // so on.
        int count = 0;
        // Example: for the name A, the loop tries A, then A_1, then A_2. It stops at the first
        // path that is missing or is already a directory, so an existing folder is reused.
        do {
            folderName = count == 0 ? str : str + "_" + count;
            count++;
            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            folderPath+="/DDayItem/"+folderName;
            folder=new File(folderPath);
        }while (folder.exists()&&!folder.isDirectory());
    }

    /**
     * Always replaces items with a new empty list, and inserts one default row only when the
     * stored count is zero.
     */
    private void addFirstItemIfEmpty() {
        items = new ArrayList<>();
        if(dataStore.getDdayCount()==0)
        {
            dataStore.insertDday(getString(R.string.First_dday),2,"",1,"",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment3,container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);

        // The list and the adapter share this configured manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Reverse layout places adapter position 0 at the bottom of the list.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This has to run before the adapter is built, because the adapter receives this items
        // list; reassigning items later would not reach the adapter.
        addFirstItemIfEmpty();
        adapter = new DatePagerAdapter(getActivity(), layoutManager, items);

        recyclerView.setAdapter(adapter);
        // adapter must be set first, or this call throws a NullPointerException.
        setItemListener();

        addButton=(FloatingActionButton)rootView.findViewById(R.id.btnAdd);
        addButton.setOnClickListener(new ReplayClickListener(DdayListFragment.this));

        return rootView;
    }
    @Override
    public void addDday(String title, String date, int kind, int count) {

        // mkdir creates only this one level, and its result is not checked; the per-entry folder
        // path chosen by setFolder is not created here.
        File inputFolder = new File(Environment.getExternalStorageDirectory()+"/DDayItem");
        if (!inputFolder.exists())
            inputFolder.mkdir();

        setFolder(title);
        String weekdayName= getWeekdayName(date);
        String content;
        // For kind 3, the content gets a separator and the ChangingText3 string appended.
        if(kind==3)
            content=date+"/"+weekdayName+ " | " + getString(R.string.ChangingText3);
        else
            content=date+"/"+weekdayName;
        dataStore.insertDday(title,1,content,kind,folderPath,count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless newInstance or setArguments ran first, and in that case this
        // line throws.
        title = getArguments().getString("title");
        // onCreate runs before onCreateView, so dataStore exists when addFirstItemIfEmpty queries
        // it.
        dataStore = new DdayDatabaseHelper(getActivity());
    }

    public void setItemListener() {
        adapter.setItemClickListener(new DdayItemClickListener(DdayListFragment.this));
    }
}
