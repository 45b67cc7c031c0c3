/*
 * Gives Glance one SingleLargeWidget, created with the receiver and returned on every request.
 */
package com.bellavo.app.feature.widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BellaVoLargeTimelineWidgetReceiver extends GlanceAppWidgetReceiver {

    private final SingleLargeWidget widget = new SingleLargeWidget();

    @Override
    public SingleLargeWidget getGlanceAppWidget() {
        return this.widget;
    }
}
