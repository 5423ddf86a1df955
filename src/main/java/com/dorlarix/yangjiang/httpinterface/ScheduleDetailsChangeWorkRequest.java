package com.dorlarix.yangjiang.httpinterface;

/**
 * Body of ScheduleManagementDetailsService.submitChangeWork (the dispatch date change). Nothing
 * builds one yet, so it carries no fields and is sent as an empty object.
 */
public class ScheduleDetailsChangeWorkRequest {
}
