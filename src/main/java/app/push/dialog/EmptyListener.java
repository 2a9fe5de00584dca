package app.push.dialog;

import m.y.a.b.h.a;

/**
 * Declares no members, so a must leave no abstract methods to implement.
 */
public class EmptyListener implements a {
}
