/*
 * BellaVoWidget fixed to WidgetSize.SingleMedium, second constructor argument null.
 */
package com.bellavo.app.feature.widget;

import app.widget.WidgetSize;

public final class SingleMediumWidget extends BellaVoWidget {

    public SingleMediumWidget() {
        super(WidgetSize.SingleMedium, null);
    }
}
