/*
 * Read-only record holding one label name.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 评价标签
 */
public class EvaluationLabel {
    private String name;

    public String getName() {
        return name;
    }
}
