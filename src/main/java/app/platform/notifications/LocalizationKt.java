/*
 * Supplies localized notification text. withLanguage returns a context whose locale is set to a
 * given language tag. deadlineLabel maps a deadline kind to the copy key "deadline.<name>" and
 * looks it up with IosCopyKt.text in the context it is given. Passing the context from
 * withLanguage to deadlineLabel yields labels in the chosen language.
 */
package app.platform.notifications;

import android.content.Context;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.localization.IosCopyKt;

import java.util.Locale;

public abstract class LocalizationKt {
  /**
   * A blank language returns the context unchanged. Otherwise the current configuration is copied,
   * so every other setting is kept and only the locale changes.
   */
  public static final Context withLanguage(Context context, String language) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(language, "language");
    if (!StringsKt.isBlank(language)) {
      Configuration configuration = new Configuration(context.getResources().getConfiguration());
      configuration.setLocale(Locale.forLanguageTag(language));
      context = context.createConfigurationContext(configuration);
      Intrinsics.checkNotNullExpressionValue(context, "createConfigurationContext(...)");
    }
    return context;
  }

  public static final String deadlineLabel(Context context, String kind) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(kind, "kind");
    // Lowercasing with Locale.ROOT makes matching independent of the device locale, so
    // "Full_Paper" and "FULL_PAPER" both become "full_paper".
    String lowerCase = kind.toLowerCase(Locale.ROOT);
    Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
    String str = "other";
    // The switch picks a case by the string's hash, and equals confirms the match. Each kind is
    // accepted with or without underscores: "camera_ready" and "cameraready" both give
    // "cameraReady". Any other kind, such as "workshop", keeps "other".
    switch (lowerCase.hashCode()) {
      case -1661849507:
        if (lowerCase.equals("fullpaper")) {
          str = "fullPaper";
          break;
        }
        break;
      case -1217755935:
        if (lowerCase.equals("reviews_released")) {
          str = "reviewsReleased";
          break;
        }
        break;
      case -822247055:
        if (lowerCase.equals("rebuttal")) {
          str = "rebuttal";
          break;
        }
        break;
      case -592162807:
        if (lowerCase.equals("camera_ready")) {
          str = "cameraReady";
          break;
        }
        break;
      case -480243692:
        if (lowerCase.equals("rebuttal_start")) {
          str = "rebuttalStart";
          break;
        }
        break;
      case -451006500:
        if (lowerCase.equals("full_paper")) {
          str = "fullPaper";
          break;
        }
        break;
      case -274103919:
        if (lowerCase.equals("rebuttalstart")) {
          str = "rebuttalStart";
          break;
        }
        break;
      case -21527976:
        if (lowerCase.equals("reviewsreleased")) {
          str = "reviewsReleased";
          break;
        }
        break;
      case 194327793:
        if (lowerCase.equals("conference_date")) {
          str = "conferenceDate";
          break;
        }
        break;
      case 595233003:
        if (lowerCase.equals("notification")) {
          str = "notification";
          break;
        }
        break;
      case 837699274:
        if (lowerCase.equals("conferencedate")) {
          str = "conferenceDate";
          break;
        }
        break;
      case 1732898850:
        if (lowerCase.equals("abstract")) {
          str = "abstract";
          break;
        }
        break;
      case 2076263838:
        if (lowerCase.equals("cameraready")) {
          str = "cameraReady";
          break;
        }
        break;
    }
    // For example, the kind "full_paper" looks up "deadline.fullPaper".
    return IosCopyKt.text(context, "deadline." + str);
  }
}
