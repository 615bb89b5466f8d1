/*
 * Runs the settings screen for the love-days counter, where the user picks a wallpaper, a font for
 * the two names and colors for each element of the counter display. Colors chosen here are written
 * to static fields in AppHelper, and the matching view on whichever counter screen is active is
 * recolored at once. That screen is chosen by LovedayActivity.not. When it is 1, the static views
 * of LovedayActivity are used; any other value uses those of LoveDaysActivity. The OK handlers
 * call methods on those static views directly, so the views must already be set when a dialog is
 * confirmed. For element colors, a row click first sets colorTarget and then opens the shared
 * dialog, which reads that code when OK is tapped.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dm.apps.loverelationshipdaysdounter.adapter.FontsAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.ColorPicker;
import com.dm.apps.loverelationshipdaysdounter.classes.FontProvider;

import java.util.List;

/**
 * The settings screen. It holds no saved state of its own; it reads and writes the static fields
 * of AppHelper and of the counter screens.
 */
public class AppSettingActivity extends AppCompatActivity {
    /**
     * Static handle to the running instance so other screens can reach it. It is assigned in
     * onCreate and cleared in onDestroy.
     */
    public static Activity setting_activity;
    /**
     * Header row that expands or collapses the per-element color panel held in multicolor.
     */
    RelativeLayout relativetextcolor;
    /**
     * Row that opens the single color dialog, which recolors all text elements at once.
     */
    RelativeLayout relativeTextsimplecolor;
    /**
     * Small swatches showing the color currently stored for each element. They are repainted
     * whenever a dialog's OK changes that element.
     */
    ImageView numtxtcolorimg, daytxtcolorimg, girltxtcolorimg, inlovetxtcolorimg, wavetxtcolorimg, boytxtcolorimg, imgcircletxtcolorimg, circletxtcolorimg;
    /**
     * upimg and downimg are arrow icons; exactly one is visible, matching whether the multicolor
     * panel is open. iv_male_name is the swatch for AppHelper.Alltxt.
     */
    ImageView downimg, upimg, iv_male_name;
    RelativeLayout multicolor;
    /**
     * colorTarget is the code (1 to 8) of the element the multi-color dialog changes. The row click
     * handlers set it just before calling multicolorpicker(). selectedColor holds the last color
     * confirmed in either dialog.
     */
    int colorTarget, selectedColor;
    /**
     * Asset file name of the last font picked. It is a field rather than a local, so its value
     * carries over from one pick to the next.
     */
    String fontname;
    /**
     * Built in onCreate, before any click can open the font dialog that uses it.
     */
    private FontProvider fontProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Publishes this instance through the static handle; onDestroy clears it.
        setting_activity = this;
        fontProvider = new FontProvider(getResources());

        RelativeLayout r = findViewById(R.id.mainrelset);
        // Uses the same wallpaper index stored in AppHelper, so this screen matches the chosen
        // background. imagepostion must be a valid index into prgmImages.
        r.setBackgroundResource(AppHelper.prgmImages[AppHelper.imagepostion]);

        RelativeLayout relativewallpaper = findViewById(R.id.relativewallpaper);
        RelativeLayout relativefont = findViewById(R.id.relativefontstyle);
        relativetextcolor = findViewById(R.id.relativetextcolor);
        relativeTextsimplecolor = findViewById(R.id.relativeTextsimplecolor);

        upimg = findViewById(R.id.upimg);
        downimg = findViewById(R.id.downimg);

        boytxtcolorimg = findViewById(R.id.boytxtcolorimg);
        girltxtcolorimg = findViewById(R.id.girltxtcolorimg);
        inlovetxtcolorimg = findViewById(R.id.inlovetxtcolorimg);
        numtxtcolorimg = findViewById(R.id.numtxtcolorimg);
        daytxtcolorimg = findViewById(R.id.daytxtcolorimg);
        circletxtcolorimg = findViewById(R.id.circletxtcolorimg);
        wavetxtcolorimg = findViewById(R.id.wavetxtcolorimg);
        imgcircletxtcolorimg = findViewById(R.id.imgcircletxtcolorimg);

        RelativeLayout boyrelativetextcolor = findViewById(R.id.boy_name);
        RelativeLayout girlrelativetextcolor = findViewById(R.id.girl_name);
        RelativeLayout inlove = findViewById(R.id.inlove);
        RelativeLayout numoflove = findViewById(R.id.numoflove);
        RelativeLayout Daystextcolor = findViewById(R.id.Daystextcolor);
        RelativeLayout circlecolor = findViewById(R.id.circlecolor);
        RelativeLayout wavecolor = findViewById(R.id.wavecolor);
        RelativeLayout imagecirclecolor = findViewById(R.id.imagecirclecolor);
        multicolor = findViewById(R.id.multicolor);

        iv_male_name = findViewById(R.id.iv_male_name);

        // Paints each swatch from the stored colors, so reopening the screen shows the current
        // choices rather than layout defaults.
        boytxtcolorimg.setBackgroundColor(AppHelper.boynamecolor);
        girltxtcolorimg.setBackgroundColor(AppHelper.girlnamecolor);
        inlovetxtcolorimg.setBackgroundColor(AppHelper.inlove);
        numtxtcolorimg.setBackgroundColor(AppHelper.numday);
        daytxtcolorimg.setBackgroundColor(AppHelper.days);
        circletxtcolorimg.setBackgroundColor(AppHelper.circle);
        wavetxtcolorimg.setBackgroundColor(AppHelper.waves);
        imgcircletxtcolorimg.setBackgroundColor(AppHelper.imagecircle);
        iv_male_name.setBackgroundColor(AppHelper.Alltxt);

        relativewallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper screen takes over, and finish() closes settings so it is not left
                // on the back stack behind it.
                Intent intent = new Intent(getApplicationContext(), SelectwallpaperActivity.class);
                startActivity(intent);
                finish();
            }

        });
        relativefont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTextEntityFont();
            }
        });
        relativeTextsimplecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorpicker();
            }
        });
        relativetextcolor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the panel. The arrows swap with it, so the up arrow shows only while the
                // panel is open.
                if (multicolor.getVisibility() == View.GONE) {
                    multicolor.setVisibility(View.VISIBLE);
                    downimg.setVisibility(View.GONE);
                    upimg.setVisibility(View.VISIBLE);

                } else {
                    multicolor.setVisibility(View.GONE);
                    upimg.setVisibility(View.GONE);
                    downimg.setVisibility(View.VISIBLE);
                }


            }
        });

        boyrelativetextcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Codes used by multicolorpicker: 1 boy name, 2 girl name, 3 top title, 4 center
                // title, 5 bottom title, 6 wave view border, 7 wave color, 8 borders of both
                // profile images.
                colorTarget = 1;
                multicolorpicker();
            }
        });
        girlrelativetextcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 2;
                multicolorpicker();
            }
        });
        inlove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 3;
                multicolorpicker();
            }
        });
        numoflove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 4;
                multicolorpicker();
            }
        });
        Daystextcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 5;
                multicolorpicker();
            }
        });
        circlecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 6;
                multicolorpicker();
            }
        });
        wavecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 7;
                multicolorpicker();
            }
        });
        imagecirclecolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorTarget = 8;
                multicolorpicker();
            }
        });

    }

    /**
     * Color dialog for the single element chosen by colorTarget. OK stores the pick in AppHelper,
     * repaints this screen's swatch, recolors the matching view on the active counter screen and
     * shows the save button. Cancel only closes the dialog and changes nothing.
     */
    private void multicolorpicker() {
        // Dialog without a title bar, with a transparent window that fills the screen, so only the
        // drawn content of dialog_font_color is visible.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ColorPicker colorPicker = dialog.findViewById(R.id.colorpicker);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        txt_title.setText("Select color");
        // The picker always opens on white, not on the element's current color. Tapping OK without
        // moving it sets the element to white.
        colorPicker.setColor(Color.WHITE);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The color is read once here. As colorTarget holds one code, exactly one of the
                // branches below runs.
                selectedColor = colorPicker.getColor();
                // Example: with colorTarget 4, the chosen color goes to AppHelper.numday, the
                // numtxtcolorimg swatch and the center title of the active screen's wave view.
                if (colorTarget == 1) {
                    AppHelper.boynamecolor = selectedColor;
                    boytxtcolorimg.setBackgroundColor(AppHelper.boynamecolor);
                    // A value of 1 selects LovedayActivity as the live screen; any other value,
                    // including 0, selects LoveDaysActivity.
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.boyname.setTextColor(selectedColor);
                    } else {
                        AppHelper.boynamecolor = selectedColor;
                        LoveDaysActivity.boyname.setTextColor(selectedColor);
                    }
                }
                if (colorTarget == 2) {
                    AppHelper.girlnamecolor = selectedColor;
                    girltxtcolorimg.setBackgroundColor(AppHelper.girlnamecolor);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.girlname.setTextColor(selectedColor);
                    } else {
                        AppHelper.girlnamecolor = selectedColor;
                        LoveDaysActivity.girlname.setTextColor(selectedColor);
                    }
                }
                if (colorTarget == 3) {
                    AppHelper.inlove = selectedColor;
                    inlovetxtcolorimg.setBackgroundColor(AppHelper.inlove);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.mWaveLoadingView.setTopTitleColor(selectedColor);
                    } else {
                        AppHelper.inlove = selectedColor;
                        LoveDaysActivity.mWaveLoadingView.setTopTitleColor(selectedColor);
                    }
                }
                if (colorTarget == 4) {
                    AppHelper.numday = selectedColor;
                    numtxtcolorimg.setBackgroundColor(AppHelper.numday);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.mWaveLoadingView.setCenterTitleColor(selectedColor);
                    } else {
                        AppHelper.numday = selectedColor;
                        LoveDaysActivity.mWaveLoadingView.setCenterTitleColor(selectedColor);
                    }
                }
                if (colorTarget == 5) {
                    AppHelper.days = selectedColor;
                    daytxtcolorimg.setBackgroundColor(AppHelper.days);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.mWaveLoadingView.setBottomTitleColor(selectedColor);
                    } else {
                        AppHelper.days = selectedColor;
                        LoveDaysActivity.mWaveLoadingView.setBottomTitleColor(selectedColor);
                    }
                }
                if (colorTarget == 6) {
                    AppHelper.circle = selectedColor;
                    circletxtcolorimg.setBackgroundColor(AppHelper.circle);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.mWaveLoadingView.setBorderColor(selectedColor);
                    } else {
                        AppHelper.circle = selectedColor;
                        LoveDaysActivity.mWaveLoadingView.setBorderColor(selectedColor);
                    }
                }
                if (colorTarget == 7) {
                    AppHelper.waves = selectedColor;
                    wavetxtcolorimg.setBackgroundColor(AppHelper.waves);
                    if (LovedayActivity.not == 1) {
                        LovedayActivity.mWaveLoadingView.setWaveColor(selectedColor);
                    } else {
                        AppHelper.waves = selectedColor;
                        LoveDaysActivity.mWaveLoadingView.setWaveColor(selectedColor);
                    }
                }
                if (colorTarget == 8) {
                    AppHelper.imagecircle = selectedColor;
                    imgcircletxtcolorimg.setBackgroundColor(AppHelper.imagecircle);
                    if (LovedayActivity.not == 1) {
                        // Code 8 is the only case that changes two views, since the boy and girl
                        // images share one border color.
                        LovedayActivity.boyimg.setBorderColor(selectedColor);
                        LovedayActivity.girlimg.setBorderColor(selectedColor);
                    } else {
                        AppHelper.imagecircle = selectedColor;
                        LoveDaysActivity.boyimg.setBorderColor(selectedColor);
                        LoveDaysActivity.girlimg.setBorderColor(selectedColor);
                    }
                }
                // Runs after any confirmed pick, whatever the code, and always targets
                // LoveDaysActivity's button.
                LoveDaysActivity.savebtn.setVisibility(View.VISIBLE);
                // The dialog closes only on OK or Cancel; each call builds a new dialog, so
                // nothing carries over between openings.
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
     * Dialog that applies one color to the text elements: both names and the top, center and
     * bottom titles of the wave view. The border, wave and image borders are left as they are.
     * Only AppHelper.Alltxt is written, while per-element fields such as AppHelper.inlove keep
     * their old values. Their swatches are still repainted with the new color.
     */
    private void colorpicker() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_font_color);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final ColorPicker colorPicker = dialog.findViewById(R.id.colorpicker);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
        txt_title.setText("Select color");
        // Like the per-element dialog, this one starts on white each time.
        colorPicker.setColor(Color.WHITE);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedColor = colorPicker.getColor();
                // Stored first, so each step below reads the same value from AppHelper.Alltxt.
                AppHelper.Alltxt = selectedColor;

                if (LovedayActivity.not == 1) {
                    // Each group updates the active screen's view and then the matching swatch
                    // here, in the order top title, center title, bottom title, names.
                    LovedayActivity.mWaveLoadingView.setTopTitleColor(AppHelper.Alltxt);
                } else {
                    LoveDaysActivity.mWaveLoadingView.setTopTitleColor(AppHelper.Alltxt);
                }
                inlovetxtcolorimg.setBackgroundColor(AppHelper.Alltxt);

                if (LovedayActivity.not == 1) {
                    LovedayActivity.mWaveLoadingView.setCenterTitleColor(AppHelper.Alltxt);
                } else {
                    LoveDaysActivity.mWaveLoadingView.setCenterTitleColor(AppHelper.Alltxt);
                }
                numtxtcolorimg.setBackgroundColor(AppHelper.Alltxt);

                if (LovedayActivity.not == 1) {
                    LovedayActivity.mWaveLoadingView.setBottomTitleColor(AppHelper.Alltxt);
                } else {
                    LoveDaysActivity.mWaveLoadingView.setBottomTitleColor(AppHelper.Alltxt);
                }
                daytxtcolorimg.setBackgroundColor(AppHelper.Alltxt);

                // Both names get the same color here, unlike the per-element dialog, which sets
                // them separately through codes 1 and 2.
                if (LovedayActivity.not == 1) {
                    LovedayActivity.boyname.setTextColor(AppHelper.Alltxt);
                    LovedayActivity.girlname.setTextColor(AppHelper.Alltxt);
                } else {
                    LoveDaysActivity.boyname.setTextColor(AppHelper.Alltxt);
                    LoveDaysActivity.girlname.setTextColor(AppHelper.Alltxt);
                }
                // The save button is shown on LoveDaysActivity even when LovedayActivity is the
                // active screen.
                LoveDaysActivity.savebtn.setVisibility(View.VISIBLE);
                // The image circle swatch keeps the stored border color, as no image border on
                // the counter screen is recolored.
                imgcircletxtcolorimg.setBackgroundColor(AppHelper.imagecircle);
                // The all-text swatch is repainted last, once every view has the new color.
                iv_male_name.setBackgroundColor(AppHelper.Alltxt);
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
     * Shows a list of font names from FontProvider, with rows drawn by FontsAdapter. Tapping a row
     * maps the name to an asset file, loads it and sets it on both name views of the active
     * screen. No OK button is needed; a tap both applies the font and closes the list, as
     * AlertDialog does for adapter items.
     */
    private void changeTextEntityFont() {
        final List<String> fonts = fontProvider.getFontNames();
        FontsAdapter adapter = new FontsAdapter(AppSettingActivity.this, fonts, fontProvider);
        new AlertDialog.Builder(this)
                .setTitle("Select font style")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position. The same list is given to the
                        // adapter, so positions match.
                        String fontName = fonts.get(which);
                        // Map the displayed font name to its asset file
                        if (fontName.equals("Avantstile")) {
                            fontname = "Avantstile.ttf";
                        } else if (fontName.equals("Parry Hotter")) {
                            fontname = "Green Avocado.ttf";
                        } else if (fontName.equals("Aka Dora")) {
                            fontname = "trebuc.ttf";
                        } else if (fontName.equals("Metal Macabre")) {
                            fontname = "Bigdey Demo.ttf";
                        } else if (fontName.equals("Pacifico regular")) {
                            fontname = "Pacifico.ttf";
                        } else if (fontName.equals("The Godfather v2")) {
                            fontname = "smart watch.ttf";
                        } else if (fontName.equals("Kgold")) {
                            fontname = "KL019.ttf";
                        } else if (fontName.equals("Waltograph")) {
                            fontname = "wds052801.ttf";
                        } else if (fontName.equals("Arial")) {
                            fontname = "Arial.ttf";
                        } else if (fontName.equals("Libertango")) {
                            fontname = "bunga melati putih.ttf";
                        } else if (fontName.equals("Love Letters")) {
                            fontname = "Love Letters.ttf";
                        } else if (fontName.equals("Insomnia Regular")) {
                            fontname = "Android Insomnia Regular.ttf";
                        } else if (fontName.equals("GREENPIL")) {
                            fontname = "Arizonia-Regular.ttf";
                        } else if (fontName.equals("Circle Of Love")) {
                            fontname = "Circle Of Love.ttf";
                        } else if (fontName.equals("SCRIPTIN")) {
                            fontname = "Skyrimouski.ttf";
                        } else if (fontName.equals("AlexBrush")) {
                            fontname = "AlexBrush-Regular.ttf";
                        } else if (fontName.equals("Selwored")) {
                            fontname = "Phyton Script Demo.ttf";
                        } else if (fontName.equals("")) {
                            fontname = "Arial.ttf";
                        }

                        // Fonts are read from the fonts folder in assets. For example, "Arial"
                        // becomes "fonts/Arial.ttf". Typeface.createFromAsset throws a
                        // RuntimeException if the file cannot be loaded.
                        Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + fontname);

                        // Unlike the color dialogs, the save button is shown only when
                        // LoveDaysActivity is the active screen.
                        if (LovedayActivity.not == 1) {
                            LovedayActivity.boyname.setTypeface(face);
                            LovedayActivity.girlname.setTypeface(face);
                        } else {
                            LoveDaysActivity.savebtn.setVisibility(View.VISIBLE);
                            LoveDaysActivity.boyname.setTypeface(face);
                            LoveDaysActivity.girlname.setTypeface(face);
                        }
                    }
                })
                .show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points to this instance. A newer instance that has
        // already set it is not wiped when an older one is destroyed later.
        if (setting_activity == this) {
            setting_activity = null;
        }
    }

}
