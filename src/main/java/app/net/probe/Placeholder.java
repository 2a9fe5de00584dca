/*
 * Empty class with no fields or methods.
 */
package app.net.probe;

public class Placeholder {

}
