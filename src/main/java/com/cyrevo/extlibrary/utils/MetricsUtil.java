package com.cyrevo.extlibrary.utils;

import android.content.Context;

import java.math.BigDecimal;

/**
 * 单位转换工具类
 */
public class MetricsUtil {
	/**
	 * dp转 px（四舍五入，负数向远离零的方向取整）
	 * @param context 上下文
	 * @param dpValue dp值
	 * @return px
	 */
	public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // ±0.5 before truncation rounds half away from zero. For example, 3dp at density 1.5 gives
        // 4.5+0.5 = 5, and -3dp gives -5.
        return (int) ((dpValue >= 0 ? 1 : -1) * 0.5f + dpValue * scale);
    }

	/**
	 * px转 dp（四舍五入，负数向远离零的方向取整）
	 * @param context 上下文
	 * @param pxValue px值
	 * @return dp
	 */
	public static int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pxValue >= 0 ? 1 : -1) * 0.5f + pxValue / scale);
    }

	/**
	 * 更精确的计算
	 * @param value1 double
	 * @param value2 double
	 * @param sign 例如 + - * /
	 * @return double
	 */
	public static double valueCount(double value1, double value2, String sign) {
		// Building from Double.toString keeps the decimal text, so 0.1 + 0.2 gives 0.3.
		BigDecimal b1 = new BigDecimal(Double.toString(value1));
		BigDecimal b2 = new BigDecimal(Double.toString(value2));
		double result = 0;
		if ("-".equals(sign)) {
			result = b1.subtract(b2).doubleValue();
		} else if ("+".equals(sign)) {
			result = b1.add(b2).doubleValue();
		} else if ("*".equals(sign)) {
			result = b1.multiply(b2).doubleValue();
		} else if ("/".equals(sign)) {
			// Division rounds half-up to 2 places (1/3 gives 0.33) and throws ArithmeticException
			// for zero. An unknown sign returns 0.
			result = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return result;
	}
}
