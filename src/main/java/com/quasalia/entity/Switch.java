package com.quasalia.entity;

/**
 * Value and Type are ints, but Content1 is a String, so its 1/0 settings must be compared as the
 * text "1" and "0", not as numbers.
 */
public class Switch {
	private String Content2;
	private String Content1;
	private int Type;
	private int Value;

	/**
	 * @return 开关类型，格式：1:代码型(启动页嵌入h5) 
	 */
	public int getType() {
		// The getter lists only 1, while the setter also lists 2. No check limits the value to
		// either.
		return Type;
	}

	/**
	 * @param type
	 *            设置文件类型，格式：1:代码型(启动页嵌入h5) 2:文本型(提示框)
	 */
	public void setType(int type) {
		Type = type;
	}

	/**
	 * @return 开关值，格式：1:开启，0:关闭
	 */
	public int getValue() {
		return Value;
	}

	/**
	 * @param value
	 *            开关值，格式：1:开启，0:关闭
	 */
	public void setValue(int value) {
		Value = value;
	}

	/**
	 * @return Content2 业务分析搜集id
	 */
	public String getContent2() {
		return Content2;
	}

	/**
	 * @param content2
	 *            业务分析搜集id
	 * 
	 */
	public void setContent2(String content2) {
		Content2 = content2;
	}

	/**
	 * @return Content1 获取文字：值为1时表示从淘口令获取，值为0时表示获取淘宝数据
	 */
	public String getContent1() {
		return Content1;
	}

	/**
	 * @param content1
	 *            获取文字：值为1时表示从淘口令获取，值为0时表示获取淘宝数据
	 */
	public void setContent1(String content1) {
		Content1 = content1;
	}
}
