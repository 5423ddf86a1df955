/*
 * Two shared string keys whose values are their lowercased field names.
 */
package com.dorlarix.yangjiang.utils;

public class Constantes {
   public static String DEFAULT_PORT = "default_port";
   public static String DEFAULT_PORTS = "default_ports";
}
