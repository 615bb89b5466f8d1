/*
 * Runs a photo composing screen. The user picks an image, crops it with uCrop and passes it
 * through EraserActivity; it comes back as a movable image sticker. The user can then set a
 * background, add picture stickers, styled text stickers and an RGB tint, and finally capture the
 * editing area to a JPEG. Image stickers are StickerView_RB views stacked in sticker_layout,
 * tracked by stickerViews and stickerView_rb_main. Text stickers live in the library StickerView
 * and are tracked by txtSticker_edit. The picked bitmap passes between screens through AppHelper
 * statics, and onActivityResult chains request codes 100, UCrop.REQUEST_CROP and 444.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Layout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.adapter.BackgroundListAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.FontAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.StickerChatlListAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.StickerEmojilListAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.StickerLoveTextlListAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.RecyclerItemClickListener;
import com.dm.apps.loverelationshipdaysdounter.classes.StickerView_RB;
import com.dm.apps.loverelationshipdaysdounter.eraser.EraserActivity;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import imagepicker.model.Image;
import imagepicker.ui.imagepicker.ImagePicker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class PhotoEditorActivity extends AppCompatActivity {

    /**
     * Static handle assigned in onCreate; it keeps pointing at this instance after finish until a
     * newer instance replaces it.
     */
    public static PhotoEditorActivity photoEditorActivity;

    /**
     * Request codes for camera and gallery results; onActivityResult sends both through cropImage,
     * just like the picker's code 100.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * Name of the camera file that getCacheImagePath resolves under the external cache 'camera'
     * folder when a REQUEST_IMAGE_CAPTURE result arrives, so it has to hold that name before the
     * result is delivered.
     */
    public static String fileName;


    /**
     * Image stickers in the order they were added, with the last entry counting as top. onTop
     * moves a sticker to the end, and onDeleteClick hands edit state to the last one left. Entries
     * are StickerView_RB, cast back on read.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();

    /**
     * Width and height of the default display in pixels, read in findID; the sizes of the editing
     * area are derived from the width.
     */
    int displayWidth, displayHeight;

    /**
     * True when external storage was mounted at createFolder time, which decides whether
     * destination is a public folder or an app-private one.
     */
    boolean isPresent;

    RelativeLayout rltv_edit,sticker_layout;

    LinearLayout lnr_bgview,lnr_pick_photo,lnr_changebg,lnr_stickers,lnr_addtext,lnr_rgb,lnr_done,lnr_stickers_cat,lnr_emojilist,
            lnr_chatlist,lnr_textlist,lnr_emojilist_view,lnr_chatlist_view,lnr_textlist_view,lnr_addtext_view,lnr_addtextsticker,lnr_textclr,lnr_txtstyle,lnr_txtshadow,
            lnr_txtclr_view,lnr_txtstyle_view,lnr_txtshdw_view,lnr_cancel_emoji,lnr_cancel_chat,lnr_cancel_text,lnr_cancel_txtclr,lnr_cancel_txtshdw,lnr_cancel_txtstyle,
            lnr_rgbview,lnr_cancel_rgb;

    ImageView img_pick_photo,img_changebg,img_stickers,img_addtext,img_rgb,img_done,img_addtextsticker,img_textclr,img_txtstyle,img_txtshadow;

    TextView txt_pick_photo,txt_changebg,txt_stickers,txt_addtext,txt_rgb,txt_done,txt_emojilist,txt_chatlist,txt_textlist,txt_addtextsticker,txt_textclr,txt_txtshadow,txt_txtstyle;

    RecyclerView rv_bg,rv_chatlist,rv_textlist,rv_emojilist,rv_font_list;

    StickerView stickerview;

    /**
     * The image sticker currently in edit state. The RGB seek bars tint only this one. It is null
     * until the first image sticker is added, and again after the last one is deleted.
     */
    StickerView_RB stickerView_rb_main;
    /**
     * txtSticker_edit is the text sticker that the color, shadow and font tools act on. It is set
     * when a text sticker is added or clicked, and cleared when a non-text sticker is clicked.
     * txtSticker_sticker holds the most recently created one.
     */
    TextSticker txtSticker_edit, txtSticker_sticker;

    SeekBar seekbar_txtshadow_radius,seekbar_txtshadow_x,seekbar_txtshadow_y,seek_R,seek_G,seek_B;

    ColorSeekBar seekbar_txtcolor,colorSeekbar_txtshadow;

    // Slide Animation
    Animation slide_down, slide_up;

    // Adapters
    BackgroundListAdapter backgroundListAdapter;
    StickerEmojilListAdapter stickerEmojilListAdapter;
    StickerChatlListAdapter stickerChatlListAdapter;
    StickerLoveTextlListAdapter stickerLoveTextlListAdapter;
    FontAdapter fontAdapter;

    // variables
    int text_shadow_radius_progress = 6;
    /**
     * Shadow values kept between seek bar moves. Each shadow listener updates only its own value
     * and reapplies all four, so the defaults 6, 5 and 4 stand until the matching bar moves.
     * Moving the x bar to 10 first applies radius 6, dx 10, dy 4.
     */
    int text_shadow_x_progress = 5;
    int text_shadow_y_progress = 4;
    int text_shadow_color; // colorAccent, resolved in onCreate

    /**
     * Tint channels, starting at 255. They persist across stickers, so after switching stickers
     * one bar move reapplies all three stored channels to the new sticker. No listener changes
     * RGB_A, so alpha stays 255.
     */
    int RGB_R = 255;
    int RGB_G = 255;
    int RGB_B = 255;
    int RGB_A = 255;

    // Arrays
    Bitmap[] bg_list,sticker_list_emoji,sticker_list_chat,sticker_list_lovetxt,finalbg_list;
    /**
     * Font file names listed from the assets 'font' folder, and the same names prefixed with
     * 'font/' as asset paths, index for index.
     */
    String[] stringarray_fontlist,stringarray_typeface;

    /**
     * Images returned by the picker, handed back to it as the preselected set on its next launch;
     * onActivityResult replaces the list on each picker result that carries data.
     */
    private ArrayList<Image> images = new ArrayList<>();

    // Image Picker Class Variables
    private boolean lockAspectRatio = false, setBitmapMaxWidthHeight = false;
    /**
     * The 16:9 ratio and the 1000 by 1000 cap only reach uCrop when lockAspectRatio or
     * setBitmapMaxWidthHeight is true, and both start false.
     */
    private int ASPECT_RATIO_X = 16, ASPECT_RATIO_Y = 9, bitmapMaxWidth = 1000, bitmapMaxHeight = 1000;
    /**
     * JPEG quality, on the 0 to 100 scale, that uCrop uses for the cropped output.
     */
    private int IMAGE_COMPRESSION = 80;
    /**
     * Log tag for crop errors; it takes FrameScreenActivity's simple name, so these entries appear
     * under that class name.
     */
    private static final String TAG = FrameScreenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        text_shadow_color = getResources().getColor(R.color.colorAccent);

        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Set before findID, so the static handle exists even if the setup below throws.
        photoEditorActivity = PhotoEditorActivity.this;

        // findview id
        try {
            // Any exception during view lookup or listener wiring is only printed, leaving the
            // screen wired up to the point of failure instead of crashing.
            findID();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void findID() {
        // One instance of each animation is shared by every panel that slides in or out.
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        rltv_edit = findViewById(R.id.rltv_edit);
        sticker_layout = findViewById(R.id.sticker_layout);
        stickerview = findViewById(R.id.stickerview);

        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        ViewGroup.LayoutParams editParams = rltv_edit.getLayoutParams();
        // The editing area's width is the screen width minus a fifteenth as margin. Its height
        // follows a 6.4 to 9.6 (2:3) ratio before the same margin is subtracted. For a 1080 pixel
        // screen: margin 72, width 1008, height 1080/6.4*9.6 = 1620 minus 72 = 1548. The params
        // are changed in place before the first layout pass, so the views are measured with them.
        editParams.width = displayWidth - (displayWidth/15);
        editParams.height = (int) (displayWidth / 6.4 * 9.6) - (displayWidth/15);


        ViewGroup.LayoutParams stickerviewParams = stickerview.getLayoutParams();
        stickerviewParams.width = displayWidth - (displayWidth/15);
        // Here the width divided by 6.4 is truncated before multiplying, so this height can be a
        // few pixels smaller than the other two. For 1080: 168 * 9.6 = 1612.8, truncated to 1612,
        // minus 72 gives 1540 against 1548.
        stickerviewParams.height = (int) ((int) (displayWidth / 6.4) * 9.6) - (displayWidth/15);

        ViewGroup.LayoutParams stickerLayoutParams = sticker_layout.getLayoutParams();
        stickerLayoutParams.width = displayWidth - (displayWidth/15);
        stickerLayoutParams.height = (int) (displayWidth / 6.4 * 9.6) - (displayWidth/15);

        // Sets destination, the folder SaveImage writes into.
        createFolder();

        // Background
        lnr_bgview = findViewById(R.id.lnr_bgview);
        rv_bg = findViewById(R.id.rv_bg);
        rv_bg.setLayoutManager(new LinearLayoutManager(PhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Toolbar
        lnr_pick_photo = findViewById(R.id.lnr_pick_photo);
        lnr_changebg = findViewById(R.id.lnr_changebg);
        lnr_stickers = findViewById(R.id.lnr_stickers);
        lnr_addtext = findViewById(R.id.lnr_addtext);
        lnr_rgb = findViewById(R.id.lnr_rgb);
        lnr_done = findViewById(R.id.lnr_done);
        img_pick_photo = findViewById(R.id.img_pick_photo);
        img_changebg = findViewById(R.id.img_changebg);
        img_stickers = findViewById(R.id.img_stickers);
        img_addtext = findViewById(R.id.img_addtext);
        img_rgb = findViewById(R.id.img_rgb);
        img_done = findViewById(R.id.img_done);
        txt_pick_photo = findViewById(R.id.txt_pick_photo);
        txt_changebg = findViewById(R.id.txt_changebg);
        txt_stickers = findViewById(R.id.txt_stickers);
        txt_addtext = findViewById(R.id.txt_addtext);
        txt_rgb = findViewById(R.id.txt_rgb);
        txt_done = findViewById(R.id.txt_done);

        // Stickers
        lnr_stickers_cat = findViewById(R.id.lnr_stickers_cat);
        lnr_emojilist = findViewById(R.id.lnr_emojilist);
        lnr_chatlist = findViewById(R.id.lnr_chatlist);
        lnr_textlist = findViewById(R.id.lnr_textlist);
        lnr_emojilist_view = findViewById(R.id.lnr_emojilist_view);
        lnr_chatlist_view = findViewById(R.id.lnr_chatlist_view);
        lnr_textlist_view = findViewById(R.id.lnr_textlist_view);
        rv_emojilist = findViewById(R.id.rv_emojilist);
        rv_emojilist.setLayoutManager(new LinearLayoutManager(PhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_chatlist = findViewById(R.id.rv_chatlist);
        rv_chatlist.setLayoutManager(new LinearLayoutManager(PhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_textlist = findViewById(R.id.rv_textlist);
        rv_textlist.setLayoutManager(new LinearLayoutManager(PhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Add text
        lnr_addtext_view = findViewById(R.id.lnr_addtext_view);
        lnr_addtextsticker = findViewById(R.id.lnr_addtextsticker);
        lnr_textclr = findViewById(R.id.lnr_textclr);
        lnr_txtstyle = findViewById(R.id.lnr_txtstyle);
        lnr_txtshadow = findViewById(R.id.lnr_txtshadow);
        lnr_txtclr_view = findViewById(R.id.lnr_txtclr_view);
        seekbar_txtcolor = findViewById(R.id.seekbar_txtcolor);
        lnr_txtstyle_view = findViewById(R.id.lnr_txtstyle_view);
        rv_font_list = findViewById(R.id.rv_font_list);
        rv_font_list.setLayoutManager(new LinearLayoutManager(PhotoEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        lnr_txtshdw_view = findViewById(R.id.lnr_txtshdw_view);
        colorSeekbar_txtshadow = findViewById(R.id.colorSeekbar_txtshadow);
        seekbar_txtshadow_radius = findViewById(R.id.seekbar_txtshadow_radius);
        seekbar_txtshadow_x = findViewById(R.id.seekbar_txtshadow_x);
        seekbar_txtshadow_y = findViewById(R.id.seekbar_txtshadow_y);

        // RGB
        lnr_rgbview = findViewById(R.id.lnr_rgbview);
        seek_R = findViewById(R.id.seek_R);
        seek_G = findViewById(R.id.seek_G);
        seek_B = findViewById(R.id.seek_B);

        img_addtextsticker = findViewById(R.id.img_addtextsticker);
        img_textclr = findViewById(R.id.img_textclr);
        img_txtshadow = findViewById(R.id.img_txtshadow);
        img_txtstyle = findViewById(R.id.img_txtstyle);
        txt_addtextsticker = findViewById(R.id.txt_addtextsticker);
        txt_textclr = findViewById(R.id.txt_textclr);
        txt_txtshadow = findViewById(R.id.txt_txtshadow);
        txt_txtstyle = findViewById(R.id.txt_txtstyle);

        txt_emojilist = findViewById(R.id.txt_emojilist);
        txt_chatlist = findViewById(R.id.txt_chatlist);
        txt_textlist = findViewById(R.id.txt_textlist);
        lnr_cancel_emoji = findViewById(R.id.lnr_cancel_emoji);
        lnr_cancel_chat = findViewById(R.id.lnr_cancel_chat);
        lnr_cancel_text = findViewById(R.id.lnr_cancel_text);
        lnr_cancel_txtclr = findViewById(R.id.lnr_cancel_txtclr);
        lnr_cancel_txtshdw = findViewById(R.id.lnr_cancel_txtshdw);
        lnr_cancel_txtstyle = findViewById(R.id.lnr_cancel_txtstyle);
        lnr_cancel_rgb = findViewById(R.id.lnr_cancel_rgb);
        // Configures the text sticker view's icons and listener before any text sticker can be
        // added.
        setStickerIcons();


        // Loads all 35 background thumbnails and full images from assets synchronously, on the
        // main thread during onCreate.
        FillBG();


        // Each toolbar button routes to one opener. Each opener resets the toolbar icons, hides
        // the other panels and then acts on its own.
        lnr_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });
        lnr_changebg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChangeBGLAyout();
            }
        });
        lnr_stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerLayout();
            }
        });
        lnr_addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddTextLayout();
            }
        });
        lnr_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRGBLayout();
            }
        });
        // Cancel buttons hide only their own panel, and only if it is visible; no toolbar icon is
        // reset.
        lnr_cancel_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
                {
                    lnr_emojilist_view.startAnimation(slide_down);
                    lnr_emojilist_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
                {
                    lnr_chatlist_view.startAnimation(slide_down);
                    lnr_chatlist_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_textlist_view.getVisibility()==View.VISIBLE)
                {
                    lnr_textlist_view.startAnimation(slide_down);
                    lnr_textlist_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_txtclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
                {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_txtshdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
                {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_txtstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
                {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }
            }
        });
        lnr_cancel_rgb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lnr_rgbview.getVisibility()==View.VISIBLE)
                {
                    lnr_rgbview.startAnimation(slide_down);
                    lnr_rgbview.setVisibility(View.GONE);
                }
            }
        });
        // Asks for confirmation before capturing and saving the editing area.
        lnr_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoSaveDialog();
            }
        });
        // Category tabs: each recolors the three tab labels and slides its own list up if it is
        // hidden. The other two lists are left as they are, so more than one can be open at once.
        lnr_emojilist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_chatlist.setTextColor(getResources().getColor(R.color.black));
                txt_textlist.setTextColor(getResources().getColor(R.color.black));
                txt_emojilist.setTextColor(getResources().getColor(R.color.selected));
                if(lnr_emojilist_view.getVisibility()==View.GONE)
                {
                    lnr_emojilist_view.startAnimation(slide_up);
                    lnr_emojilist_view.setVisibility(View.VISIBLE);
                }
            }
        });
        lnr_chatlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_emojilist.setTextColor(getResources().getColor(R.color.black));
                txt_chatlist.setTextColor(getResources().getColor(R.color.selected));
                txt_textlist.setTextColor(getResources().getColor(R.color.black));
                if(lnr_chatlist_view.getVisibility()==View.GONE)
                {
                    lnr_chatlist_view.startAnimation(slide_up);
                    lnr_chatlist_view.setVisibility(View.VISIBLE);
                }
            }
        });
        lnr_textlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_emojilist.setTextColor(getResources().getColor(R.color.black));
                txt_chatlist.setTextColor(getResources().getColor(R.color.black));
                txt_textlist.setTextColor(getResources().getColor(R.color.selected));
                if(lnr_textlist_view.getVisibility()==View.GONE)
                {
                    lnr_textlist_view.startAnimation(slide_up);
                    lnr_textlist_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Loads 62 picture stickers from assets (22 emoji, 18 chat, 22 love text) and wires each
        // list's taps to addStickerView.
        FillStickers();

        // Builds the font list and its tap handler; like the text tools wired below, it applies to
        // txtSticker_edit.
        FillFontStyleArray();
        lnr_addtextsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every text tool first resets all four text icons, then highlights its own. This
                // one opens a dialog instead of a panel.
                NormalTextIcons();
                img_addtextsticker.setImageResource(R.drawable.fic_add_text_h);
                txt_addtextsticker.setTextColor(getResources().getColor(R.color.selected));
                openAddTextdilog();
            }
        });
        lnr_textclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalTextIcons();
                // The color panel opens only when hidden; a second tap leaves it open, and it is
                // closed through lnr_cancel_txtclr.
                if(lnr_txtclr_view.getVisibility()==View.GONE)
                {
                    lnr_txtclr_view.startAnimation(slide_up);
                    img_textclr.setImageResource(R.drawable.fic_text_color_h);
                    txt_textclr.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtclr_view.setVisibility(View.VISIBLE);
                }
            }
        });
        lnr_txtshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalTextIcons();
                if(lnr_txtshdw_view.getVisibility()==View.GONE)
                {
                    lnr_txtshdw_view.startAnimation(slide_up);
                    img_txtshadow.setImageResource(R.drawable.fic_text_shadow_h);
                    txt_txtshadow.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtshdw_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fires for each color change on the bar; with no text sticker selected, each change shows
        // the toast instead.
        seekbar_txtcolor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextColor(color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }
        });
        lnr_txtstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalTextIcons();
                if(lnr_txtstyle_view.getVisibility()==View.GONE)
                {
                    lnr_txtstyle_view.startAnimation(slide_up);
                    img_txtstyle.setImageResource(R.drawable.fic_text_style_h);
                    txt_txtstyle.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtstyle_view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Reads its bar through getProgress, the same value as i, and reapplies the whole shadow
        // with the stored x, y and color. With no text sticker selected, each progress step shows
        // the toast.
        seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                text_shadow_radius_progress = seekbar_txtshadow_radius.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_txtshadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same flow as the radius bar, for the horizontal shadow offset.
                text_shadow_x_progress = seekbar_txtshadow_x.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekbar_txtshadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Same flow again, for the vertical shadow offset.
                text_shadow_y_progress = seekbar_txtshadow_y.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        colorSeekbar_txtshadow.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // The color is read back from the bar rather than taken from the callback
                // argument. It is kept so that later radius or offset moves reuse it.
                text_shadow_color = colorSeekbar_txtshadow.getColor();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Each channel bar stores its value and reapplies all four channels to the sticker in
        // edit. With no image sticker yet, the value is still stored and takes effect on the first
        // move after one is added.
        seek_R.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                RGB_R = progress;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeColorfilter(RGB_R, RGB_G, RGB_B, RGB_A);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_G.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                RGB_G = progress;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeColorfilter(RGB_R, RGB_G, RGB_B, RGB_A);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_B.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                RGB_B = progress;
                if (stickerView_rb_main != null) {
                    stickerView_rb_main.changeColorfilter(RGB_R, RGB_G, RGB_B, RGB_A);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Method to set text tool icons to normal
    private void NormalTextIcons()
    {
        // Resets only the four text tool buttons; NormalIcons resets these plus the main toolbar.
        img_addtextsticker.setImageResource(R.drawable.fic_add_text);
        txt_addtextsticker.setTextColor(getResources().getColor(R.color.black));
        img_textclr.setImageResource(R.drawable.fic_text_color);
        txt_textclr.setTextColor(getResources().getColor(R.color.black));
        img_txtshadow.setImageResource(R.drawable.fic_text_shadow);
        txt_txtshadow.setTextColor(getResources().getColor(R.color.black));
        img_txtstyle.setImageResource(R.drawable.fic_text_style);
        txt_txtstyle.setTextColor(getResources().getColor(R.color.black));
    }

    // Method to open change background layout
    private void openChangeBGLAyout()
    {
        // Resets every toolbar icon first, so the highlight set below is the only one left. Each
        // other panel is hidden with GONE; only the background list uses INVISIBLE.
        NormalIcons();
        if(lnr_stickers_cat.getVisibility()==View.VISIBLE)
        {
            lnr_stickers_cat.startAnimation(slide_down);
            lnr_stickers_cat.setVisibility(View.GONE);
        }
        if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
        {
            lnr_emojilist_view.startAnimation(slide_down);
            lnr_emojilist_view.setVisibility(View.GONE);
        }
        if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_chatlist_view.startAnimation(slide_down);
            lnr_chatlist_view.setVisibility(View.GONE);
        }
        if(lnr_textlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_textlist_view.startAnimation(slide_down);
            lnr_textlist_view.setVisibility(View.GONE);
        }
        if(lnr_addtext_view.getVisibility()==View.VISIBLE)
        {
            lnr_addtext_view.startAnimation(slide_down);
            lnr_addtext_view.setVisibility(View.GONE);
        }
        if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }
        if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }
        if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }
        if(lnr_rgbview.getVisibility()==View.VISIBLE)
        {
            lnr_rgbview.startAnimation(slide_down);
            lnr_rgbview.setVisibility(View.GONE);
        }

        // The background list toggles between VISIBLE and INVISIBLE, and this test looks for
        // INVISIBLE, so the other openers hide it with INVISIBLE too. Hiding it with GONE would
        // send the next tap here to the hide branch, needing a second tap to show it.
        if(lnr_bgview.getVisibility()==View.INVISIBLE)
        {
            lnr_bgview.startAnimation(slide_up);
            img_changebg.setImageResource(R.drawable.fic_bg_h);
            txt_changebg.setTextColor(getResources().getColor(R.color.selected));
            lnr_bgview.setVisibility(View.VISIBLE);
        }
        else
        {
            lnr_bgview.startAnimation(slide_down);
            img_changebg.setImageResource(R.drawable.fic_bg);
            txt_changebg.setTextColor(getResources().getColor(R.color.black));
            lnr_bgview.setVisibility(View.INVISIBLE);
        }
    }

    // Method to open Sticker layout
    private void openStickerLayout()
    {
        // Same pattern as openChangeBGLAyout: reset the icons, hide every other panel, then toggle
        // the sticker category bar.
        NormalIcons();
        if(lnr_bgview.getVisibility()==View.VISIBLE)
        {
            lnr_bgview.startAnimation(slide_down);
            lnr_bgview.setVisibility(View.INVISIBLE);
        }
        if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
        {
            lnr_emojilist_view.startAnimation(slide_down);
            lnr_emojilist_view.setVisibility(View.GONE);
        }
        if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_chatlist_view.startAnimation(slide_down);
            lnr_chatlist_view.setVisibility(View.GONE);
        }
        if(lnr_textlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_textlist_view.startAnimation(slide_down);
            lnr_textlist_view.setVisibility(View.GONE);
        }
        if(lnr_addtext_view.getVisibility()==View.VISIBLE)
        {
            lnr_addtext_view.startAnimation(slide_down);
            lnr_addtext_view.setVisibility(View.GONE);
        }
        if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }
        if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }
        if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }

        if(lnr_rgbview.getVisibility()==View.VISIBLE)
        {
            lnr_rgbview.startAnimation(slide_down);
            lnr_rgbview.setVisibility(View.GONE);
        }

        // The category bar toggles between GONE and VISIBLE. The emoji, chat and text lists were
        // closed above, so reopening it starts with no list shown.
        if(lnr_stickers_cat.getVisibility()==View.GONE)
        {
            lnr_stickers_cat.startAnimation(slide_up);
            img_stickers.setImageResource(R.drawable.fic_sticker_h);
            txt_stickers.setTextColor(getResources().getColor(R.color.selected));
            lnr_stickers_cat.setVisibility(View.VISIBLE);
        }
        else
        {
            lnr_stickers_cat.startAnimation(slide_down);
            img_stickers.setImageResource(R.drawable.fic_sticker);
            txt_stickers.setTextColor(getResources().getColor(R.color.black));
            lnr_stickers_cat.setVisibility(View.GONE);
        }
    }

    // Method to open add text layout
    private void openAddTextLayout()
    {
        NormalIcons();
        if(lnr_bgview.getVisibility()==View.VISIBLE)
        {
            lnr_bgview.startAnimation(slide_down);
            lnr_bgview.setVisibility(View.INVISIBLE);
        }
        if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
        {
            lnr_emojilist_view.startAnimation(slide_down);
            lnr_emojilist_view.setVisibility(View.GONE);
        }
        if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_chatlist_view.startAnimation(slide_down);
            lnr_chatlist_view.setVisibility(View.GONE);
        }
        if(lnr_textlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_textlist_view.startAnimation(slide_down);
            lnr_textlist_view.setVisibility(View.GONE);
        }
        if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }
        if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }
        if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }

        if(lnr_rgbview.getVisibility()==View.VISIBLE)
        {
            lnr_rgbview.startAnimation(slide_down);
            lnr_rgbview.setVisibility(View.GONE);
        }

        if(lnr_stickers_cat.getVisibility()==View.VISIBLE)
        {
            lnr_stickers_cat.startAnimation(slide_down);
            lnr_stickers_cat.setVisibility(View.GONE);
        }

        // Toggles the text tool bar; its color, shadow and style panels were already closed above,
        // whichever branch runs.
        if(lnr_addtext_view.getVisibility()==View.GONE)
        {
            lnr_addtext_view.startAnimation(slide_up);
            img_addtext.setImageResource(R.drawable.fic_text_h);
            txt_addtext.setTextColor(getResources().getColor(R.color.selected));
            lnr_addtext_view.setVisibility(View.VISIBLE);
        }
        else
        {
            lnr_addtext_view.startAnimation(slide_down);
            img_addtext.setImageResource(R.drawable.fic_text);
            txt_addtext.setTextColor(getResources().getColor(R.color.black));
            lnr_addtext_view.setVisibility(View.GONE);
        }
    }

    // Method to open  RGB layout
    private void openRGBLayout()
    {
        NormalIcons();
        if(lnr_bgview.getVisibility()==View.VISIBLE)
        {
            lnr_bgview.startAnimation(slide_down);
            lnr_bgview.setVisibility(View.INVISIBLE);
        }
        if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
        {
            lnr_emojilist_view.startAnimation(slide_down);
            lnr_emojilist_view.setVisibility(View.GONE);
        }
        if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_chatlist_view.startAnimation(slide_down);
            lnr_chatlist_view.setVisibility(View.GONE);
        }
        if(lnr_textlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_textlist_view.startAnimation(slide_down);
            lnr_textlist_view.setVisibility(View.GONE);
        }
        if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }
        if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }
        if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }

        if(lnr_stickers_cat.getVisibility()==View.VISIBLE)
        {
            lnr_stickers_cat.startAnimation(slide_down);
            lnr_stickers_cat.setVisibility(View.GONE);
        }

        if(lnr_addtext_view.getVisibility()==View.VISIBLE)
        {
            lnr_addtext_view.startAnimation(slide_down);
            lnr_addtext_view.setVisibility(View.GONE);
        }

        // Opens the RGB bars, which act on stickerView_rb_main; opening the panel does not push
        // the stored channel values to the sticker.
        if(lnr_rgbview.getVisibility()==View.GONE)
        {
            lnr_rgbview.startAnimation(slide_up);
            img_rgb.setImageResource(R.drawable.fic_filters_h);
            txt_rgb.setTextColor(getResources().getColor(R.color.selected));
            lnr_rgbview.setVisibility(View.VISIBLE);
        }
        else
        {
            lnr_rgbview.startAnimation(slide_down);
            img_rgb.setImageResource(R.drawable.fic_filters);
            txt_rgb.setTextColor(getResources().getColor(R.color.black));
            lnr_rgbview.setVisibility(View.GONE);
        }
    }

    // Method to set image icon to normal
    private void NormalIcons()
    {
        // Resets all ten toolbar and text tool buttons to their plain icons and black labels.
        // Every opener calls it before highlighting its own button.
        img_pick_photo.setImageResource(R.drawable.fic_pick_photo);
        txt_pick_photo.setTextColor(getResources().getColor(R.color.black));
        img_changebg.setImageResource(R.drawable.fic_bg);
        txt_changebg.setTextColor(getResources().getColor(R.color.black));
        img_addtext.setImageResource(R.drawable.fic_text);
        txt_addtext.setTextColor(getResources().getColor(R.color.black));
        img_rgb.setImageResource(R.drawable.fic_filters);
        txt_rgb.setTextColor(getResources().getColor(R.color.black));
        img_stickers.setImageResource(R.drawable.fic_sticker);
        txt_stickers.setTextColor(getResources().getColor(R.color.black));
        img_done.setImageResource(R.drawable.fic_done);
        txt_done.setTextColor(getResources().getColor(R.color.black));
        img_addtextsticker.setImageResource(R.drawable.fic_add_text);
        txt_addtextsticker.setTextColor(getResources().getColor(R.color.black));
        img_textclr.setImageResource(R.drawable.fic_text_color);
        txt_textclr.setTextColor(getResources().getColor(R.color.black));
        img_txtshadow.setImageResource(R.drawable.fic_text_shadow);
        txt_txtshadow.setTextColor(getResources().getColor(R.color.black));
        img_txtstyle.setImageResource(R.drawable.fic_text_style);
        txt_txtstyle.setTextColor(getResources().getColor(R.color.black));
    }

    // Method to create folder of save photo
    private void createFolder(){
        // With storage mounted, destination is a folder named after the app under the external
        // storage root, created if absent. Otherwise it is an app-private directory from getDir,
        // which Android names with an 'app_' prefix.
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {
            destination = new File(Environment.getExternalStorageDirectory() + "/" +
                    getString(R.string.app_name));
            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }
    }

    // Method to fill the list of background list
    private void FillBG()
    {
        // Names keep a literal '0' before the index, so i = 0 loads thumbbg_01.png and i = 9 loads
        // thumbbg_010.png, up to thumbbg_035.png. A file that cannot be read leaves null at that
        // index after the trace is printed.
        bg_list = new Bitmap[35];
        for (int i = 0; i < bg_list.length; i++) {
            try {
                bg_list[i] = getBitmapFromAssets("thumbbackgrounds/thumbbg_0" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Full backgrounds share indices with the thumbnails, so tapping thumbnail p applies
        // finalbg_list[p]; both arrays must keep the same length and order.
        finalbg_list = new Bitmap[35];
        for (int i = 0; i < finalbg_list.length; i++) {
            try {
                finalbg_list[i] = getBitmapFromAssets("backgrounds/bg_0" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        backgroundListAdapter = new BackgroundListAdapter(PhotoEditorActivity.this, bg_list);
        rv_bg.setAdapter(backgroundListAdapter);
        rv_bg.addOnItemTouchListener(new RecyclerItemClickListener(PhotoEditorActivity.this, rv_bg, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets the full image as the editing area's background, which the saved capture of
                // rltv_edit includes.
                BitmapDrawable ob = new BitmapDrawable(getResources(), finalbg_list[position]);
                rltv_edit.setBackground(ob);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    // Method to fill the list of stickers layout
    private void FillStickers()
    {
        // Emoji Tab

        sticker_list_emoji = new Bitmap[22];
        for (int i = 0; i < sticker_list_emoji.length; i++) {
            try {
                // Loads emoji/1.png through emoji/22.png; a slot whose load fails stays null.
                sticker_list_emoji[i] = getBitmapFromAssets("emoji/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerEmojilListAdapter = new StickerEmojilListAdapter(PhotoEditorActivity.this, sticker_list_emoji);
        rv_emojilist.setAdapter(stickerEmojilListAdapter);
        rv_emojilist.addOnItemTouchListener(new RecyclerItemClickListener(PhotoEditorActivity.this, rv_emojilist, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap adds a new StickerView_RB on top, even for an emoji already placed, and
                // makes it the sticker in edit.
                addStickerView(sticker_list_emoji[position]);
                Log.e("clicked emogi :", "clicked emogi");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        // Chat Tab

        sticker_list_chat = new Bitmap[18];
        for (int i = 0; i < sticker_list_chat.length; i++) {
            try {
                // Loads chat/1.png through chat/18.png, into a shorter array than the other two
                // tabs.
                sticker_list_chat[i] = getBitmapFromAssets("chat/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerChatlListAdapter = new StickerChatlListAdapter(PhotoEditorActivity.this, sticker_list_chat);
        rv_chatlist.setAdapter(stickerChatlListAdapter);
        rv_chatlist.addOnItemTouchListener(new RecyclerItemClickListener(PhotoEditorActivity.this, rv_chatlist, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_chat[position]);
                Log.e("clicked emogi :", "clicked emogi");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Love-Txt Tab

        sticker_list_lovetxt = new Bitmap[22];
        for (int i = 0; i < sticker_list_lovetxt.length; i++) {
            try {
                // Loads lovetxt/1.png through lovetxt/22.png; these are picture stickers, unlike
                // the TextStickers made by AddSticker.
                sticker_list_lovetxt[i] = getBitmapFromAssets("lovetxt/" + (i + 1) + ".png");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stickerLoveTextlListAdapter = new StickerLoveTextlListAdapter(PhotoEditorActivity.this, sticker_list_lovetxt);
        rv_textlist.setAdapter(stickerLoveTextlListAdapter);
        rv_textlist.addOnItemTouchListener(new RecyclerItemClickListener(PhotoEditorActivity.this, rv_textlist, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                addStickerView(sticker_list_lovetxt[position]);
                Log.e("clicked emogi :", "clicked emogi");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    // method to fill the array of fonts
    private void FillFontStyleArray()
    {
        stringarray_fontlist = new String[155];
        AssetManager am = getAssets();
        try {
            // Replaces the preallocated array with the asset folder's listing, whose length sets
            // how many fonts appear.
            stringarray_fontlist = am.list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        stringarray_typeface = new String[stringarray_fontlist.length];
        for (int i = 0; i < stringarray_fontlist.length; i++) {
            // Turns a listed name into an asset path, so 'x.ttf' becomes 'font/x.ttf', the form
            // Typeface.createFromAsset expects.
            stringarray_typeface[i] = "font/" + stringarray_fontlist[i];
        }

        fontAdapter = new FontAdapter(PhotoEditorActivity.this, stringarray_typeface);
        rv_font_list.setAdapter(fontAdapter);
        rv_font_list.addOnItemTouchListener(new RecyclerItemClickListener(PhotoEditorActivity.this, rv_font_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The typeface is built on each tap, even when no text sticker is selected and
                // only the toast follows.
                Typeface typeface = Typeface.createFromAsset(getAssets(), stringarray_typeface[position]);
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTypeface(typeface);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    // Method to get bit map from asset folder
    public Bitmap getBitmapFromAssets(String fileName) throws IOException {
        // Opens the asset, decodes it and closes the stream. An absent asset throws IOException to
        // the caller, while data BitmapFactory cannot decode yields null instead.
        AssetManager assetManager = getAssets();
        InputStream istr = assetManager.open(fileName);
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        istr.close();
        return bitmap;
    }

    // Method to add icon to sticker
    public void setStickerIcons() {

        // Delete sits at the top left, resize at the bottom right and horizontal flip at the top
        // right of the selected text sticker.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_delete), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_resize), BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.icon_flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Replaces the view's icon set with these three; the settings after it leave stickers
        // movable and kept within the view.
        stickerview.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));

        //Background colour
        stickerview.setBackgroundColor(Color.TRANSPARENT);

        //Lock the view
        stickerview.setLocked(false);

        //Constrained
        stickerview.setConstrained(true);

        //Stickerclick
        stickerview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            // Only the click callback changes state here; the other callbacks just log.
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerAdded");
            }


            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerClicked");
                // Clicking a text sticker selects it for the text tools. Clicking any other
                // sticker clears the selection, so those tools show their toast.
                if (sticker instanceof TextSticker) {
                    txtSticker_edit = (TextSticker) sticker;
                } else {
                    txtSticker_edit = null;
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerZoomFinished");
            }
            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("sticker", "onDoubleTapped: double tap will be with two click");
            }
        });

    }

    // Method to add Text Sticker
    public void AddSticker(String txt_data) {
        // Creates a black, centered TextSticker sized to its text by resizeText. It becomes
        // txtSticker_edit right away, so the text tools act on it without a click.
        txtSticker_sticker = new TextSticker(PhotoEditorActivity.this);
        txtSticker_sticker.setText(txt_data);
        txtSticker_sticker.setTextColor(android.graphics.Color.BLACK);
        txtSticker_sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        txtSticker_sticker.resizeText();
        txtSticker_edit = txtSticker_sticker;
        // The text sticker goes into stickerview, separate from the StickerView_RB image stickers
        // in sticker_layout.
        stickerview.addSticker(txtSticker_edit);
    }

    // Method to add text dialog
    private void openAddTextdilog() {
        // A dialog with no title bar and a transparent window background, so only the custom
        // layout's own shape shows.
        final Dialog dialog = new Dialog(PhotoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_add_text);

        final EditText edit_add_text = dialog.findViewById(R.id.edit_add_text);

        RelativeLayout btnYes = dialog.findViewById(R.id.rltv_btn_yes);
        RelativeLayout btnNo = dialog.findViewById(R.id.rltv_btn_no);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String txt_data = edit_add_text.getText().toString();
                // Only the exact empty string is rejected; text made of spaces still becomes a
                // sticker. The dialog closes in both cases, so an empty entry means reopening it.
                if (txt_data.equals("")) {
                    Toast.makeText(PhotoEditorActivity.this, "Please enter some value..", Toast.LENGTH_LONG).show();
                } else {
                    AddSticker(txt_data);
                }
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // Opens the image picker
    private void openImagePicker()
    {
        // Closes every panel, including the background list with INVISIBLE. The pick-photo button
        // stays highlighted until another opener calls NormalIcons.
        NormalIcons();
        if(lnr_stickers_cat.getVisibility()==View.VISIBLE)
        {
            lnr_stickers_cat.startAnimation(slide_down);
            lnr_stickers_cat.setVisibility(View.GONE);
        }
        if(lnr_emojilist_view.getVisibility()==View.VISIBLE)
        {
            lnr_emojilist_view.startAnimation(slide_down);
            lnr_emojilist_view.setVisibility(View.GONE);
        }
        if(lnr_chatlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_chatlist_view.startAnimation(slide_down);
            lnr_chatlist_view.setVisibility(View.GONE);
        }
        if(lnr_textlist_view.getVisibility()==View.VISIBLE)
        {
            lnr_textlist_view.startAnimation(slide_down);
            lnr_textlist_view.setVisibility(View.GONE);
        }
        if(lnr_addtext_view.getVisibility()==View.VISIBLE)
        {
            lnr_addtext_view.startAnimation(slide_down);
            lnr_addtext_view.setVisibility(View.GONE);
        }

        if(lnr_txtclr_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }
        if(lnr_txtshdw_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }
        if(lnr_txtstyle_view.getVisibility()==View.VISIBLE)
        {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }

        if(lnr_rgbview.getVisibility()==View.VISIBLE)
        {
            lnr_rgbview.startAnimation(slide_down);
            lnr_rgbview.setVisibility(View.GONE);
        }
        if(lnr_bgview.getVisibility()==View.VISIBLE)
        {
            lnr_bgview.startAnimation(slide_down);
            lnr_bgview.setVisibility(View.INVISIBLE);
        }
        img_pick_photo.setImageResource(R.drawable.fic_pick_photo_h);
        txt_pick_photo.setTextColor(getResources().getColor(R.color.selected));
        // Single selection in folder mode; the choice arrives in onActivityResult under request
        // code 100, with the images in the 'ImagePickerImages' extra.
        ImagePicker.with(this)                         //  Initialize ImagePicker with activity context
                .setFolderMode(true)                    //  Set folder mode
                .setCameraOnly(false)                   //  Not camera only
                .setFolderTitle("Album")                //  Folder title
                .setMultipleMode(false)                 //  Single selection
                .setSelectedImages(images)              //  Selected images
                .setMaxSize(10)                        //  Max images can be selected
                .setBackgroundColor("#212121")          //  Change background color
                .setAlwaysShowDoneButton(true)          //  Always show done button
                .setRequestCode(100)                    //  Set request code
                .setKeepScreenOn(true)                  //  Keep screen on when selecting images
                .start();                               //  Start ImagePicker
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Chains the photo flow. The picker (100) and the camera and gallery codes lead to
        // cropImage; uCrop's result goes to handleUCropResult, which opens the eraser; the
        // eraser's return (444) adds the bitmap as a sticker. Codes not listed set a cancelled
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // uCrop reports under REQUEST_CROP on both success and failure; a failure is only
            // logged and becomes a cancelled result.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    handleUCropResult(data);
                } else {
                    // a crop error comes back under the request code, with RESULT_ERROR
                    if (resultCode == UCrop.RESULT_ERROR) {
                        Log.e(TAG, "Crop error: " + UCrop.getError(data));
                    }
                    setResultCancelled();
                }
                break;
            // Reached only when the request code itself equals the value of UCrop.RESULT_ERROR.
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                Log.e(TAG, "Crop error: " + cropError);
                setResultCancelled();
                break;
            //REQUEST_IMAGE_CAPTURE handling camera image request
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the FileProvider Uri of the camera file from fileName and crops
                    // that.
                    final Uri imageUri = getCacheImagePath(fileName);
                    cropImage(imageUri);
                } else {
                    setResultCancelled();
                }
                break;
            //REQUEST_GALLERY_IMAGE handling gallery image request
            case REQUEST_GALLERY_IMAGE:
                if (resultCode == RESULT_OK) {
                    final Uri selectedUri = data.getData();
                    cropImage(selectedUri);
                } else {
                    setResultCancelled();
                }
                break;
            case 100:
                // With no data nothing happens, not even a cancelled result. The picker runs in
                // single mode, so the first image is the chosen one. Its file path is mapped to a
                // MediaStore content Uri so that queryName in cropImage can read its display name.
                if (data != null) {
                    images = data.getParcelableArrayListExtra("ImagePickerImages");
                    Image image = images.get(0);
                    if (resultCode == RESULT_OK) {
                        final Uri imageUri = getImageContentUri(PhotoEditorActivity.this, new File(image.getPath()));
                        cropImage(imageUri);
                    } else {
                        setResultCancelled();
                    }
                }
                break;
            case 444:
                // Adds whatever bitmap AppHelper.bmp_selected holds when the eraser screen
                // returns, whatever its result code.
                addStickerView(AppHelper.bmp_selected);
                break;
            default:
                setResultCancelled();
        }
    }

    // Method to add stickers
    private void addStickerView(Bitmap sticker) {
        // Each image sticker is its own full-size view stacked in sticker_layout, so later ones
        // draw over earlier ones.
        final StickerView_RB stickerView_rb = new StickerView_RB(this);
        stickerView_rb.setBitmap(sticker);
        stickerView_rb.setOperationListener(new StickerView_RB.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker leaves both the list and the layout, keeping the two in step.
                stickerViews.remove(stickerView_rb);
                sticker_layout.removeView(stickerView_rb);
                // Only the sticker in edit shows the delete handle, so the top one left takes its
                // place.
                if (stickerViews.isEmpty()) {
                    stickerView_rb_main = null;
                } else {
                    setCurrentEdit((StickerView_RB) stickerViews.get(stickerViews.size() - 1));
                }
            }

            @Override
            public void onEdit(StickerView_RB stickerView_rb_main) {
                // Moves edit state from the current sticker to the touched one, so exactly one
                // stays in edit.
                PhotoEditorActivity.this.stickerView_rb_main.setInEdit(false);
                PhotoEditorActivity.this.stickerView_rb_main = stickerView_rb_main;
                PhotoEditorActivity.this.stickerView_rb_main.setInEdit(true);
            }

            @Override
            public void onTop(StickerView_RB stickerView) {
                // Moves the touched sticker to the end of stickerViews, the slot that
                // onDeleteClick treats as top.
                int position = stickerViews.indexOf(stickerView);
                // Already last: nothing to move.
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView_RB stickerView_rb = (StickerView_RB) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), stickerView_rb);


            }
        });


        // MATCH_PARENT makes each sticker view cover the whole sticker layer.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        sticker_layout.addView(stickerView_rb, params);
        stickerViews.add(stickerView_rb);
        setCurrentEdit(stickerView_rb);
    }
    /**
     * Makes the given sticker the only one in edit state: the previous one, if any, leaves edit
     * state first. Because every sticker added, and the top one left after a delete, goes through
     * here, stickerView_rb_main is non-null whenever any StickerView_RB exists. onEdit relies on
     * that.
     */
    private void setCurrentEdit(StickerView_RB stickerView_rb_main) {
        if (PhotoEditorActivity.this.stickerView_rb_main != null) {
            PhotoEditorActivity.this.stickerView_rb_main.setInEdit(false);
        }
        PhotoEditorActivity.this.stickerView_rb_main = stickerView_rb_main;
        PhotoEditorActivity.this.stickerView_rb_main.setInEdit(true);
    }

    // Below method will return image uri
    public static Uri getImageContentUri(Context context, File imageFile) {
        // Looks up the MediaStore image whose DATA column equals the absolute path. A match
        // returns EXTERNAL_CONTENT_URI with the row id appended, so id 42 gives
        // .../images/media/42.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // With no matching row, an existing file gets a new MediaStore row holding only its
            // path, and the inserted Uri is returned; a file that does not exist gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Starts uCrop on a source Uri. queryName must be able to read the source's display name,
     * which holds for the MediaStore, FileProvider and gallery Uris passed in here.
     */
    private void cropImage(Uri sourceUri) {
        // The crop output goes to the app cache under the source's display name, so cropping two
        // sources with the same name writes the same file.
        final Uri destinationUri = Uri.fromFile(new File(getCacheDir(), queryName(getContentResolver(), sourceUri)));
        //Setting image compression and aspect ratio
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(IMAGE_COMPRESSION);

        //Setting toolbar & statusbar & active widget color
        options.setToolbarColor(ContextCompat.getColor(PhotoEditorActivity.this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(PhotoEditorActivity.this, R.color.colorPrimaryDark));
        options.setActiveWidgetColor(ContextCompat.getColor(PhotoEditorActivity.this, R.color.colorPrimary));

        //If lock aspect ratio is active then apply the ratio
        if (lockAspectRatio)
            options.withAspectRatio(ASPECT_RATIO_X, ASPECT_RATIO_Y);
        //If set the max bitmap size then apply it
        if (setBitmapMaxWidthHeight)
            options.withMaxResultSize(bitmapMaxWidth, bitmapMaxHeight);
        // Starts uCrop from this activity; its result returns through onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(PhotoEditorActivity.this);
    }

    /**
     * handle the result of cropped image and opens the eraser screen
     * @param result result of UCrop activity
     */
    private void handleUCropResult(final Intent result) {
        // uCrop may return no Intent; that becomes a cancelled result, and the eraser screen is
        // not opened.
        if (result == null) {
            setResultCancelled();
            return;
        }
        final Uri resultUri = UCrop.getOutput(result);
        // Records the crop Uri as this activity's own result, which its caller receives only when
        // this activity finishes.
        setResultOk(resultUri);
        AppHelper.resultURI = resultUri;
        try {
            // Decodes the full cropped image into the shared AppHelper.bmp_selected for the eraser
            // screen. If decoding throws, the previous bitmap stays and the eraser screen still
            // opens.
            AppHelper.bmp_selected = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        EraserScreen();
    }

    private void EraserScreen()
    {
        Intent intent = new Intent(PhotoEditorActivity.this, EraserActivity.class);
        // Request code 444 routes the return into onActivityResult, which adds
        // AppHelper.bmp_selected as an image sticker.
        startActivityForResult(intent, 444);
    }

    /**
     * sets the image uri as the result of the activity
     * @param imagePath Uri of the cropped image
     */
    private void setResultOk(final Uri imagePath) {
        final Intent intent = new Intent();
        intent.putExtra("path", imagePath);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * sets a cancelled result
     */
    private void setResultCancelled() {
        final Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * this method will create a temp file and return the fileProvider content Uri
     * @param imageName Name of the file
     * @return content uri of the temp file
     */
    private Uri getCacheImagePath(final String imageName) {
        // Creates the 'camera' folder under the external cache if absent. The authority is the
        // package name plus '.provider'; getUriForFile throws IllegalArgumentException unless a
        // FileProvider with that authority covers this folder.
        final File path = new File(getExternalCacheDir(), "camera");
        if (!path.exists()) path.mkdirs();
        final File cameraFile = new File(path, imageName);
        return FileProvider.getUriForFile(PhotoEditorActivity.this, getPackageName() + ".provider", cameraFile);
    }

    /**
     * returns the name from the source uri
     * @param resolver Content resolver
     * @param uri Uri of the content provider
     * @return exact name of the file from the uri
     */
    private static String queryName(final ContentResolver resolver, final Uri uri) {
        // Takes the DISPLAY_NAME column of the first row; the Uri must resolve to a row that has
        // that column.
        final Cursor returnCursor = resolver.query(uri, null, null, null, null);
        final int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        final String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    // Method to click on save view dialog
    private void PhotoSaveDialog()
    {
        // Same transparent, title-less dialog as the text dialog, built on the dialog_save layout.
        final Dialog dialog = new Dialog(PhotoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);

        RelativeLayout btnNo = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout btnYes = dialog.findViewById(R.id.rltv_btn_yes);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stickerview != null) {
                    // Locking stops text sticker editing, and the image sticker leaves edit state,
                    // which hides its handles, before the capture is taken.
                    stickerview.setLocked(true);
                }
                if(stickerView_rb_main != null) {
                    stickerView_rb_main.setInEdit(false);
                }
                // Captures the editing area at its current size, including its background and
                // everything drawn inside it.
                Bitmap bitmap = loadBitmapFromView(rltv_edit);
                // The file name is 'IMG_' plus the current time in milliseconds and '.jpg'.
                String imageName = "IMG_"+String.valueOf(Calendar.getInstance().getTimeInMillis())+".jpg";

                // On success the saved-image screen replaces this one. On failure the dialog
                // closes and the editor stays open.
                if (SaveImage(bitmap,imageName)) {
                    SavedImageScreen();
                } else {
                    Toast.makeText(PhotoEditorActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    // the editor stays open, so its text stickers can be edited again
                    if (stickerview != null) {
                        stickerview.setLocked(false);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void SavedImageScreen()
    {
        // finish() after startActivity removes the editor from the back stack, so Back on the
        // saved-image screen does not return here.
        Intent i = new Intent(PhotoEditorActivity.this,SavedImageActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Folder that images are saved into, set by createFolder during findID; SaveImage recreates it
     * if it was removed.
     */
    File destination;
    /**
     * Absolute path of the last image saved, the same string stored in
     * AppHelper.file_saved_image_path.
     */
    public static String savedPath;

    // Method to save view
    public static Bitmap loadBitmapFromView(View v) {
        try {
            // A view that was never measured is measured with WRAP_CONTENT passed as both specs
            // and laid out at the origin before drawing; otherwise its current size is used.
            if (v.getMeasuredHeight() <= 0) {
                v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Bitmap b =Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0,0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            }
            // ARGB_8888 takes four bytes per pixel: the 1008 by 1548 editing area of a 1080 pixel
            // screen needs 6,241,536 bytes.
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            // Lays the view out at its current bounds, which leaves its position unchanged, then
            // draws it and its children into the bitmap.
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        } catch (Exception e){
            e.printStackTrace();
        }
        // Any exception, such as createBitmap rejecting a zero width or height, gives null.
        return null;
    }

    // Method to save image; returns whether the file was written
    public boolean SaveImage(Bitmap finalBitmap, String image_name) {
        if (!destination.exists()) {
            destination.mkdirs();
        }
        try {
            // Records the target path in both savedPath and AppHelper.file_saved_image_path before
            // writing, so both hold it even when the write then fails.
            savedPath = destination.toString() +"/"+ image_name;
            AppHelper.file_saved_image_path = destination.toString() +"/"+ image_name;
            FileOutputStream fos = new FileOutputStream(AppHelper.file_saved_image_path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // JPEG at quality 100; JPEG stores no alpha channel, so transparency in the bitmap is
            // not kept.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        }catch (FileNotFoundException e) {

            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {

            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        // Runs only once the file is written.
        RefreshGallery(savedPath);
        return true;
    }

    public void RefreshGallery(String savedPath) {
        // From KitKat on, a scan-file broadcast for the single saved file lets the media store
        // index it; older versions get a media-mounted broadcast with the file Uri instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            // For API level 19 and higher
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(savedPath));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // For API level lower than 19
            File file = new File(savedPath);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back asks for confirmation instead of finishing at once; super is not called, so the
        // dialog's Yes is the only way Back closes the screen.
        openQuitDialog();
    }

    private void openQuitDialog()
    {
        final Dialog dialog = new Dialog(PhotoEditorActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Reuses the save dialog layout, with its message swapped for a discard question.
        dialog.setContentView(R.layout.dialog_save);

        RelativeLayout btnNo = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout btnYes = dialog.findViewById(R.id.rltv_btn_yes);

        TextView txt_save = dialog.findViewById(R.id.txt_save);
        txt_save.setText("Are you sure want to discard this image ?");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without saving; the caller receives whatever result setResultOk or
                // setResultCancelled set earlier.
                finish();
            }
        });
        dialog.show();
    }

}
