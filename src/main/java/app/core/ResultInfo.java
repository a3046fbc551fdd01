package app.core;

import android.os.Parcelable;

/** A typed barcode payload, as the detector that fills a ParcelableResult hands it in. */
public interface ResultInfo extends Parcelable {
}
