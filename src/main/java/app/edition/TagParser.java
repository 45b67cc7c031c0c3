/*
 * Works out which submission entry ids a followed conference instance should be tagged with,
 * comparing the current and incoming data. It decodes the incoming entry list from JSON, compares
 * it with the entry ids stored for the current instance, and for stored entries no longer present
 * follows their deadline events into the projected events to find the entry ids those events now
 * carry. An absent or unfollowed current instance yields an empty set.
 */
package app.edition;

import kotlinx.serialization.internal.ArrayListSerializer;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.conferences.ConferenceInstanceEntity;
import app.conferences.DeadlineEventEntity;
import app.conferences.InstanceWithEvents;
import app.data.remote.SubmissionEntryDto;

import kotlin.jvm.internal.Intrinsics;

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
      Intrinsics.checkNotNullParameter(builder, "$this$Json");
      // Unknown keys in the submission entries are skipped instead of failing the decode.
      builder.setIgnoreUnknownKeys(true);
      return Unit.INSTANCE;
   }

   public final Set<String> resolveTagValues(InstanceWithEvents current, ConferenceInstanceEntity incoming, List<DeadlineEventEntity> projected) {
      Intrinsics.checkNotNullParameter(incoming, "incoming");
      Intrinsics.checkNotNullParameter(projected, "projected");
      if (current != null && current.getInstance().isFollowed()) {
         Object parsed;
         try {
            // Any decode or mapping failure, including malformed JSON, is caught and stored as a
            // Result failure rather than thrown.
            Json json = JsonKt.Json(Json.Default, builder -> configureJson(builder));
            String entriesJson = incoming.getSubmissionEntriesJson();
            json.getSerializersModule();
            Iterable entries = (Iterable)json.decodeFromString(new ArrayListSerializer(SubmissionEntryDto.Companion.serializer()), entriesJson);
            Collection entryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

            for (Object entry : entries) {
               entryIds.add(((SubmissionEntryDto)entry).getId());
            }

            parsed = CollectionsKt.toSet(entryIds);
         } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
         }

         // Unparseable entries count as no incoming entry ids.
         Set empty = SetsKt.emptySet();
         Set incomingIds = (Set)(parsed instanceof Result.Failure ? empty : parsed);
         Set storedIds = BundleSources.entryIds(current.getInstance());
         // Stored ids are used unless they are absent, or they are just the set holding an empty
         // string while the stored entries JSON is an empty array; in those cases the incoming ids
         // are returned, or that one-empty-string set if none decoded.
         if (storedIds != null
            && (!Intrinsics.areEqual(storedIds, SetsKt.setOf("")) || !Intrinsics.areEqual(current.getInstance().getSubmissionEntriesJson(), "[]"))) {
            ArrayList tags = new ArrayList();

            for (String entryId : (Iterable<String>)storedIds) {
               Collection resolved;
               // An entry id still present in the incoming list maps to itself.
               if (incomingIds.contains(entryId)) {
                  resolved = CollectionsKt.listOf(entryId);
               } else {
                  // Map the stored entry to its events, then to the entry ids of the matching projected events.
                  Iterable events = current.getEvents();
                  ArrayList matchingEvents = new ArrayList();

                  for (Object event : events) {
                     String eventEntryId = ((DeadlineEventEntity)event).getEntryId();
                     // Events without an entry id compare as the empty string, so they match a
                     // stored empty id.
                     if (eventEntryId == null) {
                        eventEntryId = "";
                     }

                     if (Intrinsics.areEqual(eventEntryId, entryId)) {
                        matchingEvents.add(event);
                     }
                  }

                  Collection eventIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchingEvents, 10));
                  Iterator eventIterator = matchingEvents.iterator();

                  while (eventIterator.hasNext()) {
                     eventIds.add(((DeadlineEventEntity)eventIterator.next()).getEventId());
                  }

                  Set matchingEventIds = CollectionsKt.toSet(eventIds);
                  ArrayList projectedMatches = new ArrayList();
                  Iterator projectedIterator = projected.iterator();

                  while (projectedIterator.hasNext()) {
                     Object event = projectedIterator.next();
                     // Projected events are matched by event id, which links a stored entry to the
                     // entry ids its events now appear under.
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

                  Collection distinctEntryIds = CollectionsKt.distinct(projectedEntryIds);
                  // If no projected event carries an entry id, the stored id is kept. Example:
                  // stored {A, B}, incoming {A, C}, current event e1 under B and projected e1
                  // under C give {A, C}; without a projected e1 the result is {A, B}.
                  resolved = distinctEntryIds.isEmpty() ? CollectionsKt.listOf(entryId) : distinctEntryIds;
               }

               CollectionsKt.addAll(tags, resolved);
            }

            // Duplicates from several stored ids resolving to the same entry id collapse here.
            return CollectionsKt.toSet(tags);
         }

         Collection fallback = (Collection)incomingIds;
         return (Set)(fallback.isEmpty() ? SetsKt.setOf("") : fallback);
      }

      return SetsKt.emptySet();
   }
}
