/*
 * Parses a decimal int and returns INVALID_INT (-10999) for null or non-numeric text, so a real
 * input of -10999 cannot be told apart from a failure.
 */
package mock.bmkp.app.mockorder;

public class Utils {
    public static final int INVALID_INT = -10999;

    public static int parseInt(String intVal) {
        try {
            return Integer.parseInt(intVal);
        } catch (NumberFormatException e) {
            return INVALID_INT;
        }
    }
}
