package net.callelix.android.support.attr;

/**
 * Attribute resource ids, assigned at class initialization so they are not inlined as compile-time constants.
 */
public final class ThemeAttrIds {
    public static final int attr7f01008e;
    public static final int attr7f010080;
    public static final int attr7f010064;
    public static final int attr7f010081;

    static {
        // These are blank finals, so each must be assigned exactly once here or compilation fails.
        attr7f01008e = 2130772110;
        attr7f010080 = 2130772096;
        attr7f010064 = 2130772068;
        attr7f010081 = 2130772097;
    }
}
