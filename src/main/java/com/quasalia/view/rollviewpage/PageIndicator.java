package com.quasalia.view.rollviewpage;

/**
 * 索引
 */
public interface PageIndicator {

	/**
	 * 初始化，设置相关数据
	 * @param count 总数
	 * @param alignment 位置
	 */
	void setup(int count, int alignment);

	/**
	 * 设置当前选中状态
	 * @param current
	 */
	void setCurrent(int current);

}
