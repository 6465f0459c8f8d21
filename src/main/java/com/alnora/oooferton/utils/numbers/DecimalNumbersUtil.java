package com.alnora.oooferton.utils.numbers;

public class DecimalNumbersUtil {

    /**
     * Returns true if a float should be displayed with 2 decimal units
     * @param number
     * @return true if the number has a fractional part
     */
    public static boolean hasDecimals(float number) {
        // The cast truncates toward zero: 2.5f gives 2 and leaves 0.5, so the result is true.
        // Floats beyond the int range clamp, so they also report true.
        int aux = (int)number;
        return number - aux != 0;
    }


    /**
     * Convert the price format to no decimals if there is no decimal number, or two if the price has decimal numbers.
     * @param number to be converted
     * @return String with the price
     */
    public static String getEuroString(float number) {
        String aux;
        if (DecimalNumbersUtil.hasDecimals(number)) {
            // Uses the default locale, so 2.5f may print as "2.50" or "2,50".
            aux = String.format("%.2f", number);
        } else {
            // 3.0f prints as "3".
            aux = String.format("%.0f", number);
        }
        return aux;
    }
}
