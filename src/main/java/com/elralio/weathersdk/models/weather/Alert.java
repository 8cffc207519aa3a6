/*
 * Holds one weather alert that is linked to a forecast through weatherEntityId and can be passed
 * between Android components as a Parcelable. AlertDao stores it in the ALERT table and loads the
 * alerts of one forecast by that id. writeToParcel and CREATOR flatten and rebuild it field by
 * field in one fixed order.
 */
package com.elralio.weathersdk.models.weather;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weather alert of a saved forecast. time and expires are Unix times in seconds.
 */
public class Alert implements Parcelable {

    /**
     * Both ids are boxed Longs and may be null: id before an insert, and weatherEntityId while it
     * is unset.
     */
    private Long id;
    private Long weatherEntityId;
    private String title;
    private String description;
    private String uri;
    private long time;
    private long expires;

    public Alert(Long id, Long weatherEntityId, String title, String description, String uri, long time, long expires) {
        this.id = id;
        this.weatherEntityId = weatherEntityId;
        this.title = title;
        this.description = description;
        this.uri = uri;
        this.time = time;
        this.expires = expires;
    }

    public Alert() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWeatherEntityId() {
        return this.weatherEntityId;
    }

    public void setWeatherEntityId(Long weatherEntityId) {
        this.weatherEntityId = weatherEntityId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUri() {
        return this.uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpires() {
        return this.expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Long ids because it writes a type tag and so can carry null,
        // which writeLong cannot.
        dest.writeValue(id);
        dest.writeValue(weatherEntityId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(uri);
        // createFromParcel must read these seven values in exactly this order, or every field
        // after the first mismatch is shifted.
        dest.writeLong(time);
        dest.writeLong(expires);
    }

    public static final Parcelable.Creator<Alert> CREATOR = new Parcelable.Creator<Alert>() {
        @Override
        public Alert createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, in writeToParcel order.
            return new Alert( //
                    (Long) in.readValue(Long.class.getClassLoader()), // id
                    (Long) in.readValue(Long.class.getClassLoader()), // weatherEntityId
                    in.readString(), // title
                    in.readString(), // description
                    in.readString(), // uri
                    in.readLong(), // time
                    in.readLong() // expires
            );
        }

        @Override
        public Alert[] newArray(int size) {
            // Creates an array of nulls of the given size for Parcel's array reads.
            return new Alert[size];
        }
    };

}
