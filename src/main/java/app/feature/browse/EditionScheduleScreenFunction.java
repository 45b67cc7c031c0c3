/*
 * Holds sixteen values and, when invoked with a composer and an Integer, forwards all of them plus
 * those two arguments to SubmissionDetailScreenKt.recomposeScheduleContent, returning whatever
 * that call returns. Every field is final and is set once in the constructor, so repeated
 * invocations always pass the same captured values.
 */
package app.feature.browse;

import androidx.compose.runtime.Composer;

import app.conferences.ConferenceEntity;

import app.data.remote.EditionDto;

import java.time.Instant;
import java.time.ZoneId;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EditionScheduleScreenFunction implements Function2 {
    public final boolean compact;
    public final int count;
    public final int endIndex;
    public final EditionDto editionState;
    public final boolean loading;
    public final EditionDto edition;
    public final Instant now;
    public final Function0 onBack;
    public final Function0 onDismiss;
    public final Function0 onOpenEvent;
    public final ZoneId zone;
    public final ConferenceEntity schedule;
    public final boolean showAbstract;
    public final boolean showFullPaper;
    public final boolean showReviews;
    public final int startIndex;

    /**
     * Mind the parameter order: the eleventh parameter, function0_2, becomes onOpenEvent, and the
     * twelfth, function0_1, becomes onDismiss. That matches the order in which
     * recomposeScheduleContent receives them.
     */
    public EditionScheduleScreenFunction(EditionDto editionstate, ConferenceEntity conferenceentity, boolean flag, boolean flag1, boolean flag2, Instant instant, ZoneId zoneid, boolean flag3, EditionDto editiondto, Function0 function0, Function0 function0_2, 
            Function0 function0_1, boolean flag4, int i, int j, int k) {
        editionState = editionstate;
        schedule = conferenceentity;
        showAbstract = flag;
        showFullPaper = flag1;
        showReviews = flag2;
        now = instant;
        zone = zoneid;
        compact = flag3;
        edition = editiondto;
        onBack = function0;
        onOpenEvent = function0_2;
        onDismiss = function0_1;
        loading = flag4;
        startIndex = i;
        endIndex = j;
        count = k;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // Both entry points share the single path through k.
        return k(obj, obj1);
    }

    public final Object k(Object obj, Object obj1) {
        // obj1 is cast to Integer rather than unboxed, so a null second argument is passed on as
        // null. A value of another type throws ClassCastException.
        return SubmissionDetailScreenKt.recomposeScheduleContent(editionState, schedule, showAbstract, showFullPaper, showReviews, now, zone, compact, edition, onBack, onOpenEvent, onDismiss, loading, startIndex, endIndex, count, (Composer) obj, (Integer) obj1);
    }
}
