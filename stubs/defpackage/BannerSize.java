package defpackage;

/**
 * Stand-in for the ad service's banner sizes (not rebuilt).
 */
public enum BannerSize {
    SMART_BANNER
}
