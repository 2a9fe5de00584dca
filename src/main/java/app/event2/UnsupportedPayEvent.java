/*
 * Marker event class with no fields or payload.
 */
package app.event2;

public class UnsupportedPayEvent {}
