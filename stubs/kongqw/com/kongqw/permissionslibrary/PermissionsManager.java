// Stand-in for PermissionsManager (com.kongqw.permissionslibrary, not served by any registry). The
// app only declares a field of this type and never calls it, so the class has no members.
package com.kongqw.permissionslibrary;

/**
 * Runtime-permission helper type (unused by the app beyond a field).
 */
public class PermissionsManager {
}
