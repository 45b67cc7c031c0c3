/*
 * BellaVoWidget fixed to WidgetSize.SingleLarge, second constructor argument null.
 */
package com.bellavo.app.feature.widget;

import app.widget.WidgetSize;

public final class SingleLargeWidget extends BellaVoWidget {

    public SingleLargeWidget() {
        super(WidgetSize.SingleLarge, null);
    }
}
