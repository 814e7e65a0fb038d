/*
 * Carries a result code, a tip count and a message.
 */
package com.quasalia.entity;

/**
 * tip 计数器
 */
public class TipResult {

    private int rt;
    private int tips;
    private String msg;

    public int getRt() {
        return rt;
    }
    public void setRt(int rt) {
        this.rt = rt;
    }

    /**
     * The accessor pair is named getTip/setTip but reads and writes the field tips, which is the
     * name toString prints, so a bean-style mapper keyed on accessors would see a property called
     * tip.
     */
    public int getTip() {
        return tips;
    }
    public void setTip(int tip) {
        this.tips = tip;
    }

    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "TipResult [rt=" + rt + ", tips=" + tips + ", msg=" + msg + "]";
    }
}
