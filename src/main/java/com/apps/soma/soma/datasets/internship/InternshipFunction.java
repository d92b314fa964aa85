/*
 * Pairs a function name with its parent name, both set only through the constructor. Only the name
 * is read back here.
 */
package com.apps.soma.soma.datasets.internship;

/**
 * A function offered by the internship function spinner, like InternshipLocation.
 */
public class InternshipFunction {

    private String functionName;

    private String functionParent;

    /**
     * The parent is stored but has no getter in this class.
     */
    public InternshipFunction(String name, String parent) {
        functionName = name;
        functionParent = parent;
    }

    public String getFunctionName() {
        return functionName;
    }
}
