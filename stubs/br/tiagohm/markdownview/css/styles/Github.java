package br.tiagohm.markdownview.css.styles;

/**
 * Stand-in for the Github style of the unserved markdown-view library: the CSS its pages are shown
 * with.
 */
public class Github {
    public String css = "body{font-family:sans-serif;padding:12px;color:#212121;}";
}
