/*
 * Binds five chart inputs so they can be used as a one-argument function over a DrawScope.
 * Invoking it casts the argument to DrawScope and calls AcceptanceRateChartContent.drawChart with
 * the stored id, entries, latestTimestamp, density and minValue.
 */
package app.feature.browse;

import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemSelectionFunction implements Function1 {
    public final List entries;
    public final long id;
    public final long latestTimestamp;
    public final Density density;
    public final double minValue;

    public ItemSelectionFunction(long l, List list, long l1, Density densityValue, double d) {
        id = l;
        entries = list;
        latestTimestamp = l1;
        density = densityValue;
        minValue = d;
    }

    @Override
    public final Object invoke(Object obj) {
        return l(obj);
    }

    /**
     * An argument that is not a DrawScope throws ClassCastException here.
     */
    public final Object l(Object obj) {
        return AcceptanceRateChartContent.drawChart(id, entries, latestTimestamp, density, minValue, (DrawScope) obj);
    }
}
