/*
 * Checks AudioItem's Parcelable round trip starting from an empty parcel. Reading yields an item,
 * writing it adds no bytes, reading again yields a distinct object, and newArray returns the
 * requested length.
 */
package com.mivorio.dev637672.app701474;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class AudioItemTest {
    @Test
    public void audioItemUnparcelsAsANewEmptyItem() {
        Parcel parcel = Parcel.obtain();
        AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        item.writeToParcel(parcel = Parcel.obtain(), 0);
        parcel.setDataPosition(0);
        AudioItem copy = AudioItem.CREATOR.createFromParcel(parcel);
        assertNotSame(item, copy);
        // Zero bytes shows writeToParcel wrote nothing, so the copy was built from no data.
        assertEquals(0, parcel.dataSize());
        assertEquals(4, AudioItem.CREATOR.newArray(4).length);
    }
}
