/*
 * A single callback carrying the tapped position; what opening it leads to is left to the
 * implementer.
 */
package com.mivorio.dev637672.app701474;

/**
 * Told when a photo of the index is tapped, with its position.
 */
public interface PhotoSelectionListener {
    void openPhotoDetail(int index);
}
