package com.dorlarix.yangjiang.httpinterface.im;

/**
 * One ship group of the ship lists (getShipList, getShipHistoryList, IMPilotShip). No caller reads
 * a field of it, so it holds none.
 */
public class IMShip {
}
