/*
 * Holds a list of question categories, each an int id and a name; getTypeNameList turns it into
 * the names alone, in the same order.
 */
package com.example.bean;

import java.util.ArrayList;
import java.util.List;

public class QaqGroupBean {
    public List<QaqTitle> typeList;
    public List<QaqTitle> getTypeList() {
        // A null list reads as a new empty list, so getTypeNameList returns an empty list rather
        // than failing.
        return typeList == null ? new ArrayList<>() : typeList;
    }

    public void setTypeList(List<QaqTitle> typeList) {
        this.typeList = typeList;
    }

    public static class QaqTitle {
        public int id;
        public String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public List<String> getTypeNameList() {
        List<String> nameList = new ArrayList<>();
        for (QaqTitle qa : getTypeList()) {
            // Null names are copied into the result as null.
            nameList.add(qa.getName());
        }
        return nameList;
    }

}
