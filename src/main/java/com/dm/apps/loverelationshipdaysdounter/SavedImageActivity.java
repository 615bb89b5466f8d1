/*
 * Shows the single image whose path is held in AppHelper.file_saved_image_path, under a bottom bar
 * of share, home and delete actions. onCreate finds the views and then, in setImageOnScreen,
 * configures the shared image loader, displays the file and attaches the three click handlers.
 * Home finishes the other screens through their static instance fields, choosing which ones by
 * HomeActivity.mywork, and then closes this screen. Delete asks for confirmation in a dialog,
 * removes the file and closes. Each onResume runs the same FastSave ad chain as the other screens,
 * but loads only a banner.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class SavedImageActivity extends AppCompatActivity {

    ImageView img_saved, img_delete, img_share, img_home;
    TextView txt_delete,txt_share,txt_home;
    LinearLayout lnr_delete, lnr_share, lnr_home;
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    /**
     * Set in setImageOnScreen from AppHelper's path. The delete dialog removes this file.
     */
    File savedFile;

    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_image);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // If findID throws, setImageOnScreen is skipped and no handlers are attached. The
        // exception is only logged.
        try {
            findID();
            setImageOnScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void findID() {

        img_saved = findViewById(R.id.img_saved);
        lnr_share = findViewById(R.id.lnr_share);
        img_share = findViewById(R.id.img_share);
        txt_share = findViewById(R.id.txt_share);
        lnr_home = findViewById(R.id.lnr_home);
        img_home = findViewById(R.id.img_home);
        txt_home = findViewById(R.id.txt_home);
        lnr_delete = findViewById(R.id.lnr_delete);
        img_delete = findViewById(R.id.img_delete);
        txt_delete = findViewById(R.id.txt_delete);

    }

    private void setImageOnScreen() {

        imageLoader = ImageLoader.getInstance();
        // Builds a configuration with the library defaults, which init then applies to the
        // process-wide ImageLoader singleton.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(SavedImageActivity.this).build();

        // Shows the loader drawable while loading, for an empty URI and on failure. With no memory
        // or disk cache, the file is read again on each display. EXIF orientation is honoured, and
        // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888.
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

        savedFile = new File(AppHelper.file_saved_image_path);

        // Prefixes the path with the file scheme so the loader reads the image straight from disk.
        imageLoader.displayImage("file:///" + savedFile, img_saved, image_loader_options);

        // Each tab marks its own icon and text as selected and resets the other two to black
        // before it acts, so at most one tab looks highlighted.
        lnr_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_share.setImageResource(R.drawable.fic_share_h);
                txt_share.setTextColor(getResources().getColor(R.color.selected));

                img_delete.setImageResource(R.drawable.fic_delete);
                txt_delete.setTextColor(getResources().getColor(R.color.black));

                img_home.setImageResource(R.drawable.fic_home);
                txt_home.setTextColor(getResources().getColor(R.color.black));

                ShareImage();
            }
        });

        lnr_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_home.setImageResource(R.drawable.fic_home_h);
                txt_home.setTextColor(getResources().getColor(R.color.selected));

                img_share.setImageResource(R.drawable.fic_share);
                txt_share.setTextColor(getResources().getColor(R.color.black));

                img_delete.setImageResource(R.drawable.fic_delete);
                txt_delete.setTextColor(getResources().getColor(R.color.black));

                // When HomeActivity.mywork is true, only the MyWork list screen is finished.
                // Otherwise each screen of the editing flow that still has a live static reference
                // is finished, and null references are skipped.
                if(HomeActivity.mywork){
                    if(MyWorkActivity.myWorkActivity != null){
                        MyWorkActivity.myWorkActivity.finish();
                    }
                }else{
                    if(LoveDaysActivity.loveDaysActivity != null){
                        LoveDaysActivity.loveDaysActivity.finish();
                    }
                    if(LovedayActivity.lovedayActivity != null){
                        LovedayActivity.lovedayActivity.finish();
                    }
                    if(LoveCalculatorActivity.loveCalculatorActivity != null){
                        LoveCalculatorActivity.loveCalculatorActivity.finish();
                    }
                    if(LoveDetailActivity.loveDetailActivity != null){
                        LoveDetailActivity.loveDetailActivity.finish();
                    }
                    if(MyWorkCalcActivity.myWorkCalcActivity != null){
                        MyWorkCalcActivity.myWorkCalcActivity.finish();
                    }
                    if(MainFunctionActivity.mainFunctionActivity != null){
                        MainFunctionActivity.mainFunctionActivity.finish();
                    }
                    if(FrameScreenActivity.frameScreenActivity != null){
                        FrameScreenActivity.frameScreenActivity.finish();
                    }
                    if(PhotoEditorActivity.photoEditorActivity != null){
                        PhotoEditorActivity.photoEditorActivity.finish();
                    }
                }
                // Closes this screen as well, leaving whatever is still below it on the back
                // stack.
                onBackPressed();
            }
        });
        lnr_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_delete.setImageResource(R.drawable.fic_delete_h);
                txt_delete.setTextColor(getResources().getColor(R.color.selected));

                img_share.setImageResource(R.drawable.fic_share);
                txt_share.setTextColor(getResources().getColor(R.color.black));

                img_home.setImageResource(R.drawable.fic_home);
                txt_home.setTextColor(getResources().getColor(R.color.black));

                openSaveDeleteQuitDialog();
            }
        });
    }

    /**
     * Deletes depth-first: children first, then the directory itself. It stops and returns false
     * at the first child that fails. Example: for a folder d holding file f, it deletes d/f and
     * then d. A plain file or a missing path goes straight to delete().
     */
    public static boolean deleteDir(File dir)
    {
        if (dir.exists() && dir.isDirectory())
        {
            String[] children = dir.list();
            if (children != null)
            {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    private void ShareImage() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The saved images are JPEG files.
        intent.setType("image/jpeg");
        // Uses the same path the image was displayed from.
        String path = AppHelper.file_saved_image_path;

        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // The chooser lists the apps that accept an image/jpeg stream, under the title "My Photo".
        startActivity(Intent.createChooser(intent, "My Photo"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Same checks and order as in MyWorkCalcActivity. When every check passes, AdsProcess loads a
     * banner here.
     */
    private void AdMobConsent(){
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(SavedImageActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(SavedImageActivity.this,SavedImageActivity.this);
                    }
                }else{
                    AdsProcess();
                }
            }else{
                HideViews();
            }
        }else{
            HideViews();
        }
    }

    /**
     * This screen loads no interstitial, so back press never waits on an ad.
     */
    private void AdsProcess(){
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)){
            LoadAdMobBannerAd();
        }else{
            HideViews();
        }
    }

    private void HideViews(){
        // Looked up on each call because the field may not have been set by an earlier banner
        // load.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd(){
        Bundle bundle = new Bundle();
        // The AdMob "npa" extra, which asks for non-personalized ads. It is sent only when
        // SHOW_NON_PERSONALIZE_ADS is set.
        bundle.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // the banner of an earlier resume gives way to this one
        rel_ad_layout.removeAllViews();
        AdView mAdView = new AdView(SavedImageActivity.this);
        mAdView.setAdSize(getAdSize());
        mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        mAdView.loadAd(banner_adRequest);
        rel_ad_layout.addView(mAdView);
    }

    private AdSize getAdSize() {

        // Get the ad size with screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp. For example, 720 px at density 2.0 gives a 360 dp banner width.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // The home tab also ends here, after finishing the other screens.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen(){
        finish();
    }

    /**
     * No dismisses the dialog and keeps the image. Yes deletes savedFile, dismisses and finishes
     * the screen.
     */
    public void openSaveDeleteQuitDialog() {
        final Dialog dialog = new Dialog(SavedImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout draw its own shape without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_save);
        TextView txt_save = dialog.findViewById(R.id.txt_save);
        RelativeLayout rltv_btn_no_save = dialog.findViewById(R.id.rltv_btn_no);
        RelativeLayout rltv_btn_yes_change = dialog.findViewById(R.id.rltv_btn_yes);

        txt_save.setText("Are you sure want to delete this image ?");

        rltv_btn_no_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rltv_btn_yes_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of delete is ignored, so the screen closes even if the file remains.
                savedFile.delete();
                dialog.dismiss();
                BackScreen();
            }
        });

        dialog.show();
    }
}
