package defpackage;

/**
 * Where the call screens fetch from. CallVideoActivity plays hostUrl + pathUrl + "/vid/N.mp4";
 * VcallCallConnectActivity asks matchUrl for a room. The hosts are placeholders: runs and tests
 * point matchUrl at the match server on this machine.
 */
public class VideoConfig {

    public static String hostUrl = "https://video.example";
    public static String pathUrl = "/calls";
    public static String matchUrl = "https://server.example/match/room1";
}
