package app.periods;

import kotlin.collections.Grouping;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import app.data.remote.MilestoneDto;

// Groups facts by id so that facts sharing an id can be counted.
public final class FactKeyIterable implements Grouping {

    final Iterable facts;

    public FactKeyIterable(Iterable iterable) {
        this.facts = iterable;
    }

    @Override
    public Object keyOf(Object element) {
        // Facts with equal ids fall into one group, so buildPeriods can drop every fact whose id
        // is not unique.
        return ((MilestoneDto) element).getId();
    }

    @Override
    @NotNull
    public Iterator sourceIterator() {
        return this.facts.iterator();
    }
}
