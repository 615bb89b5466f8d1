/*
 * Collects two names, a start date, two optional pictures and an optional repeating reminder, then
 * saves them as one event. onCreate loads default pictures into AppHelper and wires the click
 * handlers. A picture tap checks storage permission, starts a gallery pick and records the slot in
 * pickTarget. onActivityResult passes the image through UCrop and puts the cropped bitmap into
 * AppHelper.mr or AppHelper.mrs. Saving runs SaveProcess: it checks both names, counts the days
 * since the picked date, writes a Dbhelper row whose returned id also keys the alarm, fills the
 * AppHelper statics, schedules an alarm if a repeat is chosen, and opens LoveDaysActivity.
 * onResume runs the ad consent and loading path, and a back press may show an interstitial before
 * the screen closes.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.loverelationshipdaysdounter.alarm.AlarmReceiver;
import com.dm.apps.loverelationshipdaysdounter.alarm.BootReceiver;
import com.dm.apps.loverelationshipdaysdounter.classes.Misc;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoveDetailActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * Only one of check and notcheck is visible at a time. A visible check means a reminder is on,
     * and SaveProcess reads that visibility to decide whether to schedule an alarm and which hour
     * and minute to store.
     */
    ImageButton notcheck, check;
    /**
     * destination_crop is set in onCreate and receives every cropped image file. The first image
     * branch of onActivityResult reads cameraPath as its source file, and cropPath records the
     * newest crop target.
     */
    public static File destination_crop, destination_camera;
    public static String cameraPath, cropPath;
    RelativeLayout notcheckrel;
    TextView relDate, timeTxt, notify;
    EditText nameInput, nameInputms;
    /**
     * loveday holds the day count as text. SaveProcess sets it before any setAlarm call, because
     * setAlarm puts it into the alarm intent as "lovedays".
     */
    String loveday;
    /**
     * now is captured once in onCreate. SaveProcess compares the picked date against it, so a
     * screen left open past midnight still compares with the day it was opened.
     */
    Calendar now;
    /**
     * JPEG bytes of the two pictures, filled in SaveProcess and passed to Dbhelper.addDataItem.
     */
    byte[] girlImageBytes, boyImageBytes;
    ImageView boyplush, girlplush, iv_male_name, iv_female_name;
    /**
     * Intent extra key under which setAlarm sends the event id as a string.
     */
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";
    InterstitialAd ad_mob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Pattern for the date field: two-digit day, two-digit month and four-digit year, split by
     * slashes.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Date-picker state with a zero-based month, as Calendar uses. onCreate seeds it from today
     * and onDateSet replaces it. SaveProcess uses it for the day count and for the alarm day.
     */
    private int mYear, mMonth, mDay;
    private String mTime;
    /**
     * Built at field initialisation, so the picker listener exists before onCreate runs.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new mDatePicker();
    private ImageButton timeImage, calImage;
    /**
     * Reminder time in 24-hour form, set in onCreate to the current time and replaced by
     * onTimeSet.
     */
    private int mHour, mMinute;
    private TextView mDateDisplay;
    private TextView eventtimeTV;
    /**
     * Formats mCalendar into the date field in updateDisplay.
     */
    SimpleDateFormat dateFormat;
    DatePickerDialog mDatePickerDialog;
    /**
     * mCalendar holds the picked date. SaveProcess points it at other calendars while it builds
     * alarm times, then restores it.
     */
    Calendar mCalendar;

    /**
     * pickTarget is 1 for the first picture slot and 2 for the second. It stays 0 until a picker
     * is started, and with 0 a crop result changes neither picture.
     */
    private int pickTarget;

    /**
     * Whole days from the picked start date to the moment of saving, computed in SaveProcess.
     */
    int numday;
    /**
     * Values written to the database. The month here is one-based, unlike mMonth.
     */
    int userMonthDb, hoursDb, yearDb, dayDb, minuteDb;
    String userMonthDb_str, hoursDb_str, yearDb_str, dayDb_str, minuteDb_str;
    String eventDateDb, monthNameDb, userNameDb, userNameDbms;
    String[] value = {"Daily", "1 Monthly", "6 Monthly", "1 yearly"};


    boolean onback = false;

    String alramTime;
    /**
     * The row id returned by addDataItem. It becomes the PendingIntent request code, so each saved
     * event gets its own alarm.
     */
    int alarmID;

    /**
     * Static reference set in onCreate to this running screen.
     */
    public static LoveDetailActivity loveDetailActivity;


    Dbhelper dba;

    /**
     * Copies the chosen date into mYear, mMonth and mDay and into mCalendar, then refreshes the
     * date field. The time of day already in mCalendar is left unchanged.
     */
    class mDatePicker implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            mYear = year;
            mMonth = month;
            mDay = day;

            // The month arrives zero-based from the picker and is stored as is. For example, the
            // fourth month arrives as 3 and is set as Calendar.MONTH 3.
            mCalendar.set(Calendar.YEAR, mYear);
            mCalendar.set(Calendar.MONTH, mMonth);
            mCalendar.set(Calendar.DAY_OF_MONTH, mDay);

            updateDisplay();


        }
    }

    Context context;
    View dummy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovedetail);


        context = LoveDetailActivity.this;
        loveDetailActivity = this;
        // The crop folder sits under external storage, inside a folder named after the app, and
        // its own name begins with a dot. mkdirs also creates any missing parent folder.
        destination_crop = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/." + getString(R.string.crop_folder));
        if (!destination_crop.exists()) {
            destination_crop.mkdirs();
        }


        // The default pictures go into AppHelper at once. SaveProcess always compresses
        // AppHelper.mr and AppHelper.mrs, so a save without any pick stores these defaults.
        Bitmap mr = BitmapFactory.decodeResource(getResources(), R.drawable.boy);
        Bitmap mrs = BitmapFactory.decodeResource(getResources(), R.drawable.girl);

        AppHelper.mr = mr;
        AppHelper.mrs = mrs;


        notcheck = findViewById(R.id.notcheck);
        check = findViewById(R.id.check);
        notcheckrel = findViewById(R.id.notcheckrel);
        notify = findViewById(R.id.notify);

        boyplush = findViewById(R.id.boyplush);
        girlplush = findViewById(R.id.girlplush);
        iv_male_name = findViewById(R.id.iv_male_name);
        iv_female_name = findViewById(R.id.iv_female_name);

        // No locale is passed here, so the device default locale is used.
        dateFormat = new SimpleDateFormat(DATE_FORMAT);
        mCalendar = Calendar.getInstance();


        now = Calendar.getInstance();
        // mTime built here is not zero-padded, so 9:05 reads "9:5". Only onTimeSet pads the
        // minute.
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mTime = mHour + ":" + mMinute;

        calImage = findViewById(R.id.imageView);
        nameInput = findViewById(R.id.et_male_name);
        nameInputms = findViewById(R.id.et_female_name);
        relDate = findViewById(R.id.et_date);


        // The date field starts with today's date.
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        String date = df.format(new Date());
        relDate.setText(date);

        String day = new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
        String m = new SimpleDateFormat("MM", Locale.getDefault()).format(new Date());
        String y = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());

        // Today is split into parts and set back into mCalendar. The month is lowered by one
        // because Calendar months are zero-based: a month string "03" becomes 3, then 2. The time
        // of day stays as getInstance gave it.
        int year = Integer.parseInt(y);
        int month = Integer.parseInt(m);
        int day1 = Integer.parseInt(day);

        mCalendar.set(year, month - 1, day1);

        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        Button saveButton = findViewById(R.id.btn_save);


        // relDate and mDateDisplay both point at the same et_date view.
        timeTxt = findViewById(R.id.Time);
        mDateDisplay = findViewById(R.id.et_date);


        // This rewrites the same text from mCalendar, which now holds today's date.
        updateDisplay();


        // Both boyplush and iv_male_name start the same gallery pick for slot 1. girlplush and
        // iv_female_name do the same for slot 2.
        boyplush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking a picture needs storage permission. If it is refused, nothing happens
                // and pickTarget is not changed.
                Dexter.withActivity(LoveDetailActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            Intent ard = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(ard, 101);
                            // pickTarget is assigned after the picker starts. The result comes back
                            // later in onActivityResult, so it sees the new value.
                            pickTarget = 1;
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

            }
        });

        girlplush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dexter.withActivity(LoveDetailActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {

                            Intent ard = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(ard, 101);
                            pickTarget = 2;

                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });

        // The keyboard is hidden first, because a name field may still have focus when the date
        // picker opens.
        relDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showDatePicker(v);
            }
        });


        // Same as the date text: hides the keyboard, then opens the date picker.
        calImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                showDatePicker(v);
            }
        });


        iv_male_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dexter.withActivity(LoveDetailActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            Intent ard = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(ard, 101);
                            pickTarget = 1;
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });

        iv_female_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dexter.withActivity(LoveDetailActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            Intent ard = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(ard, 101);
                            pickTarget = 2;
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });


        // Tapping check turns the reminder off but leaves the notify label as it was. With check
        // hidden, SaveProcess schedules no alarm and stores 12 and 1 as the time.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check.setVisibility(View.GONE);
                notcheck.setVisibility(View.VISIBLE);
            }
        });
        // notcheck and the notcheckrel row open the same repeat menu and handle it the same way.
        notcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotCheckPopup(v);
            }
        });

        notcheckrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPopUp(v);
            }
        });

        // Saving also asks for storage permission. Any exception from SaveProcess is caught and
        // dropped, so a failed save shows no message.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dexter.withActivity(LoveDetailActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {

                        if (report.areAllPermissionsGranted()) {
                            try {
                                SaveProcess();
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
            }
        });


    }


    /**
     * Each choice opens the time picker, sets the notify label and shows check. The labels must
     * match the strings SaveProcess compares exactly: "Daily", "Weekly", "1 Monthly", "6 Monthly"
     * and "Yearly". The label and check are set at once, so if the time picker is dismissed, mHour
     * and mMinute keep their earlier values.
     */
    private void NotCheckPopup(final View v) {

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.everyday:
                        setTime(v);
                        notify.setText("Daily");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;
                    case R.id.week:
                        setTime(v);
                        notify.setText("Weekly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                    case R.id.month:
                        setTime(v);
                        notify.setText("1 Monthly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;


                    case R.id.month6:
                        setTime(v);
                        notify.setText("6 Monthly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;
                    case R.id.year1:
                        setTime(v);
                        notify.setText("Yearly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                }
                return false;
            }
        });
        popupMenu.show();

    }

    /**
     * Holds the same menu and handling as NotCheckPopup.
     */
    private void CheckPopUp(final View v) {

        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(R.menu.main_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.everyday:
                        setTime(v);
                        notify.setText("Daily");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;
                    case R.id.week:
                        setTime(v);
                        notify.setText("Weekly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                    case R.id.month:
                        setTime(v);
                        notify.setText("1 Monthly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                    case R.id.month6:
                        setTime(v);
                        notify.setText("6 Monthly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                    case R.id.year1:
                        setTime(v);
                        notify.setText("Yearly");
                        notcheck.setVisibility(View.GONE);
                        check.setVisibility(View.VISIBLE);
                        break;

                }
                return false;
            }
        });
        popupMenu.show();
    }

    private void SaveProcess() {

        String boyNamestring, girlNamestring;
        boyNamestring = nameInput.getText().toString();
        girlNamestring = nameInputms.getText().toString();

        // Calendar months are zero-based, so one is added for Misc.getMonthName. For example,
        // MONTH 0 gives 1.
        int monthNumber = mCalendar.get(Calendar.MONTH);
        monthNumber = monthNumber + 1;

        userNameDb = nameInput.getText().toString();
        userNameDbms = nameInputms.getText().toString();
        userMonthDb = mCalendar.get(Calendar.MONTH);
        userMonthDb = userMonthDb + 1;
        // The stored date is the dd/MM/yyyy text shown in the date field.
        eventDateDb = mDateDisplay.getText().toString();
        hoursDb = mHour;
        monthNameDb = Misc.getMonthName(monthNumber);
        yearDb = mCalendar.get(Calendar.YEAR);
        dayDb = mCalendar.get(Calendar.DAY_OF_MONTH);
        minuteDb = mMinute;
        userMonthDb_str = String.valueOf(userMonthDb);
        hoursDb_str = String.valueOf(hoursDb);
        yearDb_str = String.valueOf(yearDb);
        dayDb_str = String.valueOf(dayDb);
        minuteDb_str = String.valueOf(minuteDb);
        // alramTime is read from the time field but is not used later in this method.
        alramTime = timeTxt.getText().toString();
        boolean isValid = false;
        boolean isValidname = false, isValidnameb = false;


        // isValid is true only when the picked date falls on an earlier calendar day than now. The
        // date picker's max date keeps later days out, so a picked date of today gives false and
        // yesterday gives true.
        boolean sameDay = now.get(Calendar.YEAR) == mCalendar.get(Calendar.YEAR) && now.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH) && now.get(Calendar.DATE) == mCalendar.get(Calendar.DATE);
        boolean beforeNow = mCalendar.before(now);
        if (sameDay) {
            isValid = false;
        } else if (beforeNow) {
            isValid = true;
        } else {
            isValid = false;
        }

        if (boyNamestring.isEmpty()) {

        } else {
            isValidname = true;
        }
        if (girlNamestring.isEmpty()) {

        } else {
            isValidnameb = true;
        }

        // The combined toast shows only when the date is not earlier than today and both names are
        // empty.
        if (isValid || isValidname || isValidnameb) {

        } else {

            Toast.makeText(LoveDetailActivity.this, "Please enter your name and your actual meeting day.", Toast.LENGTH_SHORT).show();
        }
        // Each empty name adds its own toast, which may follow the combined one.
        if (!isValidname) {
            Toast.makeText(LoveDetailActivity.this, "Please enter Boy name.", Toast.LENGTH_SHORT).show();
        }
        if (!isValidnameb) {
            Toast.makeText(LoveDetailActivity.this, "Please enter Girl name.", Toast.LENGTH_SHORT).show();
        }

        // Only the two names decide whether anything is saved. The date result above affects only
        // the first toast.
        if (isValidname && isValidnameb) {


            dba = new Dbhelper(this);


            // pickedMonth turns the one-based month back into a zero-based Calendar month.
            int pickedMonth = userMonthDb - 1, currentYear = Calendar.getInstance().get(Calendar.YEAR);

            // startDate takes the current time of day from getInstance, so the difference is a
            // whole number of days. For example, a start three days back gives 259,200,000 ms,
            // which is 3 days.
            Calendar startDate = Calendar.getInstance();
            startDate.set(Calendar.DATE, mDay);//The star dates
            startDate.set(Calendar.MONTH, mMonth);
            startDate.set(Calendar.YEAR, mYear);

            final Calendar today = Calendar.getInstance();
            final long currentMillis = today.getTimeInMillis();
            long startMillis = startDate.getTimeInMillis();
            long difference = currentMillis - startMillis; // get tghe difference in millis
            // Each daylight-saving offset is added, so a clock change between the dates costs no
            // day.
            difference += today.get(Calendar.DST_OFFSET) - startDate.get(Calendar.DST_OFFSET);

            // One day is 86,400,000 ms. Integer division drops any remainder.
            numday = (int) ((difference) / (1000 * 60 * 60 * 24));


            String dayCountText = String.valueOf(numday);
            AppHelper.boyname = userNameDb;
            AppHelper.girlname = userNameDbms;
            AppHelper.love_day = numday;
            AppHelper.Textcolor =  Color.WHITE;

            // Both pictures are stored as JPEG at quality 100.
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            AppHelper.mr.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            boyImageBytes = stream.toByteArray();
            final ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            AppHelper.mrs.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
            girlImageBytes = stream1.toByteArray();


            // With no reminder label chosen, or the reminder turned off again at check, the
            // stored hour and minute become "12" and "1" instead of the picked time.
            if (notify.getText().toString().equals("") || check.getVisibility() != View.VISIBLE) {
                hoursDb_str = "12";
                minuteDb_str = "1";
            }

            // These are copied after the override above, so AppHelper carries the same hour and
            // minute as the stored row.
            AppHelper.houre = hoursDb_str;

            AppHelper.minute = minuteDb_str;
            // addDataItem returns the id that names this event in AppHelper and keys its alarm.
            alarmID = dba.addDataItem(userNameDb, userNameDbms, eventDateDb, dayCountText, userMonthDb_str, yearDb_str, dayDb_str, boyImageBytes, girlImageBytes, hoursDb_str, minuteDb_str);

             // The new event starts with every display colour set to white.
             AppHelper.boynamecolor=  Color.WHITE;
             AppHelper.girlnamecolor =  Color.WHITE;
             AppHelper.inlove =  Color.WHITE;
             AppHelper.numday =  Color.WHITE;
             AppHelper.days =  Color.WHITE;
                AppHelper.circle =  Color.WHITE;
                AppHelper.waves =  Color.WHITE;
                AppHelper.imagecircle =  Color.WHITE;
                AppHelper.Alltxt =  Color.WHITE;


            AppHelper.eventid = alarmID;
            AppHelper.update = 0;
            AppHelper.datestr = eventDateDb;
            AppHelper.monthstr = userMonthDb_str;
            AppHelper.yearstr = yearDb_str;
            AppHelper.daystr = dayDb_str;
            // loveday must be set before the alarm branches, because setAlarm reads it.
            loveday = String.valueOf(numday);



            // check becomes visible only after a reminder option is chosen, so this block runs
            // only when a repeat label is set. Its branches reuse mCalendar for the alarm time, so
            // the picked date is kept aside for a later save from this form.
            Calendar picked = mCalendar;
            if (check.getVisibility() == View.VISIBLE) {

                if (notify.getText().toString().equals("Daily")) {


                    // This is today at the chosen hour and minute. The date and month are set to
                    // their own values. If that time has already passed today, the target lies in
                    // the past, and AlarmManager delivers such an alarm right away.
                    mCalendar = Calendar.getInstance();
                    mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE));
                    mCalendar.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
                    mCalendar.set(Calendar.YEAR, currentYear);
                    mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                    mCalendar.set(Calendar.MINUTE, mMinute);
                    mCalendar.set(Calendar.SECOND, 0);

                    setAlarm(mCalendar, alarmID);


                } else if (notify.getText().toString().equals("Weekly")) {


                    mCalendar = Calendar.getInstance();
                    // DAY_OF_WEEK is set to its own value, so the target is today at the chosen
                    // time, the same as the daily case.
                    mCalendar.set(Calendar.DAY_OF_WEEK, mCalendar.get(Calendar.DAY_OF_WEEK));//The star dates
                    mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                    mCalendar.set(Calendar.MINUTE, mMinute);
                    mCalendar.set(Calendar.SECOND, 0);

                    setAlarm(mCalendar, alarmID);

                } else if (notify.getText().toString().equals("1 Monthly")) {

                    // The target is the picked day of the month in the current month and year.
                    // Calendar is lenient by default, so day 31 in a 30-day month rolls over to
                    // the first of the next month.
                    mCalendar = Calendar.getInstance();
                    int currentMonth = mCalendar.get(Calendar.MONTH);
                    mCalendar.set(Calendar.DATE, mDay);//The star dates
                    mCalendar.set(Calendar.MONTH, currentMonth);
                    mCalendar.set(Calendar.YEAR, currentYear);
                    mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                    mCalendar.set(Calendar.MINUTE, mMinute);
                    mCalendar.set(Calendar.SECOND, 0);

                    setAlarm(mCalendar, alarmID);

                } else if (notify.getText().toString().equals("6 Monthly")) {

                    mCalendar = Calendar.getInstance();
                    int currentMonth = mCalendar.get(Calendar.MONTH);
                    mCalendar.set(Calendar.DATE, mDay);//The star dates
                    mCalendar.set(Calendar.MONTH, currentMonth);
                    mCalendar.set(Calendar.YEAR, currentYear);
                    mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                    mCalendar.set(Calendar.MINUTE, mMinute);
                    mCalendar.set(Calendar.SECOND, 0);

                    // currentMonth and pickedMonth are both zero-based. For example,
                    // currentMonth 8 with pickedMonth 2 gives 6 and sets the alarm, while 8 and 3
                    // gives 5 and sets none.
                    if (currentMonth - pickedMonth == 6 || currentMonth - pickedMonth == -6) {

                        setAlarm(mCalendar, alarmID);
                    }

                } else if (notify.getText().toString().equals("Yearly")) {

                    // The target is the picked day and month in the current year, at the chosen
                    // time.
                    mCalendar = Calendar.getInstance();
                    mCalendar.set(Calendar.DATE, mDay);//The star dates
                    mCalendar.set(Calendar.MONTH, pickedMonth);
                    mCalendar.set(Calendar.YEAR, currentYear);
                    mCalendar.set(Calendar.HOUR_OF_DAY, mHour);
                    mCalendar.set(Calendar.MINUTE, mMinute);
                    mCalendar.set(Calendar.SECOND, 0);


                    setAlarm(mCalendar, alarmID);


                }

            }
            mCalendar = picked;


            // Other screens are closed through their static references before the list screen
            // opens. This screen itself stays open here.
            if (LoveDaysActivity.loveDaysActivity != null)
                LoveDaysActivity.loveDaysActivity.finish();
            if (LovedayActivity.lovedayActivity != null)
                LovedayActivity.lovedayActivity.finish();

            startActivity(new Intent(LoveDetailActivity.this, LoveDaysActivity.class));
        }


    }

    /**
     * Shows the time picker for the reminder.
     */
    public void setTime(View v) {
        // The picker opens at the current time, not at an earlier choice. The false argument
        // selects 12-hour display, while onTimeSet still receives a 24-hour hourOfDay.
        Calendar now1 = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                LoveDetailActivity.this,
                now1.get(Calendar.HOUR_OF_DAY),
                now1.get(Calendar.MINUTE),
                false
        );
        tpd.setThemeDark(false);
        tpd.setAccentColor(getResources().getColor(R.color.pink));
        tpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

        // mHour and mMinute are what SaveProcess stores and its alarm branches use. If the picker
        // is never used, they keep the time from onCreate.
        mHour = hourOfDay;
        mMinute = minute;

        // A minute below 10 gets a leading zero. For example, 9 and 5 give "9:05", and 14 and 30
        // give "14:30".
        if (minute < 10) {
            mTime = hourOfDay + ":" + "0" + minute;
        } else {
            mTime = hourOfDay + ":" + minute;
        }
        timeTxt.setText(mTime);
    }


    /**
     * Shows mCalendar in dd/MM/yyyy form. It is called after onCreate seeds the date and after
     * each picker choice.
     */
    private void updateDisplay() {
        mDateDisplay.setText(dateFormat.format(mCalendar.getTime()));

    }

    /**
     * The dialog opens on the stored date fields, not on mCalendar.
     */
    private void showDatePicker(View v) {
        mDatePickerDialog = new DatePickerDialog(v.getContext(),R.style.datepicker, mDateSetListener, mYear, mMonth, mDay);
        mDatePickerDialog.setCancelable(true);
        // A max date of now keeps future dates out of the picker, so SaveProcess never sees a
        // start date after today.
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }


    /**
     * A request of 101 is the gallery pick and 102 a camera picture at cameraPath. Both send the
     * image to UCrop, whose result arrives with UCrop.REQUEST_CROP.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;


            // 101 is the gallery pick, 102 the camera picture at cameraPath, and REQUEST_CROP the
            // code UCrop uses for its result. Both 101 and 102 pass the image to UCrop, and the
            // crop result fills the slot chosen by pickTarget.
            if (requestCode == 101) {
                if (resultCode == RESULT_OK) {


                    if (data != null) {
                        Uri s = data.getData();

                        // The crop file is named after the current time in milliseconds, so each
                        // crop writes a new file in destination_crop.
                        String date = String.valueOf(Calendar.getInstance().getTimeInMillis());
                        String filename1 = date + ".jpg";
                        cropPath = destination_crop + "/" + filename1;

                        UCrop.Options options1 = new UCrop.Options();
                        options1.setFreeStyleCropEnabled(true);
                        options1.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                        options1.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        options1.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                        // start launches the crop screen, and its result comes back to this method
                        // under UCrop.REQUEST_CROP.
                        UCrop.of(s, Uri.fromFile(new File(destination_crop, filename1)))
                                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                                .withOptions(options1)
                                .start(LoveDetailActivity.this);
                    }
                }

            } else if (resultCode == RESULT_OK && requestCode == 102) {

                String date = String.valueOf(Calendar.getInstance().getTimeInMillis());
                String filename1 = date + ".jpg";
                cropPath = destination_crop + "/" + filename1;

                UCrop.Options options1 = new UCrop.Options();
                options1.setFreeStyleCropEnabled(true);
                options1.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options1.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                options1.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                UCrop.of(Uri.fromFile(new File(cameraPath)), Uri.fromFile(new File(destination_crop, filename1))).
                        withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .withOptions(options1)
                        .start(LoveDetailActivity.this);


            } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

                // The cropped file is read back as a bitmap. pickTarget then decides which slot it
                // fills and hides that slot's add button.
                Uri resultUrl = UCrop.getOutput(data);
                Bitmap scannedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUrl);

                // These checks use pickTarget as it was when the picker started, so repeated picks
                // overwrite only the slot chosen last.
                if (pickTarget == 1) {
                    iv_male_name.setImageBitmap(scannedImage);
                    AppHelper.mr = new BitmapDrawable(getResources(), scannedImage).getBitmap();
                    boyplush.setVisibility(View.GONE);
                }
                if (pickTarget == 2) {

                    iv_female_name.setImageBitmap(scannedImage);
                    AppHelper.mrs = new BitmapDrawable(getResources(), scannedImage).getBitmap();
                    girlplush.setVisibility(View.GONE);

                }


            }
        } catch (Exception e) {
        }

    }


    /**
     * Notification set alarm
     */
    public void setAlarm(Calendar targetCal, int ids) {
        // The receiver gets the event id both as a string under EXTRA_REMINDER_ID and as an int
        // under "ids", plus both names and the day count.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra(EXTRA_REMINDER_ID, Integer.toString(ids));
        intent.putExtra("name", userNameDb);
        intent.putExtra("girlname", userNameDbms);
        intent.putExtra("lovedays", loveday);
        intent.putExtra("ids", ids);
        // The event id is the request code, so events with different ids keep separate alarms.
        // FLAG_UPDATE_CURRENT makes a new save with the same id replace the extras of the existing
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ids, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The wall-clock target is turned into the elapsed-realtime clock: the delay from now is
        // added to elapsedRealtime. For example, a target 90 minutes ahead gives elapsedRealtime()
        // plus 5,400,000. set is one-shot, and the wakeup type wakes the device when it fires.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (targetCal.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), pendingIntent);


        // The boot receiver component is enabled each time an alarm is set. DONT_KILL_APP keeps
        // the running app alive during the change.
        ComponentName receiver = new ComponentName(this, BootReceiver.class);
        PackageManager pm = this.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The consent and ad path runs on every resume, so a fresh banner and interstitial load
        // each time the screen returns.
        AdMobConsent();
    }

    /**
     * Ads are hidden when REMOVE_ADS is set or the device is offline. Users flagged EEA_USER get
     * ads only after ADS_CONSENT_SET; otherwise EUGeneralClass runs the consent process.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(LoveDetailActivity.this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    RelativeLayout rel_ad_layout;

    /**
     * Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is set. Otherwise the ad area is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    /**
     * Collapses the ad area so it takes no space.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // In an AdMob request, the "npa" extra set to "1" asks for non-personalized ads. It is
        // attached only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // the banner of an earlier resume gives way to this one
        rel_ad_layout.removeAllViews();
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(banner_adRequest);
        rel_ad_layout.addView(adView);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive banner needs its width in density-independent pixels. For example, 1080
        // pixels at density 2.75 gives 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call builds a new interstitial, which replaces the previous one. Closing the ad
     * finishes the screen through BackScreen.
     */
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads enabled, a loaded interstitial is shown and its close finishes the screen.
        // Otherwise BackScreen finishes the screen directly.
        super.onBackPressed();
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowAdMobInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * When no interstitial exists or it has not loaded yet, the screen finishes without showing an
     * ad.
     */
    private void ShowAdMobInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Every exit path in the ad flow ends here.
     */
    private void BackScreen() {
        finish();
    }
}
