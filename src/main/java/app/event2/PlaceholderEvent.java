/*
 * Marker event class with no fields.
 */
package app.event2;

public class PlaceholderEvent {}
