/*
 * Chooses which deadline reminders to show now and when to plan again. plan keeps eligible,
 * non-archived bundles and turns each one's earliest future active event of a supported kind into
 * a Target. It sorts the targets by deadline and then submission id, and keeps at most three that
 * fall within eight hours. The returned Plan holds those targets and the next instant to run plan:
 * soon while anything is due, otherwise when the earliest later target enters the eight-hour
 * window.
 */
package app.edition;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import app.conferences.DeadlineEventEntity;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class ReminderPlanner {
    /**
     * Event kinds plan considers; events of any other kind never become targets.
     */
    private static final Set SUPPORTED_KINDS;
    public static final ReminderPlanner INSTANCE = new ReminderPlanner();
    public static final int $stable = 8;

    /**
     * One bundle's display data plus its chosen next event. equals and hashCode cover all eight
     * fields, and a null ccf or core equals only null.
     */
    public static final class Target {
        private final String ccf;
        private final String conferenceTitle;
        private final String core;
        private final String editionUid;
        private final DeadlineEventEntity event;
        private final String label;
        private final String submissionId;
        private final int year;

        public Target(String submissionId, String conferenceTitle, String editionUid, int year, String label, String ccf, String core, DeadlineEventEntity event) {
            Intrinsics.checkNotNullParameter(submissionId, "submissionId");
            Intrinsics.checkNotNullParameter(conferenceTitle, "conferenceTitle");
            Intrinsics.checkNotNullParameter(editionUid, "editionUid");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(event, "event");
            this.submissionId = submissionId;
            this.conferenceTitle = conferenceTitle;
            this.editionUid = editionUid;
            this.year = year;
            this.label = label;
            this.ccf = ccf;
            this.core = core;
            this.event = event;
        }

        public final String getCcf() {
            return this.ccf;
        }

        public final String getConferenceTitle() {
            return this.conferenceTitle;
        }

        public final String getCore() {
            return this.core;
        }

        public final String getEditionUid() {
            return this.editionUid;
        }

        public final DeadlineEventEntity getEvent() {
            return this.event;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Target)) {
                return false;
            }
            Target target = (Target) obj;
            if (!Intrinsics.areEqual(this.submissionId, target.submissionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.conferenceTitle, target.conferenceTitle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.editionUid, target.editionUid)) {
                return false;
            }
            if (this.year != target.year) {
                return false;
            }
            if (!Intrinsics.areEqual(this.label, target.label)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ccf, target.ccf)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.core, target.core)) {
                return false;
            }
            return Intrinsics.areEqual(this.event, target.event);
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getSubmissionId() {
            return this.submissionId;
        }

        public final int getYear() {
            return this.year;
        }

        public int hashCode() {
            int result = ((((this.submissionId.hashCode() * 31) + this.conferenceTitle.hashCode()) * 31) + this.editionUid.hashCode()) * 31;
            int yearHash = this.year;
            int result2 = (((result + yearHash) * 31) + this.label.hashCode()) * 31;
            String ccfValue = this.ccf;
            int coreHash = 0;
            int hashCode = (result2 + (ccfValue == null ? 0 : ccfValue.hashCode())) * 31;
            String coreValue = this.core;
            if (coreValue != null) {
                coreHash = coreValue.hashCode();
            }
            return ((hashCode + coreHash) * 31) + this.event.hashCode();
        }

        public String toString() {
            return "Target(submissionId=" + this.submissionId + ", conferenceTitle=" + this.conferenceTitle + ", editionUid=" + this.editionUid + ", year=" + this.year + ", label=" + this.label + ", ccf=" + this.ccf + ", core=" + this.core + ", event=" + this.event + ")";
        }
    }

    static {
        SUPPORTED_KINDS = SetsKt.setOf(new String[]{"Abstract", "FullPaper", "ReviewsReleased", "RebuttalStart", "Rebuttal", "Notification", "CameraReady"});
    }

    private ReminderPlanner() {
    }

    /**
     * One now is used for every step: events count as upcoming only when strictly after it, and
     * both the horizon and the refresh times derive from it. zone is used only for bundle labels.
     */
    public final Plan plan(List bundles, Instant now, ZoneId zone) {
        Intrinsics.checkNotNullParameter(bundles, "bundles");
        Intrinsics.checkNotNullParameter(now, "now");
        Intrinsics.checkNotNullParameter(zone, "zone");
        Iterable flatten = BundleSources.flatten(bundles);
        Collection eligible = new ArrayList();
        for (Object next : flatten) {
            TopicBundle topicBundle = (TopicBundle) next;
            if (topicBundle.isEligible()) {
                if (!topicBundle.isArchived()) {
                    eligible.add(next);
                }
            }
        }
        // per bundle, its earliest upcoming active event of a supported kind
        Collection candidates = new ArrayList();
        Iterator it = eligible.iterator();
        while (it.hasNext()) {
            TopicBundle topicBundle = (TopicBundle) it.next();
            Iterable events = topicBundle.getEvents();
            Collection upcoming = new ArrayList();
            for (Object next : events) {
                DeadlineEventEntity deadlineEventEntity = (DeadlineEventEntity) next;
                // An event due exactly at now is excluded, so every target's deadline lies
                // strictly in the future.
                if (deadlineEventEntity.isActive() && SUPPORTED_KINDS.contains(deadlineEventEntity.getKind()) && deadlineEventEntity.getDeadlineEpochSeconds() > now.getEpochSecond()) {
                    upcoming.add(next);
                }
            }
            // When deadlines are equal the smaller event id wins, so the pick does not depend on
            // the bundle's event order. A bundle with no qualifying event yields no target.
            DeadlineEventEntity nextEvent = (DeadlineEventEntity) CollectionsKt.minWithOrNull(upcoming, new EventIdComparator(new EventTimeComparator()));
            Target target = nextEvent != null ? new Target(topicBundle.getSubmissionId(), topicBundle.getEdition().getConferenceTitle(), topicBundle.getEditionRef().getEditionUid(), topicBundle.getEditionRef().getYear(), topicBundle.getLabel(zone), topicBundle.getEdition().getCcf(), topicBundle.getEdition().getCore(), nextEvent) : null;
            if (target != null) {
                candidates.add(target);
            }
        }
        // Sorted by deadline, with submission id breaking ties, so the take below keeps the
        // earliest due targets.
        Iterable sorted = CollectionsKt.sortedWith(candidates, new TargetTieBreakComparator(new TargetTimeComparator()));
        // targets due within the next 8 hours
        long horizon = now.getEpochSecond() + 28800L;
        Collection due = new ArrayList();
        for (Object next : sorted) {
            if (((Target) next).getEvent().getDeadlineEpochSeconds() <= horizon) {
                due.add(next);
            }
        }
        // At most three due targets are returned; any further due targets are dropped and do not
        // affect the refresh time.
        List dueTargets = CollectionsKt.take(due, 3);
        // Targets beyond the horizon are not shown; they only set when to plan again.
        Collection later = new ArrayList();
        for (Object next : sorted) {
            if (((Target) next).getEvent().getDeadlineEpochSeconds() > horizon) {
                later.add(next);
            }
        }
        Iterator laterIterator = later.iterator();
        Long earliestRefresh;
        if (!laterIterator.hasNext()) {
            earliestRefresh = null;
        } else {
            // Refresh when a later target enters the window, at its deadline minus 8 h. For
            // example, now 1000 and a deadline of 31000 give 2200. Because these deadlines exceed
            // now plus 28800, this instant is always after now.
            earliestRefresh = ((Target) laterIterator.next()).getEvent().getDeadlineEpochSeconds() - 28800L;
            while (laterIterator.hasNext()) {
                Long candidate = ((Target) laterIterator.next()).getEvent().getDeadlineEpochSeconds() - 28800L;
                if (earliestRefresh.compareTo(candidate) > 0) {
                    earliestRefresh = candidate;
                }
            }
        }
        Instant nextRefresh = null;
        if (earliestRefresh != null) {
            nextRefresh = Instant.ofEpochSecond(earliestRefresh.longValue());
        }
        // While anything is due, the refresh is at most 60 s away, or at the earliest due deadline
        // if that comes first, and it replaces the value from later targets. For example, at now
        // 1000, an earliest due deadline of 1030 gives 1030 and one of 4600 gives 1060.
        if (!dueTargets.isEmpty()) {
            Instant plusSeconds = now.plusSeconds(60L);
            Intrinsics.checkNotNullExpressionValue(plusSeconds, "plusSeconds(...)");
            Iterator dueIterator = dueTargets.iterator();
            if (!dueIterator.hasNext()) {
                throw new NoSuchElementException();
            }
            Comparable earliest = ((Target) dueIterator.next()).getEvent().getDeadlineEpochSeconds();
            while (dueIterator.hasNext()) {
                Comparable candidate = ((Target) dueIterator.next()).getEvent().getDeadlineEpochSeconds();
                if (earliest.compareTo(candidate) > 0) {
                    earliest = candidate;
                }
            }
            Instant ofEpochSecond = Instant.ofEpochSecond(((Number) earliest).longValue());
            Intrinsics.checkNotNullExpressionValue(ofEpochSecond, "ofEpochSecond(...)");
            nextRefresh = (Instant) ComparisonsKt.minOf(plusSeconds, ofEpochSecond);
        }
        // nextRefresh is null only when there are no candidate targets, either due or later.
        return new Plan(dueTargets, nextRefresh);
    }

    /**
     * Result of plan: up to three targets to show now, in deadline order, and when to call plan
     * next, or null when there is no target.
     */
    public static final class Plan {
        private final List<Target> targets;
        private final Instant nextRefresh;

        public Plan(List<Target> targets, Instant nextRefresh) {
            Intrinsics.checkNotNullParameter(targets, "targets");
            this.targets = targets;
            this.nextRefresh = nextRefresh;
        }

        public final Instant getNextRefresh() {
            return this.nextRefresh;
        }

        public final List<Target> getTargets() {
            return this.targets;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Plan)) {
                return false;
            }
            Plan plan = (Plan) obj;
            if (!Intrinsics.areEqual(this.targets, plan.targets)) {
                return false;
            }
            return Intrinsics.areEqual(this.nextRefresh, plan.nextRefresh);
        }

        public int hashCode() {
            int result = this.targets.hashCode() * 31;
            Instant instant = this.nextRefresh;
            return result + (instant == null ? 0 : instant.hashCode());
        }

        public String toString() {
            List list = this.targets;
            Instant instant = this.nextRefresh;
            return "Plan(targets=" + list + ", nextRefresh=" + instant + ")";
        }
    }
}
