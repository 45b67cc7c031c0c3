/*
 * Gives Glance one SummaryLargeWidget, created with the receiver and returned on every request.
 */
package com.bellavo.app.feature.widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BellaVoLightTimelineWidgetReceiver extends GlanceAppWidgetReceiver {

    private final SummaryLargeWidget widget = new SummaryLargeWidget();

    @Override
    public SummaryLargeWidget getGlanceAppWidget() {
        return this.widget;
    }
}
