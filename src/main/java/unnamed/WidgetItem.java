/*
 * A plain record of two drawable resource ids and a title, set in the constructor. The fields are
 * public and can be changed.
 */
package unnamed;

/**
 * One widget of the gallery: its preview picture, its name and the picture behind it.
 */
public class WidgetItem {
    public int previewResId;
    public String title;
    public int backgroundResId;

    public WidgetItem(int previewResId, String title, int backgroundResId) {
        this.previewResId = previewResId;
        this.title = title;
        this.backgroundResId = backgroundResId;
    }
}
