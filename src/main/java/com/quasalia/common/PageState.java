/*
 * Holds one process-wide scroll offset pair in static fields; setOffset stores both values and
 * resetOffset sets both back to zero.
 */
package com.quasalia.common;

/**
 * 用来保存页面的状态
 */
public class PageState {
    public static int offsetX = 0;
    public static int offsetY = 0;

    public static void setOffset(int offsetX, int offsetY){
        PageState.offsetX = offsetX;
        PageState.offsetY = offsetY;
    }

    public static void resetOffset(){
        PageState.offsetX = 0;
        PageState.offsetY = 0;
    }
}
