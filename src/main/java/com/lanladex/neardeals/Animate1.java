/*
 * Declares a public class that has no fields, methods or behaviour.
 */
package com.lanladex.neardeals;

public class Animate1 {
}
