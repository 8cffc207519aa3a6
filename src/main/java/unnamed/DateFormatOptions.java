/*
 * SimpleDateFormat patterns, kept in the order the dialog lists them.
 */
package unnamed;

/**
 * The date patterns offered in the date format dialog, after the system format.
 */
public class DateFormatOptions {
    public static final String[] FORMATS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd", "dd.MM.yyyy"};
}
