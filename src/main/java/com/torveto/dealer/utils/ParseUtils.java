/*
 * Number helpers that tolerate bad input: parseInt yields 0 instead of throwing, and parseDouble
 * formats to two decimals.
 */
package com.torveto.dealer.utils;

import java.text.DecimalFormat;

public class ParseUtils {
    public static int parseInt(String str){
        int result = 0;
        // Any non-digit, including a leading '-', gives 0, so "-5" returns 0.
        if (!Judge.isEmpty(str) && isNum(str)){
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                // digits only but out of int range
                result = 0;
            }
        }
        return result;

    }

    private static boolean isNum(String str) {
        for (int i = 0; i <str.length() ; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String parseDouble(double num){
        // "#.00" drops a zero integer part: 0.5 becomes ".50", and 3.456 becomes "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return  decimalFormat.format(num);
    }

}
