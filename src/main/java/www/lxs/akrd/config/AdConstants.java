/*
 * These are static fields, not constants: any code may reassign them, and later ad requests see
 * the new values.
 */
package www.lxs.akrd.config;

/**
 * Values sent with every ad request: the user id set on ad slots and the channel reported in
 * tracking requests.
 */
public class AdConstants {

    public static String userId = "";
    public static int channel = 0;
}
