/*
 * Turns an integer flag word into a list of effect slots and a blended color, using per-effect
 * expression strings held in static tables. buildEntries evaluates each effect's expression
 * against the flags to get a level, derives a duration from it and collects one slot per effect
 * with a positive level. averageColor blends the colors of those slots, and computeCached memoizes
 * that blend when hidden effects are excluded. applyFlagSpec edits a flag word with a small spec
 * language, and lookupName maps five of its bits to one of 32 names. All tables are filled once in
 * the static initializer, with strings passed through toChars and then decode.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static, so the tables below are shared by all callers and are never rebuilt
 * after class initialization.
 */
public class TextStyleParser {
    public static final String summaryLabel;
    public static final String titleLabel;
    public static final String headerLabel;
    public static final String descriptionLabel;
    public static final String optionLabel;
    public static final String primaryLabel;
    public static final String secondaryLabel;
    public static final String tertiaryLabel;
    public static final String rootLabel;
    public static final String defaultLabel;
    public static final String footerLabel;
    public static final String hintLabel;
    public static final String suffixLabel;
    /**
     * Maps an effect id to the expression whose value is that effect's level; an effect with no
     * entry here never appears in buildEntries.
     */
    private static final HashMap valueByEntry;
    /**
     * Maps an effect id to the expression that gives the slot's base level and the shift applied
     * to its duration; an effect with no entry here gets 0.
     */
    private static final HashMap enabledEntries;
    /**
     * Keyed by the flag word, holding the color computed with hidden effects excluded; entries are
     * only ever added, one per distinct flag value seen.
     */
    private static final HashMap cachedValues;
    /**
     * Indexed by nameIndex, whose result is always in 0..31.
     */
    private static final String[] namesByIndex;
    private static final String fallbackLabel;

    static {
        fallbackLabel = decode(toChars(""));
        headerLabel = decode(toChars(""));
        // summaryLabel is the one label left null, so any code reading it must handle null.
        summaryLabel = null;
        valueByEntry = new HashMap();
        enabledEntries = new HashMap();
        // Keys come from fixed indexes into StatusEffect.VALUES, so that array must be initialized
        // first and must hold at least 21 entries (index 20 is used).
        valueByEntry.put(StatusEffect.VALUES[11].getId(), decode(toChars("")));
        titleLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[2].getId(), decode(toChars("")));
        tertiaryLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[13].getId(), decode(toChars("")));
        primaryLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[7].getId(), decode(toChars("")));
        descriptionLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[20].getId(), decode(toChars("")));
        optionLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[19].getId(), decode(toChars("")));
        valueByEntry.put(StatusEffect.VALUES[8].getId(), decode(toChars("")));
        valueByEntry.put(StatusEffect.VALUES[3].getId(), decode(toChars("")));
        secondaryLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[6].getId(), decode(toChars("")));
        hintLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[17].getId(), decode(toChars("")));
        valueByEntry.put(StatusEffect.VALUES[15].getId(), decode(toChars("")));
        suffixLabel = decode(toChars(""));
        valueByEntry.put(StatusEffect.VALUES[14].getId(), decode(toChars("")));
        defaultLabel = decode(toChars(""));
        // Only these effects get a base-level expression; an effect found only in valueByEntry
        // keeps a base level of 0.
        enabledEntries.put(StatusEffect.VALUES[2].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[4].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[6].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[11].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[8].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[7].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[12].getId(), "");
        enabledEntries.put(StatusEffect.VALUES[20].getId(), "");
        rootLabel = decode(toChars(""));
        footerLabel = decode(toChars(""));
        // Nothing in this initializer reads cachedValues, so creating it after the other maps is
        // harmless.
        cachedValues = new HashMap();
        // Exactly 32 entries, one for each value of the five-bit index built by nameIndex, so
        // lookupName cannot index out of bounds.
        namesByIndex = new String[] {
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
                decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
        };
    }

    // Only the hidden-excluded result is cached.
    public static int computeCached(int flags, boolean includeHidden) {
        if (!includeHidden) {
            // The flag word is autoboxed as the key, and the stored Integer is unboxed on return.
            if (cachedValues.containsKey(flags)) {
                return (int) cachedValues.get(flags);
            }
            // When no effect qualifies, buildEntries returns null and averageColor gives its
            // fallback color, which is then cached like any other result.
            int color = averageColor(buildEntries(flags, false));
            cachedValues.put(flags, color);
            return color;
        }
        return averageColor(buildEntries(flags, includeHidden));
    }

    public static List buildEntries(int flags, boolean includeHidden) {
        // The list is created lazily, so a caller gets null, not an empty list, when no effect
        // qualifies.
        List list = null;
        StatusEffect[] e = StatusEffect.VALUES;
        int effectCount = e.length;

        for (int i = 0; i < effectCount; ++i) {
            StatusEffect effect = e[i];

            // An effect whose isVisible() is false is always considered; a visible one is
            // considered only when includeHidden is true.
            if (effect != null && (!effect.isVisible() || includeHidden)) {
                String expr = (String) valueByEntry.get(effect.getId());

                if (expr != null) {
                    // The level is the summed value of the expression's terms; zero or a negative
                    // result skips the effect.
                    int level = parseExpression(expr, 0, expr.length(), flags);

                    if (level > 0) {
                        int baseLevel = 0;
                        String expr2 = (String) enabledEntries.get(effect.getId());

                        if (expr2 != null) {
                            baseLevel = parseExpression(expr2, 0, expr2.length(), flags);
                            // Clamping keeps the right shift below from using a negative count.
                            if (baseLevel < 0) {
                                baseLevel = 0;
                            }
                        }

                        int duration;

                        if (effect.isInstant()) {
                            duration = 1;
                        } else {
                            // For level 1 this is 1200 * 3 = 3600, and for level 2 it is 1200 * (6
                            // + 2) = 9600.
                            int unitTicks = 1200 * (level * 3 + (level - 1) * 2);

                            // Each base level halves the ticks: 3600 with base level 1 becomes
                            // 1800.
                            unitTicks >>= baseLevel;

                            double scaled = unitTicks;

                            scaled *= effect.getModifierScale();

                            duration = (int) Math.round(scaled);
                            // Bit 14 cuts the duration to three quarters, rounding half up: 1800
                            // becomes round(1350 + 0.5) = 1351.
                            if ((flags & 16384) != 0) {
                                duration = (int) Math.round((double) duration * 0.75D + 0.5D);
                            }
                        }

                        if (list == null) {
                            list = new ArrayList();
                        }

                        EffectSlot slot = new EffectSlot(effect.getId(), duration, baseLevel);

                        // The same bit 14 that shortened the duration also marks every slot built
                        // under it as locked.
                        if ((flags & 16384) != 0) {
                            slot.setLocked(true);
                        }

                        list.add(slot);
                    }
                }
            }
        }

        return list;
    }

    private static int bitAsInt(int flags, int bit) {
        return isBitSet(flags, bit) ? 1 : 0;
    }

    private static int clearBitAsInt(int flags, int bit) {
        return isBitSet(flags, bit) ? 0 : 1;
    }

    public static boolean isBitSet(int value, int bit) {
        return (value & 1 << bit) != 0;
    }

    // Spec syntax: bit numbers joined by '+', prefixed with '-' (clear), '!' (toggle) or '&' (require).
    public static int applyFlagSpec(int flags, String spec) {
        // Acts as a pending-number marker: it is set to 1 by any digit and cleared after each
        // applyBit call, so an operator with no digits before it applies nothing.
        int value = 0;
        int currentBit = 0;
        boolean clearCombine = false;
        boolean toggleCombine = false;
        boolean requireCombine = false;
        int len = spec.length();

        for (int i = 0; i < len; ++i) {
            char ch = spec.charAt(i);

            if (ch >= 48 && ch <= 57) {
                // Digits accumulate in decimal, so "12" names bit 12.
                currentBit = currentBit * 10 + (ch - 48);
                value = 1;
            }

            // A '!' first applies any pending bit, then marks the next bit to be toggled, dropping
            // any clear or require mode.
            if (ch == 33) {
                if (value != 0) {
                    flags = applyBit(flags, currentBit, clearCombine, toggleCombine, requireCombine);
                    currentBit = 0;
                    value = 0;
                    requireCombine = false;
                    clearCombine = false;
                }

                toggleCombine = true;
            }

            // A '-' first applies any pending bit, then marks the next bit to be cleared.
            if (ch == 45) {
                if (value != 0) {
                    flags = applyBit(flags, currentBit, clearCombine, toggleCombine, requireCombine);
                    currentBit = 0;
                    value = 0;
                    requireCombine = false;
                    toggleCombine = false;
                }

                clearCombine = true;
            }

            // A '+' applies the pending bit and resets every mode, so the next bit is set unless
            // another prefix follows.
            if (ch == 43) {
                if (value != 0) {
                    flags = applyBit(flags, currentBit, clearCombine, toggleCombine, requireCombine);
                    currentBit = 0;
                    value = 0;
                    toggleCombine = clearCombine = requireCombine = false;
                }
            } else if (ch == 38) {
                if (value != 0) {
                    flags = applyBit(flags, currentBit, clearCombine, toggleCombine, requireCombine);
                    currentBit = 0;
                    value = 0;
                    clearCombine = toggleCombine = false;
                }

                requireCombine = true;
            }
        }

        // The last bit has no trailing operator, so it is applied here. Example: flags 5 with
        // "1+-0" sets bit 1 (giving 7), then clears bit 0, giving 6.
        if (value != 0) {
            flags = applyBit(flags, currentBit, clearCombine, toggleCombine, requireCombine);
        }

        // Only the low 15 bits (mask 32767) survive, so bit numbers of 15 or more have no effect
        // on the result.
        return flags & 32767;
    }

    private static int applyBit(int flags, int bit, boolean clear, boolean toggle, boolean requireBit) {
        // A failed requirement zeroes the whole word, and later parts of the spec then work on 0.
        if (requireBit) {
            return !isBitSet(flags, bit) ? 0 : flags;
        } else {
            // Clear takes precedence over toggle if both modes are on.
            if (clear) {
                flags &= ~(1 << bit);
            } else if (toggle) {
                flags = (flags & 1 << bit) == 0 ? flags | 1 << bit : flags & ~(1 << bit);
            } else {
                flags |= 1 << bit;
            }

            return flags;
        }
    }

    public static int packFiveBits(int flags, int bit6, int bit5, int bit4, int bit3, int bit2) {
        // The first bit position becomes the highest of the five result bits (16) and the last
        // becomes the lowest (1).
        return (isBitSet(flags, bit6) ? 16 : 0) | (isBitSet(flags, bit5) ? 8 : 0)
                | (isBitSet(flags, bit4) ? 4 : 0) | (isBitSet(flags, bit3) ? 2 : 0) | (isBitSet(flags, bit2) ? 1 : 0);
    }

    public static int nameIndex(int value) {
        // Example: for 38, bits 5, 2 and 1 are set, so the index is 16 + 4 + 2 = 22.
        return packFiveBits(value, 5, 4, 3, 2, 1);
    }

    public static int averageColor(Collection collection) {
        // Returned for a null or empty collection.
        int defaultColor = 3694022;

        if (collection != null && !collection.isEmpty()) {
            float r = 0.0F;
            float g = 0.0F;
            float b = 0.0F;
            float count = 0.0F;
            Iterator it = collection.iterator();

            int i;

            while (it.hasNext()) {
                EffectSlot entry = (EffectSlot) it.next();
                // getType() must be a valid index into StatusEffect.VALUES.
                int color = StatusEffect.VALUES[entry.getType()].getColor();

                // Each slot is counted getLevel() + 1 times, so higher levels weigh more in the
                // blend.
                for (i = 0; i <= entry.getLevel(); ++i) {
                    r += (float) (color >> 16 & 255) / 255.0F;
                    g += (float) (color >> 8 & 255) / 255.0F;
                    b += (float) (color >> 0 & 255) / 255.0F;
                    ++count;
                }
            }

            // Example: a level-0 slot colored 0xFF0000 and a level-1 slot colored 0x0000FF give
            // count 3, red 255/3 = 85 and blue 510/3 = 170, which is 0x5500AA.
            int red = (int) (r / count * 255.0F);

            // The loop variable i is reused here to hold the green channel.
            i = (int) (g / count * 255.0F);
            int blue = (int) (b / count * 255.0F);

            return red << 16 | i << 8 | blue;
        } else {
            return defaultColor;
        }
    }

    public static String lookupName(int flags) {
        int indexKey = nameIndex(flags);

        return namesByIndex[indexKey];
    }

    public static boolean allComplete(Collection collection) {
        // The collection must not be null; an empty one yields true.
        Iterator it = collection.iterator();

        do {
            if (!it.hasNext()) {
                return true;
            }
        } while (((EffectSlot) it.next()).isSealed());

        return false;
    }

    // Evaluates s[offset, limit) against flags; '|' and '&' combine sub-expressions.
    private static int parseExpression(String s, int offset, int limit, int flags) {
        // Evaluates one term list, or splits on an operator and recurses; out-of-range or empty
        // ranges count as 0.
        if (offset >= s.length()) {
            return 0;
        } else if (limit >= 0 && offset < limit) {
            // The first '|' is split before any '&', so '|' binds looser; the OR yields the left
            // value if it is positive, else the right value clamped at 0.
            int or = s.indexOf(124, offset);

            if (or >= 0 && or < limit) {
                int left = parseExpression(s, offset, or - 1, flags);

                if (left > 0) {
                    return left;
                } else {
                    int right = parseExpression(s, or + 1, limit, flags);

                    return right > 0 ? right : 0;
                }
            } else {
                // The AND yields 0 unless both sides are positive, and otherwise the larger of the
                // two.
                int and = s.indexOf(38, offset);

                if (and >= 0 && and < limit) {
                    int left = parseExpression(s, offset, and - 1, flags);

                    if (left <= 0) {
                        return 0;
                    } else {
                        int right = parseExpression(s, and + 1, limit, flags);

                        return right <= 0 ? 0 : (left > right ? left : right);
                    }
                } else {
                    // The state below describes one pending term: value is a bit number or count,
                    // threshold picks the test, target is a multiplier after '*', and each
                    // operator flushes the term into result.
                    int result = 0;
                    boolean useFlags = false;
                    boolean targeted = false;
                    boolean multiplied = false;
                    boolean clearFlag = false;
                    boolean invertFlag = false;
                    int threshold = -1;
                    int value = 0;
                    int target = 0;
                    int i = offset;

                    while (true) {
                        char charAt = s.charAt(i);

                        // After a '*', each digit replaces the target, so only the last single
                        // digit counts as the multiplier.
                        if (charAt >= 48 && charAt <= 57) {
                            if (targeted) {
                                target = charAt - 48;
                                multiplied = true;
                            } else {
                                value = value * 10 + (charAt - 48);
                                useFlags = true;
                            }
                        }

                        if (charAt == 42) {
                            targeted = true;
                        }

                        // A '!' flushes any pending term, then makes the next term test that its
                        // bit is clear.
                        if (charAt == 33) {
                            if (useFlags) {
                                result += evaluateTerm(clearFlag, multiplied, invertFlag, threshold, value, target, flags);
                                value = 0;
                                target = 0;
                                useFlags = false;
                                targeted = false;
                                multiplied = false;
                                threshold = -1;
                                invertFlag = false;
                            }

                            clearFlag = true;
                        }

                        // A '-' flushes any pending term, then negates the next term's
                        // contribution.
                        if (charAt == 45) {
                            if (useFlags) {
                                result += evaluateTerm(clearFlag, multiplied, invertFlag, threshold, value, target, flags);
                                value = 0;
                                target = 0;
                                useFlags = false;
                                targeted = false;
                                clearFlag = multiplied = false;
                                threshold = -1;
                                invertFlag = false;
                            }

                            invertFlag = true;
                        }

                        // A '+' only separates terms; with no pending digits it does nothing.
                        if (charAt == 43 && useFlags) {
                            result += evaluateTerm(clearFlag, multiplied, invertFlag, threshold, value, target, flags);
                            value = 0;
                            target = 0;
                            useFlags = false;
                            targeted = false;
                            multiplied = false;
                            invertFlag = false;
                            clearFlag = false;
                            threshold = -1;
                        }

                        // '=', '>' and '<' turn the next number into a set-bit count test
                        // (threshold 0, 1 and 2) instead of a bit number.
                        if (charAt == 61 || charAt == 60 || charAt == 62) {
                            if (useFlags) {
                                result += evaluateTerm(clearFlag, multiplied, invertFlag, threshold, value, target, flags);
                                value = 0;
                                target = 0;
                                targeted = false;
                                multiplied = false;
                                useFlags = false;
                                threshold = -1;
                                invertFlag = clearFlag = false;
                            }

                            if (charAt == 61) {
                                threshold = 0;
                            }

                            if (charAt == 60) {
                                threshold = 2;
                            }

                            if (charAt == 62) {
                                threshold = 1;
                            }
                        }
                        ++i;
                        // The body runs at least once, since the checks above ensure offset <
                        // limit.
                        if (i >= limit) {
                            break;
                        }
                    }
                    // The final term has no trailing operator, so it is added here.
                    if (useFlags) {
                        result += evaluateTerm(clearFlag, multiplied, invertFlag, threshold, value, target, flags);
                    }

                    return result;
                }
            }
        } else {
            return 0;
        }
    }

    private static int evaluateTerm(boolean clearFlag, boolean multiplied, boolean invertFlag, int threshold, int value, int target, int flags) {
        int mult = 0;

        // The clear test wins over any threshold; otherwise threshold -1 tests the bit at position
        // value, and the other thresholds compare the set-bit count with value.
        if (clearFlag) {
            mult = clearBitAsInt(flags, value);
        } else if (threshold == -1) {
            mult = bitAsInt(flags, value);
        } else if (threshold == 0 && countBits(flags) == value) {
            mult = 1;
        } else if (threshold == 1 && countBits(flags) > value) {
            mult = 1;
        } else if (threshold == 2 && countBits(flags) < value) {
            mult = 1;
        }

        if (multiplied) {
            mult *= target;
        }

        if (invertFlag) {
            mult *= -1;
        }

        return mult;
    }

    private static int countBits(int flags) {
        int count;

        // Each step removes the lowest set bit: 1011, then 1010, then 1000, then 0, so 11 gives 3.
        // A negative input skips the loop and returns 0.
        for (count = 0; flags > 0; ++count) {
            flags &= flags - 1;
        }

        return count;
    }

    // First stage of string decoding: single-character strings get their char XORed.
    private static char[] toChars(String s) {
        // Longer strings pass through unchanged.
        char[] chars = s.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 0x78;
        }

        return chars;
    }

    // Second stage of string decoding: XOR with a repeating five-value key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 120;
                    break;
            }

            // The array passed in is changed in place before it is copied into the string.
            chars[i] = (char) (chars[i] ^ key);
        }

        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

}
