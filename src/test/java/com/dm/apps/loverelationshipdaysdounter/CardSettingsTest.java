/*
 * Robolectric tests that drive AppSettingActivity from a LoveDaysActivity card and check that its
 * choices reach the card's views and the static name fields. Each test starts with
 * LoveCounterTest's setup and a fresh card. pickGreen drives a colour dialog to a known colour.
 * swatch reads the preview colour the settings screen shows for a row.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.LoveCounterTest.card;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.idle;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.open;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dm.apps.loverelationshipdaysdounter.classes.ColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.itangqi.waveloadingview.WaveLoadingView;

/** J4: the card's settings screen and the wallpaper grid. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingsTest {

    LoveDaysActivity card;
    AppSettingActivity settings;

    @Before
    public void openSettings() {
        // Another test class's setup is reused to prepare the app before the card is built.
        new LoveCounterTest().setUp();
        card = card("Adam", "Eve", 5);
        settings = open(AppSettingActivity.class, card, R.id.setting);
    }

    /** Opens a colour dialog with the row and touches its picker at a third of the width, half way down the field. */
    int pickGreen(int row) {
        // idle() lets the dialog show before it is fetched as the latest one.
        settings.findViewById(row).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPicker picker = dialog.findViewById(R.id.colorpicker);
        // Example: on a 300x503 picker the touch lands at x 100 and y 201, because 503*4/5 is cut
        // to 402 by integer division before the halving.
        float x = picker.getWidth() / 3f;
        touch(picker, x, x, picker.getHeight() * 4 / 5 / 2f);
        dialog.findViewById(R.id.txt_ok).performClick();
        // The result is the expected colour, not a value read back from the picker, so the tests
        // compare against this constant.
        return Color.GREEN; // hue 120, full saturation and value
    }

    int swatch(int id) {
        return ((ColorDrawable) settings.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void boyColourFontAndWallpaperReachTheCard() {
        // Choosing the per-name colour row shows the multicolor options and hides downimg.
        settings.findViewById(R.id.relativetextcolor).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.multicolor).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.downimg).getVisibility());
        int colour = pickGreen(R.id.boy_name);
        // The new colour reaches the boy's name and its swatch, while the girl's name stays white,
        // so the colour is set per name.
        assertEquals(colour, LoveDaysActivity.boyname.getCurrentTextColor());
        assertEquals(colour, swatch(R.id.boytxtcolorimg));
        assertEquals(Color.WHITE, LoveDaysActivity.girlname.getCurrentTextColor());

        settings.findViewById(R.id.relativefontstyle).performClick();
        AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = fonts.getListView();
        // The font is found by its label, and the search has no bound: a missing label ends the
        // test with an exception.
        int index = 0;
        while (!"Love Letters".equals(list.getAdapter().getItem(index))) index++;
        list.performItemClick(null, index, 0);
        // The new font on the card is not the default and matches the girl's name, so one font
        // choice covers both names.
        Typeface face = ((TextView) card.findViewById(R.id.boyname)).getTypeface();
        assertNotEquals(Typeface.DEFAULT, face);
        assertEquals(face, LoveDaysActivity.girlname.getTypeface());

        settings.findViewById(R.id.relativewallpaper).performClick();
        // Choosing wallpaper closes settings. next() then gives the intent it started, which is
        // run as SelectwallpaperActivity.
        assertTrue(settings.isFinishing());
        SelectwallpaperActivity wallpapers = open(SelectwallpaperActivity.class, next(settings));
        GridView grid = wallpapers.findViewById(R.id.gridwallpaper);
        // Picking cell 2 is stored in AppHelper.imagepostion, checked on the card's background
        // through one sample pixel, and closes the grid.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        assertEquals(2, AppHelper.imagepostion);
        assertEquals(0xFFF9A825, ((BitmapDrawable) card.findViewById(R.id.maincep).getBackground()).getBitmap().getPixel(5, 5));
        assertTrue(wallpapers.isFinishing());
    }

    @Test
    public void oneColourForAllTextLeavesWaveAndBorders() {
        // The all-text row colours the three wave titles and both names. The wave border and the
        // per-name swatch stay white.
        int colour = pickGreen(R.id.relativeTextsimplecolor);
        WaveLoadingView wave = card.findViewById(R.id.waveLoadingView);
        assertEquals(colour, wave.getTopTitleColor());
        assertEquals(colour, wave.getCenterTitleColor());
        assertEquals(colour, wave.getBottomTitleColor());
        assertEquals(colour, LoveDaysActivity.boyname.getCurrentTextColor());
        assertEquals(colour, LoveDaysActivity.girlname.getCurrentTextColor());
        assertEquals(colour, swatch(R.id.iv_male_name));
        assertEquals(Color.WHITE, wave.getBorderColor());
        assertEquals(Color.WHITE, swatch(R.id.boytxtcolorimg));
    }
}
