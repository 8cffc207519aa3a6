/*
 * A Parcelable pair of a title and a drawable id. writeToParcel writes the string and then the
 * int, and CREATOR reads them back in the same order, so the two must always change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One step of the widget guide: its text and picture, handed to its page in the arguments.
 */
public class WidgetGuide implements Parcelable {
    public String title;
    public int drawableRes;

    public static final Creator<WidgetGuide> CREATOR = new Creator<WidgetGuide>() {
        @Override
        public WidgetGuide createFromParcel(Parcel in) {
            return new WidgetGuide(in.readString(), in.readInt());
        }

        @Override
        public WidgetGuide[] newArray(int size) {
            return new WidgetGuide[size];
        }
    };

    public WidgetGuide(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(drawableRes);
    }
}
