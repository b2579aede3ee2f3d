package defpackage;

/**
 * Stand-in for the maker's ad callback (ad service, not rebuilt). The ad stand-ins never show an
 * ad and answer through the failure method that each caller overrides.
 */
public class AdCallback {
    public void onAdClosed() {
    }

    public void onAdFailed() {
    }

    public void onFinished() {
    }

    public void onFailed() {
    }

    public void onConfirm() {
    }

    public void onError() {
    }
}
