/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrabex.client.controler;

public class Util {
}
