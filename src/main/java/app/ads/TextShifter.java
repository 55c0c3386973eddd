/*
 * Replaces each character found in matrix7 with the matrix0 character whose position is seven
 * lower, wrapping around, and copies other characters unchanged. The result also stays in static
 * fields.
 */
package app.ads;

import android.text.TextUtils;

public class TextShifter {
    public static String result;
    public static int shiftIndex;

    public static String substitute(String message, String matrix0, String matrix7) {
        result = "";
        for (int j = 0; j < message.length(); j++) {
            if (TextUtils.isEmpty("" + message.charAt(j))) {
                result += message.charAt(j);
            } else {
                if (matrix7.indexOf("" + message.charAt(j)) >= 0) {
                    // shift
                    shiftIndex = (matrix7.indexOf(message.charAt(j) + "") - 7) % matrix7.length();
                    if (shiftIndex >= 0) {
                        result += matrix0.charAt(shiftIndex);
                    } else {
                        result += matrix0.charAt(matrix7.length() + shiftIndex);
                    }
                } else {
                    result += message.charAt(j);
                }
            }
        }
        return result;
    }
}
