package com.dorlarix.yangjiang.httpinterface.agent;

/**
 * Filter body of the berth list call (POST basic/berths). Callers send it as built, with no
 * filter set, so it is serialised as an empty object and the whole list comes back.
 */
public class BerathListRequest {
}
