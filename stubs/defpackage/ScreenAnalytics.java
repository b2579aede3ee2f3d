package defpackage;

/**
 * Stand-in: the same analytics log as Analytics, under the name some screens use.
 */
public class ScreenAnalytics extends Analytics {
}
