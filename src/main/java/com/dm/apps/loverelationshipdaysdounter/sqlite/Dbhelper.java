/*
 * Stores one row per couple in a single SQLite table and offers insert, update, delete and three
 * read paths over it. getAllEventsList maps every row into EventListClass objects with decoded
 * bitmaps, and getAllTagList maps every row into CustomBdayTag objects. getnotdata maps only the
 * row whose ID equals the static LovedayActivity.eventid. Every column except the ID and the two
 * image blobs is TEXT, so dates, times and day counts are stored and returned as strings. Raising
 * the schema version drops the table and recreates it empty.
 */
package com.dm.apps.loverelationshipdaysdounter.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dm.apps.loverelationshipdaysdounter.LovedayActivity;
import com.dm.apps.loverelationshipdaysdounter.alarm.CustomBdayTag;
import com.dm.apps.loverelationshipdaysdounter.classes.EventListClass;

import java.util.ArrayList;
import java.util.List;

public class Dbhelper extends SQLiteOpenHelper {

   private static final String Database_name = "Loveday1.db";
   private static final String Table_name="Daycount1";
   String KEY_ROW_ID="ID";
   String KEY_BOY_NAME="Boyname";
   String KEY_GIRL_NAME="Girlname";
   String KEY_MEET_DATE="Meetdate";
   String KEY_DAYS="Days";
   String KEY_YEAR="Year";
   String KEY_MONTH="Month";
   String KEY_DAY="Day";
   String KEY_HOUR="hour";
   String KEY_MINUTE="minute";
   String KEY_BOY_IMAGE="image";
   String KEY_GIRL_IMAGE="girlimage";
   /**
    * SELECT * returns columns in this order, but every reader below looks columns up by name, so
    * reordering them here does not break any reader.
    */
   String CREATE_EVENT_TABLE = "create table "+Table_name+" (" + KEY_ROW_ID + " integer primary key autoincrement, "
            + KEY_BOY_NAME   + " TEXT, " +KEY_GIRL_NAME+ " TEXT, " +KEY_MEET_DATE+ " TEXT, "+KEY_DAYS+ " TEXT, "+KEY_MONTH+" TEXT, "+KEY_YEAR+" TEXT, "+KEY_DAY+" TEXT,"+KEY_BOY_IMAGE+" BLOB, "+KEY_GIRL_IMAGE+" BLOB,"+KEY_HOUR+" TEXT,"+KEY_MINUTE+" TEXT);";
   private SQLiteDatabase db;

    public Dbhelper(Context context)
    {
        // This is schema version 2; a device holding an older version runs onUpgrade on first
        // open.
        super(context, Database_name, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_EVENT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table first discards every stored row, and onCreate then rebuilds the table
        // with the current columns.
        db.execSQL("DROP TABLE IF EXISTS "+Table_name);
        onCreate(db);
    }

    /**
     * Any argument may be null and is stored as SQL NULL, while ID is assigned by autoincrement.
     */
    public int addDataItem(String Boyname, String Girlname,String meetdate,String Days,String month,String year,String day,byte[] image,byte[] girlimage,String hour,String minute) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_BOY_NAME, Boyname);
        values.put(KEY_GIRL_NAME, Girlname);
        values.put(KEY_MEET_DATE, meetdate);
        values.put(KEY_DAYS, Days);
        values.put(KEY_MONTH, month);
        values.put(KEY_YEAR, year);
        values.put(KEY_DAY, day);
        values.put(KEY_BOY_IMAGE, image);
        values.put(KEY_GIRL_IMAGE, girlimage);
        values.put(KEY_HOUR, hour);
        values.put(KEY_MINUTE, minute);


        db=this.getWritableDatabase();
        // insert returns the new row id, or -1 if the insert fails, and the long is narrowed to
        // int for callers.
        return (int) db.insert(Table_name, null, values);
    }
   public void UpdateDataItem(int ID, String Boyname, String Girlname,String meetdate,String Days,String month,String year,String day,byte[] image,byte[] girlimage,String hour,String minute) {
       SQLiteDatabase db = this.getWritableDatabase();
       ContentValues values = new ContentValues();
       values.put(KEY_BOY_NAME, Boyname);
       values.put(KEY_GIRL_NAME, Girlname);
       values.put(KEY_MEET_DATE, meetdate);
       values.put(KEY_DAYS, Days);
       values.put(KEY_MONTH, month);
       values.put(KEY_YEAR, year);
       values.put(KEY_DAY, day);
       values.put(KEY_BOY_IMAGE, image);
       values.put(KEY_GIRL_IMAGE, girlimage);
       values.put(KEY_HOUR, hour);
       values.put(KEY_MINUTE, minute);
       // ID is an int, so the concatenated WHERE clause stays a plain number, and if no row has
       // that ID nothing changes. All eleven columns are overwritten, so callers must pass the
       // current values of any fields they do not mean to change.
       db.update(Table_name, values, KEY_ROW_ID + "=" + ID, null);
   }
  public void DeleteDataItem(int ID) {
       SQLiteDatabase db = this.getWritableDatabase();
       // Deleting an ID that does not exist removes nothing.
       db.delete(Table_name, KEY_ROW_ID + "=" + ID, null);
   }
   /**
    * getAllEventsList gives this field a fresh object for each row, so the list entries are
    * distinct; after the call it still points at the last row read.
    */
   EventListClass events_data;

    public List getAllEventsList()
    {
        // Select All Query
        String selectQuery = "SELECT * FROM "+Table_name;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        List eventList = new ArrayList();
        if (cursor != null) {
            // An empty table reaches the else branch, and the method returns an empty list.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        events_data = new EventListClass();
                        // The integer ID is kept as a string on EventListClass, while
                        // CustomBdayTag keeps it as an int.
                        events_data.row_id = String.valueOf(cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID)));
                        events_data.boy_name = cursor.getString(cursor.getColumnIndex(KEY_BOY_NAME));
                        events_data.girl_name = cursor.getString(cursor.getColumnIndex(KEY_GIRL_NAME));
                        events_data.meet_date = cursor.getString(cursor.getColumnIndex(KEY_MEET_DATE));
                        events_data.days = cursor.getString(cursor.getColumnIndex(KEY_DAYS));
                        events_data.year = cursor.getString(cursor.getColumnIndex(KEY_YEAR));
                        events_data.month = cursor.getString(cursor.getColumnIndex(KEY_MONTH));
                        events_data.day = cursor.getString(cursor.getColumnIndex(KEY_DAY));
                        events_data.hour = cursor.getString(cursor.getColumnIndex(KEY_HOUR));
                        events_data.minute = cursor.getString(cursor.getColumnIndex(KEY_MINUTE));
                        byte[] byte_boy = cursor.getBlob(cursor.getColumnIndex(KEY_BOY_IMAGE));
                        byte[] byte_girl = cursor.getBlob(cursor.getColumnIndex(KEY_GIRL_IMAGE));
                        events_data.byte_boy = byte_boy;
                        events_data.byte_girl = byte_girl;
                        // Both images are decoded for every row and kept alongside their raw
                        // bytes, so the list holds both forms in memory.
                        events_data.bmp_boy = BitmapFactory.decodeByteArray(byte_boy, 0, byte_boy.length);
                        events_data.bmp_girl = BitmapFactory.decodeByteArray(byte_girl, 0, byte_girl.length);
                        eventList.add(events_data);
                    } while (cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "Cursor null...");
            }
            // The cursor is closed whether or not it had rows.
            cursor.close();
        }
        return eventList;
    }

    public ArrayList<CustomBdayTag> getAllTagList() {
        ArrayList<CustomBdayTag> list = new ArrayList<CustomBdayTag>();
        // Select All Query
        Cursor c = MoveToNext();
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (c.moveToFirst()) {
            do {
                int ID=c.getInt(c.getColumnIndex(KEY_ROW_ID));
                String Boyname = c.getString(c.getColumnIndex(KEY_BOY_NAME));
                String Girlname = c.getString(c.getColumnIndex(KEY_GIRL_NAME));
                String meetdate = c.getString(c.getColumnIndex(KEY_MEET_DATE));
                String Month = c.getString(c.getColumnIndex(KEY_MONTH));
                String Year = c.getString(c.getColumnIndex(KEY_YEAR));
                String Day = c.getString(c.getColumnIndex(KEY_DAY));
                String Hour = c.getString(c.getColumnIndex(KEY_HOUR));
                String Minute= c.getString(c.getColumnIndex(KEY_MINUTE));
                byte[] image = c.getBlob(c.getColumnIndex(KEY_BOY_IMAGE));
                byte[] girlimage=c.getBlob(c.getColumnIndex(KEY_GIRL_IMAGE));

                // Month is passed before Year, as the table columns and the constructor order them.
                CustomBdayTag tag=new CustomBdayTag(ID,Boyname,Girlname,meetdate,Month,Year,Day,Hour,Minute,image,girlimage) ;

                list.add(tag);
            }
            while (c.moveToNext());
        }
        // This closes the cursor that MoveToNext handed over.
        c.close();
        return list;
    }
    /**
     * Returns an open cursor over all rows; the caller owns it and must close it, as getAllTagList
     * does.
     */
    public Cursor MoveToNext()
    {
        SQLiteDatabase db = getReadableDatabase();
        String s = "SELECT * FROM "+Table_name;
        return db.rawQuery(s, null);
    }

    /**
     * Uses the same row mapping as getAllTagList but reads the cursor from MoveToNextid, so it
     * yields at most one tag because ID is the primary key.
     */
    public ArrayList<CustomBdayTag> getnotdata() {
        ArrayList<CustomBdayTag> list = new ArrayList<CustomBdayTag>();
        Cursor c = MoveToNextid();
        if (c.moveToFirst()) {
            do {
                int ID=c.getInt(c.getColumnIndex(KEY_ROW_ID));
                String Boyname = c.getString(c.getColumnIndex(KEY_BOY_NAME));
                String Girlname = c.getString(c.getColumnIndex(KEY_GIRL_NAME));
                String meetdate = c.getString(c.getColumnIndex(KEY_MEET_DATE));
                String Month = c.getString(c.getColumnIndex(KEY_MONTH));
                String Year = c.getString(c.getColumnIndex(KEY_YEAR));
                String Day = c.getString(c.getColumnIndex(KEY_DAY));
                String Hour = c.getString(c.getColumnIndex(KEY_HOUR));
                String Minute= c.getString(c.getColumnIndex(KEY_MINUTE));
                byte[] image = c.getBlob(c.getColumnIndex(KEY_BOY_IMAGE));
                byte[] girlimage=c.getBlob(c.getColumnIndex(KEY_GIRL_IMAGE));

                CustomBdayTag tag=new CustomBdayTag(ID,Boyname,Girlname,meetdate,Month,Year,Day,Hour,Minute,image,girlimage) ;

                list.add(tag);
            }
            while (c.moveToNext());
        }
        // The single-row cursor is closed here, whether or not a row matched.
        c.close();
        return list;
    }
    public Cursor MoveToNextid()
    {

        String query = "SELECT * FROM "+Table_name+" WHERE ID = ?";
        SQLiteDatabase db = getReadableDatabase();
        // The row id comes from the static LovedayActivity.eventid, so that field must be set
        // before getnotdata is called; the value is bound as a parameter rather than concatenated
        // into the SQL.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(LovedayActivity.eventid)});
        return cursor;
    }
}
