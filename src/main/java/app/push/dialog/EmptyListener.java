package app.push.dialog;

/**
 * Declares no members. It stood for a listener of a library that this build does not have, and
 * nothing refers to it.
 */
public class EmptyListener {
}
