/*
 * Holds one instruction string, returned as is by getInstruction.
 */
package com.example.bean;

public class CunQianGuanBeanRule {
    public String instruction;

    public String getInstruction() {
        return instruction;
    }
}
