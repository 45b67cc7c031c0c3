/*
 * BellaVoWidget fixed to WidgetSize.SummaryLarge, second constructor argument null.
 */
package com.bellavo.app.feature.widget;

import app.widget.WidgetSize;

public final class SummaryLargeWidget extends BellaVoWidget {

    public SummaryLargeWidget() {
        super(WidgetSize.SummaryLarge, null);
    }
}
