/*
 * One Robolectric test walks the home screen and both hubs. It checks that the launcher intent
 * starts HomeActivity and that each button starts the expected activity. Screens are only pressed,
 * not used: opened clicks a button and reads the class from the intent TestHost.next returns. The
 * same run checks the static flags the buttons set, HomeActivity.mywork and
 * MainFunctionActivity.selectedFrame.
 */
package com.dm.apps.loverelationshipdaysdounter;

import static com.dm.apps.loverelationshipdaysdounter.TestHost.app;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.classOf;
import static com.dm.apps.loverelationshipdaysdounter.TestHost.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The same hub can be reused for several buttons, because each click only records the started
     * intent, which this helper reads back.
     */
    private static Class<?> opened(Activity from, int button) {
        from.findViewById(button).performClick();
        return classOf(next(from));
    }

    @Test
    public void launcherOpensHomeAndEachEntryItsScreen() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // The app's launcher entry must name HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        home.findViewById(R.id.btn_love_days).performClick();
        Intent love = next(home);
        assertEquals(LoveCalculatorActivity.class, classOf(love));
        // The love-days button leaves mywork false, and the my-work button at the end sets it
        // true. Since it is static, this order matters.
        assertFalse(HomeActivity.mywork);
        LoveCalculatorActivity hub = Robolectric.buildActivity(LoveCalculatorActivity.class, love).setup().get();
        assertEquals(LoveDetailActivity.class, opened(hub, R.id.btn_new_counter));
        assertEquals(EventListActivity.class, opened(hub, R.id.btn_saved_counters));
        assertEquals(MyWorkCalcActivity.class, opened(hub, R.id.btn_saved_cards));

        home.findViewById(R.id.btn_photo_frames).performClick();
        Intent frames = next(home);
        assertEquals(MainFunctionActivity.class, classOf(frames));
        MainFunctionActivity framesHub = Robolectric.buildActivity(MainFunctionActivity.class, frames).setup().get();
        assertEquals(FrameScreenActivity.class, opened(framesHub, R.id.btn_single_frame));
        // The single button sets selectedFrame to "single", and the dual button then changes it to
        // something else.
        assertEquals("single", MainFunctionActivity.selectedFrame);
        assertEquals(FrameScreenActivity.class, opened(framesHub, R.id.btn_dual_frame));
        assertFalse("single".equals(MainFunctionActivity.selectedFrame));
        assertEquals(PhotoEditorActivity.class, opened(framesHub, R.id.btn_photo_editor));

        home.findViewById(R.id.btn_my_work).performClick();
        assertEquals(MyWorkActivity.class, classOf(next(home)));
        assertTrue(HomeActivity.mywork);
    }
}
