/*
 * Empty class with no fields or methods.
 */
package com.dorlarix.yangjiang.helper;

public class MatisseHelper {

}
