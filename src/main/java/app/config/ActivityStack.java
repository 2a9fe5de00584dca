/*
 * Holds one static stack of Activity instances shared app-wide; it starts out null.
 */
package app.config;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {
    public static Stack<Activity> activities;
}
