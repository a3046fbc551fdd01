/*
 * Drives a PrintDocumentAdapter through onStart, onLayout, onWrite and onFinish without the print
 * framework, writing every page into the given file. The layout callback opens the file and starts
 * the write. Each outcome of layout or write ends in finish, including a failed open: it closes
 * any open descriptor, calls the adapter's onFinish, and reports either the file or an error
 * message to the PdfWriteCallback.
 */
package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import app.core.PdfWriteCallback;

/**
 * Runs a print adapter's layout and write steps straight into a file, with no print dialog. It
 * sits in android.print because the adapter's result callbacks have package-private constructors.
 */
public final class AppMintPdfWriter {

    public static void write(
            PrintDocumentAdapter adapter, PrintAttributes attributes, File output, PdfWriteCallback callback) {
        adapter.onStart();
        // The old attributes, cancellation signal and extras are all null. The write starts only
        // from onLayoutFinished, and its info and changed arguments are not read.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor descriptor;
                try {
                    // CREATE with TRUNCATE makes an existing file be written over from its start,
                    // not mixed with its old bytes.
                    descriptor = ParcelFileDescriptor.open(output, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    // No descriptor exists yet, so finish gets null, calls only onFinish and
                    // reports the open error.
                    finish(adapter, null, callback, null, e.getMessage());
                    return;
                }
                // Every page is asked for. The CancellationSignal is made here and not kept, so
                // nothing here cancels the write.
                adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // Only this path passes the file, so onWritten is reached only
                                // after a finished write whose close did not throw.
                                finish(adapter, descriptor, callback, output, null);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                finish(adapter, descriptor, callback, null, String.valueOf(error));
                            }

                            @Override
                            public void onWriteCancelled() {
                                finish(adapter, descriptor, callback, null, "cancelled");
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                finish(adapter, null, callback, null, String.valueOf(error));
            }

            @Override
            public void onLayoutCancelled() {
                finish(adapter, null, callback, null, "cancelled");
            }
        }, null);
    }

    // Closes the file before the result is reported, so the written PDF is complete when read.
    static void finish(PrintDocumentAdapter adapter, ParcelFileDescriptor descriptor, PdfWriteCallback callback,
            File written, String error) {
        try {
            if (descriptor != null) descriptor.close();
        } catch (IOException e) {
            // A failed close turns even a finished write into a failure. An earlier error message
            // is kept over the close's own message.
            if (error == null) error = e.getMessage();
            written = null;
        }
        // onFinish runs on every path, after the close and before the callback.
        adapter.onFinish();
        if (written != null) callback.onWritten(written);
        else callback.onFailed(error);
    }
}
