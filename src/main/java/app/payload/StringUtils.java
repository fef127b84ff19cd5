package app.payload;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers: emptiness and equality, input validation, name clean-up and the icon codes of chat
 * bodies.
 */
public class StringUtils {

    /**
     * An icon (a character outside the basic plane, such as an emoji) travels in a chat body as
     * "&#xHEX;".
     */
    static final Pattern ICON_CODE = Pattern.compile("&#x([0-9a-fA-F]+);");

    /**
     * The whole string must match, and the last part needs at least two letters.
     */
    static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    /**
     * The whole string must be 3 to 30 letters, digits, dots, underscores or dashes.
     */
    static final Pattern USERNAME = Pattern.compile("[A-Za-z0-9._-]{3,30}");

    /**
     * A digit comes first and last, with spaces or dashes allowed only in between: 8 to 20
     * characters, or 9 to 21 with a leading plus.
     */
    static final Pattern PHONE = Pattern.compile("\\+?[0-9][0-9 -]{6,18}[0-9]");

    public static boolean isEmpty(String text) {
        // Whitespace alone counts as empty, since trim drops every character up to U+0020.
        return text == null || text.trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isValidUsername(String text) {
        return text != null && USERNAME.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidPassword(String text) {
        // Only the length is checked; at least 6 characters of any kind.
        return text != null && text.length() >= 6;
    }

    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * Drops accents ("Nguyễn" gives "Nguyen"); with a replacement, every character that is not a
     * letter, digit, dot or underscore becomes it.
     */
    public static String normalize(String text, String replacement) {
        if (text == null) {
            return null;
        }
        // NFD splits accented letters into a base letter plus marks, and \p{M} removes the marks;
        // đ and Đ do not decompose, so they are mapped by hand.
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replace('đ', 'd').replace('Đ', 'D');
        // Each disallowed character is replaced on its own, so "a b!" with "_" gives "a_b_".
        // replacement is a regex replacement string, so $ and \ in it are interpreted.
        return replacement == null ? plain : plain.replaceAll("[^A-Za-z0-9._]", replacement);
    }

    /**
     * Makes a file name safe to send: characters other than letters, digits, dots, dashes and
     * underscores become the replacement.
     */
    public static String sanitize(String fileName, String replacement) {
        // fileName must not be null. Dashes are kept here, unlike in normalize, and replacement is
        // a regex replacement string.
        return fileName.replaceAll("[^A-Za-z0-9._-]", replacement);
    }

    /**
     * Writes each icon of a chat body as its icon code.
     */
    public static String encodeBody(String body) {
        StringBuilder out = new StringBuilder();
        // Steps by code point so a surrogate pair is read whole; i moves on by 1 or 2.
        for (int i = 0; i < body.length(); ) {
            int cp = body.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp)) {
                // toHexString gives lowercase hex, so U+1F600 becomes "&#x1f600;".
                out.append("&#x").append(Integer.toHexString(cp)).append(';');
            } else {
                // Characters in the basic plane, symbols included, pass through unchanged.
                out.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return out.toString();
    }

    /**
     * Turns the icon codes of a chat body back into icons, for display.
     */
    public static String cleanText(String body) {
        // Null gives "" rather than null.
        if (body == null) {
            return "";
        }
        Matcher m = ICON_CODE.matcher(body);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // Each code must be a valid code point; a hex run too long for an int or above 10FFFF
            // throws.
            m.appendReplacement(out, new String(Character.toChars(Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        // The decoded text is trimmed, which encodeBody does not do.
        return out.toString().trim();
    }

    /**
     * Replaces each icon of a chat body, coded or not, with the given word.
     */
    public static String replaceIcons(String body, String word) {
        // Encoding first means raw icons and already coded ones are both replaced;
        // quoteReplacement keeps $ and \ in word literal. body must not be null.
        return encodeBody(body).replaceAll(ICON_CODE.pattern(), Matcher.quoteReplacement(word));
    }
}
