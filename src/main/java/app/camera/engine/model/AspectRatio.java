package app.camera.engine.model;

/**
 * Preview aspect ratios, as long side to short side.
 */
public enum AspectRatio {
    Ratio_16_9(16f / 9f),
    RATIO_4_3(4f / 3f),
    RATIO_1_1(1f);

    public final float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }
}
