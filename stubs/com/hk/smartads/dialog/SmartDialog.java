package com.hk.smartads.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import defpackage.DialogCallback;

/**
 * Stand-in for the maker's dialog library (not served): shows plain AlertDialogs, one at a time.
 * J attaches a callback to the dialog showing, or else to the next one shown; each dialog uses
 * its callback once. The button calls onConfirm; closing calls onDismiss and onDismissed.
 */
public class SmartDialog {

    public final Activity activity;
    public Shown current;
    public DialogCallback pending;

    public SmartDialog(Activity activity) {
        this.activity = activity;
    }

    public void J(DialogCallback callback) {
        if (current != null) {
            current.callback = callback;
        } else {
            pending = callback;
        }
    }

    public void L(String title, String message) {
        show(title, message, "OK", null);
    }

    public void M(String title, String message, String button) {
        show(title, message, button, null);
    }

    public void N(String title, String message, String yes, String no) {
        show(title, message, yes, no);
    }

    public void O(String title, String message, String button) {
        show(title, message, button, null);
    }

    public void P(String title, String message, String button) {
        show(title, message, button, null);
    }

    // A show while another dialog is open is skipped.
    public void show(String title, String message, String yes, String no) {
        if (current != null || activity.isFinishing()) {
            return;
        }
        Shown shown = new Shown();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, shown);
        if (no != null) {
            builder.setNegativeButton(no, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(shown);
        current = shown;
        dialog.show();
    }

    public class Shown implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
        public DialogCallback callback = pending;

        {
            pending = null;
        }

        // The dialog stops counting as open before onConfirm, so onConfirm may show the next one.
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (current == this) {
                current = null;
            }
            if (callback != null) {
                callback.onConfirm();
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (current == this) {
                current = null;
            }
            DialogCallback used = callback;
            callback = null;
            if (used != null) {
                used.onDismiss();
                used.onDismissed();
            }
        }
    }
}
