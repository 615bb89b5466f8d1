package com.dm.apps.loverelationshipdaysdounter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.adapter.EventlistAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;

import java.util.ArrayList;

/**
 * The saved counters: one row per stored couple. A row opens its card in update mode, its delete
 * button removes it after a confirmation.
 */
public class EventListActivity extends AppCompatActivity {

    /**
     * Set while this screen lives, so LoveDaysActivity can close it after a card save.
     */
    public static EventListActivity event_listActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        event_listActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt each time, so a counter saved from its card shows its new names and photos.
        setlist(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (event_listActivity == this) {
            event_listActivity = null;
        }
    }

    /**
     * Fills the list of the given EventListActivity from the database; EventlistAdapter calls it
     * again after a delete.
     */
    public static void setlist(Activity activity) {
        ArrayList<EventListClass> array_events = new ArrayList<EventListClass>(new Dbhelper(activity).getAllEventsList());
        ListView lst_event = activity.findViewById(R.id.lst_event);
        lst_event.setEmptyView(activity.findViewById(R.id.txt_no_counters));
        lst_event.setAdapter(new EventlistAdapter(activity, array_events));
    }
}
