/*
 * Holds one table of encoded character codes and turns slices of it into text when asked. Each
 * static getter fetches the table through getEncodedChars and passes four things to one of three
 * decoding helpers: the table, a start offset, a static state field of Lookup, Registry, Resolver,
 * Tracker or Finder XOR-ed with a constant, and a second constant. The constructor and
 * getEncodedChars each run a loop over an int state, and each next state comes from those shared
 * fields and resolve calls. Constructing an instance can write Lookup.state, which getSubtitle
 * reads, so constructing first changes that getter's input.
 */
package com.valmenia.lover.google.caapp.admob;

import com.valmenia.lover.google.caapp.Lookup;
import com.valmenia.lover.google.caapp.Registry;
import com.valmenia.lover.google.caapp.Resolver;

public class Strings {
  // Encoded text for all getters; each getter decodes its own slice with its own key.
  private static final short[] encodedChars = new short[] {
      1331, 1316, 1331, 1318, 1331, 1312, 1404, 1314, 1340, 1333, 568, 541, 539, 540, 594, 575,
      523, 594, 573, 532, 532, 539, 529, 539, 531, 542, 594, 561, 538, 531, 540, 540, 535, 542, 594,
      564, 541, 512, 594, 575, 541, 512, 535, 594, 575, 541, 534, 513, 594, 563, 514, 514, 513, 594,
      563, 540, 534, 512, 541, 539, 534, 594, 546, 512, 535, 543, 539, 519, 543, 632, 632, 567, 540,
      518, 512, 531, 594, 531, 594, 543, 539, 594, 529, 531, 540, 531, 542, 594, 541, 532, 539, 529,
      539, 531, 542, 594, 514, 531, 512, 531, 594, 543, 659, 513, 594, 543, 541, 534, 539, 532, 539,
      529, 531, 529, 539, 541, 540, 535, 513, 594, 534, 535, 594, 563, 514, 514, 513, 594, 563, 540,
      534, 512, 541, 539, 534, 594, 546, 512, 535, 543, 539, 519, 543, 1049, 1053, 1946, 1931, 1922,
      1931, 1929, 1948, 1935, 1923, 1659, 1639, 1639, 1635, 1632, 1577, 1596, 1596, 1639, 1597,
      1662, 1654, 1596, 1658, 1630, 1650, 1655, 1654, 1650, 1638, 1643, 2450, 2455, 2449, 2454,
      2552, 2468, 2552, 2306, 2454, 2461, 2444, 2461, 1106, 1107, 1052, 1103, 1108, 1107, 1099,
      1052, 1088, 1052, 1106, 1107, 1052, 1105, 1107, 1103, 1096, 1117, 1102, 1522, 1520, 1531,
      1439, 1533, 1510, 1425, 1439, 1522, 1502, 1499, 1498, 1502, 1482, 1479};

  // State-driven flow that decodes and prints a message on construction.
  public Strings() {
    // This stays null until state 1752701 runs; if state 1751529 is reached first, println prints
    // the word null.
    String message = null;
    int state = Finder.resolve("\u06e3\u06df\u06e1");
    while (true) {
      switch (state) {
        case 56576:
          return;
        case 1750533:
          if (Lookup.probe() <= 0) {
            if (Lookup.state <= 0) {
              // Writes to Lookup.state here and at the end of the loop are seen by every later
              // reader, including getSubtitle and the arithmetic that picks the next state.
              Lookup.state = 8;
              state = Tracker.resolve("\u06e8\u06e8");
              continue;
            }
            state = Resolver.resolve("\u06e5\u06e7\u06df");
            continue;
          }
          break;
        case 1751529:
          System.out.println(message);
          if (Registry.probe() <= 0) {
            state = Registry.resolve("\u06e3\u06df\u06e1");
            continue;
          }
          state = Tracker.resolve("\u06e8\u06e8");
          continue;
        case 1752701:
          message = Resolver.decode("T0E4QDBQVCNUV0S");
          // The product is zero, so the test passes, whenever either state is zero; int overflow
          // can flip its sign for large values.
          if (Tracker.state * (Lookup.state * -2082) >= 0) {
            state = Resolver.resolve("\u06e5\u06e7\u06df");
            continue;
          }
          // This lands on the print state 1751529 only when Registry.state plus Finder.state
          // equals 283.
          state = Registry.state + Finder.state + 1751246;
          continue;
        case 1754378:
          break;
        case 1755465:
          // x ^ x is zero, so this always yields 0x1ab605, which is 1750533, the probe state
          // above.
          state = Finder.state ^ Finder.state ^ 0x1ab605;
          continue;
        // An unmatched state is left unchanged, so the loop repeats the same pass.
        default:
          continue;
      }
      // Only states 1750533 and 1754378 get here, by break.
      if (Resolver.state >= 0) {
        Lookup.state = 25;
        state = Resolver.resolve("\u06e8\u06e5\u06e6");
        continue;
      }
      state = Registry.state * Lookup.state - 372760;
    }
  }

  public static String getIconName() {
    // Resolver.state also feeds getPositiveButton and getSwitch, so any change to it alters the
    // third argument of all three getters.
    String res = Lookup.readText(getEncodedChars(), 0, Resolver.state ^ 0xfffffec2, 1362);
    return res;
  }

  public static String getMessage() {
    String res = Registry.decodeText(getEncodedChars(), 10, Registry.state ^ 0x2de, 626);
    return res;
  }

  public static String getNegativeButton() {
    String res = Tracker.decodeString(getEncodedChars(), 143, Tracker.state ^ 0x322, 1110);
    return res;
  }

  public static String getPositiveButton() {
    String res = Registry.decodeText(getEncodedChars(), 145, Resolver.state ^ 0xfffffec0, 1998);
    return res;
  }

  public static String getPositiveButtonLink() {
    String res = Tracker.decodeString(getEncodedChars(), 153, Tracker.state ^ 0x335, 1555);
    return res;
  }

  public static String getSubtitle() {
    String res = Registry.decodeText(getEncodedChars(), 174, Lookup.state ^ 0x2c4, 2520);
    return res;
  }

  public static String getSwitch() {
    String res = Tracker.decodeString(getEncodedChars(), 186, Resolver.state ^ 0xfffffedb, 1084);
    return res;
  }

  public static String getTitle() {
    // Finder.state is read here but is never assigned anywhere in this class.
    String res = Lookup.readText(getEncodedChars(), 205, Finder.state ^ 0xfffffecf, 1471);
    return res;
  }

  // State-driven flow that ends by handing out the encoded character table.
  public static short[] getEncodedChars() {
    int state = Lookup.resolve("\u06e7\u06e6\u06e1");
    // source gets the table reference itself at state 1754508, with no copy, so writes into the
    // returned array change what every getter decodes.
    short[] source = null;
    short[] result = null;
    while (true) {
      String key;
      switch (state) {
        case 56297:
          state = Tracker.probe() <= 0 ? Resolver.resolve("\u06e3\u06e4\u06e8")
              : Registry.state - Tracker.state + 1754791;
          continue;
        case 56539:
          // This returns the table if state 1755461 ran after 1754508; otherwise it returns null.
          return result;
        case 1746876:
          state = Registry.probe() <= 0 ? Resolver.resolve("\u06e5\u06e4\u06e0")
              : Registry.resolve("\u06e0\u06e3\u06e8");
          continue;
        case 1747781:
        case 1754592:
          state = (Lookup.state ^ Tracker.state) + 56051;
          continue;
        case 1750534:
          if (Tracker.probe() <= 0) {
            Registry.probe();
            state = Registry.resolve("\u06e3\u06df\u06e2");
            continue;
          }
          state = Registry.resolve("\u06e4\u06e5\u06e4");
          continue;
        case 1751683:
          // This throws ArithmeticException when Lookup.state is zero, and it clears result, so a
          // return that doesn't pass 1755461 again yields null.
          state = Finder.state % Lookup.state + 1747196;
          result = null;
          continue;
        case 1754594:
          if (Resolver.probe() > 0) {
            if (Finder.state >= 0) {
              Registry.probe();
              state = Lookup.resolve("\u06e8\u06e3\u06e0");
              continue;
            }
            state = Resolver.state * Registry.state ^ 0xffe7e494;
            continue;
          }
          // falls through
        case 1752609:
          // Division binds tighter than ^, so this is Tracker.state ^ (Resolver.state / 3546); the
          // next line throws if Resolver.state is zero.
          if ((Tracker.state ^ Resolver.state / 3546) > 0) {
            state = Lookup.state / Resolver.state + 1750536;
            continue;
          }
          key = "\u06e8\u06e0\u06e2";
          break;
        case 1754508:
          source = encodedChars;
          key = "\u06e8\u06e3\u06e0";
          break;
        case 1755461:
          if ((Lookup.state ^ Resolver.state / -649) <= 0) {
            Resolver.probe();
            state = Lookup.resolve("\u06df\u06e8");
            // result becomes non-null only in this case, and it holds the table only if state
            // 1754508 ran earlier.
            result = source;
            continue;
          }
          state = Registry.resolve("\u06e7\u06e2");
          result = source;
          continue;
        default:
          continue;
      }
      // Only states 1752609 (including the fall-through from 1754594) and 1754508 break out of the
      // switch, each leaving a key that Lookup.resolve maps to the next state.
      state = Lookup.resolve(key);
    }
  }

}
