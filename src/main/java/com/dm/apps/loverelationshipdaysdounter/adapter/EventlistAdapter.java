/*
 * Backs a ListView of saved relationship events, one row per EventListClass, showing two names,
 * two pictures, the meet date and the day count. Each row has two click paths. The delete button
 * asks for confirmation, removes the event from the Dbhelper database by its row id and asks
 * EventListActivity to rebuild the list. Tapping the row copies all of that event's fields into
 * static AppHelper fields and opens LoveDaysActivity. The list is the caller's own ArrayList, read
 * by reference.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dm.apps.loverelationshipdaysdounter.AppHelper;
import com.dm.apps.loverelationshipdaysdounter.EventListActivity;
import com.dm.apps.loverelationshipdaysdounter.LoveDaysActivity;
import com.dm.apps.loverelationshipdaysdounter.R;
import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;

import java.util.ArrayList;

public class EventlistAdapter extends BaseAdapter {
    Activity mContext;
    public LayoutInflater mInflater;
    ArrayList<EventListClass> array_events = new ArrayList<EventListClass>();
    EventListClass event_data;
    /**
     * Set from the delete button's tag on each delete tap, but the deletion itself is keyed by row
     * id, not by this position.
     */
    int deletePosition;
    /**
     * Database helper created once per adapter and used by the confirmation dialog's delete.
     */
    Dbhelper db;

    public EventlistAdapter(Activity aContext, ArrayList<EventListClass> array_events) {
        try {
            mContext = aContext;
            this.array_events = array_events;

            db=new Dbhelper(mContext);
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return array_events.size();
    }

    @Override
    public EventListClass getItem(int position) {
        return array_events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row inflates event_list and caches its child views in a ViewHolder stored as the
        // view's tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root element's layout_ attributes are not turned into layout
            // params.
            convertView = mInflater.inflate(R.layout.event_list, null);

            holder.rel_event = convertView
                    .findViewById(R.id.relevent);
            holder.txt_boyname = convertView
                    .findViewById(R.id.Boynametxt);

            holder.txt_girlname = convertView
                    .findViewById(R.id.girlnametxt);

            holder.txt_date = convertView.findViewById(R.id.Datetxt);
            holder.txt_day = convertView.findViewById(R.id.Daytxt);
            holder.btn_delete = convertView
                    .findViewById(R.id.delete);
            holder.img_boy = convertView.findViewById(R.id.boyimage);

            holder.img_girl = convertView
                    .findViewById(R.id.girlimage);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // event_data is a field overwritten on each getView call, so it holds only the most
        // recently bound item.
        event_data = getItem(position);

        // trim throws if any of these four strings is null, so every event needs all of them set.
        final String boyname = event_data.boy_name.trim();
        final String girlname = event_data.girl_name.trim();
        final String meet_date = event_data.meet_date.trim();
        final String days=event_data.days.trim();
        Bitmap bmp_boy = event_data.bmp_boy;
        Bitmap bmp_girl=event_data.bmp_girl;


        holder.txt_boyname.setText(boyname);
        holder.txt_girlname.setText(girlname);
        holder.txt_date.setText("Date : "+meet_date);
        // Two spaces separate the count from the word, so days "250" shows "250  Days".
        holder.txt_day.setText(days+"  Days");
        holder.img_boy.setImageBitmap(bmp_boy);
        holder.img_girl.setImageBitmap(bmp_girl);



        // Tags and listeners are set again on every getView, so a recycled view always acts on the
        // row it currently shows.
        holder.btn_delete.setTag(position);
        holder.rel_event.setTag(position);
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deletePosition = (Integer) arg0.getTag();

                // The captured position, not the tag, picks the event whose row id goes to the
                // confirmation dialog.
                String row_id=array_events.get(position).row_id.trim();
                Dailogcall(row_id);
            }
        });
        holder.rel_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String boy_name=array_events.get(position).boy_name.trim();
                String girl_name=array_events.get(position).girl_name.trim();
                // parseInt throws NumberFormatException if days is not a plain integer, and then
                // no activity is started.
                int days=Integer.parseInt(array_events.get(position).days.trim());
                String month=array_events.get(position).month.trim();
                String year=array_events.get(position).year.trim();
                String day=array_events.get(position).day.trim();
                String date=array_events.get(position).meet_date.trim();

                // The chosen event reaches LoveDaysActivity only through static AppHelper fields,
                // so all of them must be set before startActivity. AppHelper.boyname and
                // AppHelper.girlname receive the two names here.
                AppHelper.love_day =days;
                AppHelper.boyname = boy_name;
                AppHelper.girlname = girl_name;

                // AppHelper.Textcolor, AppHelper.update and AppHelper.imagepostion get the same
                // fixed values for every event opened from this list.
                AppHelper.Textcolor =Color.WHITE;
                Bitmap bmp_boy=array_events.get(position).bmp_boy;
                Bitmap bmp_girl=array_events.get(position).bmp_girl;
                AppHelper.mr = bmp_boy;
                AppHelper.mrs =bmp_girl;
                // row_id must also parse as an integer here, because it becomes AppHelper.eventid.
                AppHelper.eventid= Integer.valueOf(array_events.get(position).row_id.trim());
                AppHelper.monthstr=month;
                AppHelper.yearstr=year;
                AppHelper.daystr=day;
                AppHelper.datestr=date;
                AppHelper.houre=array_events.get(position).hour.trim();
                AppHelper.minute=array_events.get(position).minute.trim();
                AppHelper.update=1;

                AppHelper.imagepostion=10;

                Intent lovedays_intent = new Intent(mContext, LoveDaysActivity.class);

                mContext.startActivity(lovedays_intent);
            }
        });

        return convertView;
    }

    /**
     * Shows a YES/NO dialog in which only YES deletes. The id string is captured in a final local
     * so the inner listener can read it.
     */
    private void Dailogcall(String id) {
        final String Id=id;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Are you sure you want to Delete this item ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Integer.valueOf throws on a non-numeric id before anything is deleted. After the
                // delete, EventListActivity.setlist rebuilds the list from mContext so the removed
                // row disappears.
                Integer event_id= Integer.valueOf(Id);
                db.DeleteDataItem(event_id);
                EventListActivity.setlist(mContext);


            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // NO only closes the dialog and changes nothing.
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Holds the row's child views and is stored as the row view's tag.
     */
    public class ViewHolder {
        RelativeLayout rel_event;
        TextView txt_boyname,txt_girlname, txt_date, txt_day;
        Button btn_delete;
        ImageView img_boy,img_girl;
    }





}
