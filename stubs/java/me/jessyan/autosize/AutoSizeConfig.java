// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeConfig), which no registry here serves:
// keeps the font-scale settings the app gives it; no screen adaptation is done.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    /** Whether the system font scale is ignored. */
    private boolean isExcludeFontScale;
    /** Font scale used instead of the system's; values <= 0 mean none. */
    private float privateFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        isExcludeFontScale = excludeFontScale;
        return this;
    }

    public AutoSizeConfig setPrivateFontScale(float fontScale) {
        privateFontScale = fontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return isExcludeFontScale;
    }

    public float getPrivateFontScale() {
        return privateFontScale;
    }
}
