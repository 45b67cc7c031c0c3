/*
 * Gives Glance one SingleMediumWidget, created with the receiver and returned on every request.
 */
package com.bellavo.app.feature.widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BellaVoTimelineWidgetReceiver extends GlanceAppWidgetReceiver {

    private final SingleMediumWidget widget = new SingleMediumWidget();

    @Override
    public SingleMediumWidget getGlanceAppWidget() {
        return this.widget;
    }
}
