/*
 * Checks the home screen: its handicap text before and after a round exists, the banner's ad
 * request, the help dialog and the three navigation buttons. The first test keeps its
 * ActivityController, so after writing to the database it can walk the same activity back through
 * a restart.
 */
package tsg.handicapcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsNoHandicapThenTheHandicapAfterARestart() {
        ActivityController<home> controller = Robolectric.buildActivity(home.class).setup();
        home activity = controller.get();
        TextView display = activity.findViewById(R.id.home_handicap_display);
        assertEquals("Home", activity.getTitle().toString());
        assertEquals("N/A", display.getText().toString());

        // A single round with differential 12.34 is written straight to the database while the
        // screen is open, and the display then shows it to one decimal place.
        new MyDBHandler(activity, null, null, 1).addRound(new Course(1, "Links", 72.0, 130), 12.34);
        // The text changes during this pause-to-resume sequence without the activity being
        // recreated, so the handicap is reloaded somewhere on that path.
        controller.pause().stop().restart().start().resume();
        assertEquals("12.3", display.getText().toString());
    }

    @Test
    public void bannerLoadsAGRatedRequest() {
        home activity = Robolectric.buildActivity(home.class).setup().get();
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // MobileAds.initialize and AdView.loadAd both log under the tag Ads. The log therefore
        // shows that initialize ran and that the request carried AdMobAdapter extras limiting ad
        // content to rating G.
        String logs = ShadowLog.getLogsForTag("Ads").toString();
        assertTrue(logs, logs.contains("initialized"));
        assertTrue(logs, logs.contains("AdMobAdapter=Bundle[{max_ad_content_rating=G}]"));
    }

    @Test
    public void helpShowsBoldHeadingsAndOkCloses() {
        home activity = Robolectric.buildActivity(home.class).setup().get();
        activity.findViewById(R.id.home_help).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Help!", title.getText().toString());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(android.R.id.message)).getText();
        assertTrue(message.toString().startsWith("How do I get started?!"));
        // At least one StyleSpan in the message shows it was built as styled text rather than a
        // plain string.
        assertTrue(message.getSpans(0, message.length(), StyleSpan.class).length > 0);

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        home activity = Robolectric.buildActivity(home.class).setup().get();
        // These are parallel arrays: clicking buttons[i] must start screens[i].
        // getNextStartedActivity takes the intent off the queue, so each pass sees only its own
        // click.
        int[] buttons = {R.id.new_course, R.id.new_round, R.id.remove};
        Class<?>[] screens = {AddCourse.class, AddRound.class, Remove.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
