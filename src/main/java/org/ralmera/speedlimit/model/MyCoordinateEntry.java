/*
 * Has no members of its own, but because equals compares classes it never equals a plain
 * CoordinateEntry.
 */
package org.ralmera.speedlimit.model;

public class MyCoordinateEntry extends CoordinateEntry {
}
