/*
 * Watches the third reel of APP_MatchThree and, when it stops, reads all three reel positions and
 * one second later picks a prize callback for the activity's dialog. It also sets the shared
 * spinning flag and counts down slot_left.
 */
package com.vallania.ranmcallfive.PlayGame.content.actii;

import android.os.Handler;

import com.vallania.ranmcallfive.PlayGame.dreamworks.matchmachine.WheelView;
import com.vallania.ranmcallfive.R;

import defpackage.FirstSecondMatchCallback;
import defpackage.FirstThirdMatchCallback;
import defpackage.NoMatchCallback;
import defpackage.Prefs;
import defpackage.SecondThirdMatchCallback;
import defpackage.TripleMatchCallback;
import defpackage.WheelScrollListener;

public class StopListener implements WheelScrollListener {

    public final APP_MatchThree activity;

    public StopListener(APP_MatchThree activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        activity.spinning = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Positions are read at stop time, so the delayed check uses these values even if a reel
        // moves again.
        final int w1pos =  activity.findWheel(R.id.w1).getCurrentItem();
        final int w2pos = activity.findWheel(R.id.w2).getCurrentItem();
        final int w3pos = activity.findWheel(R.id.w3).getCurrentItem();

        // Inside the lambda, this is still the StopListener, which each callback receives.
        new Handler().postDelayed(()-> {


            // The triple test comes first so three equal reels are not reported as a pair;
            // positions 4, 4, 2 match first and second.
            if (w1pos == w2pos && w1pos == w3pos) {
                activity.dialog.J(new TripleMatchCallback(this));
                activity.dialog.L("Congratulations", "You got 6000 pt!");
            }
            else if(w1pos == w2pos ){

                activity.dialog.J(new FirstSecondMatchCallback(this));
                activity.dialog.L("Congratulations", "You got 3000 Pt!");
            }
            else if(w1pos == w3pos ){
                activity.dialog.J(new FirstThirdMatchCallback(this));
                activity.dialog.L("Congratulations", "You got 3000 Pt!");
            }
            else if(w2pos == w3pos ){
                activity.dialog.J(new SecondThirdMatchCallback(this));
                activity.dialog.L("Congratulations", "You got 3000 Pt!");

            }
            else {
                activity.dialog.J(new NoMatchCallback(this));
                activity.dialog.L("Oops", "Better luck next time!");
            }



        } ,1000);

        // Runs right away, before the delayed result check.
        Prefs.putInt("slot_left",Prefs.getInt("slot_left")-1);


    }


}
