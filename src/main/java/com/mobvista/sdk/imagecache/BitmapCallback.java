package com.mobvista.sdk.imagecache;

/**
 * The name the overlay's image callback goes by.
 */
public interface BitmapCallback extends ImageCallback {
}
