/*
 * Holds one compile-time int constant, which Java inlines into the classes that read it.
 */
package app.ids.extra;

public abstract class ButtonIds {
    public static final int buttonId = 2131363114;
}
