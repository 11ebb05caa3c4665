/*
 * Assembles a chart View from paired series data and per-series drawing settings. The constructor
 * sets up the shared org.a.c.d renderer from the X and Y maxima. Each addSeries call appends one
 * org.a.b.d and one org.a.c.e together. createView then pours both lists into the dataset and
 * renderer and wraps them in an org.a_2 view.
 */
package com.cyrevo.smartscale.view.history.trend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ChartBuilder {

	private List<org.a.b.d> series;
	private List<org.a.c.e> seriesRenderers;
	private View chartView = null;
	org.a.c.d renderer;

	private org.a.b.c_2 dataset;

	/**
	 * maxX and maxY bound the plot; showWeekTrend passes 7 and the whole part of its largest
	 * reading plus 30.
	 */
	public ChartBuilder(int maxX, int maxY) {
		series = new ArrayList<org.a.b.d>();
		seriesRenderers = new ArrayList<org.a.c.e>();
		chartView = null;
		renderer = new org.a.c.d();
        this.dataset = new org.a.b.c_2();

		// 距左边距
		this.renderer.G = 30;
		// 距上边距
		this.renderer.l = 20;
		// 距右边距
		this.renderer.n = 32;

		this.renderer.O = false;
		this.renderer.P = false;

		// 设置不显示网格
		this.renderer.f = 0;
		// 设置网格颜色
		this.renderer.S = 0xF4F8F9;

		this.renderer.g = true;
		// X坐标格子数
		this.renderer.L = 7;
		// y 坐标格子数
		this.renderer.M = 1;

		// 设置X轴标签对齐方式
		this.renderer.ab = Paint.Align.CENTER;
		// 设置Y轴标签对 齐方式
		this.renderer.ac[0] = Paint.Align.RIGHT;

		// 不显示X坐标刻度线
		this.renderer.x = false;
		// 不显示x轴格子
		this.renderer.Q = false;
		this.renderer.R = false;
		// 不显示Y坐标刻度线
		this.renderer.m = false;
		// 不显示legend
		this.renderer.o = false;
		// Y轴标签间距
		this.renderer.Y = 10;
		this.renderer.l = 35;

		this.renderer.p = true;
		this.renderer.q = true;
		this.renderer.p = false;
		// 设置Y坐标标注颜色
		this.renderer.Z = Color.BLACK;

		this.renderer.i = Color.BLACK;
		this.renderer.d(maxY, 0);
		this.renderer.c(0, 0);
		this.renderer.b(maxX, 0);
		this.renderer.a(1, 0);

		this.renderer.ah = Color.BLACK;

		this.renderer.ai[0] = 0;

		// Built from the same bounds, 0 to maxX and 0 to maxY.
		this.renderer.T = new double[]{0, maxX, 0, maxY
				};
	}

	public View createView(Context context) {
		// The lists only grow together in addSeries, so a size mismatch yields null rather than a
		// view.
		if (series.size() != seriesRenderers.size()) {
			return null;
		}

		for (org.a.b.d s : series) {
			dataset.a(s);
		}
		for (org.a.c.e renderer : seriesRenderers) {
			this.renderer.s.add(renderer);
		}
		if ((dataset == null) || (renderer == null)
				|| (dataset.a() != renderer.a())) {
			throw new IllegalArgumentException(
					"Dataset and renderer should be not null and should have the same number of series");
		}
		org.a.a.c_2 chartModel = new org.a.a.c_2(dataset, renderer);
		chartView = new org.a_2(context, chartModel);
		return chartView;
	}

	public boolean addSeries(String tag, int count, double[] x, double[] y,
			int color, org.a.a.d pointStyle) {
		boolean result = false;
		org.a.b.d series = new org.a.b.d(tag);
		// count must equal both array lengths: count 7 with two 7-element arrays adds all seven
		// points, while an 8-element y returns false and adds nothing.
		if (count == x.length && count == y.length && x.length == y.length) {
			for (int i = 0; i < count; i++) {
				series.a(x[i], y[i]);
			}
			result = this.series.add(series);
		}
		// The renderer is appended only when its series was, keeping the two lists index-aligned
		// for createView.
		if (result) {
			org.a.c.e render = new org.a.c.e();
			render.a = color;
			render.n = 5f;
			render.m = pointStyle;
			render.j = true;
			this.seriesRenderers.add(render);
		}
		return result;
	}

}
