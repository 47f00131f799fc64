/*
 * Declares a final class with no fields, constructors or methods.
 */
package net.callelix.android.support.attr;

public final class SupportAttrs {
}
