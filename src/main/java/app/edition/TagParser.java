package app.edition;

import I4.ArrayListSerializer;

import J4.Json;
import J4.JsonBuilder;
import J4.JsonKt;

import S3.Result;
import S3.ResultKt;
import S3.Unit;

import T3.CollectionsKt;
import T3.SetsKt;

import app.conferences.ConferenceInstanceEntity;
import app.conferences.DeadlineEventEntity;
import app.conferences.InstanceWithEvents;
import app.data.remote.SubmissionEntryDto;

import i4.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TagParser {
   public static final TagParser INSTANCE = new TagParser();

   private TagParser() {
   }

   private static final Unit configureJson(JsonBuilder builder) {
      Intrinsics.e(builder, "$this$Json");
      builder.d(true);
      return Unit.a;
   }

   /**
    * Returns no tags unless a current instance exists and is followed.
    */
   public final Set<String> resolveTagValues(InstanceWithEvents current, ConferenceInstanceEntity incoming, List<DeadlineEventEntity> projected) {
      Intrinsics.e(incoming, "incoming");
      Intrinsics.e(projected, "projected");
      if (current != null && current.getInstance().isFollowed()) {
         Object parsed;
         try {
            Json json = JsonKt.b(null, builder -> configureJson((JsonBuilder)builder), 1, null);
            String entriesJson = incoming.getSubmissionEntriesJson();
            json.e();
            Iterable entries = (Iterable)json.b(new ArrayListSerializer(SubmissionEntryDto.Companion.serializer()), entriesJson);
            Collection entryIds = new ArrayList(CollectionsKt.x(entries, 10));

            for (Object entry : entries) {
               entryIds.add(((SubmissionEntryDto)entry).getId());
            }

            parsed = Result.b(CollectionsKt.M0(entryIds));
         } catch (Throwable e) {
            parsed = Result.b(ResultKt.a(e));
         }

         // Unparseable entries count as no incoming entry ids.
         Set empty = SetsKt.d();
         Set incomingIds = (Set)(Result.g(parsed) ? empty : parsed);
         Set storedIds = BundleSources.entryIds(current.getInstance());
         // A stored set holding only the empty id, together with stored entries "[]", falls
         // through to the incoming ids like an absent set.
         if (storedIds != null
            && (!Intrinsics.a(storedIds, SetsKt.c("")) || !Intrinsics.a(current.getInstance().getSubmissionEntriesJson(), "[]"))) {
            ArrayList tags = new ArrayList();

            for (String entryId : (Iterable<String>)storedIds) {
               Collection resolved;
               // An entry id still present in the incoming data maps to itself.
               if (incomingIds.contains(entryId)) {
                  resolved = CollectionsKt.e(entryId);
               } else {
                  // Map the stored entry to its events, then to the entry ids of the matching projected events.
                  Iterable events = current.getEvents();
                  ArrayList matchingEvents = new ArrayList();

                  for (Object event : events) {
                     String eventEntryId = ((DeadlineEventEntity)event).getEntryId();
                     if (eventEntryId == null) {
                        // Events without an entry id are treated as carrying the empty id, so they
                        // match a stored empty id.
                        eventEntryId = "";
                     }

                     if (Intrinsics.a(eventEntryId, entryId)) {
                        matchingEvents.add(event);
                     }
                  }

                  Collection eventIds = new ArrayList(CollectionsKt.x(matchingEvents, 10));
                  Iterator eventIterator = matchingEvents.iterator();

                  while (eventIterator.hasNext()) {
                     eventIds.add(((DeadlineEventEntity)eventIterator.next()).getEventId());
                  }

                  Set matchingEventIds = CollectionsKt.M0(eventIds);
                  ArrayList projectedMatches = new ArrayList();
                  Iterator projectedIterator = projected.iterator();

                  while (projectedIterator.hasNext()) {
                     Object event = projectedIterator.next();
                     if (matchingEventIds.contains(((DeadlineEventEntity)event).getEventId())) {
                        projectedMatches.add(event);
                     }
                  }

                  Collection projectedEntryIds = new ArrayList();
                  Iterator matchIterator = projectedMatches.iterator();

                  while (matchIterator.hasNext()) {
                     String projectedEntryId = ((DeadlineEventEntity)matchIterator.next()).getEntryId();
                     if (projectedEntryId != null) {
                        projectedEntryIds.add(projectedEntryId);
                     }
                  }

                  Collection distinctEntryIds = CollectionsKt.W(projectedEntryIds);
                  // If no projected event carries an entry id, the old id is kept so its tag is
                  // not lost.
                  resolved = distinctEntryIds.isEmpty() ? CollectionsKt.e(entryId) : distinctEntryIds;
               }

               CollectionsKt.B(tags, resolved);
            }

            // Ids resolved from several stored entries may repeat. The returned set holds each one
            // once.
            return CollectionsKt.M0(tags);
         }

         Collection fallback = (Collection)incomingIds;
         // When nothing is stored and no incoming ids parse, the single empty id is returned, the
         // same value the placeholder check above recognises.
         return (Set)(fallback.isEmpty() ? SetsKt.c("") : fallback);
      }

      return SetsKt.d();
   }
}
