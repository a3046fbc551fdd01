// Stand-in for ML Kit's document scanner (play-services-mlkit-document-scanner, a Google Play
// service that no registry serves): the scanner's result, the scanned pages and an optional PDF.
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * Results are built and parceled directly in this stub, while the ML Kit result is read from the
 * scanner's result intent through fromActivityResultIntent.
 */
public final class GmsDocumentScanningResult implements Parcelable {
    private final List<Page> pages;
    private final Pdf pdf;

    public GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    public static final class Page {
        private final Uri imageUri;

        public Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }

    /**
     * Only the file URI is kept here, while the ML Kit Pdf also reports its page count.
     */
    public static final class Pdf {
        private final Uri uri;

        public Pdf(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pages.size());
        for (Page page : pages) out.writeParcelable(page.imageUri, flags);
        out.writeParcelable(pdf == null ? null : pdf.uri, flags);
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override
        public GmsDocumentScanningResult createFromParcel(Parcel in) {
            List<Page> pages = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) pages.add(new Page(in.readParcelable(Uri.class.getClassLoader())));
            Uri pdf = in.readParcelable(Uri.class.getClassLoader());
            return new GmsDocumentScanningResult(pages, pdf == null ? null : new Pdf(pdf));
        }

        @Override
        public GmsDocumentScanningResult[] newArray(int size) {
            return new GmsDocumentScanningResult[size];
        }
    };
}
