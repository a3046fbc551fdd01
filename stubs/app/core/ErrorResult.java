package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class ErrorResult {
    public final String code;
    public final int status;

    public ErrorResult(String code, int status) {
        this.code = code;
        this.status = status;
    }

    public ErrorResult(String code) {
        this(code, 0);
    }
}
