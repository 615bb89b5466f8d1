/*
 * Shows one couple's love-day card: two circular photos with names, and a wave circle holding the
 * count of days, all filled from static fields of AppHelper when the screen opens. The user can
 * replace either photo (gallery or camera, then uCrop), rename either person, or recolour either
 * name. With AppHelper.update not 1, saving writes the card to the database and to a JPEG, then
 * goes on to the saved-image preview, possibly after an interstitial ad. With AppHelper.update set
 * to 1, the card is only captured and shared. onResume runs the ad consent checks and loads an
 * interstitial on each resume.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.loverelationshipdaysdounter.classes.ColorPicker;
import com.dm.apps.loverelationshipdaysdounter.sqlite.Dbhelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import me.itangqi.waveloadingview.WaveLoadingView;

public class LoveDaysActivity extends AppCompatActivity {
    /**
     * Static, and reassigned by every onCreate, so these always refer to the views of the most
     * recently created instance of this screen.
     */
    public static CircleImageView boyimg, girlimg;
    public static TextView boyname, girlname;
    static File newimg;
    public static RelativeLayout maincep, boyrelborder, girlrelborder, titlebar;
    public static File imgFile;
    /**
     * store() sets savedPath to the file it writes; cropPath is set each time uCrop is launched,
     * to the path where the crop will be written.
     */
    public static String savedPath, cropPath;
    public static Button savebtn;
    /**
     * Set to the card's size just before each capture.
     */
    static int w, h;
    public static WaveLoadingView mWaveLoadingView;
    /**
     * Points at the latest instance, assigned at the start of onCreate.
     */
    public static LoveDaysActivity loveDaysActivity;
    Button addbtn, sharebtn, setting;
    Dbhelper db;
    RelativeLayout boyreal, girlreal;
    Bitmap myBitmap;
    /**
     * pickTarget is 1 after the boy picker and 2 after the girl picker.
     */
    int pickTarget,displayWidth,displayHeight;
    AlertDialog alertDialog;
    /**
     * filenm is the name of the last captured JPEG, which ShareProcess reads after store(); hour
     * and minute are copied from AppHelper in onCreate and later written to the database row on
     * save.
     */
    String filenm, dirPath, hour, minute;
    /**
     * Both are assigned in createFolder; destination2 is the folder that store() writes captured
     * cards into.
     */
    File destination, destination2;
    boolean isPresent;
    /**
     * Read by NextScreen once an interstitial closes: "back" finishes this screen, while PREVIEW
     * (set only after a successful save) opens the saved-image preview.
     */
    String action_name = "back";
    String BACK = "back";
    String PREVIEW = "PREVIEW";
    /**
     * Set to 1 only after a successful save, just before moving to the preview.
     */
    static int mAC;
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_days);
        // Share hands on a file:// Uri, which the default policy of an app targeting 24+ stops
        // (as in SavedImageActivity).
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        loveDaysActivity = LoveDaysActivity.this;
        hour = AppHelper.houre;
        minute = AppHelper.minute;
        // Must run before anything reads destination2 or LoveDetailActivity.destination_crop,
        // which this call assigns.
        createFolder();
        db = new Dbhelper(this);
        maincep = findViewById(R.id.maincep);
        titlebar = findViewById(R.id.titlebar);
        // The background comes from the drawable array in AppHelper, indexed by
        // AppHelper.imagepostion.
        maincep.setBackgroundResource(AppHelper.prgmImages[AppHelper.imagepostion]);

        boyimg = findViewById(R.id.boyimg);
        girlimg = findViewById(R.id.girlimg);
        boyname = findViewById(R.id.boyname);
        girlname = findViewById(R.id.girlname);
        boyreal = findViewById(R.id.boyreal);
        girlreal = findViewById(R.id.girlreal);
        boyrelborder = findViewById(R.id.boyrelborder);
        girlrelborder = findViewById(R.id.girlrelborder);
        setting = findViewById(R.id.setting);

        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        // The LayoutParams object is edited in place. For a 1080 px wide display: width = 1080 -
        // 72 = 1008; height = (int)(1080 / 6.4 * 9.6) - 72 = 1620 - 72 = 1548.
        ViewGroup.LayoutParams params = maincep.getLayoutParams();
        params.width = displayWidth - (displayWidth / 15);
        params.height = (int) ((displayWidth / 6.4) * 9.6) - (displayWidth / 15);

        savebtn = findViewById(R.id.savebtn);
        addbtn = findViewById(R.id.addbtn);
        sharebtn = findViewById(R.id.sharebtn);

        // Update mode (an existing entry is opened) offers only sharing; otherwise add and save
        // are offered.
        if (AppHelper.update == 1) {
            addbtn.setVisibility(View.GONE);
            sharebtn.setVisibility(View.VISIBLE);
            savebtn.setVisibility(View.GONE);
        } else {
            sharebtn.setVisibility(View.GONE);
            addbtn.setVisibility(View.VISIBLE);
            savebtn.setVisibility(View.VISIBLE);
        }

        if (AppHelper.update == 1) {
            // The three strings must hold integers, since Integer.parseInt throws on anything
            // else; the month has 1 subtracted because Calendar.MONTH counts from 0.
            int day = Integer.parseInt(AppHelper.daystr);
            int month = Integer.parseInt(AppHelper.monthstr) - 1;
            int year = Integer.parseInt(AppHelper.yearstr);
            Calendar dateTime = Calendar.getInstance();
            dateTime.set(Calendar.DAY_OF_MONTH, day);
            dateTime.set(Calendar.MONTH, month);
            dateTime.set(Calendar.YEAR, year);

            Calendar cal = Calendar.getInstance();
            long today = cal.getTimeInMillis();
            // Both calendars keep the current time of day, so the difference is close to whole
            // days. A start date 10 days back gives 864,000,000 ms / 86,400,000 = 10; a future
            // date gives a negative count.
            long diff = today - dateTime.getTimeInMillis();
            long days = diff / (24 * 60 * 60 * 1000);
            AppHelper.love_day = (int) days;
        }

        // The full count is the centre title, while the wave level uses the count reduced below
        // 100: 250 becomes 50. A count of exactly 100 stays 100, because the loop runs only above
        // 100.
        String sd = String.valueOf(AppHelper.love_day);
        int lavedays = AppHelper.love_day;
        while (lavedays > 100) {
            lavedays = lavedays % 100;
        }


        mWaveLoadingView = findViewById(R.id.waveLoadingView);
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        mWaveLoadingView.setTopTitle("In Love");
        mWaveLoadingView.setCenterTitle(sd);
        mWaveLoadingView.setBottomTitle("Days");
        mWaveLoadingView.setTopTitleColor(AppHelper.Textcolor);
        mWaveLoadingView.setCenterTitleColor(Color.WHITE);
        mWaveLoadingView.setBottomTitleColor(AppHelper.Textcolor);
        mWaveLoadingView.setTopTitleSize(18);
        mWaveLoadingView.setCenterTitleSize(30);
        mWaveLoadingView.setBottomTitleSize(18);
        mWaveLoadingView.setProgressValue(lavedays);
        mWaveLoadingView.setBorderWidth(10);
        mWaveLoadingView.setAmplitudeRatio(60);
        mWaveLoadingView.setWaveColor(getResources().getColor(R.color.pink));
        mWaveLoadingView.setBorderColor(Color.WHITE);
        mWaveLoadingView.setTopTitleStrokeWidth(3);
        mWaveLoadingView.setAnimDuration(3000);
        // Of these four calls, startAnimation comes last, so the wave ends up animating.
        mWaveLoadingView.pauseAnimation();
        mWaveLoadingView.resumeAnimation();
        mWaveLoadingView.cancelAnimation();
        mWaveLoadingView.startAnimation();

        boyname.setText(AppHelper.boyname);
        girlname.setText(AppHelper.girlname);
        // The names and bitmaps come from AppHelper, which the previous screen fills.
        boyimg.setImageBitmap(AppHelper.mr);
        girlimg.setImageBitmap(AppHelper.mrs);
        boyreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoyPickPhoto();
            }
        });
        girlreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GirlPickPhoto();

            }
        });
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen opened this one.
                finish();
            }
        });

        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveProcess();
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingScreen();

            }
        });
        sharebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareProcess();
            }
        });
    }


    private void BoyPickPhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The chosen label is matched by exact string, so any text change in value must also be
        // made in the equals checks below.
        builder.setItems(value, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String name = Arrays.asList(value).get(which);
                if (name.equals("Change Boy Image")) {
                    Intent gallery = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallery, 101);
                    // pickTarget is only read when the crop result (request 69) arrives, to decide
                    // which circle gets the new image. Both pickers use request 101, so this field
                    // is the only thing that tells them apart.
                    pickTarget = 1;
                }
                if (name.equals("Change Boy name")) {
                    showChangeNameDialog();
                }
                if (name.equals("Change Boy name color")) {
                    colorpicker();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void GirlPickPhoto() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(girlvalue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String name = Arrays.asList(girlvalue).get(which);
                if (name.equals("Change Girl Image")) {
                    Intent gallery = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Uses the same request code as the boy picker; pickTarget = 2 is what routes
                    // the crop result to the girl's circle.
                    startActivityForResult(gallery, 101);
                    pickTarget=2;
                }
                if (name.equals("Change Girl name")) {
                    girlshowChangeNameDialog();

                }
                if (name.equals("Change Girl name color")) {

                    girltextcolorpicker();

                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void SettingScreen() {
        Intent intent=new Intent(getApplicationContext(),AppSettingActivity.class);
        startActivity(intent);
    }

    private void ShareProcess() {

        // The title bar is hidden so the capture leaves it out. It is made visible again by
        // shareImage, or below if the write fails.
        titlebar.setVisibility(View.GONE);
        maincep.setDrawingCacheEnabled(true);
        h = maincep.getHeight();
        w = maincep.getWidth();
        // The drawing cache of maincep is what gets written to disk and shared.
        myBitmap = maincep.getDrawingCache();
        Calendar now1 = Calendar.getInstance();
        long time1;
        time1 = now1.getTimeInMillis();
        // The file name is the current time in milliseconds plus ".jpeg", for example
        // 123456789.jpeg.
        filenm = String.valueOf(time1) + ".jpeg";

        if (!store(myBitmap, filenm)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            titlebar.setVisibility(View.VISIBLE);
            return;
        }

        // share the file that store() has just written
        imgFile = new File(destination2.toString() + "/" + filenm);
        shareImage(imgFile);

    }

    private void SaveProcess() {
        // Only a confirmation dialog is shown here; all saving happens when its yes button is
        // tapped.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);
        RelativeLayout rltv_no = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_yes = dialog.findViewById(R.id.rltv_btn_yes);
        rltv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rltv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Each circle is encoded as a JPEG at quality 100 from its drawing cache, so the
                // database stores what is on screen, not the picked file.
                boyimg.buildDrawingCache();
                Bitmap boyBitmap = boyimg.getDrawingCache();
                girlimg.buildDrawingCache();
                Bitmap girlBitmap = girlimg.getDrawingCache();

                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                boyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs);
                byte[] img1 = bs.toByteArray();

                ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                girlBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs2);
                byte[] img2 = bs2.toByteArray();
                String boyNameText = (boyname.getText().toString());
                String girlNameText = (girlname.getText().toString());
                String loveday = String.valueOf(AppHelper.love_day);
                // The database row for AppHelper.eventid is updated before the card image is
                // written, so a failed write below still leaves the row updated.
                db.UpdateDataItem(AppHelper.eventid, boyNameText, girlNameText, AppHelper.datestr, loveday, AppHelper.monthstr, AppHelper.yearstr, AppHelper.daystr, img1,img2, hour, minute);

                titlebar.setVisibility(View.GONE);
                maincep.setDrawingCacheEnabled(true);
                h = maincep.getHeight();
                w = maincep.getWidth();
                myBitmap = maincep.getDrawingCache();
                Calendar now1 = Calendar.getInstance();
                long time1;
                time1 = now1.getTimeInMillis();
                filenm = String.valueOf(time1) + ".jpeg";
                // The captured card is also kept in AppHelper.msgimage for the preview screen.
                AppHelper.msgimage = null;
                AppHelper.msgimage = myBitmap;
                if (!store(myBitmap, filenm)) {
                    Toast.makeText(LoveDaysActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    titlebar.setVisibility(View.VISIBLE);
                    return;
                }
                // From here on, the entry is no longer in update mode, and a still-open
                // LoveDetailActivity is closed so that going back does not return to it.
                mAC = 1;
                AppHelper.update = 0;
                if (LoveDetailActivity.loveDetailActivity != null) {
                    LoveDetailActivity.loveDetailActivity.finish();
                }
                // Setting PREVIEW first means that both paths out of loadonbuttonclick (a closed
                // ad, or no ad) end in previewAct.
                action_name = PREVIEW;
                loadonbuttonclick();
            }
        });

        dialog.show();
    }

    /**
     * Images pass through up to three results. 101 is the gallery pick and 102 is the camera shot
     * at LoveDetailActivity.cameraPath; both are sent to uCrop with a millisecond-named file in
     * LoveDetailActivity.destination_crop. 69 is uCrop's own request code, which finally loads the
     * cropped bitmap.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception from the three branches, including a failed crop or a failed bitmap
            // load, ends in the "Image not loaded" toast.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = null;
            // A cancelled pick gives a result code other than RESULT_OK and is ignored without a
            // message.
            if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
                Uri imageUri = data.getData();
                Calendar calendar = Calendar.getInstance();
                long time = calendar.getTimeInMillis();
                String imagename = String.valueOf(time)+ ".jpg";
                // The crop file name is the current time in milliseconds plus ".jpg", placed in
                // the hidden crop folder.
                cropPath = LoveDetailActivity.destination_crop + "/" + imagename;
                UCrop.Options cropoption = new UCrop.Options();
                cropoption.setFreeStyleCropEnabled(true);
                cropoption.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropoption.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                cropoption.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                UCrop.of(imageUri, Uri.fromFile(new File(LoveDetailActivity.destination_crop, imagename)))
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .withOptions(cropoption)
                        .start(LoveDaysActivity.this);

            }
            else if (resultCode == RESULT_OK && requestCode == 102) {
                Calendar calendar = Calendar.getInstance();
                long time = calendar.getTimeInMillis();
                String imagename = String.valueOf(time)  + ".jpg";
                cropPath = LoveDetailActivity.destination_crop + "/" + imagename;

                UCrop.Options cropoption = new UCrop.Options();
                cropoption.setFreeStyleCropEnabled(true);
                cropoption.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                cropoption.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
                cropoption.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
                cropoption.setFreeStyleCropEnabled(true);

                UCrop.of(Uri.fromFile(new File(LoveDetailActivity.cameraPath)), Uri.fromFile(new File(LoveDetailActivity.destination_crop, imagename)))
                        .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                        .withOptions(cropoption)
                        .start(this);
            }
            else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                // uCrop returns its output Uri in the result Intent, and the bitmap is loaded from
                // it through the content resolver.
                final Uri resultUri = UCrop.getOutput(data);
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                // If pickTarget is still 0 (no picker has run in this instance), the cropped image
                // is loaded but shown in neither circle.
                if (pickTarget == 1) {
                    boyimg.setImageBitmap(bitmap);
                    if(AppHelper.update!=1) {
                        savebtn.setVisibility(View.VISIBLE);
                    }
                    else{
                        savebtn.setVisibility(View.GONE);
                    }
                }
                if (pickTarget == 2) {
                    girlimg.setImageBitmap(bitmap);
                    if(AppHelper.update!=1) {
                        savebtn.setVisibility(View.VISIBLE);
                    }
                    else{
                        savebtn.setVisibility(View.GONE);
                    }
                }
                return;
            }
        } catch (Exception e) {
            Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a full-screen picker that sets the colour of the boy's name.
     */
    private void colorpicker() {
        final Dialog dialog = new Dialog(LoveDaysActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT for width and height, so the dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ColorPicker colorPicker = dialog.findViewById(R.id.colorpicker);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        txt_title.setText("Select color");
        // The picker always starts at white, not at the name's current colour.
        colorPicker.setColor(Color.WHITE);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boyname.setTextColor(colorPicker.getColor());
                // Confirming a colour shows the save button even in update mode, unlike the crop
                // result.
                savebtn.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void girltextcolorpicker() {
        final Dialog dialog = new Dialog(LoveDaysActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final ColorPicker colorPicker = dialog.findViewById(R.id.colorpicker);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        txt_title.setText("Select color");
        colorPicker.setColor(Color.WHITE);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                girlname.setTextColor(colorPicker.getColor());
                savebtn.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Edits the boy's name in a dialog built from custom_dialog.
     */
    public void showChangeNameDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        final EditText edt = dialogView.findViewById(R.id.edit1);
        final Button clear = dialogView.findViewById(R.id.clear);
        final TextView cancle = dialogView.findViewById(R.id.cancle);
        final TextView ok = dialogView.findViewById(R.id.Ok);

        String currentName = boyname.getText().toString();
        edt.setText(currentName);
        // The field starts with the current name and the cursor placed after its last character.
        edt.setSelection(edt.getText().length());
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt.setText("");

            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String edtval = edt.getText().toString();
                // An empty text is accepted and replaces the name.
                boyname.setText(edtval);
                savebtn.setVisibility(View.VISIBLE);
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Does the same for the girl's name, using girlcustom_dialog.
     */
    public void girlshowChangeNameDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.girlcustom_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        final EditText edt = dialogView.findViewById(R.id.edit1);
        final Button clear = dialogView.findViewById(R.id.clear);
        final TextView cancle = dialogView.findViewById(R.id.cancle);
        final TextView ok = dialogView.findViewById(R.id.Ok);

        String currentName = girlname.getText().toString();
        edt.setText(currentName);
        edt.setSelection(edt.getText().length());
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt.setText("");

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String edtval = edt.getText().toString();
                girlname.setText(edtval);
                savebtn.setVisibility(View.VISIBLE);
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Labels for the two option lists, in the order they appear in the dialogs; which index maps
     * to a label by position.
     */
    String value[] = {"Change Boy Image",
            "Change Boy name", "Change Boy name color"
    };
    String girlvalue[] = {"Change Girl Image",
            "Change Girl name", "Change Girl name color"};

    /**
     * While external storage is not mounted, destination falls back to a private app directory and
     * destination2 is its Love_Days_Counter folder, which store() creates.
     */
    private void createFolder() {
        // Only MEDIA_MOUNTED counts as present; any other state uses the private folder branch.
        isPresent = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory()
                    + "/" + getString(R.string.app_name));
            if (!destination.exists()) {
                destination.mkdirs();
            }
            destination2 = new File(Environment.getExternalStorageDirectory()
                    + "/" + getString(R.string.app_name) + "/Love_Days_Counter");
            if (!destination2.exists()) {
                destination2.mkdirs();
            }
            // the crop folder, also when the card is reached from the saved list
            LoveDetailActivity.destination_crop = new File(destination, "." + getString(R.string.crop_folder));
            // The dot prefix on the crop folder name keeps it out of usual file listings; mkdirs
            // returns false without harm when the folder already exists.
            LoveDetailActivity.destination_crop.mkdirs();
        } else {
            // This branch leaves LoveDetailActivity.destination_crop as it was.
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
            destination2 = new File(destination, "Love_Days_Counter");
        }
    }

    /**
     * savedPath and AppHelper.file_saved_image_path are set before the write, so they hold the
     * path even when writing fails. Returns whether the file was written; the gallery is refreshed
     * only then. Only FileNotFoundException and IOException are caught, so a null bitmap is not
     * handled here.
     */
    public boolean store(Bitmap bm, final String filename) {

        // Creates the folder here as well, since createFolder does not create destination2 when
        // storage is not mounted.
        if (!destination2.exists()) {
            destination2.mkdirs();
        }
        try {
            FileOutputStream fos = null;
            savedPath = destination2.toString() + "/" + filename;
            AppHelper.file_saved_image_path = destination2.toString() + "/" + filename;
            fos = new FileOutputStream(AppHelper.file_saved_image_path);

            final BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Written as a JPEG at quality 100; the buffered stream is flushed and closed only
            // when compress returns without an exception.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        // Reached only after a write that threw neither exception.
        RefreshGallery(savedPath);
        return true;
    }

    private void shareImage(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        final String sub = "";
        final String info = "";
        intent.putExtra(Intent.EXTRA_SUBJECT, sub);
        intent.putExtra(Intent.EXTRA_TEXT, info);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No App Available", Toast.LENGTH_SHORT)
                    .show();
        }
        // startActivity returns at once, so the title bar comes back while the chooser is still
        // open, and also after the "No App Available" toast.
        titlebar.setVisibility(View.VISIBLE);
    }

    public void RefreshGallery(String filepath) {
        // From KitKat on, only the single new file is scanned; older versions get a broadcast
        // marking the whole storage as mounted, pointing at this file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(filepath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);

        } else {
            File file = new File(filepath);
            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.fromFile(file)));

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen may load a fresh interstitial.
        AdMobConsent();
    }

    /*
     * ------------------------------------------------------------------ Google Ads Code Start
     *  ------------------------------------------------------------------
     */
    private void AdMobConsent() { //When Active Admob Ads Consent
        // Ads need REMOVE_ADS unset and a network connection; EEA users also need ADS_CONSENT_SET,
        // or else the consent process starts instead of loading.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess(); //Admob Ads Process
                    } else {
                        EUGeneralClass.DoConsentProcess(this, LoveDaysActivity.this); //Ads Consent Process
                    }
                } else {
                    AdsProcess(); //Admob Ads Process
                }
            } else {
                HideViews(); //Hide Ads Views
            }
        } else {
            HideViews(); //Hide Ads Views
        }
    }

    private void AdsProcess() { //Admob Ads Process
        // Interstitials are loaded only when GOOGLE_PLAY_STORE_USER_ONLY is set; otherwise only
        // HideViews runs.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobInterstitialAd();
        } else {
            HideViews(); //Hide Ads Views
        }
    }
//interstitial ad load code
    private void LoadAdMobInterstitialAd() {
        try {
            Bundle extras = new Bundle();
            // The bundle with "npa" = "1" is attached only when SHOW_NON_PERSONALIZE_ADS is set;
            // otherwise a plain request is built.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // Each call replaces the previous interstitial object and its listener.
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            // Closing the ad is what carries on with the flow through NextScreen; loaded, failed
            // and opened events do nothing.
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
                    NextScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes this screen through BackScreen after the default back handling.
        BackScreen();
    }

    // interstial show method

    private void ShowAdMobInterstitialAd() {
        // If no ad exists or it has not finished loading, the flow goes on at once, so saving
        // never waits for an ad.
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    private void NextScreen() {
        // The comparison ignores case; every value other than "back" goes to next_act, which only
        // acts on PREVIEW.
        if (action_name.equalsIgnoreCase(BACK)) {
            BackScreen();
        } else {
            next_act();
        }
    }

    private void BackScreen() {

        finish();
    }

    public void loadonbuttonclick() {
        // An ad is shown only when both flags allow it (store users only, ads not removed); in
        // every other case the preview opens at once.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowAdMobInterstitialAd(); //Interstial Ads Show
            } else {
                next_act(); //Next Activity
            }
        } else {
            next_act(); //Next Activity
        }
    }

    private void HideViews() {
        // Optional, if Needs to hide some views
    }


    public void previewAct() {
        // Closes the event list, if one is open, before opening the preview, then finishes this
        // screen.
        if (EventListActivity.event_listActivity !=null) {
            EventListActivity.event_listActivity.finish();
        }
        startActivity(new Intent(LoveDaysActivity.this, SavedImageActivity.class));
        finish();

    }

    public void next_act() {
        // With action_name still "back", this does nothing.
        if (action_name.equalsIgnoreCase(PREVIEW)) {
            previewAct();
        }
    }
}
