/*
 * Drives the Add Course and Add Round screens through Robolectric by typing into their fields and
 * clicking submit. It then checks what reached the database, which toast showed and which activity
 * was started next. The submit helpers build a new activity on each call, so one test can submit
 * several times. The shared handler seeds courses before a screen opens and reads back what the
 * screen stored. Each test expects to start from an empty database, since its checks count rows
 * and expect ids from 1.
 */
package tsg.handicapcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add Course and Add Round, each submitted as a person would. */
@RunWith(RobolectricTestRunner.class)
public class AddTest {
    /**
     * Built on the test application's context, so it reads and seeds the same tables the
     * activities write.
     */
    private final MyDBHandler db = new MyDBHandler(RuntimeEnvironment.getApplication(), null, null, 1);

    private AddCourse submitCourse(String name, String rating, String slope) {
        AddCourse activity = Robolectric.buildActivity(AddCourse.class).setup().get();
        ((EditText) activity.findViewById(R.id.courseName)).setText(name);
        ((EditText) activity.findViewById(R.id.courseRating)).setText(rating);
        ((EditText) activity.findViewById(R.id.courseSlope)).setText(slope);
        activity.findViewById(R.id.submit).performClick();
        // Returns the activity so a test can ask its shadow which activity, if any, the submit
        // started.
        return activity;
    }

    private AddRound submitRound(String score) {
        AddRound activity = Robolectric.buildActivity(AddRound.class).setup().get();
        ((EditText) activity.findViewById(R.id.roundScore)).setText(score);
        activity.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void addCourseStoresItAndGoesHome() {
        AddCourse activity = submitCourse("Pebble", "72.5", "130");
        assertEquals("1", db.getInfo("Pebble"));
        Course course = db.getAllCourses().get(0);
        assertEquals(72.5, course.getRating(), 0);
        assertEquals(130, course.getSlope());
        assertEquals("Course Added!", ShadowToast.getTextOfLatestToast());
        assertEquals(home.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addCourseWithBlankOrNonNumericFieldStoresNothing() {
        // A blank rating and a non-numeric slope each stop the submit, so no next screen starts;
        // the last check shows that neither attempt stored a course.
        assertNull(shadowOf(submitCourse("Pebble", "", "130")).getNextStartedActivity());
        assertNull(shadowOf(submitCourse("Pebble", "72.5", "steep")).getNextStartedActivity());
        assertTrue(db.getAllCourses().isEmpty());
    }

    @Test
    public void ratingAndSlopeHelpShowsPictureAndOkCloses() {
        AddCourse activity = Robolectric.buildActivity(AddCourse.class).setup().get();
        TextView help = activity.findViewById(R.id.help);
        // The help link must be drawn underlined, checked by masking the paint flags with
        // UNDERLINE_TEXT_FLAG.
        assertTrue((help.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        help.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Finding Course Slope and Rating", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("scorecard"));
        ImageView picture = (ImageView) shadowOf(dialog).getView();
        assertEquals(R.drawable.ratingandslope, shadowOf(picture.getDrawable()).getCreatedFromResId());

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Running the queued main-looper work lets the dismissal finish before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void addRoundStoresTheDifferentialForTheCourseAndGoesHome() {
        db.addCourse(new Course(0, "Old Course", 70.0, 120));
        db.addCourse(new Course(0, "Pebble", 72.0, 130));
        AddRound activity = Robolectric.buildActivity(AddRound.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.course_spinner);
        assertEquals("Old Course", spinner.getSelectedItem().toString());
        // Courses are listed in insertion order, so index 1 picks Pebble, which the database
        // stored with id 2 even though it was built with id 0.
        spinner.setSelection(1);
        ((EditText) activity.findViewById(R.id.roundScore)).setText("90");
        // Taken before the click, so the stored date, in milliseconds, can be no earlier than
        // this.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.submit).performClick();

        Round round = db.getAllRounds().get(0);
        assertEquals(2, round.getCourseid());
        // The expected differential is 113 times (score minus rating) over slope: 90 - 72.0 = 18,
        // 113 * 18 = 2034, and 2034 / 130 is about 15.646.
        assertEquals(113 * 18 / 130.0, round.getDiff(), 1e-9);
        Cursor date = db.getReadableDatabase().rawQuery("SELECT date FROM rounds", null);
        date.moveToFirst();
        assertTrue(date.getLong(0) >= before);
        date.close();
        assertEquals(home.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addRoundWithNoCourseOrBlankScoreStoresNothing() {
        // With no course stored, the submit starts nothing; once a course exists, a blank score
        // does the same, and neither attempt leaves a round.
        assertNull(shadowOf(submitRound("90")).getNextStartedActivity());
        db.addCourse(new Course(0, "Pebble", 72.0, 130));
        assertNull(shadowOf(submitRound("")).getNextStartedActivity());
        assertTrue(db.getAllRounds().isEmpty());
    }
}
