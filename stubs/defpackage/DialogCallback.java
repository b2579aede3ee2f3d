package defpackage;

/**
 * Stand-in for the callback of the maker's dialog library (com.hk.smartads, not served): a
 * SmartDialog calls onConfirm from its button, then onDismiss and onDismissed when it closes.
 */
public class DialogCallback {
    public void onConfirm() {
    }

    public void onDismiss() {
    }

    public void onDismissed() {
    }
}
