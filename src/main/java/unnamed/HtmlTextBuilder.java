/*
 * Plain text and segment text are HTML-escaped as they are appended, so only the builder's own
 * tags reach the markup; toString gives the result.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Builds a short HTML text of coloured segments, for Html.fromHtml.
 */
public class HtmlTextBuilder {
    public final StringBuilder html = new StringBuilder();

    public Segment newSegment() {
        return new Segment();
    }

    public HtmlTextBuilder append(String text) {
        html.append(TextUtils.htmlEncode(text));
        return this;
    }

    public void addSeparator() {
        html.append("<br>");
    }

    @Override
    public String toString() {
        return html.toString();
    }

    /**
     * A run of text in one colour; end() adds it to the builder.
     */
    public class Segment {
        public int color;
        public String text = "";

        public void setColor(int color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }

        public HtmlTextBuilder end() {
            // Alpha is masked off and six hex digits are kept, so 0xFFFF8800 gives #FF8800. A
            // segment that was never given a colour comes out as #000000, and each call to end()
            // appends it again.
            html.append(String.format("<font color=\"#%06X\">", color & 0xFFFFFF)).append(TextUtils.htmlEncode(text)).append("</font>");
            return HtmlTextBuilder.this;
        }
    }
}
