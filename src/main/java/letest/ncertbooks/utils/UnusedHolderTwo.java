/*
 * Declares an empty final class with no fields or methods.
 */
package letest.ncertbooks.utils;

public final class UnusedHolderTwo {
}
