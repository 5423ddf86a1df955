/*
 * Declares an empty response type with no fields or methods.
 */
package com.dorlarix.yangjiang.httpinterface.login;

public class ImTokenResponse {
}
