/*
 * Holds fixed int constants, one per raw resource name, listed in name order with each value one
 * above the previous.
 */
package app.recorder;

/**
 * As literals, these values do not follow changes to the resources, so adding or renaming a raw
 * file can shift the build's own ids away from them. The sequence runs from 2131755008 to
 * 2131755035, which covers all 28 names.
 */
public final class RawResourceIds {
    public static final int alullaby_classic = 2131755008;
    public static final int alullaby_music_box1 = 2131755009;
    public static final int alullaby_music_box2 = 2131755010;
    public static final int alullaby_music_box3 = 2131755011;
    public static final int alullaby_piano_classic = 2131755012;
    public static final int alullaby_with_wave_sound = 2131755013;
    public static final int bach_cello_suite_no1_in_g_major = 2131755014;
    public static final int bach_orchestral_suite_3_aria = 2131755015;
    public static final int brahms_intermezzo_no2_in_a_major = 2131755016;
    public static final int chopin_ballade_no4 = 2131755017;
    public static final int dvorak_humoresque = 2131755018;
    public static final int elgar_salut_damour_op12 = 2131755019;
    public static final int franz_liszt_la_campanella = 2131755020;
    public static final int keep = 2131755021;
    public static final int mendelssohn_no30_in_a_major_op626_spring_song = 2131755022;
    public static final int schumann_kinderszenen_op15_no7_traumerei = 2131755023;
    /**
     * The zwhite_ entries continue the same sequence after keep.
     */
    public static final int zwhite_cuckoo = 2131755024;
    public static final int zwhite_dryer = 2131755025;
    public static final int zwhite_firewood = 2131755026;
    public static final int zwhite_insect = 2131755027;
    public static final int zwhite_leaf = 2131755028;
    public static final int zwhite_plasticbag = 2131755029;
    public static final int zwhite_rain = 2131755030;
    public static final int zwhite_shh = 2131755031;
    public static final int zwhite_sparrow = 2131755032;
    public static final int zwhite_vacuum = 2131755033;
    public static final int zwhite_valley = 2131755034;
    public static final int zwhite_wave = 2131755035;
}
