/*
 * Static helpers for presenting text-to-speech data: mapping engine status codes to names, and
 * building sorted, immutable lists of locales and voices from a SystemTts. The list builders wrap
 * each raw Locale or Voice in a LocaleEntry or VoiceEntry, sort the wrappers, and convert the
 * result to a PersistentList.
 */
package app.tts;

import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlinx.collections.immutable.ExtensionsKt;
import kotlinx.collections.immutable.PersistentList;

public abstract class TtsUtils {
   /**
    * Matches runs of one or more characters from the Unicode Combining Diacritical Marks block.
    */
   public static final Pattern diacriticsRegex = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

   /**
    * Maps the TextToSpeech status codes -1 to -9 to their constant names; any other code,
    * including 0, becomes "ERROR " plus the number, so 5 gives "ERROR 5".
    */
   public static final String errorName(int code) {
      switch (code) {
         case -9:
            return "ERROR_NOT_INSTALLED_YET";
         case -8:
            return "ERROR_INVALID_REQUEST";
         case -7:
            return "ERROR_NETWORK_TIMEOUT";
         case -6:
            return "ERROR_NETWORK";
         case -5:
            return "ERROR_OUTPUT";
         case -4:
            return "ERROR_SERVICE";
         case -3:
            return "ERROR_SYNTHESIS";
         case -2:
            return "STOPPED";
         case -1:
            return "ERROR";
         default:
            return "ERROR " + code;
      }
   }

   public static final PersistentList<LocaleEntry> getAvailableLocales(SystemTts tts) {
      LinkedHashSet<Locale> reduced = new LinkedHashSet<>();
      for (Locale locale : tts.getAvailableLanguages()) {
         // Dropping script and variant makes en_US_POSIX equal to en_US, so the set merges them
         // into one entry.
         reduced.add(new Locale(locale.getLanguage(), locale.getCountry()));
      }
      // The LinkedHashSet keeps first-seen order, but the sort below replaces that order.
      List<LocaleEntry> entries = new ArrayList<>();
      for (Locale locale : reduced) {
         entries.add(new LocaleEntry(locale));
      }
      // Entries are ordered by display text rather than by locale code, so the list reads
      // alphabetically to the user.
      entries.sort(Comparator.comparing(LocaleEntry::getDisplayName));
      return ExtensionsKt.toPersistentList(entries);
   }

   /** All voices wrapped as VoiceEntry, sorted by locale and then name; duplicates are kept. */
   public static final PersistentList<VoiceEntry> getAvailableVoices(SystemTts tts) {
      List<VoiceEntry> entries = new ArrayList<>();
      for (Voice voice : tts.getVoices()) {
         entries.add(new VoiceEntry(voice));
      }
      // Locale strings are compared first, so en_GB comes before en_US, and voice names break ties
      // within a locale.
      entries.sort(Comparator.comparing((VoiceEntry entry) -> entry.getLocale().toString())
            .thenComparing(VoiceEntry::getName));
      return ExtensionsKt.toPersistentList(entries);
   }
}
