/*
 * Holds fixed tables of int constants, each read by position, so inserting an entry shifts every
 * later position. Within each non-empty array the values are listed in ascending order, several
 * arrays are empty, and some values appear in more than one array.
 */
package app.core;

public final class StyleableIds {
    /**
     * Only the reference is final. The element values are shared by every reader, so writing into
     * an array changes it for all of them.
     */
    public static final int[] ATTRS_A = new int[]{2130903815, 2130903816, 2130903817};
    /**
     * Ten of the arrays, this one included, are empty. Each is its own zero-length instance, so
     * they are distinct by reference.
     */
    public static final int[] ATTRS_B = new int[0];
    public static final int[] ATTRS_C = new int[]{2130903209, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218, 2130903219};
    public static final int[] ATTRS_D = new int[0];
    public static final int[] ATTRS_E = new int[]{2130903268, 2130903271};
    public static final int[] ATTRS_F = new int[]{2130903269, 2130903882, 2130904092};
    public static final int[] ATTRS_G = new int[]{2130903147, 2130903148};
    /**
     * Shares its only value with the first entry of ATTRS_G. The same kind of overlap holds for
     * ATTRS_S within ATTRS_L, ATTRS_X within ATTRS_F, and the value 16844159 in both ATTRS_U and
     * ATTRS_V.
     */
    public static final int[] ATTRS_H = new int[]{2130903147};
    public static final int[] ATTRS_I = new int[]{16843017, 16843264, 2130903620};
    public static final int[] ATTRS_J = new int[]{16843296, 16843916, 2130903482, 2130904130, 2130904131, 2130904132, 2130904133};
    public static final int[] ATTRS_K = new int[0];
    public static final int[] ATTRS_L = new int[]{16842766, 16843027, 2130903196, 2130903695, 2130904094, 2130904105};
    public static final int[] ATTRS_M = new int[0];
    public static final int[] ATTRS_N = new int[0];
    public static final int[] ATTRS_O = new int[0];
    public static final int[] ATTRS_P = new int[0];
    public static final int[] ATTRS_Q = new int[]{2130903457, 2130903459, 2130903460, 2130903462, 2130903745};
    public static final int[] ATTRS_R = new int[]{2130903199, 2130904411};
    public static final int[] ATTRS_S = new int[]{2130904094, 2130904105};
    public static final int[] ATTRS_T = new int[]{2130903439, 2130904177};
    public static final int[] ATTRS_U = new int[]{16843958, 16844144, 16844159, 2130903616, 2130903823};
    public static final int[] ATTRS_V = new int[]{16842804, 16844159, 2130903823};
    public static final int[] ATTRS_W = new int[]{2130903843, 2130903845, 2130903989, 2130904188, 2130904346};
    public static final int[] ATTRS_X = new int[]{2130903882};
    public static final int[] ATTRS_Y = new int[]{2130903155};
    public static final int[] ATTRS_Z = new int[]{2130903407, 2130903408, 2130903409, 2130903410, 2130903411, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417};
    public static final int[] ATTRS_AA = new int[0];
    public static final int[] ATTRS_AB = new int[0];
    public static final int[] ATTRS_AC = new int[]{2130904434};
    public static final int[] ATTRS_AD = new int[]{2130904300};
    public static final int[] ATTRS_AE = new int[0];
    public static final int[] ATTRS_AF = new int[]{16842804, 2130903505, 2130903506};
}
