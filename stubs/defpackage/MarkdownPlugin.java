package defpackage;

/**
 * Stand-in for the style of the unserved markdown-view library: the CSS its pages are shown with.
 */
public class MarkdownPlugin {
    public String css = "body{font-family:sans-serif;padding:12px;color:#212121;}";
}
