/*
 * One help group's list of questions, each pairing a description with its solution text; the list
 * is null until assigned.
 */
package com.example.bean;

import java.util.List;

/**
 * Questions of one help group.
 */
public class QaqBean {
    public List<QaqProblem> problemList;

    public List<QaqProblem> getProblemList() {
        return problemList;
    }

    public static class QaqProblem {
        public String description;
        public String solution;

        public String getDescription() {
            return description;
        }

        public String getSolution() {
            return solution;
        }
    }
}
