/*
 * Groups three compile-time int constants, so changing one needs callers rebuilt.
 */
package app.ids.main;

public abstract class ViewIds {
    public static final int titleId     = 2131362211;
    public static final int subtitleId  = 2131362913;
    public static final int iconId      = 2131363120;
}
