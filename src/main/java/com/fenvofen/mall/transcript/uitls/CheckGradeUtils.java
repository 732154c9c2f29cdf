/*
 * Converts between letter grades and integer codes: A+ to D- map to 100 down to 89, one step per
 * grade, and "缺" maps to -1. The two methods are inverses over these thirteen values, so a grade
 * can be stored or compared as an int and shown again as text.
 */
package com.fenvofen.mall.transcript.uitls;

public class CheckGradeUtils {

    /**
     * A string that matches no case also returns -1, the same code as "缺"; for example "E" gives
     * -1, which checkGrade2S turns into "缺". A null string makes the switch throw
     * NullPointerException.
     */
    public static int checkS2Grade(String s) {

        int lev = -1;
        switch (s) {
            case "A+":
                lev = 100;
                break;
            case "A":
                lev = 99;
                break;
            case "A-":
                lev = 98;
                break;
            case "B+":
                lev = 97;
                break;
            case "B":
                lev = 96;
                break;
            case "B-":
                lev = 95;
                break;
            case "C+":
                lev = 94;
                break;
            case "C":
                lev = 93;
                break;
            case "C-":
                lev = 92;
                break;
            case "D+":
                lev = 91;
                break;
            case "D":
                lev = 90;
                break;
            case "D-":
                lev = 89;
                break;
            case "缺":
                lev = -1;
                break;
        }
        return lev;
    }

    /**
     * Any code outside the table keeps the two-space default, e.g. 88 gives "  ", so the result is
     * never null.
     */
    public static String checkGrade2S(int level) {

        String lev = "  ";
        switch (level) {
            case 100:
                lev = "A+";
                break;
            case 99:
                lev = "A";
                break;
            case 98:
                lev = "A-";
                break;
            case 97:
                lev = "B+";
                break;
            case 96:
                lev = "B";
                break;
            case 95:
                lev = "B-";
                break;
            case 94:
                lev = "C+";
                break;
            case 93:
                lev = "C";
                break;
            case 92:
                lev = "C-";
                break;
            case 91:
                lev = "D+";
                break;
            case 90:
                lev = "D";
                break;
            case 89:
                lev = "D-";
                break;
            case -1:
                lev = "缺";
                break;
        }
        return lev;

    }
}
