package app.core;

/** The app's user-facing messages; text(args) fills a message's %s/%d placeholders. */
public enum MessageKey {
    WATERMARK_TOAST("Made with the app builder"),
    IAP_NOT_ENABLED("In-app purchases are not enabled in this app."),
    DOWNLOAD_FAILED_NAMED("Download failed: %s"),
    NFC_ENABLE("Turn on NFC to use this feature."),
    NFC_READY_WRITE("Ready to write: hold a tag near the device."),
    NFC_LOCKED("This tag is locked."),
    NFC_WRITE_FAILED("Writing the tag failed: %s"),
    PDF_LOAD_FAILED("The PDF could not be opened here: %s"),
    LIVE_STATUS_CHANNEL("Live status"),
    LIVE_STATUS_DESC("Progress of ongoing tasks");

    private final String text;

    MessageKey(String text) {
        this.text = text;
    }

    public String text(Object... args) {
        return String.format(text, args);
    }
}
