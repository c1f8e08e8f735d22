/*
 * Declares an abstract type in this package with no fields or methods.
 */
package app.home;

public abstract class BaseItem {
}
