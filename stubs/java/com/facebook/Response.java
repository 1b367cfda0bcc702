/*
 * Stand-in for the Facebook SDK 3.x, which no registry here serves whole. No sign-in happens here.
 */
package com.facebook;

public class Response {
}
