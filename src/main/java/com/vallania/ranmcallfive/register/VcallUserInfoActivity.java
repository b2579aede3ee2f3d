/*
 * Collects a display name, a gender choice and an 18+ confirmation, checks them in that order and
 * stores them in Prefs along with a profile-completed flag. After saving, it disables the next
 * button and, 100 ms later, shows a non-cancellable welcome dialog that carries its own container
 * ad. The dialog's button dismisses it and opens VcallCheckActivity. A container ad loader also
 * fills the page's banner area on creation.
 */
package com.vallania.ranmcallfive.register;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.vallania.ranmcallfive.VcallCheckActivity;
import com.hk.hkrtc.R;

import defpackage.Navigator;
import defpackage.PrefKeys;
import defpackage.InterstitialAdManager;
import defpackage.BaseActivity;
import defpackage.ContainerAdLoader;
import defpackage.Prefs;

public class VcallUserInfoActivity extends BaseActivity {

    public EditText nameInput;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;

    public CheckBox ageCheckBox;

    public Button nextButton;

    public RadioGroup genderGroup;

    // ads
    public ContainerAdLoader adLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        adLoader = new ContainerAdLoader(this);
        adLoader.attachTo(findViewById(R.id.banner_ad_container));
        adLoader.load();
        // Constructed with this activity; no reference is kept.
        new InterstitialAdManager(this);

        nameInput = findViewById(R.id.edit_name);

        genderGroup = findViewById(R.id.checked);

        ageCheckBox = findViewById(R.id.not_18);

        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);



        nextButton = findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order, and the first one that fails shows its toast and stops
                // the tap there. Only the exact empty string counts as missing, so a name made of
                // spaces passes and is stored as typed.
                if(nameInput.getText().toString().equals("")) {
                    Toast.makeText(VcallUserInfoActivity.this, "Please enter your name.", Toast.LENGTH_SHORT).show();
                } else if(genderGroup.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(VcallUserInfoActivity.this, "Please select gender.", Toast.LENGTH_SHORT).show();
                } else if (!ageCheckBox.isChecked()) {
                    Toast.makeText(VcallUserInfoActivity.this, "Check if you are 18+", Toast.LENGTH_SHORT).show();
                } else {
                    Prefs.putString(PrefKeys.USER_NAME, nameInput.getText().toString());
                    // Any checked id other than radio_male is stored as female.
                    if (genderGroup.getCheckedRadioButtonId() == R.id.radio_male) {
                        Prefs.putString(PrefKeys.USER_GENDER, "male");
                    } else {
                        Prefs.putString(PrefKeys.USER_GENDER, "female");
                    }

                    // Written only after the name and gender have been stored.
                    Prefs.putBoolean(PrefKeys.PROFILE_COMPLETED, true);
                    // One welcome dialog only: a second tap would stack another.
                    nextButton.setEnabled(false);

                    new Handler().postDelayed(new Runnable() {

                        public void run() {

                            // setCancelable(false) means back presses and taps outside do nothing,
                            // so the welcome button is the only way to leave the dialog.
                            final Dialog dialog = new Dialog(VcallUserInfoActivity.this, R.style.custom_dialog);
                            dialog.setContentView(R.layout.dialog_user_details);
                            dialog.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(getResources().getColor(R.color.dialog_background)));
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            dialog.setCancelable(false);
                            Button button = dialog.findViewById(R.id.btn_welcome_video);

                            // Overwrites the adLoader field with a new loader for the dialog's
                            // container. The field no longer points at the page banner loader
                            // created in onCreate.
                            adLoader = new ContainerAdLoader(VcallUserInfoActivity.this);
                            adLoader.attachTo(dialog.findViewById(R.id.banner_dialog_ad_container));
                            adLoader.load();

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The dialog window is closed before the next screen opens.
                                    dialog.dismiss();

                                    Navigator.open(VcallUserInfoActivity.this, VcallCheckActivity.class, true);

                                }
                            });
                            dialog.show();

                        }

                    }, 100);
                }


            }
        });
    }
}
