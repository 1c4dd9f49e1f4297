/*
 * Parcelable type with no fields, so writing to a parcel adds nothing and reading one back builds
 * a fresh instance.
 */
package com.mivorio.dev637672.app701474;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    private AudioItem () {

    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * The source parcel is never read, matching writeToParcel writing nothing.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
