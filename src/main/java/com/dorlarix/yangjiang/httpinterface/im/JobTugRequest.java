package com.dorlarix.yangjiang.httpinterface.im;

/**
 * Body of POST dispatch/chooseTugs. Nothing builds one yet, so it carries no fields.
 */
public class JobTugRequest {
}
