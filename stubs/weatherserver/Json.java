/*
 * Turns maps, lists, strings, numbers, booleans and null into JSON text by appending recursively
 * to one StringBuilder; obj builds insertion-ordered maps, and map entries whose value is null are
 * skipped on writing.
 */
package weatherserver;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Minimal JSON writer (maps, lists, strings, numbers, null) built on a StringBuilder. */
final class Json {
    private Json() {}

    /** An ordered JSON object from key, value, key, value...; null values are left out. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String write(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            if (Double.isNaN(d) || Double.isInfinite(d)) sb.append("null");
            else sb.append(d == Math.rint(d) && Math.abs(d) < 1e15 ? (long) d + ".0" : BigDecimal.valueOf(d).toPlainString());
        } else if (v instanceof Map) {
            String sep = "{";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) continue;
                sb.append(sep);
                sep = ",";
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append(sep.equals("{") ? "{}" : "}");
        } else if (v instanceof List) {
            String sep = "[";
            for (Object item : (List<?>) v) {
                sb.append(sep);
                sep = ",";
                write(sb, item);
            }
            sb.append(sep.equals("[") ? "[]" : "]");
        } else if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
