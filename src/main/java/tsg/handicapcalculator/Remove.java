package tsg.handicapcalculator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Screen that lists every stored course and round as a button; tapping one asks for confirmation
 * and deletes it from the database.
 */
public class Remove extends AppCompatActivity {

    private MyDBHandler dbHandler;
    private ArrayList<Course> courses;
    private ArrayList<Round> rounds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove);

        setTitle("Remove a Course or Round");

        // A fresh handler is created each time this screen is built, always with version 1.
        dbHandler = new MyDBHandler(this, null, null, 1);

        //gather current courses and rounds
        courses = dbHandler.getAllCourses();
        rounds = dbHandler.getAllRounds();

        //try to create scrollview of courses and rounds
        try{
            buildCourseScrollView(Remove.this);
            buildRoundScrollView(Remove.this);
        }catch(Exception e){
            Log.d("debug","Exception as: "+e.getMessage()+ ", line: "+e.getStackTrace()[0].getLineNumber());
        }

    }

    /**
     * Fills the course ScrollView with one button per course. An empty course list still adds an
     * empty layout.
     */
    public void buildCourseScrollView(final Context context){
        ScrollView scrollView = findViewById(R.id.course_scrollview);


        // A ScrollView holds a single direct child, so every button goes into this one layout,
        // which is added once at the end. Calling this again on the same screen would add a second
        // child, so deletions restart the screen instead.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //for each course store it's attributes in a menu item button and add the button to the scrollable menu
        //also attach a listner to each item
        for(final Course course : courses){
            final Button newButton = new Button(context);

            newButton.setId(course.getId());
            newButton.setTextColor(getResources().getColor(R.color.colorWhite));

            //init drawables
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.RECTANGLE);
            g.setStroke(5,getResources().getColor(R.color.colorWhite));
            g.setColor(getResources().getColor(R.color.colorPrimary));
            newButton.setBackgroundDrawable(g);

            //get id
            final int curId = course.getId();

            //gather button text message
            final String deleteMessage = course.getName()+
                    " | rating: "+course.getRating()+" slope: "+course.getSlope();

            newButton.setText(deleteMessage);

            linearLayout.addView(newButton);

            //listener on this button
            //when clicked offer to delete
            newButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //trigger a popup delete warning
                    Log.d("debug","before alertdialogue biuklder");
                    // A new dialog is built on every click, so each one is bound to this button's
                    // course id and text.
                    AlertDialog dialog = new AlertDialog.Builder(Remove.this).create();

                    //define dialogue
                    dialog.setTitle("Warning: Permanently delete "+deleteMessage+"?");
                    dialog.setMessage("Once you click OK this course will be permanently deleted, ALL rounds played on this course " +
                            "will subsequently be deleted, possibly affecting your handicap, are you sure you want to continue?\n");

                    //if ok button is pressed delete
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            Log.d("debug","IN HERE, would delete id "+curId);
                            dbHandler.deleteCourseById(curId);

                            //refresh scrollview by reloading in place
                            refreshActivity(context);
                            Toast toast = Toast.makeText(Remove.this,"Course Deleted!",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP|Gravity.LEFT,0,0);
                            toast.show();
                        }
                    });

                    //if CANCEL do nothing just dismiss popup
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            Log.d("debug","Cancelled");
                        }
                    });

                    dialog.show();

                }
            });


        }

        //add the linear layout to the scrollable view
        scrollView.addView(linearLayout);
    }

    /**
     * Fills the round ScrollView the same way, showing each round as its recovered score and
     * course name.
     */
    public void buildRoundScrollView(final Context context){
        ScrollView scrollView = findViewById(R.id.round_scrollview);


        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //for each round store it's attributes in a menu item button and add the button to the scrollable menu
        //also attach a listner to each item
        for(final Round round : rounds){
            final Button newButton = new Button(context);

            newButton.setId(round.getId());
            newButton.setTextColor(getResources().getColor(R.color.colorWhite));

            //init drawables
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.RECTANGLE);
            g.setStroke(5,getResources().getColor(R.color.colorWhite));
            g.setColor(getResources().getColor(R.color.colorPrimary));
            newButton.setBackgroundDrawable(g);

            //get id
            final int curId = round.getId();

            //gather button text message

            //get corresponding course
            Course currentCourse = dbHandler.getCourseFromId(round.getCourseid());
            Log.d("debug","name: "+currentCourse.getName());

            //calculate the score from round differential
            double diff = round.getDiff();
            double slope = currentCourse.getSlope();
            // This reverses the stored differential, diff = (score - rating) * 113 / slope. For
            // example, diff 10.0, slope 130 and rating 72.0 give 10 * 130 / 113 + 72 = 83.50,
            // which rounds to 84.
            int originalScore = (int) Math.round(diff*slope/113.0+currentCourse.getRating());

            Log.d("debug","original score is: "+originalScore);

            final String deleteMessage = originalScore+
                    " on "+currentCourse.getName();

            newButton.setText(deleteMessage);

            linearLayout.addView(newButton);

            //listener on this button
            //when clicked offer to delete
            newButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //trigger a popup delete warning
                    Log.d("debug","before alertdialogue biuklder");
                    AlertDialog dialog = new AlertDialog.Builder(Remove.this).create();

                    //define dialogue
                    dialog.setTitle("Warning: Permanently Delete "+deleteMessage+"?");
                    dialog.setMessage("Deleting round scores " +
                            "will affect your handicap, only delete rounds that were " +
                            "added by mistake in order to keep the handicap accurate\n");

                    //if ok button is pressed delete
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            Log.d("debug","IN HERE, would delete id "+curId);
                            // Only this round is removed. The handicap on the home screen is
                            // recalculated when that screen restarts.
                            dbHandler.deleteRoundById(curId);

                            //refresh scrollview
                            refreshActivity(context);

                            //notify user
                            Toast toast = Toast.makeText(Remove.this,"Round Deleted!",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP|Gravity.LEFT,0,0);
                            toast.show();
                        }
                    });

                    //if CANCEL do nothing just dismiss popup
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialog.dismiss();
                            Log.d("debug","Cancelled");
                        }
                    });

                    dialog.show();

                }
            });


        }

        //add the linear layout to the scrollable view
        scrollView.addView(linearLayout);
    }

    //reload this activity so the lists reflect the database
    public void refreshActivity(final Context context){
        Intent refresh = getIntent();
        finish();
        startActivity(refresh);
    }
}
