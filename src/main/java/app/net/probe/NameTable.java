package app.net.probe;

import java.util.HashMap;

/**
 * Names of the values of one DNS number space (types, classes ...), written in one letter case
 * (2 upper, 3 lower, else as given); values over maxValue are refused by check.
 */
public class NameTable {
    public final String description;
    public final int wordcase;
    public String prefix;
    public int maxValue = Integer.MAX_VALUE;
    public final HashMap<Integer, String> names = new HashMap<>();

    public NameTable(String description, int wordcase) {
        this.description = description;
        this.wordcase = wordcase;
    }

    public String normalize(String text) {
        return this.wordcase == 2 ? text.toUpperCase() : this.wordcase == 3 ? text.toLowerCase() : text;
    }

    public void check(int value) {
        if (value < 0 || value > this.maxValue) {
            throw new IllegalArgumentException(this.description + " " + value + " is out of range");
        }
    }

    public void add(int value, String text) {
        check(value);
        this.names.put(value, normalize(text));
    }
}
