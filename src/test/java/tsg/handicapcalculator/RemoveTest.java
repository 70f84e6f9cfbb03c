/*
 * Seeds two courses with one round each, opens the Remove screen and answers its confirm dialogs
 * to check what each answer deletes. In this dialog BUTTON_POSITIVE leaves the data in place and
 * BUTTON_NEGATIVE deletes.
 */
package tsg.handicapcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Remove: a course takes its rounds with it, a round goes alone, CANCEL keeps both. */
@RunWith(RobolectricTestRunner.class)
public class RemoveTest {
    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);
    private Remove activity;

    @Before
    public void storeTwoCoursesWithARoundEach() throws InterruptedException {
        db.addCourse(new Course(0, "Pebble", 72.0, 130));
        db.addCourse(new Course(0, "Links", 70.0, 113));
        // The differential is worked out from a score of 90, so the round list can show 90 back.
        // For Links, slope 113 and rating 70.0 turn differential 10.0 into 80.
        db.addRound(db.getCourseFromId(1), 113 * (90 - 72.0) / 130);
        Thread.sleep(2); // the newer round gets a later date
        db.addRound(db.getCourseFromId(2), 10.0);
        activity = Robolectric.buildActivity(Remove.class).setup().get();
    }

    private Button button(int list, int index) {
        ScrollView scrollView = activity.findViewById(list);
        // Each list's ScrollView holds one LinearLayout whose children are the row buttons, in the
        // order they are displayed.
        return (Button) ((LinearLayout) scrollView.getChildAt(0)).getChildAt(index);
    }

    private void answer(Button button, int which) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the main looper lets the dialog's click handling finish before the test checks
        // the database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeCourseAsksThenDeletesItAndItsRounds() {
        Button pebble = button(R.id.course_scrollview, 0);
        assertEquals("Pebble | rating: 72.0 slope: 130", pebble.getText().toString());
        answer(pebble, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, db.getAllCourses().size());

        // The same button is clicked again, and this time the answer deletes the course.
        answer(pebble, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Links", db.getAllCourses().get(0).getName());
        assertEquals(1, db.getAllCourses().size());
        // The one round left belongs to Links (id 2), so Pebble's round was removed along with its
        // course.
        assertEquals(2, db.getAllRounds().get(0).getCourseid());
        assertEquals(1, db.getAllRounds().size());
        assertEquals("Course Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(Remove.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeRoundAsksThenDeletesThatRoundAlone() {
        Button links = button(R.id.round_scrollview, 0);
        // Rounds are listed newest first, so the later Links round comes before Pebble's.
        assertEquals("80 on Links", links.getText().toString());
        assertEquals("90 on Pebble", button(R.id.round_scrollview, 1).getText().toString());
        answer(links, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, db.getAllRounds().size());

        answer(links, DialogInterface.BUTTON_NEGATIVE);
        // Only the Links round is gone: Pebble's round (course 1) stays, and both courses remain.
        assertEquals(1, db.getAllRounds().get(0).getCourseid());
        assertEquals(1, db.getAllRounds().size());
        assertEquals(2, db.getAllCourses().size());
        assertEquals("Round Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(Remove.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
