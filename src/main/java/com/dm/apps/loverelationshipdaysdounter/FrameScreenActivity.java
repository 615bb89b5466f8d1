/*
 * Builds a photo-frame editor screen where the user puts one or two cropped photos into a chosen
 * frame layout, applies a filter to each, adds text stickers, then saves the framed area as a JPEG
 * and opens SavedImageActivity. MainFunctionActivity.selectedFrame decides the mode: "single"
 * gives one photo slot, anything else gives two. It is read again each time a frame or image is
 * set. Tapping a photo area records cropSlot and opens the picker; onActivityResult passes the
 * pick through MediaStore and UCrop, and handleUCropResult loads the cropped file into that slot
 * and builds its filter thumbnails on a background thread. Both effect strips report to
 * onFilterSelected, which edits the slot named by filterSlot, while the text tools act on
 * whichever TextSticker txtSticker_edit points to.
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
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
import android.view.LayoutInflater;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.adapter.FontAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.SingleFrameAdapter;
import com.dm.apps.loverelationshipdaysdounter.adapter.ThumbnailsAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.RecyclerItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import imagepicker.model.Image;
import imagepicker.ui.imagepicker.ImagePicker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Implements ThumbnailsAdapterListener so that both filter strips report a chosen filter back
 * through onFilterSelected on this activity.
 */
public class FrameScreenActivity extends AppCompatActivity implements ThumbnailsAdapter.ThumbnailsAdapterListener {
    /**
     * Log tag used for crop errors; the save path logs under the literal string "TAG" instead.
     */
    private static final String TAG = FrameScreenActivity.class.getSimpleName();

    /**
     * fileName names the camera capture file that a REQUEST_IMAGE_CAPTURE result is read back
     * from, and savedPath holds the full path of the last JPEG written by SaveImage. Both are
     * static, so they outlive this instance and are shared by every instance.
     */
    public static String fileName, savedPath;
    /**
     * Set to this instance in onCreate and not cleared anywhere here, so it keeps pointing at the
     * most recently created screen even after that screen finishes.
     */
    public static FrameScreenActivity frameScreenActivity;
    /**
     * Horizontal strip of frame thumbnails; a tap at position p rebuilds the container with frame
     * p + 1.
     */
    RecyclerView rv_frames;
    /**
     * Filter thumbnails for the first photo, given a new adapter by prepareThumbnail after every
     * crop into slot 0.
     */
    RecyclerView rv_effectsfirst;
    /**
     * Filter thumbnails for the second photo, filled by prepareThumbnail2; only reachable in dual
     * mode because the second effect button is hidden otherwise.
     */
    RecyclerView rv_effectssecond;
    LinearLayout lnr_frames;
    LinearLayout lnr_effect1;
    LinearLayout lnr_effect2;
    LinearLayout lnr_done;
    LinearLayout lnr_addtext;
    ImageView img_frames;
    ImageView img_effect1;
    ImageView img_effect2;
    TextView txt_frames;
    TextView txt_effect1;
    TextView txt_effect2;
    /**
     * One pair of Animation objects shared by every panel, started on whichever panel is being
     * shown or hidden.
     */
    Animation slide_up, slide_down;
    /**
     * Frame panel; unlike the other panels it hides as INVISIBLE rather than GONE, and
     * openFramesLayout tests for exactly that state.
     */
    LinearLayout lnr_frameview;
    LinearLayout lnr_effect1view;
    LinearLayout lnr_effect2view;
    /**
     * Folder chosen by createFolder where SaveImage writes the finished JPEG.
     */
    File destination;
    /**
     * True when external storage was mounted at the moment createFolder ran; not checked again
     * later.
     */
    boolean isPresent;
    /**
     * Built once in findID from single_frame_list or dual_frame_list according to the frame mode,
     * so the strip always matches AddLayout or AddLayoutDual.
     */
    SingleFrameAdapter singleFrameAdapter;
    /**
     * cropSlot is the slot for the next crop result and filterSlot the one for the next filter. For
     * both, 0 means the first photo and 1 the second.
     */
    int cropSlot = 0;
    int filterSlot = 0;
    /**
     * Bare file names listed under the "font" asset folder, in the order the asset manager
     * returned them.
     */
    String[] stringarray_fontlist;
    /**
     * The same names with "font/" in front, so each entry is an asset path that
     * Typeface.createFromAsset can open; index i here matches position i in the font strip.
     */
    String[] stringarray_typeface;
    /**
     * Single-photo frame thumbnails in the order AddLayout maps them: index i is handled by
     * AddFrame(i + 1), so this list and the 20 cases there must change together.
     */
    Integer[] single_frame_list = {R.drawable.thumbframe_01, R.drawable.thumbframe_02, R.drawable.thumbframe_03, R.drawable.thumbframe_04,
            R.drawable.thumbframe_05, R.drawable.thumbframe_06, R.drawable.thumbframe_07, R.drawable.thumbframe_08,
            R.drawable.thumbframe_09, R.drawable.thumbframe_010, R.drawable.thumbframe_011, R.drawable.thumbframe_012,
            R.drawable.thumbframe_013, R.drawable.thumbframe_014, R.drawable.thumbframe_015,
            R.drawable.thumbframe_016, R.drawable.thumbframe_017, R.drawable.thumbframe_018,
            R.drawable.thumbframe_019, R.drawable.thumbframe_020};
    LinearLayout lnr_addtext_view;
    LinearLayout lnr_addtextsticker;
    LinearLayout lnr_textclr;
    LinearLayout lnr_txtstyle;
    LinearLayout lnr_txtshadow;
    LinearLayout lnr_cancel_txtclr;
    LinearLayout lnr_cancel_txtshdw;
    LinearLayout lnr_cancel_txtstyle;
    LinearLayout lnr_txtclr_view;
    LinearLayout lnr_txtshdw_view;
    LinearLayout lnr_txtstyle_view;
    /**
     * Colour bar for the text itself; each change goes to txtSticker_edit immediately.
     */
    ColorSeekBar seekbar_txtcolor;
    /**
     * Shadow radius bar; its progress is passed straight through as the shadow radius.
     */
    SeekBar seekbar_txtshadow_radius;
    SeekBar seekbar_txtshadow_x;
    SeekBar seekbar_txtshadow_y;
    ColorSeekBar colorSeekbar_txtshadow;
    ImageView img_addtextsticker;
    ImageView img_textclr;
    ImageView img_txtstyle;
    ImageView img_txtshadow;
    TextView txt_addtextsticker;
    TextView txt_textclr;
    TextView txt_txtshadow;
    TextView txt_txtstyle;
    /**
     * Starting radius and x and y offsets for the text shadow, used until the matching seek bar
     * moves. The colour starts as colorAccent, resolved in findID.
     */
    int text_shadow_radius_progress = 6;
    int text_shadow_x_progress = 5;
    int text_shadow_y_progress = 4;
    /**
     * Current shadow colour; the four shadow values are always sent together, so this field is
     * what keeps the colour when a different shadow bar moves.
     */
    int text_shadow_color;
    RecyclerView rv_font_list;
    FontAdapter fontAdapter;
    /**
     * Replaced by every AddFrame method, because each frame layout brings its own sticker view;
     * stickers live in the view instance, so those added before a frame change go away with the
     * removed view.
     */
    StickerView stickerview;
    /**
     * txtSticker_sticker is the sticker most recently created by AddSticker; txtSticker_edit is
     * the one the colour, shadow and font tools change, and it follows sticker taps.
     */
    TextSticker txtSticker_sticker, txtSticker_edit;
    /**
     * Inflates frame layouts without a parent; each AddFrame method then attaches the result to
     * rltv_frame itself.
     */
    LayoutInflater layoutInflater;
    /**
     * Root of the frame layout currently shown inside rltv_frame; overwritten on every frame
     * change.
     */
    View hiddenInfo;
    /**
     * Container that holds the current frame; it is also the view captured into the saved image.
     */
    RelativeLayout rltv_frame;
    /**
     * Second photo area; only the dual frame methods assign it, so in single mode it stays null
     * unless a dual frame was added earlier.
     */
    ImageView img_selected2;
    ImageView img_addtext;
    TextView txt_addtext;
    ConstraintLayout constraintlayout;
    /**
     * ImageView with id frameLayout in the current layout, resized together with the container.
     */
    ImageView frameLayout;
    /**
     * First photo area of the current layout; its click listener is attached in setImage, not when
     * the frame is inflated.
     */
    ImageView img_selected;
    /**
     * Display settings shared by every ImageLoader call: no memory or disk cache, RGB_565 decoding
     * and EXIF rotation, with the loader drawable shown while loading, for an empty Uri and on
     * failure.
     */
    DisplayImageOptions image_loader_options;
    ImageLoader imageLoader;
    /**
     * Dual-photo frame thumbnails. The list skips thumbframedual_011 and thumbframedual_013, so
     * its 18 entries map to AddLayoutDual cases 1 to 18 and from case 11 on the method number runs
     * ahead: case 11 calls AddFrameDual12 and case 12 calls AddFrameDual14.
     */
    Integer[] dual_frame_list = {R.drawable.thumbframedual_01, R.drawable.thumbframedual_02, R.drawable.thumbframedual_03,
            R.drawable.thumbframedual_04, R.drawable.thumbframedual_05, R.drawable.thumbframedual_06, R.drawable.thumbframedual_07,
            R.drawable.thumbframedual_08, R.drawable.thumbframedual_09, R.drawable.thumbframedual_010,
            R.drawable.thumbframedual_012, R.drawable.thumbframedual_014, R.drawable.thumbframedual_015,
            R.drawable.thumbframedual_016, R.drawable.thumbframedual_017, R.drawable.thumbframedual_018,
            R.drawable.thumbframedual_019, R.drawable.thumbframedual_020};
    /**
     * Neither flag is set anywhere in this class, so cropImage applies no fixed aspect ratio and
     * no size cap as the code stands.
     */
    private boolean lockAspectRatio = false, setBitmapMaxWidthHeight = false;
    /**
     * 16:9 ratio given to UCrop only when lockAspectRatio is true.
     */
    private int ASPECT_RATIO_X = 16, ASPECT_RATIO_Y = 9;
    /**
     * Largest crop output in pixels, applied only when setBitmapMaxWidthHeight is true.
     */
    private int bitmapMaxWidth = 1000, bitmapMaxHeight = 1000;
    /**
     * JPEG quality, on the 0 to 100 scale, that UCrop uses when writing the cropped file.
     */
    private int IMAGE_COMPRESSION = 80;
    /**
     * Screen size in pixels, read once in findID; every frame size is derived from displayWidth
     * alone, and displayHeight is not used for sizing.
     */
    int displayWidth, displayHeight;
    /**
     * Request codes handled by onActivityResult; as switch labels they must stay distinct from
     * UCrop.REQUEST_CROP, UCrop.RESULT_ERROR and 100.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * Last list returned by the picker, handed back to it as the preselected images the next time
     * it opens.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /*Photo Filter*/
    Bitmap bitmap, bitmap2;
    /**
     * Unfiltered copies made once per crop in loadImage; onFilterSelected only copies from them
     * and never writes to them.
     */
    Bitmap originalImage, originalImage2;
    /**
     * Copies of the latest filter result for each photo; selectedBitmap and selectedBitmap2 point
     * at these same objects rather than at copies.
     */
    Bitmap finalImage, finalImage2;
    Bitmap selectedBitmap;
    Bitmap selectedBitmap2;
    /**
     * Thumbnail items for each photo's strip, cleared and refilled on the background thread of
     * prepareThumbnail or prepareThumbnail2.
     */
    ArrayList<ThumbnailItem> thumbnailItemList = new ArrayList<>();
    ArrayList<ThumbnailItem> thumbnailItemList2 = new ArrayList<>();
    /**
     * Adapter most recently built by either prepareThumbnail method; each strip keeps the instance
     * it was given once setAdapter has run.
     */
    ThumbnailsAdapter thumbnailsAdapter;
    Bitmap filteredImage2, filteredImage;
    /**
     * File Uris of the cropped images in the cache directory, null until a crop finishes for that
     * slot; the effect buttons refuse to open while their Uri is null.
     */
    Uri imguri1, imguri2;
    /**
     * Thumbnail sources, 300 by 300 pixels when built from bitmap or bitmap2.
     */
    Bitmap thumbImage, thumbImage2;

    static {
        // Runs when the class is first initialised, before any Filter from FilterPack processes a
        // bitmap; if the library cannot be loaded, the class fails to initialise at all.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Sets the layout, replaces the VM policy and runs findID; all wiring of the screen happens
     * inside findID.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_screen);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        frameScreenActivity = this;
        // An exception while wiring the screen is only printed; every step after the failing one,
        // including later listeners, is then left undone.
        try {
            findID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the animations, starts ImageLoader, sizes rltv_frame, looks up every control, then
     * adds the first frame and attaches all listeners. The first frame must exist before setImage
     * runs, because setImage uses img_selected, which only the AddFrame methods assign.
     */
    private void findID() {

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // ImageLoader is a process-wide singleton; it is initialised with a default configuration
        // built for this activity.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader)
                .showImageForEmptyUri(R.drawable.loader)
                .showImageOnFail(R.drawable.loader)
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(config);

        Display display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        rltv_frame = findViewById(R.id.rltv_frame);
        // Empties the container so that the only child it ever holds is the frame layout inflated
        // later.
        rltv_frame.removeAllViews();
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewGroup.LayoutParams params2 = rltv_frame.getLayoutParams();
        // Width is the display width less one fifteenth; height is 1.5 times the display width
        // (9.6 / 6.4) less the same margin. On a 1080-pixel display: 1080 - 72 = 1008 wide and
        // 168.75 * 9.6 - 72 = 1548 high. displayWidth / 15 is integer division, while displayWidth
        // / 6.4 is floating point.
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        lnr_frames = findViewById(R.id.lnr_frames);
        lnr_effect1 = findViewById(R.id.lnr_effect1);
        lnr_effect2 = findViewById(R.id.lnr_effect2);
        lnr_done = findViewById(R.id.lnr_done);
        lnr_addtext = findViewById(R.id.lnr_addtext);

        img_frames = findViewById(R.id.img_frames);
        img_effect1 = findViewById(R.id.img_effect1);
        img_effect2 = findViewById(R.id.img_effect2);

        txt_frames = findViewById(R.id.txt_frames);
        txt_effect1 = findViewById(R.id.txt_effect1);
        txt_effect2 = findViewById(R.id.txt_effect2);

        lnr_frameview = findViewById(R.id.lnr_frameview);
        lnr_effect1view = findViewById(R.id.lnr_effect1view);
        lnr_effect2view = findViewById(R.id.lnr_effect2view);

        rv_frames = findViewById(R.id.rv_frames);
        // All four thumbnail strips scroll horizontally and in normal order.
        rv_frames.setLayoutManager(new LinearLayoutManager(FrameScreenActivity.this, LinearLayoutManager.HORIZONTAL, false));

        rv_effectsfirst = findViewById(R.id.rv_effectsfirst);
        rv_effectsfirst.setLayoutManager(new LinearLayoutManager(FrameScreenActivity.this, LinearLayoutManager.HORIZONTAL, false));

        rv_effectssecond = findViewById(R.id.rv_effectssecond);
        rv_effectssecond.setLayoutManager(new LinearLayoutManager(FrameScreenActivity.this, LinearLayoutManager.HORIZONTAL, false));

        lnr_addtext_view = findViewById(R.id.lnr_addtext_view);
        lnr_addtextsticker = findViewById(R.id.lnr_addtextsticker);
        lnr_textclr = findViewById(R.id.lnr_textclr);
        lnr_txtstyle = findViewById(R.id.lnr_txtstyle);
        lnr_txtshadow = findViewById(R.id.lnr_txtshadow);
        lnr_cancel_txtclr = findViewById(R.id.lnr_cancel_txtclr);
        lnr_cancel_txtshdw = findViewById(R.id.lnr_cancel_txtshdw);
        lnr_cancel_txtstyle = findViewById(R.id.lnr_cancel_txtstyle);

        lnr_txtclr_view = findViewById(R.id.lnr_txtclr_view);
        seekbar_txtcolor = findViewById(R.id.seekbar_txtcolor);

        lnr_txtstyle_view = findViewById(R.id.lnr_txtstyle_view);
        rv_font_list = findViewById(R.id.rv_font_list);
        rv_font_list.setLayoutManager(new LinearLayoutManager(FrameScreenActivity.this, LinearLayoutManager.HORIZONTAL, false));

        lnr_txtshdw_view = findViewById(R.id.lnr_txtshdw_view);
        colorSeekbar_txtshadow = findViewById(R.id.colorSeekbar_txtshadow);
        seekbar_txtshadow_radius = findViewById(R.id.seekbar_txtshadow_radius);
        seekbar_txtshadow_x = findViewById(R.id.seekbar_txtshadow_x);
        seekbar_txtshadow_y = findViewById(R.id.seekbar_txtshadow_y);
        text_shadow_color = ContextCompat.getColor(this, R.color.colorAccent);

        img_addtextsticker = findViewById(R.id.img_addtextsticker);
        img_textclr = findViewById(R.id.img_textclr);
        img_txtshadow = findViewById(R.id.img_txtshadow);
        img_txtstyle = findViewById(R.id.img_txtstyle);
        img_addtext = findViewById(R.id.img_addtext);

        txt_addtextsticker = findViewById(R.id.txt_addtextsticker);
        txt_textclr = findViewById(R.id.txt_textclr);
        txt_txtshadow = findViewById(R.id.txt_txtshadow);
        txt_txtstyle = findViewById(R.id.txt_txtstyle);
        txt_addtext = findViewById(R.id.txt_addtext);

        // Prepares the save folder and the font strip before any frame exists; neither depends on
        // frame views.
        createFolder();
        FillFontStyleArray();

        // In single mode the second effect button is hidden, so filterSlot can only become 1 in
        // dual mode.
        if (MainFunctionActivity.selectedFrame.equalsIgnoreCase("single")) {
            lnr_effect2.setVisibility(View.GONE);
        }

        // Picks the thumbnail list and adds the first frame of that list, so the visible layout
        // starts in step with position 0 of rv_frames.
        if (MainFunctionActivity.selectedFrame.equalsIgnoreCase("single")) {
            singleFrameAdapter = new SingleFrameAdapter(FrameScreenActivity.this, single_frame_list);
            AddFrame1();
        } else {
            singleFrameAdapter = new SingleFrameAdapter(FrameScreenActivity.this, dual_frame_list);
            AddFrameDual1();
        }

        rv_frames.setAdapter(singleFrameAdapter);
        // Shows any photo already chosen and attaches the photo-area click listeners; on first
        // start both Uris are null, so only the listeners are set.
        setImage();

        // Each frame tap clears the container, adds frame position + 1 and then calls setImage,
        // because the new layout has fresh photo views with no image and no listener. Example:
        // tapping the third thumbnail, position 2, runs AddFrame3 or AddFrameDual3.
        rv_frames.addOnItemTouchListener(new RecyclerItemClickListener(FrameScreenActivity.this, rv_frames, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                rltv_frame.removeAllViews();
                if (MainFunctionActivity.selectedFrame.equalsIgnoreCase("single")) {
                    AddLayout(position + 1);
                } else {
                    AddLayoutDual(position + 1);
                }
                setImage();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Closes the text panels and hands over to openFramesLayout, which closes the effect
        // strips and toggles the frame panel.
        lnr_frames.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                img_addtext.setImageResource(R.drawable.fic_text);
                txt_addtext.setTextColor(getResources().getColor(R.color.black));

                // Only a panel that is visible gets the slide-down animation, so an already hidden
                // panel is not animated again.
                if (lnr_addtext_view.getVisibility() == View.VISIBLE) {
                    lnr_addtext_view.startAnimation(slide_down);
                    lnr_addtext_view.setVisibility(View.GONE);
                }

                if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }

                if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
                if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }
                openFramesLayout();
            }
        });


        // Closes every other panel, then opens or closes the first filter strip.
        lnr_effect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_addtext.setImageResource(R.drawable.fic_text);
                txt_addtext.setTextColor(getResources().getColor(R.color.black));

                // The frame panel is hidden as INVISIBLE, the state openFramesLayout tests for
                // before showing it again.
                if (lnr_frameview.getVisibility() == View.VISIBLE) {
                    lnr_frameview.startAnimation(slide_down);
                    lnr_frameview.setVisibility(View.INVISIBLE);
                }
                if (lnr_effect2view.getVisibility() == View.VISIBLE) {
                    lnr_effect2view.startAnimation(slide_down);
                    lnr_effect2view.setVisibility(View.GONE);
                }
                if (lnr_addtext_view.getVisibility() == View.VISIBLE) {
                    lnr_addtext_view.startAnimation(slide_down);
                    lnr_addtext_view.setVisibility(View.GONE);
                }

                if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }

                if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
                if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }
                // filterSlot is set before the Uri check, so it changes even when only the toast
                // is shown.
                filterSlot = 0;
                if (imguri1 != null) {
                    openEffect1Layout();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please selct image first.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same as the first effect button, but for the second photo, setting filterSlot to 1 and
        // toggling the second strip.
        lnr_effect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_addtext.setImageResource(R.drawable.fic_text);
                txt_addtext.setTextColor(getResources().getColor(R.color.black));

                if (lnr_effect1view.getVisibility() == View.VISIBLE) {
                    lnr_effect1view.startAnimation(slide_down);
                    lnr_effect1view.setVisibility(View.GONE);
                }
                if (lnr_frameview.getVisibility() == View.VISIBLE) {
                    lnr_frameview.startAnimation(slide_down);
                    lnr_frameview.setVisibility(View.INVISIBLE);
                }
                if (lnr_addtext_view.getVisibility() == View.VISIBLE) {
                    lnr_addtext_view.startAnimation(slide_down);
                    lnr_addtext_view.setVisibility(View.GONE);
                }

                if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }

                if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
                if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }
                filterSlot = 1;
                if (imguri2 != null) {
                    openEffect2Layout();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please selct image first.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Resets the text button highlight and asks for confirmation; nothing is captured or saved
        // until the dialog's yes button is pressed.
        lnr_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_addtext.setImageResource(R.drawable.fic_text);
                txt_addtext.setTextColor(getResources().getColor(R.color.black));
                PhotoSaveDialog();
            }
        });

        // Resets the highlights of the frame and effect buttons, closes their panels and toggles
        // the add-text panel.
        lnr_addtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_frames.setImageResource(R.drawable.fic_frames);
                txt_frames.setTextColor(getResources().getColor(R.color.black));
                img_effect1.setImageResource(R.drawable.fic_effects);
                txt_effect1.setTextColor(getResources().getColor(R.color.black));
                img_effect2.setImageResource(R.drawable.fic_effects);
                txt_effect2.setTextColor(getResources().getColor(R.color.black));

                if (lnr_frameview.getVisibility() == View.VISIBLE) {
                    lnr_frameview.startAnimation(slide_down);
                    lnr_frameview.setVisibility(View.INVISIBLE);
                }
                if (lnr_effect1view.getVisibility() == View.VISIBLE) {
                    lnr_effect1view.startAnimation(slide_down);
                    lnr_effect1view.setVisibility(View.GONE);
                }
                if (lnr_effect2view.getVisibility() == View.VISIBLE) {
                    lnr_effect2view.startAnimation(slide_down);
                    lnr_effect2view.setVisibility(View.GONE);
                }
                openAddTextLayout();
            }
        });

        // Closes the text colour panel; the colour already applied to the sticker stays as it is.
        lnr_cancel_txtclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lnr_txtclr_view
                img_addtextsticker.setImageResource(R.drawable.fic_add_text);
                txt_addtextsticker.setTextColor(getResources().getColor(R.color.black));

                img_textclr.setImageResource(R.drawable.fic_text_color_h);
                txt_textclr.setTextColor(getResources().getColor(R.color.selected));

                img_txtshadow.setImageResource(R.drawable.fic_text_shadow);
                txt_txtshadow.setTextColor(getResources().getColor(R.color.black));

                img_txtstyle.setImageResource(R.drawable.fic_text_style);
                txt_txtstyle.setTextColor(getResources().getColor(R.color.black));

                if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }
            }
        });

        // Closes the shadow panel; the shadow already applied stays, and the stored shadow values
        // are kept for the next change.
        lnr_cancel_txtshdw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lnr_txtshdw_view

                img_addtextsticker.setImageResource(R.drawable.fic_add_text);
                txt_addtextsticker.setTextColor(getResources().getColor(R.color.black));

                img_textclr.setImageResource(R.drawable.fic_text_color);
                txt_textclr.setTextColor(getResources().getColor(R.color.black));

                img_txtshadow.setImageResource(R.drawable.fic_text_shadow_h);
                txt_txtshadow.setTextColor(getResources().getColor(R.color.selected));

                img_txtstyle.setImageResource(R.drawable.fic_text_style);
                txt_txtstyle.setTextColor(getResources().getColor(R.color.black));

                if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
            }
        });

        // Closes the font panel; the font already applied to the sticker stays.
        lnr_cancel_txtstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lnr_txtstyle_view
                img_addtextsticker.setImageResource(R.drawable.fic_add_text);
                txt_addtextsticker.setTextColor(getResources().getColor(R.color.black));

                img_textclr.setImageResource(R.drawable.fic_text_color);
                txt_textclr.setTextColor(getResources().getColor(R.color.black));

                img_txtshadow.setImageResource(R.drawable.fic_text_shadow);
                txt_txtshadow.setTextColor(getResources().getColor(R.color.black));

                img_txtstyle.setImageResource(R.drawable.fic_text_style_h);
                txt_txtstyle.setTextColor(getResources().getColor(R.color.selected));

                if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }
            }
        });

        // Closes every panel, highlights only the add-text tool and opens the dialog that creates
        // a new text sticker.
        lnr_addtextsticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnr_frameview.getVisibility() == View.VISIBLE) {
                    lnr_frameview.startAnimation(slide_down);
                    lnr_frameview.setVisibility(View.INVISIBLE);
                }
                if (lnr_effect1view.getVisibility() == View.VISIBLE) {
                    lnr_effect1view.startAnimation(slide_down);
                    lnr_effect1view.setVisibility(View.GONE);
                }
                if (lnr_effect2view.getVisibility() == View.VISIBLE) {
                    lnr_effect2view.startAnimation(slide_down);
                    lnr_effect2view.setVisibility(View.GONE);
                }
                if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
                    lnr_txtclr_view.startAnimation(slide_down);
                    lnr_txtclr_view.setVisibility(View.GONE);
                }
                if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
                    lnr_txtshdw_view.startAnimation(slide_down);
                    lnr_txtshdw_view.setVisibility(View.GONE);
                }
                if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
                    lnr_txtstyle_view.startAnimation(slide_down);
                    lnr_txtstyle_view.setVisibility(View.GONE);
                }

                img_addtextsticker.setImageResource(R.drawable.fic_add_text_h);
                txt_addtextsticker.setTextColor(getResources().getColor(R.color.selected));
                img_frames.setImageResource(R.drawable.fic_frames);
                txt_frames.setTextColor(getResources().getColor(R.color.black));
                img_effect1.setImageResource(R.drawable.fic_effects);
                txt_effect1.setTextColor(getResources().getColor(R.color.black));
                img_effect2.setImageResource(R.drawable.fic_effects);
                txt_effect2.setTextColor(getResources().getColor(R.color.black));

                img_textclr.setImageResource(R.drawable.fic_text_color);
                txt_textclr.setTextColor(getResources().getColor(R.color.black));

                img_txtshadow.setImageResource(R.drawable.fic_text_shadow);
                txt_txtshadow.setTextColor(getResources().getColor(R.color.black));

                img_txtstyle.setImageResource(R.drawable.fic_text_style);
                txt_txtstyle.setTextColor(getResources().getColor(R.color.black));
                openAddTextdilog();
            }
        });

        // Opens the colour panel only when it is GONE; closing it is left to its cancel button.
        lnr_textclr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnr_txtclr_view.getVisibility() == View.GONE) {
                    lnr_txtclr_view.startAnimation(slide_up);
                    img_textclr.setImageResource(R.drawable.fic_text_color_h);
                    txt_textclr.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtclr_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens the shadow panel only when it is GONE; its cancel button closes it.
        lnr_txtshadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnr_txtshdw_view.getVisibility() == View.GONE) {
                    lnr_txtshdw_view.startAnimation(slide_up);
                    img_txtshadow.setImageResource(R.drawable.fic_text_shadow_h);
                    txt_txtshadow.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtshdw_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each colour change goes straight to the current edit target and redraws the sticker
        // view; with no target, a toast appears on every move of the bar.
        seekbar_txtcolor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextColor(color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the font panel only when it is GONE; its cancel button closes it.
        lnr_txtstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lnr_txtstyle_view.getVisibility() == View.GONE) {
                    lnr_txtstyle_view.startAnimation(slide_up);
                    img_txtstyle.setImageResource(R.drawable.fic_text_style_h);
                    txt_txtstyle.setTextColor(getResources().getColor(R.color.selected));
                    lnr_txtstyle_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each shadow bar stores its own value and then reapplies all four, so the shadow always
        // combines the newest radius, offsets and colour. Example: the start values are radius 6,
        // x 5, y 4 and the accent colour; moving the x bar to 12 sends 6, 12, 4 and the accent
        // colour.
        seekbar_txtshadow_radius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                text_shadow_radius_progress = seekbar_txtshadow_radius.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same pattern as the radius bar, for the horizontal shadow offset.
        seekbar_txtshadow_x.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                text_shadow_x_progress = seekbar_txtshadow_x.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same pattern as the radius bar, for the vertical shadow offset.
        seekbar_txtshadow_y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                text_shadow_y_progress = seekbar_txtshadow_y.getProgress();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Reads the colour from the bar itself rather than from the callback argument, then
        // reapplies the full shadow with the stored radius and offsets.
        colorSeekbar_txtshadow.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                text_shadow_color = colorSeekbar_txtshadow.getColor();
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTextShadowLayer(text_shadow_radius_progress, text_shadow_x_progress, text_shadow_y_progress, text_shadow_color);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a text entry dialog without a title bar on a transparent background; confirming with
     * text creates a sticker through AddSticker.
     */
    private void openAddTextdilog() {

        final Dialog dialog = new Dialog(FrameScreenActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dilog_add_text);

        final EditText edit_add_text = dialog.findViewById(R.id.edit_add_text);
        RelativeLayout yesButton = dialog.findViewById(R.id.rltv_btn_yes);
        RelativeLayout noButton = dialog.findViewById(R.id.rltv_btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String editText_string = edit_add_text.getText().toString();
                // Only an exactly empty string is refused; text made only of spaces is accepted.
                // The dialog closes in both cases, so after an empty entry the add-text tool has
                // to be tapped again.
                if (editText_string.equals("")) {
                    Toast.makeText(FrameScreenActivity.this, "Please enter some value..", Toast.LENGTH_LONG).show();
                } else {
                    AddSticker(editText_string);
                }
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates a black, centred text sticker and makes it the edit target, so the colour, shadow
     * and font tools apply to it at once. No shadow is set here, so a new sticker has none until a
     * shadow bar or the shadow colour bar moves.
     */
    public void AddSticker(String editText_string) {
        txtSticker_sticker = new TextSticker(FrameScreenActivity.this);
        txtSticker_sticker.setText(editText_string);
        txtSticker_sticker.setTextColor(Color.BLACK);
        txtSticker_sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        txtSticker_sticker.resizeText();
        txtSticker_edit = txtSticker_sticker;
        // Adds the sticker to the sticker view of the current frame only.
        stickerview.addSticker(txtSticker_edit);
    }

    /**
     * Lists the fonts under the asset folder "font", turns each name into an asset path, gives the
     * paths to FontAdapter and applies a tapped font to the edit target.
     */
    private void FillFontStyleArray() {
        stringarray_fontlist = new String[155];
        AssetManager assetManager = getAssets();
        try {
            stringarray_fontlist = assetManager.list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Example: an asset named a.ttf becomes font/a.ttf. The list order returned by the asset
        // manager decides each font's position in the strip.
        stringarray_typeface = new String[stringarray_fontlist.length];
        for (int i = 0; i < stringarray_fontlist.length; i++) {
            stringarray_typeface[i] = "font/" + stringarray_fontlist[i];
        }
        fontAdapter = new FontAdapter(FrameScreenActivity.this, stringarray_typeface);
        rv_font_list.setAdapter(fontAdapter);

        rv_font_list.addOnItemTouchListener(new RecyclerItemClickListener(FrameScreenActivity.this, rv_font_list, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A Typeface is created on every tap, even when there is no target and only the
                // toast follows.
                Typeface typeface = Typeface.createFromAsset(getAssets(), stringarray_typeface[position]);
                if (txtSticker_edit != null) {
                    txtSticker_edit.setTypeface(typeface);
                    stickerview.invalidate();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Please add text sticker.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Closes the effect strips, then toggles the frame panel. The show branch runs only when the
     * panel is INVISIBLE; in any other state, including GONE, the panel slides down and becomes
     * INVISIBLE, so every path that hides this panel uses INVISIBLE.
     */
    private void openFramesLayout() {
        if (lnr_effect1view.getVisibility() == View.VISIBLE) {
            lnr_effect1view.startAnimation(slide_down);
            lnr_effect1view.setVisibility(View.GONE);
        }
        if (lnr_effect2view.getVisibility() == View.VISIBLE) {
            lnr_effect2view.startAnimation(slide_down);
            lnr_effect2view.setVisibility(View.GONE);
        }
        if (lnr_frameview.getVisibility() == View.INVISIBLE) {
            lnr_frameview.startAnimation(slide_up);
            img_frames.setImageResource(R.drawable.fic_frames_h);
            txt_frames.setTextColor(getResources().getColor(R.color.selected));
            img_effect1.setImageResource(R.drawable.fic_effects);
            txt_effect1.setTextColor(getResources().getColor(R.color.black));
            img_effect2.setImageResource(R.drawable.fic_effects);
            txt_effect2.setTextColor(getResources().getColor(R.color.black));
            lnr_frameview.setVisibility(View.VISIBLE);
        } else {
            lnr_frameview.startAnimation(slide_down);
            img_frames.setImageResource(R.drawable.fic_frames);
            txt_frames.setTextColor(getResources().getColor(R.color.black));
            lnr_frameview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the first effect strip; GONE is its hidden state here and in every place that closes
     * it, and setting the icons here keeps only this strip's button highlighted.
     */
    private void openEffect1Layout() {
        if (lnr_effect1view.getVisibility() == View.GONE) {
            lnr_effect1view.startAnimation(slide_up);
            img_effect1.setImageResource(R.drawable.fic_effects_h);
            txt_effect1.setTextColor(getResources().getColor(R.color.selected));
            img_frames.setImageResource(R.drawable.fic_frames);
            txt_frames.setTextColor(getResources().getColor(R.color.black));
            img_effect2.setImageResource(R.drawable.fic_effects);
            txt_effect2.setTextColor(getResources().getColor(R.color.black));
            lnr_effect1view.setVisibility(View.VISIBLE);
        } else {
            lnr_effect1view.startAnimation(slide_down);
            img_effect1.setImageResource(R.drawable.fic_effects);
            txt_effect1.setTextColor(getResources().getColor(R.color.black));
            lnr_effect1view.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the second effect strip with GONE as the hidden state, highlighting only its own
     * button when it opens.
     */
    private void openEffect2Layout() {
        if (lnr_effect2view.getVisibility() == View.GONE) {
            lnr_effect2view.startAnimation(slide_up);
            img_effect2.setImageResource(R.drawable.fic_effects_h);
            txt_effect2.setTextColor(getResources().getColor(R.color.selected));
            img_frames.setImageResource(R.drawable.fic_frames);
            txt_frames.setTextColor(getResources().getColor(R.color.black));
            img_effect1.setImageResource(R.drawable.fic_effects);
            txt_effect1.setTextColor(getResources().getColor(R.color.black));
            lnr_effect2view.setVisibility(View.VISIBLE);
        } else {
            lnr_effect2view.startAnimation(slide_down);
            img_effect2.setImageResource(R.drawable.fic_effects);
            txt_effect2.setTextColor(getResources().getColor(R.color.black));
            lnr_effect2view.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the save folder: a folder named after the app at the root of external storage when
     * that storage is mounted, otherwise a private directory. The mkdirs result is not checked
     * here; SaveImage checks again before writing.
     */
    private void createFolder() {
        isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isPresent) {

            destination = new File(Environment.getExternalStorageDirectory() + "/" +
                    getString(R.string.app_name));

            if (!destination.exists()) {
                destination.mkdirs();
            }
        } else {
            // getDir returns a directory inside the app's private data, creating it if needed.
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }
    }

    /**
     * Gives the current sticker view delete, resize and flip icons in three corners, leaves it
     * unlocked and turns its constrained mode on. Every AddFrame method calls this, because each
     * frame brings a new sticker view that starts with none of these settings.
     */
    public void setStickerIcons() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(FrameScreenActivity.this, R.drawable.icon_delete),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(FrameScreenActivity.this, R.drawable.icon_resize),
                BitmapStickerIcon.RIGHT_BOTTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(FrameScreenActivity.this, R.drawable.icon_flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerview.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerview.setBackgroundColor(Color.TRANSPARENT);
        stickerview.setLocked(false);
        stickerview.setConstrained(true);
        stickerview.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                Log.d("sticker", "onStickerClicked");
                // Tapping a text sticker makes it the edit target; tapping any other kind of
                // sticker clears the target, so the text tools then show their toast.
                if (sticker instanceof TextSticker) {
                    txtSticker_edit = ((TextSticker) sticker);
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

    /**
     * Opens the picker in folder mode for a single image, offering more than the camera; the
     * result comes back to onActivityResult under request code 100, which must match the case
     * there.
     */
    private void openImagePicker() {
        ImagePicker.with(FrameScreenActivity.this)
                .setFolderMode(true)
                .setCameraOnly(false)
                .setFolderTitle("Album")
                .setMultipleMode(false)
                .setSelectedImages(images)
                .setMaxSize(10)
                .setBackgroundColor("#212121")
                .setAlwaysShowDoneButton(true)
                .setRequestCode(100)
                .setKeepScreenOn(true)
                .start();
    }

    /**
     * Routes every returned result by request code. Picker, camera and gallery results go to
     * cropImage, whose UCrop result comes back under UCrop.REQUEST_CROP and reaches
     * handleUCropResult. Failures and unknown codes set this activity's own result to cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleUCropResult(data);
                } else {
                    // a crop error comes back under the request code, with RESULT_ERROR
                    if (resultCode == UCrop.RESULT_ERROR) {
                        Log.e(TAG, "Crop error: " + UCrop.getError(data));
                    }
                    setResultCancelled();
                }
                break;
            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                Log.e(TAG, "Crop error: " + cropError);
                setResultCancelled();
                break;
            case REQUEST_IMAGE_CAPTURE:
                // The camera result is read from the cache file named by fileName, so that static
                // name must still hold the same value when the result arrives.
                if (resultCode == Activity.RESULT_OK)
                    cropImage(getCacheImagePath(fileName));
                else
                    setResultCancelled();
                break;
            // 100 is the request code given to ImagePicker in openImagePicker, and the two must
            // match. Without data nothing happens and no result is set. Only the first returned
            // image is used, since the picker runs in single mode.
            case 100:
                if (data != null) {
                    // images is replaced before resultCode is checked, so even a result that is
                    // not OK but carries data changes the next preselection.
                    images = data.getParcelableArrayListExtra("ImagePickerImages");
                    Image image = images.get(0);
                    if (resultCode == Activity.RESULT_OK) {
                        // The file path is turned into a MediaStore content Uri so that queryName
                        // in cropImage can read a display name from it.
                        cropImage(getImageContentUri(FrameScreenActivity.this, new File(image.getPath())));
                    } else
                        setResultCancelled();
                }
                break;
            case REQUEST_GALLERY_IMAGE:
                // A gallery result's own Uri goes straight to cropping without a MediaStore
                // lookup.
                if (resultCode == Activity.RESULT_OK)
                    cropImage(data.getData());
                else
                    setResultCancelled();
                break;
            default:
                setResultCancelled();
                break;
        }
    }

    /**
     * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
     * content Uri. If none matches but the file exists, a row holding just that path is inserted
     * and its Uri returned; a missing file gives null. Example: a matching row with id 42 gives
     * EXTERNAL_CONTENT_URI with /42 appended.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // The cursor is closed on both branches before anything is returned.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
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
     * Starts UCrop from sourceUri into a cache file named after the source's display name, with
     * compression 80 and the app colours. A later crop of a source with the same display name
     * writes to the same cache file.
     */
    private void cropImage(Uri sourceUri) {

        // getName keeps only the last path segment, so a display name such as dir/b.jpg becomes
        // b.jpg.
        String displayName = new File(queryName(getContentResolver(), sourceUri)).getName();
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), displayName));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(IMAGE_COMPRESSION);

        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorPrimary));

        if (lockAspectRatio)
            options.withAspectRatio(ASPECT_RATIO_X, ASPECT_RATIO_Y);
        if (setBitmapMaxWidthHeight)
            options.withMaxResultSize(bitmapMaxWidth, bitmapMaxHeight);

        // The cropped file is reported back to this activity through onActivityResult under
        // UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, destinationUri)
                .withOptions(options)
                .start(FrameScreenActivity.this);
    }

    /**
     * Stores the crop in the slot named by cropSlot, shows it, then rebuilds that slot's bitmaps
     * and filter strip. All old bitmaps are nulled first so that, if loading fails,
     * prepareThumbnail finds bitmap null and reads the Uri again instead of using the previous
     * photo.
     */
    private void handleUCropResult(Intent data) {
        if (data == null) {
            setResultCancelled();
            return;
        }
        final Uri resultUri = UCrop.getOutput(data);
        // Also records the crop Uri as this activity's own result, replacing any earlier one.
        setResultOk(resultUri);
        // cropSlot is set by the photo area the user tapped in setImage. 0 routes the crop result
        // to the first slot; any other value routes it to the second.
        if (cropSlot == 0) {
            imguri1 = resultUri;
            imageLoader.displayImage("file:///" + resultUri.getPath(), img_selected, image_loader_options);
            thumbnailItemList.clear();
            bitmap = null;
            originalImage = null;
            filteredImage = null;
            finalImage = null;
            selectedBitmap = null;
            thumbImage = null;
            // loadImage runs on the UI thread and finishes before prepareThumbnail starts its
            // thread, which reads the bitmap field loadImage has just set.
            loadImage();
            prepareThumbnail();
        } else {
            imguri2 = resultUri;
            imageLoader.displayImage("file:///" + resultUri.getPath(), img_selected2, image_loader_options);
            thumbnailItemList2.clear();
            bitmap2 = null;
            originalImage2 = null;
            filteredImage2 = null;
            finalImage2 = null;
            selectedBitmap2 = null;
            thumbImage2 = null;
            loadImage2();
            prepareThumbnail2();
        }
    }

    /**
     * Result for whoever started this activity, carrying the Uri under the key "path".
     */
    private void setResultOk(Uri imagePath) {
        Intent intent = new Intent();
        intent.putExtra("path", imagePath);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Cancelled result with an empty Intent; it replaces any earlier OK result.
     */
    private void setResultCancelled() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_CANCELED, intent);
    }

    /**
     * Builds a FileProvider Uri for a file in the camera folder of the external cache, creating
     * the folder if needed. The authority is the package name plus ".provider", and getUriForFile
     * requires a provider declared with exactly that authority.
     */
    private Uri getCacheImagePath(String fileName) {
        File path = new File(getExternalCacheDir(), "camera");
        if (!path.exists()) path.mkdirs();
        File image = new File(path, fileName);
        return FileProvider.getUriForFile(FrameScreenActivity.this, getPackageName() + ".provider", image);
    }

    /**
     * Returns the DISPLAY_NAME column of the first row the resolver returns for the Uri.
     */
    private static String queryName(ContentResolver resolver, Uri uri) {
        Cursor returnCursor =
                resolver.query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        returnCursor.moveToFirst();
        String name = returnCursor.getString(nameIndex);
        returnCursor.close();
        return name;
    }

    /**
     * Maps a 1-based frame number to its AddFrame method; a number outside 1 to 20 adds nothing,
     * and the container stays empty because the caller has already cleared it.
     */
    private void AddLayout(int childNumber) {

        switch (childNumber) {
            case 1:
                AddFrame1();
                break;
            case 2:
                AddFrame2();
                break;
            case 3:
                AddFrame3();
                break;
            case 4:
                AddFrame4();
                break;
            case 5:
                AddFrame5();
                break;
            case 6:
                AddFrame6();
                break;
            case 7:
                AddFrame7();
                break;
            case 8:
                AddFrame8();
                break;
            case 9:
                AddFrame9();
                break;
            case 10:
                AddFrame10();
                break;
            case 11:
                AddFrame11();
                break;
            case 12:
                AddFrame12();
                break;
            case 13:
                AddFrame13();
                break;
            case 14:
                AddFrame14();
                break;
            case 15:
                AddFrame15();
                break;
            case 16:
                AddFrame16();
                break;
            case 17:
                AddFrame17();
                break;
            case 18:
                AddFrame18();
                break;
            case 19:
                AddFrame19();
                break;
            case 20:
                AddFrame20();
                break;

        }
    }

    /**
     * Maps a 1-based position in dual_frame_list to its method; numbers outside 1 to 18 add
     * nothing and leave the cleared container empty.
     */
    private void AddLayoutDual(int childNumber) {

        switch (childNumber) {
            case 1:
                AddFrameDual1();
                break;
            case 2:
                AddFrameDual2();
                break;
            case 3:
                AddFrameDual3();
                break;
            case 4:
                AddFrameDual4();
                break;
            case 5:
                AddFrameDual5();
                break;
            case 6:
                AddFrameDual6();
                break;
            case 7:
                AddFrameDual7();
                break;
            case 8:
                AddFrameDual8();
                break;
            case 9:
                AddFrameDual9();
                break;
            case 10:
                AddFrameDual10();
                break;
            case 11:
                // Position 10 in the strip, the eleventh thumbnail thumbframedual_012, leads here.
                AddFrameDual12();
                break;
            case 12:
                // Position 11, thumbframedual_014, leads here; from this case on, each case number
                // is two below its method number.
                AddFrameDual14();
                break;
            case 13:
                AddFrameDual15();
                break;
            case 14:
                AddFrameDual16();
                break;
            case 15:
                AddFrameDual17();
                break;
            case 16:
                AddFrameDual18();
                break;
            case 17:
                AddFrameDual19();
                break;
            case 18:
                AddFrameDual20();
                break;

        }
    }

    /**
     * Inflates the first single frame into the cleared container, takes its views, sets up the
     * sticker icons and gives the frame, its image and the sticker view the container's size. The
     * layout is added before the lookups, so the activity-wide stickerview search can see it.
     */
    private void AddFrame1() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_1, null);
        rltv_frame.addView(hiddenInfo);
        // constraintlayout, frameLayout and img_selected are looked up inside the new layout, so
        // they always refer to this frame's views.
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        // Searched from the activity window rather than from hiddenInfo, unlike in the dual
        // frames, so it returns the first view with this id anywhere on screen.
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        // The params objects are changed in place, so the new sizes are read at the next layout
        // pass, which the addView above has already requested. The numbers match rltv_frame: 1008
        // by 1548 on a 1080-pixel display.
        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

    }

    /**
     * Same steps as AddFrame1 with layout frame1_2; reached from rv_frames position 1 through
     * AddLayout case 2.
     */
    private void AddFrame2() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_2, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_3; reached from position 2, thumbframe_03.
     */
    private void AddFrame3() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_3, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_4; reached from position 3, thumbframe_04.
     */
    private void AddFrame4() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_4, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_5; reached from position 4, thumbframe_05.
     */
    private void AddFrame5() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_5, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_6; reached from position 5, thumbframe_06.
     */
    private void AddFrame6() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_6, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_7; reached from position 6, thumbframe_07.
     */
    private void AddFrame7() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_7, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_8; reached from position 7, thumbframe_08.
     */
    private void AddFrame8() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_8, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_9; reached from position 8, thumbframe_09.
     */
    private void AddFrame9() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_9, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_10; reached from position 9, the tenth thumbnail
     * thumbframe_010.
     */
    private void AddFrame10() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_10, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_11; reached from position 10, thumbframe_011.
     */
    private void AddFrame11() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_11, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_12; reached from position 11, thumbframe_012.
     */
    private void AddFrame12() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_12, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_13; reached from position 12, thumbframe_013.
     */
    private void AddFrame13() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_13, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_14; reached from position 13, thumbframe_014.
     */
    private void AddFrame14() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_14, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_15; reached from position 14, thumbframe_015.
     */
    private void AddFrame15() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_15, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_16; reached from position 15, thumbframe_016.
     */
    private void AddFrame16() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_16, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_17; reached from position 16, thumbframe_017.
     */
    private void AddFrame17() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_17, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_18; reached from position 17, thumbframe_018.
     */
    private void AddFrame18() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_18, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_19; reached from position 18, thumbframe_019.
     */
    private void AddFrame19() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_19, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrame1 with layout frame1_20; reached from position 19, the last entry of
     * single_frame_list.
     */
    private void AddFrame20() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame1_20, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        stickerview = findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Like AddFrame1 but also takes img_selected2 and finds the sticker view inside the new
     * layout; this is the frame added at start in dual mode and for position 0.
     */
    private void AddFrameDual1() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_1, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        // Only the dual frames assign this field; the single frames leave img_selected2 as it was.
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        // Searched inside hiddenInfo, so it is this layout's own sticker view whatever else is on
        // screen.
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_2; reached from position 1 through
     * AddLayoutDual case 2.
     */
    private void AddFrameDual2() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_2, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_3; reached from position 2.
     */
    private void AddFrameDual3() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_3, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_4; reached from position 3.
     */
    private void AddFrameDual4() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_4, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_5; reached from position 4.
     */
    private void AddFrameDual5() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_5, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_6; reached from position 5.
     */
    private void AddFrameDual6() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_6, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_7; reached from position 6.
     */
    private void AddFrameDual7() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_7, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_8; reached from position 7.
     */
    private void AddFrameDual8() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_8, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_9; reached from position 8.
     */
    private void AddFrameDual9() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_9, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_10; reached from position 9, the last place
     * where case number and method number agree.
     */
    private void AddFrameDual10() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_10, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_12; reached through AddLayoutDual case 11.
     */
    private void AddFrameDual12() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_12, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_14; reached through case 12.
     */
    private void AddFrameDual14() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_14, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_15; reached through case 13.
     */
    private void AddFrameDual15() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_15, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_16; reached through case 14.
     */
    private void AddFrameDual16() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_16, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_17; reached through case 15.
     */
    private void AddFrameDual17() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_17, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_18; reached through case 16.
     */
    private void AddFrameDual18() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_18, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_19; reached through case 17.
     */
    private void AddFrameDual19() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_19, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Same steps as AddFrameDual1 with layout frame2_20; reached through case 18, the last entry
     * of dual_frame_list.
     */
    private void AddFrameDual20() {
        hiddenInfo = layoutInflater.inflate(R.layout.frame2_20, null);
        rltv_frame.addView(hiddenInfo);
        constraintlayout = hiddenInfo.findViewById(R.id.constraintlayout);
        frameLayout = hiddenInfo.findViewById(R.id.frameLayout);
        img_selected = hiddenInfo.findViewById(R.id.img_selected);
        img_selected2 = hiddenInfo.findViewById(R.id.img_selected2);
        stickerview = hiddenInfo.findViewById(R.id.stickerview);
        setStickerIcons();

        ViewGroup.LayoutParams params2 = constraintlayout.getLayoutParams();
        params2.width = (displayWidth - (displayWidth / 15));
        params2.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params3 = frameLayout.getLayoutParams();
        params3.width = (displayWidth - (displayWidth / 15));
        params3.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));

        ViewGroup.LayoutParams params4 = stickerview.getLayoutParams();
        params4.width = (displayWidth - (displayWidth / 15));
        params4.height = (int) (((displayWidth / 6.4) * 9.6) - (displayWidth / 15));
    }

    /**
     * Shows the stored cropped photos in the current layout's photo areas and points each area's
     * tap at the picker with its slot number. It runs after every frame change, because each new
     * layout brings photo views that are empty and have no listener.
     */
    public void setImage() {
        if (MainFunctionActivity.selectedFrame.equalsIgnoreCase("single")) {
            if (imguri1 != null) {
                imageLoader.displayImage("file:///" + imguri1.getPath(), img_selected, image_loader_options);
            }
        } else {
            if (imguri1 != null) {
                imageLoader.displayImage("file:///" + imguri1.getPath(), img_selected, image_loader_options);
            }
            if (imguri2 != null) {
                imageLoader.displayImage("file:///" + imguri2.getPath(), img_selected2, image_loader_options);
            }

        }
        img_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cropSlot is set before the picker opens, and handleUCropResult reads it when the
                // crop returns.
                cropSlot = 0;
                openImagePicker();
            }
        });
        // img_selected2 is null in single mode unless a dual frame set it, so the check keeps this
        // method from failing there.
        if (img_selected2 != null) {
            img_selected2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cropSlot = 1;
                    openImagePicker();
                }
            });
        }
    }

    /**
     * Decodes the first crop, turns it upright from its EXIF tag and scales it to 1080 pixels wide
     * keeping the aspect ratio, then makes three independent mutable ARGB_8888 copies. Example: a
     * 3000 by 4000 crop gives scale 0.36 and 1080 by 1440, while a 540-wide image is scaled up by
     * 2. An IOException is only printed and leaves the fields null.
     */
    private void loadImage() {
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imguri1);
            // imguri1 is a file Uri, so its path is a file path that ExifInterface can open.
            bitmap = checkOrientation(bitmap, imguri1.getPath());

            double scale = 1080.0 / bitmap.getWidth();
            int targetWidth = 1080;
            // The cast truncates, so a height of 1439.9 after scaling becomes 1439.
            int targetHeight = (int) (bitmap.getHeight() * scale);

            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

            originalImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
            finalImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
            // selectedBitmap points at finalImage itself, not at a further copy.
            selectedBitmap = finalImage;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the first photo's filter strip on a new thread: a Normal item first, then one item
     * per filter in FilterPack, processed by ThumbnailsManager and given to a new adapter. Only
     * the setAdapter call on rv_effectsfirst runs on the UI thread.
     */
    public void prepareThumbnail() {
        Runnable r = new Runnable() {
            public void run() {
                // With no decoded bitmap the full crop is read again; with one, it is scaled to
                // 300 by 300 without keeping its aspect ratio, so a 1080 by 1440 image is squeezed
                // more in height than in width.
                if (bitmap == null) {
                    try {
                        thumbImage = MediaStore.Images.Media.getBitmap(getContentResolver(), imguri1);
                        thumbImage = checkOrientation(thumbImage, imguri1.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 300, 300, false);
                }
                // If no source could be read, there is nothing to build and the strip keeps its
                // previous adapter.
                if (thumbImage == null)
                    return;

                // ThumbnailsManager keeps its items in a static list that both photos use, so it
                // is emptied before this photo's items go in.
                ThumbnailsManager.clearThumbs();
                thumbnailItemList.clear();
                //add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                // The Normal item has no filter, so it shows the unfiltered thumbnail at position
                // 0.
                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);
                List<Filter> filters = FilterPack.getFilterPack(FrameScreenActivity.this);

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }
                // processThumbs returns the items with their filters applied; the list is filled
                // on this background thread before the adapter that reads it is set.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(FrameScreenActivity.this));
                thumbnailsAdapter = new ThumbnailsAdapter(FrameScreenActivity.this, thumbnailItemList, FrameScreenActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_effectsfirst.setAdapter(thumbnailsAdapter);
                    }
                });
            }
        };
        // The thread is not tied to the activity lifecycle and keeps running if the screen closes
        // meanwhile.
        new Thread(r).start();
    }

    /**
     * Same as loadImage for the second slot, reading imguri2 into bitmap2 and its three copies.
     */
    private void loadImage2() {
        try {
            bitmap2 = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imguri2);
            bitmap2 = checkOrientation(bitmap2, imguri2.getPath());
            double scale = 1080.0 / bitmap2.getWidth();
            int targetWidth = 1080;
            int targetHeight = (int) (bitmap2.getHeight() * scale);

            bitmap2 = Bitmap.createScaledBitmap(bitmap2, targetWidth, targetHeight, true);

            originalImage2 = bitmap2.copy(Bitmap.Config.ARGB_8888, true);
            filteredImage2 = originalImage2.copy(Bitmap.Config.ARGB_8888, true);
            finalImage2 = originalImage2.copy(Bitmap.Config.ARGB_8888, true);
            selectedBitmap2 = finalImage2;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as prepareThumbnail for the second slot, ending with the adapter on rv_effectssecond.
     * It shares ThumbnailsManager's static list and the thumbnailsAdapter field with
     * prepareThumbnail.
     */
    public void prepareThumbnail2() {
        Runnable r = new Runnable() {
            public void run() {
                if (bitmap2 == null) {
                    try {
                        thumbImage2 = MediaStore.Images.Media.getBitmap(getContentResolver(), imguri2);
                        thumbImage2 = checkOrientation(thumbImage2, imguri2.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    thumbImage2 = Bitmap.createScaledBitmap(bitmap2, 300, 300, false);
                }
                if (thumbImage2 == null)
                    return;

                ThumbnailsManager.clearThumbs();
                thumbnailItemList2.clear();
                //add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImage2;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);
                List<Filter> filters = FilterPack.getFilterPack(FrameScreenActivity.this);

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage2;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }
                thumbnailItemList2.addAll(ThumbnailsManager.processThumbs(FrameScreenActivity.this));
                thumbnailsAdapter = new ThumbnailsAdapter(FrameScreenActivity.this, thumbnailItemList2, FrameScreenActivity.this);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_effectssecond.setAdapter(thumbnailsAdapter);
                    }
                });
            }
        };
        new Thread(r).start();
    }

    /**
     * Reads the EXIF orientation from the file at path and returns the bitmap rotated by 90, 180
     * or 270 degrees to match. Any other value, including undefined and mirrored orientations,
     * returns the same bitmap object unchanged. Example: ROTATE_90 on a 4000 by 3000 bitmap
     * returns a new 3000 by 4000 one. A file ExifInterface cannot open throws IOException to the
     * caller.
     */
    public Bitmap checkOrientation(Bitmap bitmap, String path) throws IOException {
        ExifInterface ei = new ExifInterface(path);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Bitmap rotatedBitmap = null;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotatedBitmap = rotateImage(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotatedBitmap = rotateImage(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotatedBitmap = rotateImage(bitmap, 270);
                break;
            default:
                rotatedBitmap = bitmap;
        }
        return rotatedBitmap;
    }

    /**
     * Returns a new bitmap rotated by angle degrees with filtering; createBitmap places the
     * rotated result so it starts at 0,0, which is why a quarter turn swaps width and height.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    @Override
    public void onFilterSelected(Filter filter) {
        // filterSlot is set by the effect buttons before their strip opens: 0 edits the first photo
        // and 1 the second. Both effect strips share this callback, so the flag, not the adapter,
        // decides which photo changes.
        if (filterSlot == 0) {
            // Each filter starts from a fresh copy of the unfiltered original, so picking filter A
            // and then filter B shows B alone, not B on top of A.
            filteredImage = originalImage.copy(Bitmap.Config.ARGB_8888, true);
            // The view shows the result at the 1080-pixel width from loadImage, in place of the
            // image ImageLoader drew there.
            img_selected.setImageBitmap(filter.processFilter(filteredImage));
            // finalImage is copied from filteredImage after processFilter has run on it.
            finalImage = filteredImage.copy(Bitmap.Config.ARGB_8888, true);
            selectedBitmap = finalImage;
        } else {
            filteredImage2 = originalImage2.copy(Bitmap.Config.ARGB_8888, true);
            img_selected2.setImageBitmap(filter.processFilter(filteredImage2));
            finalImage2 = filteredImage2.copy(Bitmap.Config.ARGB_8888, true);
            selectedBitmap2 = finalImage2;
        }
    }

    /**
     * Asks for confirmation, then captures rltv_frame, with its photos, frame and stickers, as a
     * bitmap, writes it under a time-based name and opens SavedImageActivity if writing succeeds.
     */
    private void PhotoSaveDialog() {
        final Dialog openDialog = new Dialog(FrameScreenActivity.this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.setContentView(R.layout.dialog_save);

        RelativeLayout rltv_btn_no = openDialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_btn_yes = openDialog.findViewById(R.id.rltv_btn_yes);

        rltv_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });

        rltv_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stickerview != null) {
                    // Locks the sticker view so the capture is taken with sticker editing switched
                    // off; it is unlocked again below only if saving fails.
                    stickerview.setLocked(true);
                }
                Bitmap saveimage = loadBitmapFromView(rltv_frame);
                // The name is IMG_ followed by the current time in epoch milliseconds and .jpg.
                String photoName = "IMG_" + String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
                // Leaves this screen once the file is written; SavedImageScreen calls finish().
                if (SaveImage(saveimage, photoName)) {
                    SavedImageScreen();
                } else {
                    Toast.makeText(FrameScreenActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    // the frame stays open, so its stickers can be edited again
                    if (stickerview != null) {
                        stickerview.setLocked(false);
                    }
                }
                openDialog.dismiss();
            }
        });
        openDialog.show();
    }

    /**
     * Closes the three text sub-panels, then toggles the add-text panel, using GONE as its hidden
     * state.
     */
    private void openAddTextLayout() {
        if (lnr_txtclr_view.getVisibility() == View.VISIBLE) {
            lnr_txtclr_view.startAnimation(slide_down);
            lnr_txtclr_view.setVisibility(View.GONE);
        }

        if (lnr_txtshdw_view.getVisibility() == View.VISIBLE) {
            lnr_txtshdw_view.startAnimation(slide_down);
            lnr_txtshdw_view.setVisibility(View.GONE);
        }

        if (lnr_txtstyle_view.getVisibility() == View.VISIBLE) {
            lnr_txtstyle_view.startAnimation(slide_down);
            lnr_txtstyle_view.setVisibility(View.GONE);
        }
        if (lnr_addtext_view.getVisibility() == View.GONE) {
            lnr_addtext_view.startAnimation(slide_up);
            img_addtext.setImageResource(R.drawable.fic_text_h);
            txt_addtext.setTextColor(getResources().getColor(R.color.selected));
            lnr_addtext_view.setVisibility(View.VISIBLE);
        } else {
            lnr_addtext_view.startAnimation(slide_down);
            img_addtext.setImageResource(R.drawable.fic_text);
            txt_addtext.setTextColor(getResources().getColor(R.color.black));
            lnr_addtext_view.setVisibility(View.GONE);
        }
    }

    /**
     * Finishing right after starting means Back from SavedImageActivity does not return to this
     * editor.
     */
    private void SavedImageScreen() {
        startActivity(new Intent(FrameScreenActivity.this, SavedImageActivity.class));
        finish();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its size. An unmeasured view is first measured
     * and laid out at 0,0; a measured one is laid out again at its current bounds. Any exception
     * is printed and gives null. Example: a 1008 by 1548 container needs 1008 * 1548 * 4 =
     * 6,241,536 bytes.
     */
    public static Bitmap loadBitmapFromView(View v) {
        try {
            if (v.getMeasuredHeight() <= 0) {
                v.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
                v.draw(c);
                return b;
            } else {
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                // Laying the view out at its own left, top, right and bottom changes no position;
                // draw then paints the view and its children onto the canvas.
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(c);
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into destination. The path is stored in savedPath
     * and in AppHelper.file_saved_image_path. Returns whether the file was written.
     */
    public boolean SaveImage(Bitmap finalBitmap, String image_name) {

        // The folder may have been removed since createFolder ran, so it is created again when
        // missing.
        if (!destination.exists()) {
            destination.mkdirs();
        }
        try {
            // savedPath and AppHelper.file_saved_image_path get the same string: the folder, a
            // slash and the image name.
            savedPath = destination.toString() + "/" + image_name;
            AppHelper.file_saved_image_path = destination.toString() + "/" + image_name;
            FileOutputStream out = new FileOutputStream(AppHelper.file_saved_image_path);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            // Quality 100 is the highest JPEG setting; compress writes through the buffer, and
            // flush then close push the bytes into the file.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            // Either failure is only logged and returns false; the caller then shows a toast and
            // keeps the editor open.
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        // The gallery is asked to scan the path only once the file is written.
        RefreshGallery(savedPath);
        return true;
    }

    /**
     * Asks the media scanner to index the saved file so gallery apps can list it: from KitKat on
     * with a scan request for that single file, on older versions with a media-mounted broadcast
     * for its Uri.
     */
    public void RefreshGallery(String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(path));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            File fileToScan = new File(path);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(fileToScan)));
        }
    }

    /**
     * Back never leaves directly: it opens the discard dialog, and super is not called.
     */
    @Override
    public void onBackPressed() {
        openQuitDialog();
    }

    /**
     * Reuses the save dialog layout with its text replaced by a discard question; yes finishes
     * without saving and no only closes the dialog.
     */
    private void openQuitDialog() {
        final Dialog openDialog = new Dialog(FrameScreenActivity.this);
        openDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openDialog.setContentView(R.layout.dialog_save);

        RelativeLayout rltv_btn_no = openDialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_btn_yes = openDialog.findViewById(R.id.rltv_btn_yes);
        TextView txt_save = openDialog.findViewById(R.id.txt_save);
        txt_save.setText("Are you sure want to discard this image ?");

        rltv_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog.dismiss();
            }
        });

        rltv_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        openDialog.show();
    }
}
