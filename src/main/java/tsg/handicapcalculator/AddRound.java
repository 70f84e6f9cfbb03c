package tsg.handicapcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Screen for logging a score against a stored course. onSubmit turns the score into a handicap
 * differential and saves it.
 */
public class AddRound extends AppCompatActivity {
    /**
     * Creating the helper only keeps the context. The database is first opened by getAllCourses in
     * onCreate.
     */
    private MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
    private Spinner dropdown;

    private ArrayList<Course> courses; // list of all courses

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_round);
        setTitle("Add a New Round");
        courses = dbHandler.getAllCourses(); // retrieve all courses from db
        Log.d("debug", "courses size: " + courses.size());
        dropdown = findViewById(R.id.course_spinner);

        // Limit the height of the spinner's popup list via reflection
        try {
            // Any of the failures caught below leaves the popup at its default height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            // Get private mPopup member variable and try cast to ListPopupWindow
            ListPopupWindow popupWindow = (ListPopupWindow) popup.get(dropdown);
            // Set popupWindow height in px
            popupWindow.setHeight(700);
        } catch (NoSuchFieldException e) {
            // silently fail...
        } catch (IllegalAccessException e) {
            // silently fail...
        } catch (ClassCastException e) {
            // silently fail...
        } catch (NoClassDefFoundError e) {
            // silently fail...
        }


        Log.d("debug", "Looping through courses array, size: " + courses.size());
        for (Course course : courses) {
            Log.d("debug", course.getId() + " " + course.getName() + " " + course.getRating() + " " + course.getSlope() + "\n");
        }

        /*  create an adapter to display courses in the spinner box.
            Course.toString() will be called on each item in the spinner
                to determine what to display as text (overridden)     */
        try {
            // The adapter wraps this same list, so a spinner position is also an index into
            // courses.
            ArrayAdapter<Course> arrayAdapter = new ArrayAdapter<>(this, R.layout.course_spinner_layout, courses);
            // Apply the adapter to the spinner
            dropdown.setAdapter(arrayAdapter);
        } catch (Exception e) {
            Log.d("debug", "Exception: " + e.getMessage() + " " + e.getStackTrace()[0].getLineNumber());
        }

    }

    public void onSubmit(View view) {

        double differential;
        try {

            // With no courses the position is -1 and get throws. The catch only logs it, and
            // nothing is saved.
            int selected_position = dropdown.getSelectedItemPosition();
            Course course = courses.get(selected_position);
            Log.d("debug", "selected course is " + course.getName() + " slope: " + course.getSlope() + ", rating: " + course.getRating() + " id: " + course.getId());


            int score;
            EditText roundScore = findViewById(R.id.roundScore);
            score = Integer.parseInt(String.valueOf(roundScore.getText()));
            // Rating is a double, so this is floating-point division. Example: score 90, rating
            // 72.0 and slope 130 give 113 * 18 / 130 ≈ 15.65.
            differential = (113 * (score - course.getRating())) / course.getSlope();
            Log.d("debug", "handicap differential is " + differential);



            Log.d("debug", course.getName() + " has id of " + course.getId());
            dbHandler.addRound(course, differential);
            // The result is only logged here.
            double handicap = dbHandler.getHandicap();
            Log.d("debug", "calculated handicap: " + handicap);

            Intent myIntent = new Intent(AddRound.this, home.class);
            AddRound.this.startActivity(myIntent);
        } catch (Exception e) {
            Log.d("debug", "AddRound Exception: " + e.getMessage() + " line: " + e.getStackTrace()[0].getLineNumber());
        }
    }
    }
