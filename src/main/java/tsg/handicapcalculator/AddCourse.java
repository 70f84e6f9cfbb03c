/*
 * Lets the user enter a course's name, rating and slope, and stores them as a new course row.
 * onCreate binds the layout and makes the underlined help text open a dialog that explains where
 * rating and slope are found. onSubmit, wired from the layout, parses the three fields, inserts
 * the course through MyDBHandler and returns to the home screen.
 */
package tsg.handicapcalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class AddCourse extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course);
        setTitle("Add a New Course");

        TextView tv = findViewById(R.id.help);
        // OR-ing in the underline flag keeps whatever paint flags the view already has.
        tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(AddCourse.this).create();
                    alertDialog.setTitle("Finding Course Slope and Rating");
                    ImageView image = new ImageView(v.getContext());
                    image.setImageResource(R.drawable.ratingandslope);
                    alertDialog.setMessage("Course Slope and Rating may be found on the scorecard of the course, these are ratings every official course has and are used to determine the difficulty of the course.\n");
                    alertDialog.setView(image);
                    // The neutral button only dismisses the dialog; nothing is saved from it.
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            });

    }

    public void onSubmit(View view) {

        // A parse failure in either numeric field, such as empty or non-numeric text, jumps to the
        // catch, so nothing is inserted, no toast shows and the screen stays open.
        try {
            MyDBHandler dbHandler = new MyDBHandler(this, null, null, 1);
            String courseName;
            double courseRating;
            int courseSlope;

            EditText name = findViewById(R.id.courseName);
            courseName = name.getText().toString();
            EditText rating = findViewById(R.id.courseRating);
            courseRating = Double.parseDouble(String.valueOf(rating.getText()));
            EditText slope = findViewById(R.id.courseSlope);
            courseSlope = Integer.parseInt(String.valueOf(slope.getText()));

            // The id 0 is never written: addCourse stores only name, rating and slope, so the
            // database assigns the course id.
            Course course = new Course(0, courseName, courseRating, courseSlope);
            dbHandler.addCourse(course);

            Toast toast = Toast.makeText(this, "Course Added!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
            toast.show();

            Intent myIntent = new Intent(AddCourse.this, home.class);
            AddCourse.this.startActivity(myIntent);

        } catch (Exception e) {
            // Logs the line number of the top stack frame, where the exception was thrown.
            Log.d("debug", "Exception: " + e.getMessage() + " line: " + e.getStackTrace()[0].getLineNumber());
        }




    }



}
