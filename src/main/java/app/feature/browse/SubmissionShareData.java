/*
 * Immutable value holding what a submission share card needs: title lines, grades, timeline nodes,
 * labels, time zone, generation instant, body text and conference details. It follows the Kotlin
 * data class pattern, so equality, hashing and the string form cover all seventeen fields. copy
 * builds a new instance through the checked primary constructor. The mask constructor and
 * copy$default serve Kotlin default-argument calls: the first fills fixed defaults, and the second
 * keeps the receiver's values.
 */
package app.feature.browse;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

public final class SubmissionShareData {
   private final String title;
   private final String subtitle;
   private final String fullName;
   private final List metadata;
   private final List grades;
   private final List nodes;
   private final Map labels;
   private final ZoneId zone;
   private final boolean zhVariant;
   private final Instant generatedAt;
   private final String text;
   private final String acronym;
   /**
    * Never null. The mask constructor defaults it to an empty string rather than null.
    */
   private final String year;
   /**
    * conferenceDate, venue and website are the only reference fields that may be null. The primary
    * constructor does not check them, and hashCode maps null to 0.
    */
   private final String conferenceDate;
   private final String venue;
   private final String website;
   /**
    * Never null. The mask constructor defaults it to an empty map.
    */
   private final Map localized;

   // Each set bit in mask replaces the matching trailing parameter with its default.
   public SubmissionShareData(
      String title,
      String subtitle,
      String fullName,
      List metadata,
      List grades,
      List nodes,
      Map labels,
      ZoneId zone,
      boolean zhVariant,
      Instant generatedAt,
      String text,
      String acronym,
      String year,
      String conferenceDate,
      String venue,
      String website,
      Map localized,
      int mask,
      DefaultConstructorMarker marker
   ) {
      // Bits 1 to 1024 are never read here, so the first eleven arguments always pass through as
      // given. For the rest, acronym falls back to title, year to an empty string, the three
      // conference fields to null and localized to an empty map. Example: mask 6144 (2048 + 4096)
      // with title Demo gives acronym Demo and an empty year, whatever was passed for them.
      this(
         title, subtitle, fullName, metadata, grades, nodes, labels, zone, zhVariant, generatedAt, text,
         (2048 & mask) != 0 ? title : acronym,
         (4096 & mask) != 0 ? "" : year,
         (8192 & mask) != 0 ? null : conferenceDate,
         (16384 & mask) != 0 ? null : venue,
         (32768 & mask) != 0 ? null : website,
         (65536 & mask) != 0 ? MapsKt.emptyMap() : localized
      );
   }

   /**
    * Every non-nullable reference argument is checked before any field is set, so a null throws
    * and no half-built object results. Lists and maps are stored as given, without a copy, so
    * later changes to a mutable argument show through the getters, equals and hashCode.
    */
   public SubmissionShareData(String title, String subtitle, String fullName, List metadata, List grades, List nodes, Map labels, ZoneId zone, boolean zhVariant, Instant generatedAt, String text, String acronym, String year, String conferenceDate, String venue, String website, Map localized) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(fullName, "fullName");
      Intrinsics.checkNotNullParameter(metadata, "metadata");
      Intrinsics.checkNotNullParameter(grades, "grades");
      Intrinsics.checkNotNullParameter(nodes, "nodes");
      Intrinsics.checkNotNullParameter(labels, "labels");
      Intrinsics.checkNotNullParameter(zone, "zone");
      Intrinsics.checkNotNullParameter(generatedAt, "generatedAt");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(acronym, "acronym");
      Intrinsics.checkNotNullParameter(year, "year");
      Intrinsics.checkNotNullParameter(localized, "localized");
      this.title = title;
      this.subtitle = subtitle;
      this.fullName = fullName;
      this.metadata = metadata;
      this.grades = grades;
      this.nodes = nodes;
      this.labels = labels;
      this.zone = zone;
      this.zhVariant = zhVariant;
      this.generatedAt = generatedAt;
      this.text = text;
      this.acronym = acronym;
      this.year = year;
      this.conferenceDate = conferenceDate;
      this.venue = venue;
      this.website = website;
      this.localized = localized;
   }

   public final String getTitle() {
      return this.title;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final String getFullName() {
      return this.fullName;
   }

   public final List getGrades() {
      return this.grades;
   }

   public final List getNodes() {
      return this.nodes;
   }

   public final Map getLabels() {
      return this.labels;
   }

   public final ZoneId getZone() {
      return this.zone;
   }

   public final boolean isZhVariant() {
      return this.zhVariant;
   }

   public final Instant getGeneratedAt() {
      return this.generatedAt;
   }

   public final String getText() {
      return this.text;
   }

   /**
    * Equals the title when the mask constructor supplied the default.
    */
   public final String getAcronym() {
      return this.acronym;
   }

   public final String getYear() {
      return this.year;
   }

   public final String getConferenceDate() {
      return this.conferenceDate;
   }

   public final String getVenue() {
      return this.venue;
   }

   public final String getWebsite() {
      return this.website;
   }

   public final Map getLocalized() {
      return this.localized;
   }

   /**
    * Repeats the primary constructor's null checks and returns a new instance; the receiver is
    * left unchanged.
    */
   public final SubmissionShareData copy(
      String title,
      String subtitle,
      String fullName,
      List metadata,
      List grades,
      List nodes,
      Map labels,
      ZoneId zone,
      boolean zhVariant,
      Instant generatedAt,
      String text,
      String acronym,
      String year,
      String conferenceDate,
      String venue,
      String website,
      Map localized
   ) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(subtitle, "subtitle");
      Intrinsics.checkNotNullParameter(fullName, "fullName");
      Intrinsics.checkNotNullParameter(metadata, "metadata");
      Intrinsics.checkNotNullParameter(grades, "grades");
      Intrinsics.checkNotNullParameter(nodes, "nodes");
      Intrinsics.checkNotNullParameter(labels, "labels");
      Intrinsics.checkNotNullParameter(zone, "zone");
      Intrinsics.checkNotNullParameter(generatedAt, "generatedAt");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(acronym, "acronym");
      Intrinsics.checkNotNullParameter(year, "year");
      Intrinsics.checkNotNullParameter(localized, "localized");
      return new SubmissionShareData(
         title, subtitle, fullName, metadata, grades, nodes, labels, zone, zhVariant, generatedAt, text, acronym, year, conferenceDate, venue, website, localized
      );
   }

   /**
    * Each set bit keeps the receiver's value for that parameter, with bit 1 << i standing for the
    * i-th parameter in declaration order; each clear bit uses the argument passed. This is the
    * opposite of the constructor mask, whose bits select fixed defaults. Example: mask 1025 (1 +
    * 1024) keeps title and text and takes every other value from the arguments.
    */
   public static SubmissionShareData copy$default(
      SubmissionShareData data,
      String title,
      String subtitle,
      String fullName,
      List metadata,
      List grades,
      List nodes,
      Map labels,
      ZoneId zone,
      boolean zhVariant,
      Instant generatedAt,
      String text,
      String acronym,
      String year,
      String conferenceDate,
      String venue,
      String website,
      Map localized,
      int mask,
      Object unused
   ) {
      if ((mask & 1) != 0) {
         title = data.title;
      }

      if ((mask & 2) != 0) {
         subtitle = data.subtitle;
      }

      if ((mask & 4) != 0) {
         fullName = data.fullName;
      }

      if ((mask & 8) != 0) {
         metadata = data.metadata;
      }

      if ((mask & 16) != 0) {
         grades = data.grades;
      }

      if ((mask & 32) != 0) {
         nodes = data.nodes;
      }

      if ((mask & 64) != 0) {
         labels = data.labels;
      }

      if ((mask & 128) != 0) {
         zone = data.zone;
      }

      // The primitive flag uses the same mask scheme, so its passed value is ignored whenever bit
      // 256 is set.
      if ((mask & 256) != 0) {
         zhVariant = data.zhVariant;
      }

      if ((mask & 512) != 0) {
         generatedAt = data.generatedAt;
      }

      if ((mask & 1024) != 0) {
         text = data.text;
      }

      if ((mask & 2048) != 0) {
         acronym = data.acronym;
      }

      if ((mask & 4096) != 0) {
         year = data.year;
      }

      if ((mask & 8192) != 0) {
         conferenceDate = data.conferenceDate;
      }

      if ((mask & 16384) != 0) {
         venue = data.venue;
      }

      if ((mask & 32768) != 0) {
         website = data.website;
      }

      if ((mask & 65536) != 0) {
         localized = data.localized;
      }

      // Delegating to copy reruns the null checks, so a clear bit paired with a null argument for
      // a non-nullable parameter throws.
      return data.copy(title, subtitle, fullName, metadata, grades, nodes, labels, zone, zhVariant, generatedAt, text, acronym, year, conferenceDate, venue, website, localized);
   }

   /**
    * The flag prints under the key zh rather than its field name. Text, lists and maps print in
    * full, so the string can be long.
    */
   public String toString() {
      return "SubmissionShareData(title=" + this.title + ", subtitle=" + this.subtitle + ", fullName=" + this.fullName + ", metadata=" + this.metadata + ", grades=" + this.grades + ", nodes=" + this.nodes + ", labels=" + this.labels + ", zone=" + this.zone + ", zh=" + this.zhVariant + ", generatedAt=" + this.generatedAt + ", text=" + this.text + ", acronym=" + this.acronym + ", year=" + this.year + ", conferenceDate=" + this.conferenceDate + ", venue=" + this.venue + ", website=" + this.website + ", localized=" + this.localized + ")";
   }

   /**
    * Standard 31-multiplier hash over the same fields that equals compares, in declaration order,
    * so equal objects hash alike. Int overflow wraps silently.
    */
   public int hashCode() {
      int result = this.title.hashCode() * 31 + this.subtitle.hashCode();
      result = (result * 31 + this.fullName.hashCode()) * 31 + this.metadata.hashCode();
      result = (result * 31 + this.grades.hashCode()) * 31 + this.nodes.hashCode();
      result = (result * 31 + this.labels.hashCode()) * 31 + this.zone.hashCode();
      result = (result * 31 + Boolean.hashCode(this.zhVariant)) * 31 + this.generatedAt.hashCode();
      result = (result * 31 + this.text.hashCode()) * 31 + this.acronym.hashCode();
      // The trailing multiply prepares the slot for conferenceDate, and each nullable field then
      // adds 0 when null.
      result = (result * 31 + this.year.hashCode()) * 31;
      String value = this.conferenceDate;
      result = (result + (value == null ? 0 : value.hashCode())) * 31;
      value = this.venue;
      result = (result + (value == null ? 0 : value.hashCode())) * 31;
      value = this.website;
      return (result + (value == null ? 0 : value.hashCode())) * 31 + this.localized.hashCode();
   }

   /**
    * The class is final, so the instanceof test admits only this exact type. Fields are compared
    * in declaration order and the first mismatch returns false. Lists and maps use their own
    * equals, so element order in the lists matters.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubmissionShareData)) {
         return false;
      } else {
         SubmissionShareData that = (SubmissionShareData)other;
         if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.subtitle, that.subtitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.fullName, that.fullName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.metadata, that.metadata)) {
            return false;
         } else if (!Intrinsics.areEqual(this.grades, that.grades)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nodes, that.nodes)) {
            return false;
         } else if (!Intrinsics.areEqual(this.labels, that.labels)) {
            return false;
         } else if (!Intrinsics.areEqual(this.zone, that.zone)) {
            return false;
         } else if (this.zhVariant != that.zhVariant) {
            return false;
         } else if (!Intrinsics.areEqual(this.generatedAt, that.generatedAt)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, that.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.acronym, that.acronym)) {
            return false;
         } else if (!Intrinsics.areEqual(this.year, that.year)) {
            return false;
         } else if (!Intrinsics.areEqual(this.conferenceDate, that.conferenceDate)) {
            return false;
         } else if (!Intrinsics.areEqual(this.venue, that.venue)) {
            return false;
         } else if (!Intrinsics.areEqual(this.website, that.website)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.localized, that.localized);
         }
      }
   }
}
