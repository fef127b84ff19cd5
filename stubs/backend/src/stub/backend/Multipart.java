/*
 * Stand-in for the app's REST backend, used by tests and the start command:
 * a small multipart/form-data parser for the Retrofit 1.9 @Multipart upload calls.
 */
package stub.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Multipart {

    /** One part of a multipart body: its form name, optional file name, content type and bytes. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] CRLF2 = {'\r', '\n', '\r', '\n'};

    private Multipart() {
    }

    /** Splits a multipart/form-data body; the boundary comes from the request's Content-Type. */
    static List<Part> parse(String contentType, byte[] body) {
        String boundary = contentType == null ? null : param(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")
                || boundary == null || boundary.isEmpty()) {
            throw new ApiException("INVALID_PARAMETER", "Expected a multipart/form-data body with a boundary");
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) {
            throw new ApiException("INVALID_PARAMETER", "Multipart boundary not found in the body");
        }
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int lineEnd = indexOf(body, CRLF, pos);
            if (lineEnd < 0) break;
            int headStart = lineEnd + 2;
            int headEnd = indexOf(body, CRLF2, lineEnd);
            if (headEnd < 0) break;
            String headers = headEnd > headStart
                    ? new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8) : "";
            int dataStart = headEnd + 4;
            int dataEnd = indexOf(body, nextDelim, dataStart);
            if (dataEnd < 0) {
                throw new ApiException("INVALID_PARAMETER", "Multipart body is truncated");
            }
            String name = null, fileName = null, type = "text/plain";
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    name = param(value, "name");
                    fileName = param(value, "filename");
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            parts.add(new Part(name, fileName, type, Arrays.copyOfRange(body, dataStart, dataEnd)));
            pos = dataEnd + nextDelim.length;
        }
        return parts;
    }

    /** Reads a header parameter such as name="file" or boundary=abc (quotes removed). */
    static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
