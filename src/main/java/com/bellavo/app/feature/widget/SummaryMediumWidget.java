/*
 * BellaVoWidget fixed to WidgetSize.SummaryMedium, second constructor argument null.
 */
package com.bellavo.app.feature.widget;

import app.widget.WidgetSize;

public final class SummaryMediumWidget extends BellaVoWidget {

    public SummaryMediumWidget() {
        super(WidgetSize.SummaryMedium, null);
    }
}
