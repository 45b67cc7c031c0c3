/*
 * Gives Glance one SummaryMediumWidget, created with the receiver and returned on every request.
 */
package com.bellavo.app.feature.widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BellaVoLightWidgetReceiver extends GlanceAppWidgetReceiver {

    private final SummaryMediumWidget widget = new SummaryMediumWidget();

    @Override
    public SummaryMediumWidget getGlanceAppWidget() {
        return this.widget;
    }
}
