/*
 * Parcelable interface that adds no methods of its own.
 */
package app.core;

import android.os.Parcelable;

public interface NativeAdOptions extends Parcelable {
}
