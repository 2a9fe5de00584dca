package app.config;

import java.util.ArrayList;

import m.r.c.t_2;

/**
 * Subclassing fixes ArrayList<t_2> as the generic superclass argument, where reflection can read
 * it.
 */
public final class ArrayListTypeToken extends m.r.c.j0.a<ArrayList<t_2>> {}
