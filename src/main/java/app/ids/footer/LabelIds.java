/*
 * Holds one static int constant, which callers copy in when they compile.
 */
package app.ids.footer;

public abstract class LabelIds {
    public static final int labelId = 2131363117;
}
