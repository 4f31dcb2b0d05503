package app.tts;

import app.dispatch.ConfigLambda;

import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import collections.CollectionSizes;
import collections.IterableOps;
import functions.UnaryFunction;
import immutable.StringList;
import listbuilders.ImmutableLists;
import ordering.ComparatorAdapter;
import ordering.SelectorComparison;
import regex.RegexPattern;
import textutil.StringConcat;

public abstract class TtsUtils {
   /**
    * Matches one or more combining diacritical marks, such as the accent left separate after
    * decomposing "é".
    */
   public static final RegexPattern diacriticsRegex = new RegexPattern("\\p{InCombiningDiacriticalMarks}+");

   /**
    * Maps the TextToSpeech status codes -9 to -1 to their constant names; any other code gives
    * "ERROR " with the number.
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
            return StringConcat.concat(code, "ERROR ");
      }
   }

   /**
    * Locales reduced to language and country, de-duplicated and then sorted, wrapped as
    * LocaleEntry.
    */
   public static final StringList getAvailableLocales(SystemTts tts) {
      ArrayList languages = IterableOps.toArrayList(tts.getAvailableLanguages());
      ArrayList reduced = new ArrayList(CollectionSizes.sizeOrDefault(languages, 10));
      int count = languages.size();

      for(int i = 0; i < count; ++i) {
         Object item = languages.get(i);
         Locale locale = (Locale)item;
         // Dropping script and variant makes en_US_POSIX equal to en_US, so unique() merges them
         // into one entry.
         reduced.add(new Locale(locale.getLanguage(), locale.getCountry()));
      }

      Iterable unique = (Iterable)IterableOps.unique(reduced);
      Iterable sorted = IterableOps.sortedWith(new androidx.recyclerview.widget.q_2(2), unique);
      Collection entries = new ArrayList(CollectionSizes.sizeOrDefault(sorted, 10));
      Iterator iterator = sorted.iterator();

      while(iterator.hasNext()) {
         entries.add(new LocaleEntry((Locale)iterator.next()));
      }

      return ImmutableLists.toImmutable((List)entries);
   }

   /**
    * All voices wrapped as VoiceEntry, sorted by a comparison built from two selectors; duplicates
    * are kept.
    */
   public static final StringList getAvailableVoices(SystemTts tts) {
      ArrayList voices = IterableOps.toArrayList(tts.getVoices());
      UnaryFunction[] selectors = new UnaryFunction[]{new ConfigLambda(27), new ConfigLambda(28)};
      SelectorComparison comparison = new SelectorComparison(selectors, 5);
      Iterable sorted = IterableOps.sortedWith(new ComparatorAdapter(comparison, 3), voices);
      Collection entries = new ArrayList(CollectionSizes.sizeOrDefault(sorted, 10));
      Iterator iterator = sorted.iterator();

      while(iterator.hasNext()) {
         entries.add(new VoiceEntry((Voice)iterator.next()));
      }

      return ImmutableLists.toImmutable((List)entries);
   }
}
