/*
 * String helpers: a random six-character alphanumeric code, and the first or last three characters
 * of a string.
 */
package com.quasalia.utils;

import java.util.Random;

public class RandomUtils {

    /**
     * Builds six characters, each picked independently from the 62-character alphabet below.
     */
    public static String randomCode(){
        String rand="";
        Random random = new Random();

        for(int i = 0; i < 6 ; i++) {
            // nextInt(62) gives 0 to 61, which are exactly the valid indexes of the 62-character
            // string of 10 digits, 26 uppercase and 26 lowercase letters.
            int rand_num = random.nextInt(62);
            String str = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            rand +=str.substring(rand_num,rand_num+1);
        }
        return rand;
    }

    /**
     * Strings shorter than three characters, or rejected by StringUtils.isValid, give "", not a
     * shorter prefix; "abcdef" gives "abc".
     */
    public static String firstThree(String s){
        String s2 = "";
        if(StringUtils.isValid(s)) {
            if (s.length() > 3) {
                s2 = s.substring(0, 3);
            } else if(s.length() == 3){
                s2 = s;
            }
        }
        return s2;
    }

    /**
     * As with firstThree, short input gives ""; "abcdef" gives "def".
     */
    public static String lastThree(String c){
        String c2 = "";
        if(StringUtils.isValid(c)){
            int length = c.length();
            if (length > 3) {
                c2 = c.substring(length-3);
            } else if (c.length() == 3){
                c2 = c;
            }
        }
        return c2;
    }
}
