/*
 * Shows one of five fixed advice texts, chosen by the integer extra "position" that
 * VcallAdviseActivity sends as 0 to 4. onCreate sets up three ad objects. A smart-size banner is
 * loaded once into the bannerAd view. A second banner is attached to the ad container and loaded
 * again on every resume. An interstitial is shown before the system back key leaves, while the
 * on-screen back image finishes directly without an ad.
 */
package com.vallania.ranmcallfive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallania.ranmcallfive.R;

import defpackage.AdCallback;
import defpackage.BannerAdLoader;
import defpackage.BannerAds;
import defpackage.BannerSize;
import defpackage.BaseActivity;
import defpackage.InterstitialAds;
import defpackage.ScreenAnalytics;

public class VcallAdviseDetailActivity extends BaseActivity {

    /**
     * Created in onCreate but attached and loaded only in onResume, so it requests a new ad each
     * time the screen returns to the foreground.
     */
    public BannerAds bannerAds;
    /**
     * Loaded once in onCreate into a different view than bannerAds, so the layout carries two
     * banner slots.
     */
    public BannerAdLoader smartBanner;
    public InterstitialAds interstitial;

    @Override
    public void onBackPressed() {

        // The screen is not closed here; it closes from the callback once the ad finishes or
        // fails.
        interstitial.show(new AdCallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                // The qualified super reaches the activity's back handling, because a bare super
                // inside the anonymous AdCallback refers to AdCallback.
                VcallAdviseDetailActivity.super.onBackPressed();
            }

            @Override
            public void onFailed() {
                super.onFailed();
                // A failed ad falls through to the finished path, so back still leaves the screen
                // when no ad is shown.
                onFinished();
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advise_detail);

        ImageView backButton = findViewById(R.id.button_back_h);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaves without the interstitial, unlike the system back key.
                finish();
            }
        });


        bannerAds = new BannerAds(this);
        smartBanner = new BannerAdLoader(this);
        // onBackPressed calls show on this field directly, so it is set here during onCreate.
        interstitial = new InterstitialAds(this);

        // The smart size lets the banner take its size from the screen width rather than a fixed
        // size.
        smartBanner.load(
                findViewById(R.id.bannerAd), BannerSize.SMART_BANNER);


        // Falls back to 0 when the extra is absent, which shows the first entry. For example,
        // tapping the menu's third slot sends 2, which selects the entry beginning "It’s a good
        // idea to test".
        int position = getIntent().getIntExtra("position", 0);

        // Index order matters: each position from the menu maps to the entry at the same index, so
        // reordering or removing entries changes what each slot shows. The array has five entries
        // with valid indices 0 to 4, and any other position throws ArrayIndexOutOfBoundsException
        // at the lookup below. Embedded \n characters split an entry into paragraphs in the
        // TextView.
        String[] advise = new String[]{"Mute your side of the call if you’re not speaking. Your microphone " +
                "can pick up a lot of background noise, so muting allows others on the call to easily hear" +
                " who’s speaking. Also, if you need to get up or move around or do something else during " +
                "the call (or if your toddler suddenly makes an appearance), it’s a good idea to switch off" +
                " your video to avoid causing any distractions.",
                "One of the best parts about working from home is getting to wear sweatshirts and sweatpants all" +
                " day, but that may not be the right move for a video call. Dress how you would for an in-person " +
                "meeting, and make sure to follow your workplace’s dress code. You don’t need to do anything " +
                "extra, like put on makeup if you don’t wear it normally, but it’s a good idea to present a " +
                "reasonably good appearance.",
                "It’s a good idea to test your video conferencing software before the call, especially if you’ve" +
                " never used it before. Also, make sure you have a strong Wi-Fi connection and that your device " +
                "is either plugged in or fully charged.\nGive yourself a few extra minutes before the call to set " +
                "up and if possible, log onto the call a little early, especially if you’re unfamiliar with the " +
                "software that your host is using. Once the call has started, check to see if everyone can hear " +
                "and see each other. A good way to do this is by having everyone either check in or introduce " +
                "themselves.",
                "During in-person meetings, you can pick up on visual cues to help find the right time to speak. " +
                        "It’s a lot easier to accidentally interrupt on a video call. Wait for a few moments of " +
                        "silence before speaking up in case there’s a sound delay.\nIf your company or team is " +
                        "going to have regular online meetings, it’s a good idea to decide on a system for " +
                        "asking questions, such as raising your hand or using chat to ask a question. If " +
                        "you’re running the meeting, it’s also helpful to call on people by name.\nSpeak " +
                        "clearly and watch how fast you speak (and don’t forget to unmute yourself!). But " +
                        "speak at your normal volume — there’s no need to shout, and if you do, your co-workers" +
                        " may lower their volume and then miss something else.",
                "Be attentive and engaged during the call. As tempting as it is, try not to do any other work " +
                        "or read articles or send emails. (Don’t look at your phone and don’t eat!) Try to look " +
                        "into the camera when you talk. If you look at yourself or others on your screen, it may " +
                        "look like you’re looking at something else. When you’re not talking, make sure you’re paying " +
                        "attention to whoever’s speaking or sharing their screen and that you’re looking at any " +
                        "materials you may need to reference. (Again, others can see where you’re looking.)\nIf " +
                        "there’s a pause in the conversation because, for instance, you need to pull up an email " +
                        "or reference a document, make sure to communicate that. Delays or long stretches of silence " +
                        "might make it seem like you’ve lost connection, so this just keeps everyone on the same page.\n" +
                        "Keep in mind that you’re more visible on video calls than in offline meetings, since you " +
                        "get to see close-ups of everyone’s face individually instead of a whole group of people " +
                        "at once. It’s often helpful to keep your own face visible on-screen, just as a reminder " +
                        "that you’re on camera, and so you can see what others are seeing."
        };

        TextView textView = findViewById(R.id.tv_advise_text);
        // The text is set once here in onCreate and is not refreshed in onResume.
        textView.setText(advise[position]);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching again on each resume binds the same BannerAds to the container before each
        // load.
        bannerAds.attach(findViewById(R.id.adcontainer));
        bannerAds.load();
        // The screen name "Detail" is logged after the banner request is made, then flushed.
        ScreenAnalytics.logScreen(this, "Detail");
        ScreenAnalytics.flush();
    }
}
