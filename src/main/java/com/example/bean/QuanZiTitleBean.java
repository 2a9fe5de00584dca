/*
 * Holds a list of circles, each an int id and a name; getCircleNameList returns just the names, in
 * list order.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class QuanZiTitleBean {
    public List<Circles> circles;

    public List<Circles> getCircles() {
        // A null list reads as a new empty list each time, so getCircleNameList yields an empty
        // list instead of failing.
        return circles == null ? new ArrayList<>() : circles;
    }

    public void setCircles(List<Circles> circles) {
        this.circles = circles;
    }

    public static class Circles {
        public int id;
        public String circle_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public void setCircle_name(String circle_name) {
            this.circle_name = circle_name;
        }
    }

    public List<String> getCircleNameList() {
        List<String> names = new ArrayList<>();
        for (Circles c : getCircles()) {
            // Null circle names are copied into the result as null.
            names.add(c.getCircle_name());
        }
        return names;
    }
}
