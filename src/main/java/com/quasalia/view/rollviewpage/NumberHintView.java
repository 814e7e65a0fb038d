/*
 * Shows the page position as white text such as 3/5. setup stores the total and the alignment and
 * then shows the first page. setCurrent later rewrites the text from that stored total, so before
 * setup runs the total reads 0.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 数字提示view
 */
class NumberHintView extends TextView implements PageIndicator {

    private int count;

    public NumberHintView(Context context) {
        super(context);
    }

    /*
     * 初始化，设置相关数据
     * @param count 总数
     * @param alignment 位置
     */
    @Override
    public void setup(int count, int alignment) {
        this.count = count;
        this.setTextColor(Color.WHITE);
        // Codes 0, 1 and 2 align left, center and right; any other code keeps the gravity already
        // set.
        switch (alignment) {
            case 2:
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 1:
                this.setGravity(Gravity.CENTER);
                break;
            case 0:
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            default:
                break;
        }
        this.setCurrent(0);
    }

    /*
     * 设置当前选中状态
     * @param current
     */
    @Override
    public void setCurrent(int current) {
        // Adds one to the zero-based index and does no range check: current 2 with count 5 shows
        // 3/5, and current 7 shows 8/5.
        this.setText((current + 1) + "/" + this.count);
    }
}
