package br.tiagohm.markdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import br.tiagohm.markdownview.css.styles.Github;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the unserved markdown-view library: renders a markdown asset to HTML with
 * commonmark and shows it in this WebView with the given style.
 */
public class MarkdownView extends WebView {

    public Github style = new Github();

    public MarkdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Sets the style used by the next load.
    public void addStyleSheet(Github style) {
        this.style = style;
    }

    // Loads and shows the markdown asset with this name.
    public void loadMarkdownFromAsset(String assetName) {
        try (InputStream in = getContext().getAssets().open(assetName)) {
            String markdown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown));
            loadDataWithBaseURL(null, "<style>" + style.css + "</style>" + html, "text/html", "UTF-8", null);
        } catch (IOException e) {
            throw new IllegalStateException("missing asset " + assetName, e);
        }
    }
}
