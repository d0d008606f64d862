/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package io.flutter;

public class HKHelper {


}
