package defpackage;

/**
 * The same check as ConnectivityCheck, under the name the start screen uses.
 */
public class NetworkStatus extends ConnectivityCheck {
}
