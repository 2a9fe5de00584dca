package app.config;

import java.util.ArrayList;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing fixes ArrayList<JsonObject> as the generic superclass argument, where reflection can read
 * it.
 */
public final class ArrayListTypeToken extends TypeToken<ArrayList<JsonObject>> {}
