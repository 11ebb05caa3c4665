/*
 * Receivers for loaded week and month ReportTrend data; ReportTrendBaseActivity implements both to
 * draw its panels.
 */
package com.cyrevo.smartscale.view.history.trend;

import com.cyrevo.scale.sdk.data.model.ReportTrend;

public interface TrendCallback {
	public void showWeekTrend(ReportTrend data);
	public void showMonthTrend(ReportTrend data);
}
