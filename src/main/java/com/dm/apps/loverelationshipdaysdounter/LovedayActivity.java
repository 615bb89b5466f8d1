/*
 * Shows the couple's day counter screen. When started with the alrm extra set to "1", it loads the
 * first stored record from Dbhelper, shows both photos and names, and puts the days since the
 * stored date in a wave view. Tapping either side opens a menu to pick a new photo, rename, or
 * recolour the name. A new photo goes gallery pick, then UCrop, then onActivityResult, which uses
 * pickTarget to choose the side. Save and share capture the main layout with the title bar hidden
 * and write it as a JPEG through store; share then sends that file through a chooser. Edits change
 * only the views on screen.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.alarm.CustomBdayTag;
import com.dm.apps.loverelationshipdaysdounter.classes.ColorPicker;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Many views live in static fields. Each onCreate points them at the views of the newest instance,
 * and lovedayActivity at that instance.
 */
public class LovedayActivity extends AppCompatActivity {

    /**
     * Whole days from the stored date to now. It stays 0 when the screen is opened without alrm
     * set to "1".
     */
    int result;
    /**
     * Extra key whose string value must be "1" for the stored record to be loaded.
     */
    public static final String alrm = "alrm";
    /**
     * Extra key for the int that onCreate copies into eventid.
     */
    public static final String ids = "ids";
    public static final String boyimgalrm = "boyimgalrm";
    public static final String boynamealrm = "boynamealrm";
    public static final String girlimgalrm = "girlimgalrm";
    public static final String girlnamealrm = "girlnamealrm";
    public static final String lovedayalrm = "lovedayalrm";
    public static TextView boyname, girlname;
    public static RelativeLayout boyrelborder, girlrelborder,titlebar;
    public static CircleImageView boyimg, girlimg;
    /**
     * Size of maincep at the moment of the latest save or share capture.
     */
    static int maincepHeight;
    static int maincepWidth;
    Bitmap myBitmap;
    public static WaveLoadingView mWaveLoadingView;
    Dbhelper db;
    RelativeLayout boyreal, girlreal;
    /**
     * Raw text fields from the stored record. Day, month and year are parsed as ints in onCreate,
     * so they must hold plain decimal numbers.
     */
    String boydb, girldb, Datedb, monthdb, yearbd, daydb, hour, minute;
    Bitmap boy, girlBitmap;
    /**
     * Menu labels, which the click handlers compare by exact text. Changing a label here also
     * means changing the matching equals check, or that item will do nothing.
     */
    String[] value = {"Change Boy Image", "Change Boy name", "Change Boy name color"};
    String[] girlvalue = {"Change Girl Image", "Change Girl name", "Change Girl name color"};
    /**
     * 0 until a photo pick starts, then 1 for the boy side or 2 for the girl side.
     * onActivityResult reads it when the crop comes back.
     */
    int pickTarget;
    /**
     * Set by store on each call. Save and share build imgFile from it right after store returns.
     */
    String dirPath;
    String filenm;
    static File newimg;
    static LovedayActivity lovedayActivity;
    public static RelativeLayout maincep;
    Button setting, savebtn, sharebtn, addbtn;
    static int not;
    public static int eventid;
    public static final String EXTRA_REMINDER_ID = "Reminder_ID";

    /**
     * Colour of the top and bottom wave titles. The centre title is always set to white.
     */
    int Textcolor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loveday);
        // Share hands on a file:// Uri, which the default policy of an app targeting 24+ stops
        // (as in SavedImageActivity).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        lovedayActivity = this;
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle dataFromIntent = getIntent().getExtras();
        // getExtras and getString must both return non-null here, or this line throws. Any value
        // other than "1" skips loading, so names and photos stay empty and the count shows 0.
        if (dataFromIntent.getString(alrm).equals("1")) {
        eventid=getIntent().getExtras().getInt(ids);
        Textcolor = Color.WHITE;

        // Only the first record from getnotdata is shown. An empty list makes get(0) throw.
        ArrayList<CustomBdayTag> manageCursor = new Dbhelper(this).getnotdata();
        boydb = manageCursor.get(0).Boyname1;
        girldb = manageCursor.get(0).Girlname1;
        Datedb = manageCursor.get(0).Event_Date;
        monthdb = manageCursor.get(0).monthName1;
        yearbd = manageCursor.get(0).year1;
        daydb = manageCursor.get(0).day1;
        hour = manageCursor.get(0).hours1;
        minute = manageCursor.get(0).minute1;
        byte[] boy_img = manageCursor.get(0).boyimg1;
        byte[] girl_img = manageCursor.get(0).girlimg1;
        // decodeByteArray returns null for bytes it cannot decode, and the image view then shows
        // nothing. A null byte array throws on length.
        boy = BitmapFactory.decodeByteArray(boy_img, 0, boy_img.length);
        girlBitmap = BitmapFactory.decodeByteArray(girl_img, 0, girl_img.length);

        int Date = Integer.parseInt(daydb);
        // The stored month is 1-based while Calendar months start at 0, so a stored "3" becomes 2,
        // which is March.
        int Month = Integer.parseInt(monthdb) - 1;
        int Year = Integer.parseInt(yearbd);
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DATE, Date);
        date.set(Calendar.MONTH, Month);
        date.set(Calendar.YEAR, Year);
        // Only the day, month and year are replaced, so both instants keep the current time of
        // day. Integer division drops any part day. For a date set 10 days ago, this gives 10, and
        // a future date gives a negative count. Each daylight-saving offset is added, so a clock
        // change between the two dates costs no day.
        Calendar today = Calendar.getInstance();
        result = (int) ((today.getTimeInMillis() + today.get(Calendar.DST_OFFSET) - date.getTimeInMillis() - date.get(Calendar.DST_OFFSET)) / (1000 * 60 * 60 * 24));
        }
        AppHelper.imagepostion = 10;
        // the crop folder, also when this screen is the first one opened (from a notification)
        LoveDetailActivity.destination_crop = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/." + getString(R.string.crop_folder));
        LoveDetailActivity.destination_crop.mkdirs();
        db = new Dbhelper(this);
        maincep = findViewById(R.id.maincep);
        titlebar = findViewById(R.id.titlebar);
        maincep.setBackgroundResource(R.drawable.bg_11);
        boyimg = findViewById(R.id.boyimg);
        girlimg = findViewById(R.id.girlimg);
        boyname = findViewById(R.id.boyname);
        girlname = findViewById(R.id.girlname);
        boyreal = findViewById(R.id.boyreal);
        girlreal = findViewById(R.id.girlreal);
        boyrelborder = findViewById(R.id.boyrelborder);
        girlrelborder = findViewById(R.id.girlrelborder);

        setting = findViewById(R.id.setting);
        savebtn = findViewById(R.id.savebtn);
        sharebtn = findViewById(R.id.sharebtn);
        // The day count as text, for the centre title.
        String dayCountText = String.valueOf(result);
        // Progress shown in the wave view is the day count reduced below 100
        int progress = result;
        // For a count of 250, one pass gives 50 and ends the loop. A count of exactly 100 stays
        // 100, and counts below 100, including zero or negative ones, skip the loop.
        while (progress > 100) {
            progress = result % 100;
        }

        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        mWaveLoadingView.setTopTitle("In Love");
        mWaveLoadingView.setCenterTitle(dayCountText);
        mWaveLoadingView.setBottomTitle("Days");
        mWaveLoadingView.setTopTitleColor(Textcolor);
        mWaveLoadingView.setCenterTitleColor(Color.WHITE);
        mWaveLoadingView.setBottomTitleColor(Textcolor);
        mWaveLoadingView.setTopTitleSize(18);
        mWaveLoadingView.setCenterTitleSize(30);
        mWaveLoadingView.setBottomTitleSize(18);
        mWaveLoadingView.setProgressValue(progress);
        mWaveLoadingView.setBorderWidth(10);
        mWaveLoadingView.setAmplitudeRatio(60);
        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.pink));
        mWaveLoadingView.setBorderColor(Color.WHITE);
        mWaveLoadingView.setTopTitleStrokeWidth(3);
        mWaveLoadingView.setAnimDuration(3000);
        // Of this pause, resume, cancel and start sequence, startAnimation comes last, so the wave
        // is running when onCreate returns.
        mWaveLoadingView.pauseAnimation();
        mWaveLoadingView.resumeAnimation();
        mWaveLoadingView.cancelAnimation();
        mWaveLoadingView.startAnimation();
        // With no record loaded these are null, which leaves the text views empty.
        boyname.setText(boydb);
        girlname.setText(girldb);
        boyimg.setImageBitmap(boy);
        girlimg.setImageBitmap(girlBitmap);
        boyreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LovedayActivity.this);
                builder.setItems(value, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Arrays.asList(value).get(which) is the tapped label. Only one of the
                        // three checks below can match it.
                        String getname = Arrays.asList(value).get(which);
                        if (getname.equals("Change Boy Image")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Both sides use request code 101. pickTarget records which photo the
                            // cropped result replaces once it comes back.
                            startActivityForResult(photoPickerIntent, 101);
                            pickTarget = 1;
                        }
                        if (getname.equals("Change Boy name")) {
                            showChangeNameDialog();
                        }
                        if (getname.equals("Change Boy name color")) {
                            // Only the boy's name colour changes. Textcolor and the wave titles
                            // are untouched.
                            colorpicker();

                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });
        girlreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LovedayActivity.this);
                builder.setItems(girlvalue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String getname = Arrays.asList(girlvalue).get(which);
                        if (getname.equals("Change Girl Image")) {
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(photoPickerIntent, 101);
                            pickTarget = 2;
                        }
                        if (getname.equals("Change Girl name")) {
                            girlshowChangeNameDialog();
                        }
                        if (getname.equals("Change Girl name color")) {
                            girltextcolorpicker();
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title bar is hidden before capture so it is not part of the image, and
                // shown again once the image is stored.
                titlebar.setVisibility(View.GONE);
                // The drawing cache gives a bitmap of maincep as it is drawn. It includes both
                // photos, names and the wave.
                maincep.setDrawingCacheEnabled(true);
                maincepHeight = maincep.getHeight();
                maincepWidth = maincep.getWidth();
                myBitmap = maincep.getDrawingCache();
                Calendar calendar = Calendar.getInstance();
                // The file name is the current millisecond clock, so a clock of 1234567 gives
                // 1234567.jpeg. Two captures within the same millisecond would share one name.
                filenm = String.valueOf(calendar.getTimeInMillis()) + ".jpeg";
                // The boolean from store is not checked on this path. If the write fails, imgFile
                // still points at the intended file.
                store(myBitmap, filenm);
                imgFile = new File(dirPath + "/" + filenm);
                titlebar.setVisibility(View.VISIBLE);
            }
        });
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titlebar.setVisibility(View.GONE);
                maincep.setDrawingCacheEnabled(true);
                maincepHeight = maincep.getHeight();
                maincepWidth = maincep.getWidth();
                myBitmap = maincep.getDrawingCache();
                Calendar calendar = Calendar.getInstance();
                filenm = String.valueOf(calendar.getTimeInMillis()) + ".jpeg";
                // On a failed write the title bar is restored here. On success shareImage restores
                // it after starting the chooser.
                if (!store(myBitmap, filenm)) {
                    Toast.makeText(LovedayActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    titlebar.setVisibility(View.VISIBLE);
                    return;
                }
                imgFile = new File(dirPath + "/" + filenm);
                shareImage(imgFile);
            }
        });

    }

    /**
     * Code 101 is a gallery pick and 102 is a camera shot at LoveDetailActivity.cameraPath. Both
     * open UCrop on the image, and REQUEST_CROP is the crop request code. The crop is written under
     * LoveDetailActivity.destination_crop with a timestamp name, and cropPath records that path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Request codes 101 and 102 start a crop. The crop result comes back through this same
            // method with UCrop.REQUEST_CROP.
            switch (requestCode) {
                case 101:
                    if (resultCode == RESULT_OK) {
                        // A pick that returns no intent is ignored, as is any result that is not
                        // RESULT_OK.
                        if (imageReturnedIntent != null) {
                            final Uri selectedImage = imageReturnedIntent.getData();

                            // A millisecond timestamp keeps each crop output under its own name in
                            // the crop folder.
                            String name = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
                            cropPath = LoveDetailActivity.destination_crop + "/" + name;
                            UCrop.Options options1 = new UCrop.Options();
                            options1.setFreeStyleCropEnabled(true);
                            options1.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                            options1.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                            options1.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                            // UCrop writes the cropped image to the file in destination_crop and
                            // returns to this activity. Free-style cropping lets the user choose
                            // any aspect ratio.
                            UCrop.of(selectedImage,
                                    Uri.fromFile(new File(LoveDetailActivity.destination_crop, name)))
                                    .withMaxResultSize(android.R.attr.maxWidth,
                                            android.R.attr.maxHeight)
                                    .withOptions(options1)
                                    .start(LovedayActivity.this);
                        }
                    }
                    break;

                case 102:
                    if (resultCode == RESULT_OK) {

                        String name = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
                        cropPath = LoveDetailActivity.destination_crop + "/" + name;
                        UCrop.Options options1 = new UCrop.Options();
                        options1.setFreeStyleCropEnabled(true);
                        options1.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                        options1.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                        options1.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                        UCrop.of(Uri.fromFile(new File(LoveDetailActivity.cameraPath)),
                                Uri.fromFile(new File(LoveDetailActivity.destination_crop, name)))
                                .withMaxResultSize(android.R.attr.maxWidth,
                                        android.R.attr.maxHeight)
                                .withOptions(options1)
                                .start(LovedayActivity.this);

                    }
                    break;
                case UCrop.REQUEST_CROP:

                    // A cancelled crop leaves both photos as they were.
                    if (resultCode == RESULT_OK) {

                        final Uri resultUri = UCrop.getOutput(imageReturnedIntent);
                        // getBitmap reads the cropped file through the content resolver. A read
                        // error falls through to the catch below.
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        // If pickTarget is neither 1 nor 2, the cropped image is loaded but shown
                        // nowhere.
                        if (pickTarget == 1) {
                            boyimg.setImageBitmap(bitmap);
                        }
                        if (pickTarget == 2) {
                            girlimg.setImageBitmap(bitmap);
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
        }

    }

    private void colorpicker() {
        final ColorPicker colorpicker;
        TextView txt_ok, txt_cancel, txt_title;
        final Dialog dialog = new Dialog(LovedayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT on both axes makes the colour dialog fill the screen over its transparent
        // background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        colorpicker = dialog.findViewById(R.id.colorpicker);
        txt_title = dialog.findViewById(R.id.txt_title);
        txt_ok = dialog.findViewById(R.id.txt_ok);
        txt_cancel = dialog.findViewById(R.id.txt_cancel);

        txt_title.setText("Select color");
        // The picker always opens on white, not on the name's current colour.
        colorpicker.setColor(Color.WHITE);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // OK applies the picked colour to boyname only. Cancel dismisses and keeps the old
                // colour.
                int color = colorpicker.getColor();
                boyname.setTextColor(color);
                dialog.dismiss();
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog as colorpicker, but OK recolours girlname.
     */
    private void girltextcolorpicker() {
        final ColorPicker colorpicker;
        TextView txt_ok, txt_cancel, txt_title;
        final Dialog dialog = new Dialog(LovedayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        colorpicker = dialog.findViewById(R.id.colorpicker);
        txt_title = dialog.findViewById(R.id.txt_title);
        txt_ok = dialog.findViewById(R.id.txt_ok);
        txt_cancel = dialog.findViewById(R.id.txt_cancel);

        txt_title.setText("Select color");
        colorpicker.setColor(Color.WHITE);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int color = colorpicker.getColor();
                girlname.setTextColor(color);
                dialog.dismiss();
            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Edits the boy's name in a custom dialog. Only the text view changes, so the new name lasts
     * until the screen is rebuilt from the database.
     */
    public void showChangeNameDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();

        final EditText editText = dialogView.findViewById(R.id.edit1);
        final Button clear = dialogView.findViewById(R.id.clear);
        final TextView cancle = dialogView.findViewById(R.id.cancle);
        final TextView Ok = dialogView.findViewById(R.id.Ok);
        // The field starts with the current name, and the cursor is placed at its end for
        // appending.
        editText.setText(boyname.getText().toString());
        editText.setSelection(editText.getText().length());
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear only empties the field. The dialog stays open until OK or cancel.
                editText.setText("");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is applied as typed, so an empty field gives an empty name.
                boyname.setText(editText.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Same as showChangeNameDialog, but uses the girl's layout and name view.
     */
    public void girlshowChangeNameDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.girlcustom_dialog, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();

        final EditText editText = dialogView.findViewById(R.id.edit1);
        final Button clear = dialogView.findViewById(R.id.clear);
        final TextView cancle = dialogView.findViewById(R.id.cancle);
        final TextView Ok = dialogView.findViewById(R.id.Ok);
        editText.setText(girlname.getText().toString());
        editText.setSelection(editText.getText().length());
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                girlname.setText(editText.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Writes bm as a JPEG at quality 100 into dirPath, creating the folder when it is absent.
     * dirPath and newimg are set on every call, and callers rely on dirPath afterwards. A write
     * error is printed, and the result tells whether the file was written.
     */
    public boolean store(Bitmap bm, final String fileName) {
        // The folder is fixed per app name. Every save and share writes into this same
        // Love_Days_Counter folder.
        dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.app_name) + "/Love_Days_Counter";

        File dir = new File(dirPath);
        newimg = dir;
        // mkdirs also creates any missing parent folders. Its result is not checked, and a folder
        // that cannot be made shows up as a write error below.
        if (!dir.exists())
            dir.mkdirs();
        // FileOutputStream replaces an existing file of the same name.
        File file = new File(dirPath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. A null bitmap throws inside the try, so
            // store returns false.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * File of the latest save or share. It is set after each store call, whatever store returned.
     */
    public static File imgFile;

    private void shareImage(File file) {

        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        // Subject and text are sent empty, so only the image stream carries content.
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(LovedayActivity.this, "No App Available", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the chooser could be started. This shows the title bar again after
        // the share capture.
        titlebar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Path of the latest crop output file, set in onActivityResult before UCrop starts.
     */
    public static String cropPath;
}
