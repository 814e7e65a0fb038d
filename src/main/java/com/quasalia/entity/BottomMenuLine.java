package com.quasalia.entity;

/**
 * One entry of a share menu line.
 */
public class BottomMenuLine {
    private int Type;

    public int getType() {
        return Type;
    }
}
