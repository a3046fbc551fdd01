package app.core;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public final class SizeSpec {
    public final int kind;
    public final int width;
    public final int height;

    public SizeSpec(int kind, int width, int height) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }
}
