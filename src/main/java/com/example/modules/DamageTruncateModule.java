package com.example.modules;

import com.example.config.HagsConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

/**
 * Clean up large damage values in Skyblock floating indicators by converting
 * long numeric strings into compact abbreviations.
 *
 * <p>
 * This is the nametag-mutation path ({@link #maybeRewriteDamageIndicator}).
 */
@Environment(EnvType.CLIENT)

public class DamageTruncateModule {

	private final HagsConfig.DamageTruncateConfig cfg;

	public DamageTruncateModule(HagsConfig.DamageTruncateConfig cfg) {
		// cfg may be null. isEnabled and setEnabled tolerate that, and every other path reaches
		// cfg only after isEnabled has returned true.
		this.cfg = cfg;
	}

	public boolean isEnabled() {
		return this.cfg != null && this.cfg.enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.cfg != null) {
			this.cfg.enabled = enabled;
		}
	}

	/**
	 * Detects likely Skyblock damage indicator armor stands using a set of
	 * guard checks first so normal nametags are ignored early.
	 */
	public boolean isDamageIndicatorEntity(class_1297 e) {
		// Checks run cheapest first, so ordinary nametags are rejected before any regex or number
		// scan.
		if (!isEnabled() || e == null)
			return false;

		// Damage indicators are armor stands.
		if (!(e instanceof class_1531 as))
			return false;

		// Must have a custom name and be invisible
		if (!as.method_16914())
			return false;
		if (!as.method_5767())
			return false;

		String plain = as.method_5797() == null ? "" : as.method_5797().getString();
		if (plain.isBlank())
			return false;
		if (!plain.matches(".*\\d.*"))
			return false;

		// Exclude holograms that contain any letters
		if (plain.matches(".*[A-Za-z].*"))
			return false;

		// Exclude some known junk patterns.
		if (plain.contains("[") || plain.contains("]") || plain.contains(":"))
			return false;

		// Any digit-and-comma run meeting minValue qualifies; "12,345" passes with minValue 1000.
		// Abbreviated names such as "12.3M" contain a letter and are rejected above, so a tag that
		// was rewritten is never rewritten again.
		return containsNumberAtLeast(plain, this.cfg.minValue);
	}

	/**
	 * Rewrites the first numeric segment in a damage display nametag.
	 *
	 * @param e nearby entity
	 */
	public void maybeRewriteDamageIndicator(class_1297 e) {
		if (!isEnabled() || e == null)
			return;
		// The cast below relies on the instanceof check inside isDamageIndicatorEntity.
		if (!isDamageIndicatorEntity(e))
			return;

		class_1531 as = (class_1531) e;
		class_2561 name = as.method_5797();
		if (name == null)
			return;

		// Flatten name to styled chars so we can replace only the numeric segment and
		// preserve prefix/suffix plus formatting as much as possible.
		List<StyledChar> chars = flattenToStyledChars(name);
		if (chars.isEmpty())
			return;

		// Only the first digit run is rewritten; later runs stay as they are.
		boolean changed = rewriteFirstNumberSequenceInPlace(chars);
		if (!changed)
			return;

		// The name is rebuilt with one literal per character so each character keeps its own
		// style.
		class_5250 rebuilt = class_2561.method_43473();
		for (StyledChar sc : chars)
			rebuilt.method_10852(class_2561.method_43470(String.valueOf(sc.ch)).method_27696(sc.style));
		as.method_5665(rebuilt);
		as.method_5880(true);
	}

	/**
	 * Finds the first contiguous digit sequence and rewrites it if it meets
	 * {@code cfg.minValue}.
	 */
	private boolean rewriteFirstNumberSequenceInPlace(List<StyledChar> chars) {
		int start = -1;
		int end = -1;
		for (int i = 0; i < chars.size(); i++) {
			char c = chars.get(i).ch;
			if (isDigitOrComma(c)) {
				// A run is digits plus commas, so "1,234,567" is one run. end is exclusive and
				// stops at the first other character.
				start = i;
				int j = i;
				while (j < chars.size() && isDigitOrComma(chars.get(j).ch))
					j++;
				end = j;
				break;
			}
		}
		if (start < 0)
			return false;

		// Parse number (strip commas)
		String raw = collectPlain(chars, start, end);
		// Commas are dropped before parsing. A run such as "," or one too long for a long yields
		// -1 and is left alone.
		long value = parseLongSafe(raw);
		if (value < 0)
			return false;
		if (value < cfg.minValue)
			return false;

		String replacement = abbreviate(value);
		// Values under 1000 come back as the same digits, so nothing is rebuilt. "1,000" still
		// changes to "1K".
		if (replacement.equals(raw))
			return false;

		// Preserve per-character styles from original segment, and map the replacement
		// string across those styles in a smooth, proportional way.
		List<class_2583> originalStyles = new ArrayList<>();
		for (int i = start; i < end; i++)
			originalStyles.add(chars.get(i).style);

		// Remove existing numeric chars
		for (int i = end - 1; i >= start; i--)
			chars.remove(i);

		// Insert replacement chars with gradient-mapped styles
		List<StyledChar> repl = buildReplacementWithGradient(replacement, originalStyles);
		// Styles were copied before the digits were removed back to front. The replacement goes in
		// at start, so prefix and suffix characters keep their places.
		chars.addAll(start, repl);
		return true;
	}

	/**
	 * Maps replacement characters onto original style positions.
	 *
	 * <p>
	 * Strategy used by this project:
	 * <ul>
	 * <li>Map replacement index -> relative position -> source style index.</li>
	 * <li>Use special cases for length mismatch edge conditions.</li>
	 * </ul>
	 */
	private List<StyledChar> buildReplacementWithGradient(String replacement, List<class_2583> originalStyles) {
		List<StyledChar> out = new ArrayList<>();
		if (replacement.isEmpty())
			return out;

		class_2583 base = originalStyles.isEmpty() ? class_2583.field_24360 : originalStyles.get(0);
		int origN = originalStyles.size();
		int newN = replacement.length();

		for (int i = 0; i < newN; i++) {
			char ch = replacement.charAt(i);

			int mappedIdx;
			// With one source style every character gets that style. Otherwise indices map
			// proportionally; 10 source styles and 4 new characters map to 0, 3, 6 and 9.
			if (origN <= 1) {
				mappedIdx = 0;
			} else if (newN <= 1) {
				// If new text is 1 character, use the middle of the original styles.
				mappedIdx = origN / 2;
			} else {
				double t = (double) i / (newN - 1);
				mappedIdx = (int) Math.round(t * (origN - 1));
			}

			class_2583 src = originalStyles.isEmpty()
					? base
					: originalStyles.get(clamp(mappedIdx, 0, origN - 1));

			out.add(new StyledChar(ch, src));
		}

		return out;
	}

	private List<StyledChar> flattenToStyledChars(class_2561 input) {
		List<StyledChar> out = new ArrayList<>();

		// Visit visible text nodes in traversal order.
		input.method_27658((style, str) -> {
			if (str == null || str.isEmpty())
				return Optional.empty();
			for (int i = 0; i < str.length(); i++)
				out.add(new StyledChar(str.charAt(i), style));
			return Optional.empty();
		}, class_2583.field_24360);

		return out;
	}

	private boolean containsNumberAtLeast(String input, long min) {
		// Scan for a numeric segment (digits + commas) and parse it.
		int n = input.length();
		int i = 0;
		while (i < n) {
			char c = input.charAt(i);
			if (isDigitOrComma(c)) {
				int j = i;
				while (j < n && isDigitOrComma(input.charAt(j)))
					j++;
				String seg = input.substring(i, j);
				long v = parseLongSafe(seg);
				// Returns on the first run at or above min; runs below it are skipped and the scan
				// continues.
				if (v >= min)
					return true;
				i = j;
			} else {
				i++;
			}
		}
		return false;
	}

	private static boolean isDigitOrComma(char c) {
		return (c >= '0' && c <= '9') || c == ',';
	}

	private static String collectPlain(List<StyledChar> chars, int start, int end) {
		StringBuilder sb = new StringBuilder(end - start);
		for (int i = start; i < end; i++)
			sb.append(chars.get(i).ch);
		return sb.toString();
	}

	/**
	 * Parses numeric text while ignoring grouping commas; returns -1 on failure.
	 */
	private long parseLongSafe(String withCommas) {
		try {
			return Long.parseLong(withCommas.replace(",", ""));
		} catch (Exception ignored) {
			return -1;
		}
	}

	private String abbreviate(long v) {
		// K and M always keep one decimal with a trailing ".0" removed, so 12,345,678 gives
		// "12.3M" and 2,000 gives "2K". B and T truncate to whole units when
		// decimalForBillionsAndTrillions is off, so 2,700,000,000 gives "2B".
		if (v >= 1_000_000_000_000L) {
			double t = v / 1_000_000_000_000D;
			return cfg.decimalForBillionsAndTrillions
					? formatOneDecimal(t, "T")
					: (long) t + "T";
		}
		if (v >= 1_000_000_000L) {
			double b = v / 1_000_000_000D;
			return cfg.decimalForBillionsAndTrillions
					? formatOneDecimal(b, "B")
					: (long) b + "B";
		}
		if (v >= 1_000_000L) {
			double m = v / 1_000_000D;
			return formatOneDecimal(m, "M");
		}
		if (v >= 1_000L) {
			double k = v / 1_000D;
			return formatOneDecimal(k, "K");
		}
		return Long.toString(v);
	}

	private String formatOneDecimal(double value, String suffix) {
		// One decimal, then strip trailing .0
		String s = String.format(Locale.ROOT, "%.1f", value);
		if (s.endsWith(".0"))
			s = s.substring(0, s.length() - 2);
		return s + suffix;
	}

	private static int clamp(int v, int lo, int hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	/**
	 * Pair of character + style used while rebuilding nametag text per-character.
	 */
	@Environment(EnvType.CLIENT)
	private static final class StyledChar {

		final char ch;
		final class_2583 style;

		StyledChar(char ch, class_2583 style) {
			this.ch = ch;
			// A null style falls back to class_2583.field_24360, so rebuilding never passes null
			// to method_27696.
			this.style = style == null ? class_2583.field_24360 : style;
		}
	}
}
