/*
 * Home screen activity that shows the current handicap and sends taps to the add-course, add-round
 * and remove screens or to a help popup. On create, and again on restart, it builds a database
 * handler and calls updateHdcp, so a handicap changed on another screen is shown once the user
 * comes back here. updateHdcp asks the handler for the handicap and shows "N/A" when that call
 * throws. buttonClickHandler takes the tapped view and dispatches on its id. It also loads a
 * banner ad into the layout's ad view.
 */
package tsg.handicapcalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class home extends AppCompatActivity {

    private MyDBHandler dbHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        setTitle("Home");

        //ads code
        Bundle extras = new Bundle();
        // This extras bundle is attached to the ad request for the AdMob adapter and asks for ads
        // rated no higher than G.
        extras.putString("max_ad_content_rating","G");

        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class,extras)
                .build();
        adView.loadAd(adRequest);
        //end ads code

        //initialize database handler and update handicap
        try{
            // Creating the handler and reading the handicap share one try, so a failure in either
            // is only logged and the screen still opens; dbHandler then stays null.
            dbHandler = new MyDBHandler(this,null,null,1);
            updateHdcp();
        }catch (Exception e){
            Log.d("debug","Exception: "+e.getMessage());
        }

    }

    @Override
    public void onRestart(){
        super.onRestart();

        //update handicap upon returning to activity
        try{
            // onRestart runs when this activity comes back from being stopped, for example after
            // the add or remove screens finish, so the handicap is read again here with a fresh
            // handler replacing the old one.
            dbHandler = new MyDBHandler(this,null,null,1);
            updateHdcp();
        }catch (Exception e){
            Log.d("debug","Exception: "+e.getMessage());
        }

    }

    public void buttonClickHandler(View view){
        // Only the four ids below do anything; any other view id falls through the switch with no
        // action.
        switch (view.getId()){
            case R.id.home_help:
                Log.d("debug", "Help selected");

                //create popup to show help
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setTitle("Help!");

                String message = "<b>How do I get started?!</b><br>" +
                        "It's easy! Just add in any courses you " +
                        "play on in the Add Course page, then add in what you shot on a course in the Add Round page, and let the app do the rest!<br>" +
                        "<br><b>Why Isn't my Handicap Changing?</b><br>" +
                        "Handicaps are based on a cumulation of best recent rounds, so" +
                        " as you add in rounds the handicap might not immediately change, but it could affect it later!<br><br><b>Oops!" +
                        " I messed up the input on a round or course, what now?</b><br>No problem, just delete the problematic course or round in the remove a course " +
                        "section found in the homepage, beware deleting rounds or courses will possibly affect your handicap so be sure you " +
                        "want to delete it, there is not going back once you do.<br><br><b>Can I track my friends handicaps too?!</b><br>unfortunately this is only a single player " +
                        "calcuator, but your friends can download it on their devices too!<br><br><br>Icon Provided by Golf by Jordan Sample from the Noun Project, modifications made by Example Studio";

                // Html.fromHtml turns the <b> and <br> tags in the message into bold text and line
                // breaks for the dialog.
                Spanned htmlMessage = Html.fromHtml(message);

                dialog.setMessage(htmlMessage);

                // The dialog has a single neutral OK button, which only dismisses it.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                dialog.show();
                break;
            case R.id.new_course:
                Log.d("debug","add new course selected");
                //switch to add a new course activity
                Intent intent0 = new Intent(this, AddCourse.class);
                // If starting the activity throws, the error is logged and home stays open instead
                // of crashing.
                try{
                    this.startActivity(intent0);
                } catch(Exception e){
                    Log.d("debug",e.getMessage());
                }
                break;
            case R.id.new_round:
                Log.d("debug","add new round selected");
                //switch to add a new round activity
                Intent intent1 = new Intent(this, AddRound.class);

                try{
                    this.startActivity(intent1);
                } catch(Exception e){
                    Log.d("debug","Exception: "+e.getMessage());
                }
                break;
            case R.id.remove:
                Log.d("debug","remove selected");
                //switch to remove activity
                Intent intent2 = new Intent(this, Remove.class);
                try{
                    this.startActivity(intent2);
                } catch(Exception e){
                    Log.d("debug","Exception: "+e.getMessage());
                }
                break;
        }
    }

    //updates the handicap, gets called from onrestart and oncreate
    public void updateHdcp(){
        TextView hdcpText = findViewById(R.id.home_handicap_display);
        try{
            // Any exception here, including one from a null dbHandler left by a failed
            // construction, shows "N/A". Otherwise "%.1f" rounds to one decimal, so 12.46 shows as
            // "12.5" in the default locale's number format.
            double handicap = dbHandler.getHandicap();

            //set handicap text view to the calculated handicap
            hdcpText.setText(String.format("%.1f",handicap));
        }catch (Exception e){
            hdcpText.setText("N/A");
        }

    }
}
