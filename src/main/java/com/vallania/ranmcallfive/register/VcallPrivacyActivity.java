/*
 * Shows the bundled markdown1.md asset with GitHub styling and gates the way forward behind a
 * checkbox. With the box checked, the accept button stores the privacy-accepted flag and opens
 * PromoActivity. Otherwise it shows a toast and the user stays on this screen.
 */
package com.vallania.ranmcallfive.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import br.tiagohm.markdownview.MarkdownView;
import br.tiagohm.markdownview.css.styles.Github;

import com.vallania.ranmcallfive.appactivity.PromoActivity;
import com.hk.hkrtc.R;

import defpackage.Navigator;
import defpackage.PrefKeys;
import defpackage.Constants;
import defpackage.BaseActivity;
import defpackage.Prefs;

public class VcallPrivacyActivity extends BaseActivity {

    public MarkdownView markdownView;
    public Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        // Runs on every creation of this activity, including recreation. Each time this screen is
        // built, the coin balance is reset to the default and the call count to 0.
        Prefs.putInt("main_coins", Constants.DEFAULT_COINS);
        Prefs.putInt("call", 0);

        markdownView = findViewById(R.id.markdown_view);
        markdownView.addStyleSheet(new Github());
        markdownView.loadMarkdownFromAsset("markdown1.md");

        nextButton = findViewById(R.id.button_accept);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is looked up and read at each tap, so its state at that moment
                // decides the outcome.
                CheckBox cb = findViewById(R.id.checkbox);

                if(cb.isChecked()) {
                    Prefs.putBoolean(PrefKeys.PRIVACY_ACCEPTED, true);
                    Navigator.open(VcallPrivacyActivity.this, PromoActivity.class, true);
                } else {
                    Toast.makeText(VcallPrivacyActivity.this, "Please Accept Privicy", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
