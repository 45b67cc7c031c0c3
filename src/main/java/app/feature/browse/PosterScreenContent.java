/*
 * Holds 24 values a detail screen needs and, when invoked through l, hands all of them plus the
 * scope to SubmissionDetailScreenKt.buildDetailContent. It has no logic of its own: every stored
 * value is passed on unchanged, in constructor order.
 */
package app.feature.browse;

import C.A_2;
import C.w_2;

import T.R0_2;

import X.D1_2;
import X.q0_2;

import androidx.compose.ui.platform.C1_2;

import h4.l_2;
import h4.p_2;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

import app.data.remote.MilestoneDto;

import u4.O_2;

import app.edition.Edition;

/**
 * As an l_2, one instance can be used wherever that one-argument function type is expected; each
 * call rebuilds the content from the same stored fields.
 */
public final class PosterScreenContent implements l_2 {
   public final app.feed.CatalogueRepository stats;
   public final q0_2 sortOrder;
   public final R0_2 theme;
   public final List photos;
   public final ZoneId zoneId;
   public final q0_2 pageState;
   public final List filters;
   public final q0_2 badgeState;
   public final boolean showHeader;
   public final String caption;
   public final p_2 onItemClick;
   public final List tags;
   public final q0_2 selection;
   public final Instant timestamp;
   public final Locale locale;
   public final O_2 userProfile;
   public final Edition source;
   public final MilestoneDto layout;
   public final q0_2 error;
   public final A_2 preview;
   public final D1_2 formatter;
   public final String searchText;
   public final q0_2 loading;
   public final C1_2 menuState;

   /**
    * Fields are assigned exactly as given, with no null checks, so a null argument is stored and
    * passed on as null. Lists and state holders are kept by reference, so later changes to them
    * are seen by each call.
    */
   public PosterScreenContent(Edition source, MilestoneDto layout, List photos, List tags, String searchText, ZoneId zoneId, D1_2 formatter, Locale locale, q0_2 sortOrder, boolean showHeader, List filters,
      Instant timestamp, O_2 userProfile, app.feed.CatalogueRepository stats, q0_2 pageState, String caption, p_2 onItemClick, R0_2 theme, q0_2 badgeState, C1_2 menuState, q0_2 selection, q0_2 loading, q0_2 error, A_2 preview) {
      this.source = source;
      this.layout = layout;
      this.photos = photos;
      this.tags = tags;
      this.searchText = searchText;
      this.zoneId = zoneId;
      this.formatter = formatter;
      this.locale = locale;
      this.sortOrder = sortOrder;
      this.showHeader = showHeader;
      this.filters = filters;
      this.timestamp = timestamp;
      this.userProfile = userProfile;
      this.stats = stats;
      this.pageState = pageState;
      this.caption = caption;
      this.onItemClick = onItemClick;
      this.theme = theme;
      this.badgeState = badgeState;
      this.menuState = menuState;
      this.selection = selection;
      this.loading = loading;
      this.error = error;
      this.preview = preview;
   }

   /**
    * The scope argument is cast to w_2, so a non-null object of another type throws
    * ClassCastException. The argument order here must match buildDetailContent's parameters and
    * mirrors the constructor.
    */
   @Override
   public final Object l(Object scope) {
      return SubmissionDetailScreenKt.buildDetailContent(this.source, layout, photos, tags, searchText, zoneId, formatter, locale, sortOrder, showHeader, filters, timestamp, userProfile,
         stats, pageState, caption, onItemClick, theme, badgeState, menuState, selection, loading, error, preview, (w_2)scope);
   }
}
