package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One chosen tug of a JobTugArrival list. No caller reads a field of it, so it holds none.
 */
public class JobTug {
}
