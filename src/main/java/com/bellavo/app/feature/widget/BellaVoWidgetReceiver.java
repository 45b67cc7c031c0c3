/*
 * Gives Glance one BellaVoWidget built with both constructor arguments null, returned on every
 * request.
 */
package com.bellavo.app.feature.widget;

import androidx.glance.appwidget.GlanceAppWidgetReceiver;

public final class BellaVoWidgetReceiver extends GlanceAppWidgetReceiver {

    private final BellaVoWidget widget = new BellaVoWidget(null, null);

    @Override
    public BellaVoWidget getGlanceAppWidget() {
        return this.widget;
    }
}
