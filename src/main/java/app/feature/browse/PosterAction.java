/*
 * Three constants, Save, Share and Permission, with their entries list cached.
 */
package app.feature.browse;

enum PosterAction {
   Save,
   Share,
   Permission;

   private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
