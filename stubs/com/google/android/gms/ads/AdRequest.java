package com.google.android.gms.ads;

// Stand-in for the Google Mobile Ads SDK's AdRequest; the stand-in's loads need nothing from it.
public final class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
