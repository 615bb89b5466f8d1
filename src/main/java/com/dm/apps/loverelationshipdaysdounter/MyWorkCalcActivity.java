/*
 * Lists the files saved in this app's output folder as a two-column grid, newest first, and shows
 * an empty-state view when there are none. onCreate runs findID, which wires the views and picks
 * the folder: a folder on external storage when it is mounted, otherwise a private app directory.
 * Each onResume clears the shared static path list, refills it through getFromSdcard and attaches
 * a new adapter, then runs the ad chain. That chain checks FastSave flags for removed ads, EEA
 * consent and Play-only users, and either loads a banner and an interstitial or hides the ad
 * layout.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.loverelationshipdaysdounter.adapter.MyWorkAdapter;
import com.dm.apps.loverelationshipdaysdounter.classes.SpacesItemDecorationMywork;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class MyWorkCalcActivity extends AppCompatActivity {

    ImageView img_back;
    /**
     * Shared statics, so getFromSdcard can run without an instance; the newest activity overwrites
     * them, and its onDestroy clears the views.
     */
    static File[] listFile;
    static RecyclerView rv_mywork;
    static MyWorkAdapter myWorkAdapter;
    static RelativeLayout rltv_nodata;
    static String appName;
    Resources resources;
    /**
     * Points at the live screen so other screens can finish it (SavedImageActivity does). It is
     * set in onCreate and cleared in onDestroy.
     */
    public static MyWorkCalcActivity myWorkCalcActivity;

    /**
     * True only when the external storage state is MEDIA_MOUNTED. It decides which folder findID
     * picks.
     */
    boolean isPresent;
    /**
     * The folder that getFromSdcard scans. It must be set by findID before the first onResume, or
     * getFromSdcard dereferences null.
     */
    static File destination;

    RelativeLayout rel_ad_layout;
    InterstitialAd ad_mob_interstitial;
    AdRequest banner_adRequest, interstitial_adRequest;

    /**
     * Absolute paths of the listed files. The adapter is handed this same list object, and
     * onResume clears it before each refill so repeated resumes don't duplicate entries.
     */
    static ArrayList<String> array_string_mywork = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywork);

        // Installs a VM policy with no detections or penalties, replacing whatever policy the
        // process had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // If findID throws, the stack trace is logged and onCreate carries on, so views or
        // destination may stay unset.
        try{
            findID();
        }catch (Exception e){
            e.printStackTrace();
        }

        myWorkCalcActivity = this;

        resources = this.getResources();
        appName = resources.getString(R.string.app_name);
    }

    private void findID(){

        img_back = findViewById(R.id.img_back);
        rv_mywork = findViewById(R.id.rv_mywork);
        // Two columns, and the decoration is built with the same span count of 2.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(MyWorkCalcActivity.this,2);
        // Tells RecyclerView that adapter content changes don't change its own size, so it can
        // skip re-measuring itself.
        rv_mywork.setHasFixedSize(true);
        rv_mywork.setLayoutManager(gridLayoutManager);
        rv_mywork.addItemDecoration(new SpacesItemDecorationMywork(2, 80, false));

        isPresent= Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        if (isPresent)
        {
            // For an app name N on a device whose external root is /storage/emulated/0, this gives
            // /storage/emulated/0/N/Love_Days_Counter.
            destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name)+"/Love_Days_Counter");//Here your app folder name
            if (!destination.exists())
            {
                // mkdirs also creates a missing N parent. Its result is ignored; if nothing gets
                // created, getFromSdcard finds no directory and the empty-state view shows.
                destination.mkdirs();
            }
        }
        else
        {
            //IF SDCARD DOES NOT EXIST GIVE ACCESS OF THE INTERNAL STORAGE
            destination = getDir(getString(R.string.app_name), MODE_PRIVATE);
        }

        rltv_nodata = findViewById(R.id.rltv_nodata);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Only appends paths and never clears the list, so the caller must clear it first. It does
     * nothing if destination is not a directory or listFiles returns null.
     */
    public static void getFromSdcard()
    {
        if (destination.isDirectory())
        {

            listFile = destination.listFiles();
            if (listFile == null) {
                return;
            }
            // Newest files first
            if(listFile.length > 1){
                // Arrays.asList is backed by listFile, so sorting the list reorders the array in
                // place. The sort runs by lastModified, descending.
                Collections.sort(Arrays.asList(listFile),new Comparator<File>() {
                    public int compare(File f1, File f2) {
                        long f1Time = f1.lastModified();
                        long f2Time = f2.lastModified();
                        // Example: f1 at 200 and f2 at 100 gives -1, so the newer f1 sorts first.
                        // Equal times give 0 and keep their order.
                        if(f2Time < f1Time){
                            return -1;
                        }
                        if(f1Time < f2Time){
                            return 1;
                        }
                        return 0;
                    }
                });
            }

            for (int i = 0; i < listFile.length; i++)
            {
                // Subdirectories are skipped and only regular files become grid items.
                if (listFile[i].isFile())
                {
                    array_string_mywork.add(listFile[i].getAbsolutePath());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        array_string_mywork.clear();
        getFromSdcard();
        if(array_string_mywork.size() > 0 ){
            rltv_nodata.setVisibility(View.GONE);
            // A fresh adapter over the shared list is built on each resume that finds files.
            myWorkAdapter = new MyWorkAdapter(MyWorkCalcActivity.this,array_string_mywork);
            rv_mywork.setAdapter(myWorkAdapter);
        }
        else{
            rltv_nodata.setVisibility(View.VISIBLE);
        }
        AdMobConsent();
    }

    /**
     * Example: REMOVE_ADS false, online, EEA_USER true and ADS_CONSENT_SET false hands off to the
     * consent flow, so no ad loads on this resume. Being offline or having ads removed hides the
     * ad layout instead.
     */
    private void AdMobConsent(){
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(MyWorkCalcActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(MyWorkCalcActivity.this,MyWorkCalcActivity.this);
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
     * Both ads load only when GOOGLE_PLAY_STORE_USER_ONLY is true. Otherwise the interstitial
     * stays null and back finishes the screen directly.
     */
    private void AdsProcess(){
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false)){
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        }else{
            HideViews();
        }
    }

    private void HideViews(){
        // The layout is looked up here because HideViews can run before any banner has set the
        // field.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd(){
        Bundle bundle = new Bundle();
        // The AdMob "npa" extra, which asks for non-personalized ads. It is attached only when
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
        AdView mAdView = new AdView(MyWorkCalcActivity.this);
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

        // Converts the width from pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void LoadAdMobInterstitialAd() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            // A new interstitial is created on every resume that reaches AdsProcess, replacing the
            // previous one.
            ad_mob_interstitial = new InterstitialAd(MyWorkCalcActivity.this);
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
                    // Finishing on close is what ends the screen after the back press showed the
                    // ad.
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads enabled, a loaded interstitial is shown, and closing it finishes the screen.
        // With no interstitial, or one not loaded yet, the screen finishes directly.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowAdMobInterstitialAd();
        } else {
            BackScreen();
        }
    }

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

    private void BackScreen(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the statics let go of this screen's views once it is gone
        if (myWorkCalcActivity == this) {
            myWorkCalcActivity = null;
            rv_mywork = null;
            myWorkAdapter = null;
            rltv_nodata = null;
        }
    }

}
