/*
 * Holds the editable fields of one custom edition as an immutable, Serializable value. The mask
 * constructor fills any flagged field with a default and may read the current date, the system
 * time zone and fresh random identifiers, so two drafts built with the same mask can differ. The
 * instance copy replaces all twelve fields at once. The static copy keeps the current value for
 * every set bit, using the constructor's bit layout. equals and hashCode compare all twelve
 * fields, so drafts match only when even their generated ids match.
 */
package app.preferences;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** 用户自定义届次的草稿数据。 */
public final class CustomEditionDraft implements Serializable {

    /**
     * hashCode dereferences this and most other fields, so only meetingStart and meetingEnd may be
     * null.
     */
    private final String editionId;
    /**
     * When defaulted, this gets its own randomUUID call, so a default seriesId differs from a
     * default editionId.
     */
    private final String seriesId;
    private final String title;
    private final String fullName;
    /**
     * Defaults to the current year from LocalDate.now(), which reads the system clock in the
     * default zone.
     */
    private final int year;
    /**
     * Raw Set, defaulting to an empty set.
     */
    private final Set fieldIds;
    private final String place;
    private final String link;
    /**
     * Kept as a zone id string and neither parsed nor validated here. Its default is the system
     * default zone's id at construction time.
     */
    private final String zoneId;
    /**
     * Raw List, defaulting to an empty list.
     */
    private final List milestones;
    /**
     * The only nullable fields, both defaulting to null. Nothing here checks that the start comes
     * before the end.
     */
    private final LocalDate meetingStart;
    private final LocalDate meetingEnd;

    /**
     * Stores each argument as given, with no checks or copies, so the set and list stay shared
     * with the caller.
     */
    public CustomEditionDraft(
            String editionId,
            String seriesId,
            String title,
            String fullName,
            int year,
            Set fieldIds,
            String place,
            String link,
            String zoneId,
            List milestones,
            LocalDate meetingStart,
            LocalDate meetingEnd)
    {
        this.editionId = editionId;
        this.seriesId = seriesId;
        this.title = title;
        this.fullName = fullName;
        this.year = year;
        this.fieldIds = fieldIds;
        this.place = place;
        this.link = link;
        this.zoneId = zoneId;
        this.milestones = milestones;
        this.meetingStart = meetingStart;
        this.meetingEnd = meetingEnd;
    }

    /** 默认参数构造器：掩码中置位的参数改用默认值，ID 默认生成 "custom:" 前缀的随机 UUID。 */
    public CustomEditionDraft(
            String editionId,
            String seriesId,
            String title,
            String fullName,
            int year,
            Set fieldIds,
            String place,
            String link,
            String zoneId,
            List milestones,
            LocalDate meetingStart,
            LocalDate meetingEnd,
            int defaultConstructorMask,
            DefaultConstructorMarker defaultConstructorMarker)
    {
        // Bit 0 maps to editionId and bit 11 to meetingEnd, in declaration order. For example,
        // mask 0x00000003 generates both ids, each with its own random value, while mask
        // 0x00000C00 leaves both dates null. Passed values in flagged slots are discarded, and the
        // marker argument is never read.
        this(
                (defaultConstructorMask & 0x00000001) != 0 ? "custom:" + UUID.randomUUID() : editionId,
                (defaultConstructorMask & 0x00000002) != 0 ? "custom:" + UUID.randomUUID() : seriesId,
                (defaultConstructorMask & 0x00000004) != 0 ? "" : title,
                (defaultConstructorMask & 0x00000008) != 0 ? "" : fullName,
                (defaultConstructorMask & 0x00000010) != 0 ? LocalDate.now().getYear() : year,
                (defaultConstructorMask & 0x00000020) != 0 ? SetsKt.emptySet() : fieldIds,
                (defaultConstructorMask & 0x00000040) != 0 ? "" : place,
                (defaultConstructorMask & 0x00000080) != 0 ? "" : link,
                (defaultConstructorMask & 0x00000100) != 0 ? ZoneId.systemDefault().getId() : zoneId,
                (defaultConstructorMask & 0x00000200) != 0 ? CollectionsKt.emptyList() : milestones,
                (defaultConstructorMask & 0x00000400) != 0 ? null : meetingStart,
                (defaultConstructorMask & 0x00000800) != 0 ? null : meetingEnd);
    }

    /**
     * Static form of copy, where a set bit keeps the draft's current value instead of a default.
     * To change only title, a caller passes mask 0x00000FFB, which has every bit set except
     * 0x00000004.
     */
    public static CustomEditionDraft copy(
            CustomEditionDraft customEditionDraft,
            String editionId,
            String seriesId,
            String title,
            String fullName,
            int year,
            Set fieldIds,
            String place,
            String link,
            String zoneId,
            List milestones,
            LocalDate meetingStart,
            LocalDate meetingEnd,
            int defaultConstructorMask,
            Object ignored)
    {
        // A set bit carries the existing ids over unchanged and never generates new ones, unlike
        // the mask constructor. The last parameter is never read.
        return customEditionDraft.copy(
                (defaultConstructorMask & 0x00000001) != 0 ? customEditionDraft.editionId : editionId,
                (defaultConstructorMask & 0x00000002) != 0 ? customEditionDraft.seriesId : seriesId,
                (defaultConstructorMask & 0x00000004) != 0 ? customEditionDraft.title : title,
                (defaultConstructorMask & 0x00000008) != 0 ? customEditionDraft.fullName : fullName,
                (defaultConstructorMask & 0x00000010) != 0 ? customEditionDraft.year : year,
                (defaultConstructorMask & 0x00000020) != 0 ? customEditionDraft.fieldIds : fieldIds,
                (defaultConstructorMask & 0x00000040) != 0 ? customEditionDraft.place : place,
                (defaultConstructorMask & 0x00000080) != 0 ? customEditionDraft.link : link,
                (defaultConstructorMask & 0x00000100) != 0 ? customEditionDraft.zoneId : zoneId,
                (defaultConstructorMask & 0x00000200) != 0 ? customEditionDraft.milestones : milestones,
                (defaultConstructorMask & 0x00000400) != 0 ? customEditionDraft.meetingStart : meetingStart,
                (defaultConstructorMask & 0x00000800) != 0 ? customEditionDraft.meetingEnd : meetingEnd);
    }

    public final CustomEditionDraft copy(
            String editionId,
            String seriesId,
            String title,
            String fullName,
            int year,
            Set fieldIds,
            String place,
            String link,
            String zoneId,
            List milestones,
            LocalDate meetingStart,
            LocalDate meetingEnd)
    {
        // Builds a new draft from exactly the passed values and reads no field of this object.
        return new CustomEditionDraft(
                editionId,
                seriesId,
                title,
                fullName,
                year,
                fieldIds,
                place,
                link,
                zoneId,
                milestones,
                meetingStart,
                meetingEnd);
    }

    public final String getEditionId() {
        return editionId;
    }

    public final String getSeriesId() {
        return seriesId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getFullName() {
        return fullName;
    }

    public final int getYear() {
        return year;
    }

    /**
     * Returns the stored set reference rather than a copy, and getMilestones does the same for the
     * list.
     */
    public final Set<String> getFieldIds() {
        return fieldIds;
    }

    public final String getPlace() {
        return place;
    }

    public final String getLink() {
        return link;
    }

    public final String getZoneId() {
        return zoneId;
    }

    public final List<CustomMilestoneDraft> getMilestones() {
        return milestones;
    }

    public final LocalDate getMeetingStart() {
        return meetingStart;
    }

    public final LocalDate getMeetingEnd() {
        return meetingEnd;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with nulls shown as "null".
        return "CustomEditionDraft(editionId=" + editionId +
                ", seriesId=" + seriesId +
                ", title=" + title +
                ", fullName=" + fullName +
                ", year=" + year +
                ", fieldIds=" + fieldIds +
                ", place=" + place +
                ", link=" + link +
                ", zoneId=" + zoneId +
                ", milestones=" + milestones +
                ", meetingStart=" + meetingStart +
                ", meetingEnd=" + meetingEnd + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Every field except the two
        // dates is dereferenced, so a null among them throws NullPointerException, while a null
        // date adds 0.
        int result = editionId.hashCode();
        result = result * 31 + seriesId.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + fullName.hashCode();
        result = result * 31 + Integer.hashCode(year);
        result = result * 31 + fieldIds.hashCode();
        result = result * 31 + place.hashCode();
        result = result * 31 + link.hashCode();
        result = result * 31 + zoneId.hashCode();
        result = result * 31 + milestones.hashCode();
        result = result * 31 + (meetingStart == null ? 0 : meetingStart.hashCode());
        result = result * 31 + (meetingEnd == null ? 0 : meetingEnd.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Checks the same twelve fields as hashCode with Objects.equals and returns false at the
        // first difference.
        if (this == other) return true;
        if (!(other instanceof CustomEditionDraft)) return false;
        CustomEditionDraft that = (CustomEditionDraft) other;
        if (!java.util.Objects.equals(this.editionId, that.editionId)) return false;
        if (!java.util.Objects.equals(this.seriesId, that.seriesId)) return false;
        if (!java.util.Objects.equals(this.title, that.title)) return false;
        if (!java.util.Objects.equals(this.fullName, that.fullName)) return false;
        if (this.year != that.year) return false;
        if (!java.util.Objects.equals(this.fieldIds, that.fieldIds)) return false;
        if (!java.util.Objects.equals(this.place, that.place)) return false;
        if (!java.util.Objects.equals(this.link, that.link)) return false;
        if (!java.util.Objects.equals(this.zoneId, that.zoneId)) return false;
        if (!java.util.Objects.equals(this.milestones, that.milestones)) return false;
        if (!java.util.Objects.equals(this.meetingStart, that.meetingStart)) return false;
        if (!java.util.Objects.equals(this.meetingEnd, that.meetingEnd)) return false;
        return true;
    }
}
