/*
 * Declares an empty public class with no fields or methods.
 */
package veldenia.triangle.com.veldenia;

public class MenuExample {
}
