/*
 * Holds a fixed table of named int values and int arrays, with no methods or logic of its own, so
 * callers read the fields directly. The int fields are constant variables: javac copies each value
 * into every class that reads it, so a change here reaches callers only once they are recompiled.
 * The arrays are built once, when the class is initialized, and the same array objects are shared
 * by every reader. Every array lists its values in strictly ascending order with no repeats. Many
 * values recur across different arrays at different positions.
 */
package unnamed;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one, but an instance would carry no state because every field is static.
 * Reading one of the int fields does not trigger class initialization, because its value is
 * inlined at compile time. The first read of any array field runs the static initializer, which
 * fills all the arrays.
 */
public final class ResourceIds2 {
	/**
	 * id_A holds 3, a value several other fields also hold (id_F, id_g, id_K0 and id_R0 among
	 * them), so these names cannot be told apart by value. Using two of them as case labels in one
	 * switch would fail to compile as duplicate labels.
	 */
	public static final int id_A = 3;
	/**
	 * id_B and id_C both hold 0. From id_C onward each field is one more than the one before, so
	 * id_D is 1, id_M is 10 and id_Z is 23, giving 24 distinct values from 0 to 23 across id_C to
	 * id_Z.
	 */
	public static final int id_B = 0;
	public static final int id_C = 0;
	public static final int id_D = 1;
	public static final int id_E = 2;
	public static final int id_F = 3;
	public static final int id_G = 4;
	public static final int id_H = 5;
	public static final int id_I = 6;
	public static final int id_J = 7;
	public static final int id_K = 8;
	public static final int id_L = 9;
	public static final int id_M = 10;
	public static final int id_N = 11;
	public static final int id_O = 12;
	public static final int id_P = 13;
	public static final int id_Q = 14;
	public static final int id_R = 15;
	public static final int id_S = 16;
	public static final int id_T = 17;
	public static final int id_U = 18;
	public static final int id_V = 19;
	public static final int id_W = 20;
	public static final int id_X = 21;
	public static final int id_Y = 22;
	public static final int id_Z = 23;
	/**
	 * A short run that counts 0, 1, 2, after which the next run restarts at 0, so id_a, id_d and
	 * id_B all compare equal.
	 */
	public static final int id_a = 0;
	public static final int id_b = 1;
	public static final int id_c = 2;
	/**
	 * id_d to id_y rise by one from 0 to 21, and id_z holds 23, so no field in this run holds 22.
	 */
	public static final int id_d = 0;
	public static final int id_e = 1;
	public static final int id_f = 2;
	public static final int id_g = 3;
	public static final int id_h = 4;
	public static final int id_i = 5;
	public static final int id_j = 6;
	public static final int id_k = 7;
	public static final int id_l = 8;
	public static final int id_m = 9;
	public static final int id_n = 10;
	public static final int id_o = 11;
	public static final int id_p = 12;
	public static final int id_q = 13;
	public static final int id_r = 14;
	public static final int id_s = 15;
	public static final int id_t = 16;
	public static final int id_u = 17;
	public static final int id_v = 18;
	public static final int id_w = 19;
	public static final int id_x = 20;
	public static final int id_y = 21;
	public static final int id_z = 23;
	/**
	 * id_A0 and id_B0 start at 1 rather than 0, unlike the runs around them.
	 */
	public static final int id_A0 = 1;
	public static final int id_B0 = 2;
	/**
	 * Three restarting runs follow: id_C0 to id_G0 hold 0 to 4, id_H0 to id_N0 hold 0 to 6, and
	 * id_O0 to id_Z0 hold 0 to 11.
	 */
	public static final int id_C0 = 0;
	public static final int id_D0 = 1;
	public static final int id_E0 = 2;
	public static final int id_F0 = 3;
	public static final int id_G0 = 4;
	public static final int id_H0 = 0;
	public static final int id_I0 = 1;
	public static final int id_J0 = 2;
	public static final int id_K0 = 3;
	public static final int id_L0 = 4;
	public static final int id_M0 = 5;
	public static final int id_N0 = 6;
	public static final int id_O0 = 0;
	public static final int id_P0 = 1;
	public static final int id_Q0 = 2;
	public static final int id_R0 = 3;
	public static final int id_S0 = 4;
	public static final int id_T0 = 5;
	public static final int id_U0 = 6;
	public static final int id_V0 = 7;
	public static final int id_W0 = 8;
	public static final int id_X0 = 9;
	public static final int id_Y0 = 10;
	public static final int id_Z0 = 11;
	/**
	 * Values pick up at 24, one above id_Z's 23, and rise by one to id_n0 at 37; id_o0 to id_q0
	 * then hold 39, 40 and 41.
	 */
	public static final int id_a0 = 24;
	public static final int id_b0 = 25;
	public static final int id_c0 = 26;
	public static final int id_d0 = 27;
	public static final int id_e0 = 28;
	public static final int id_f0 = 29;
	public static final int id_g0 = 30;
	public static final int id_h0 = 31;
	public static final int id_i0 = 32;
	public static final int id_j0 = 33;
	public static final int id_k0 = 34;
	public static final int id_l0 = 35;
	public static final int id_m0 = 36;
	public static final int id_n0 = 37;
	public static final int id_o0 = 39;
	public static final int id_p0 = 40;
	public static final int id_q0 = 41;
	/**
	 * Tiny runs of at most three values: id_r0 and id_s0 are 0 and 1, id_t0 to id_v0 are 0 to 2,
	 * id_w0 and id_x0 are 0 and 1, and id_y0 and id_z0 are each 0 on their own.
	 */
	public static final int id_r0 = 0;
	public static final int id_s0 = 1;
	public static final int id_t0 = 0;
	public static final int id_u0 = 1;
	public static final int id_v0 = 2;
	public static final int id_w0 = 0;
	public static final int id_x0 = 1;
	public static final int id_y0 = 0;
	public static final int id_z0 = 0;
	/**
	 * id_A1 to id_E1 hold 5 to 9, with no field holding 0 to 4 directly before them.
	 */
	public static final int id_A1 = 5;
	public static final int id_B1 = 6;
	public static final int id_C1 = 7;
	public static final int id_D1 = 8;
	public static final int id_E1 = 9;
	/**
	 * id_F1 to id_M1 count 0 to 7, after which id_N1 and id_O1 hold 11 and 12.
	 */
	public static final int id_F1 = 0;
	public static final int id_G1 = 1;
	public static final int id_H1 = 2;
	public static final int id_I1 = 3;
	public static final int id_J1 = 4;
	public static final int id_K1 = 5;
	public static final int id_L1 = 6;
	public static final int id_M1 = 7;
	public static final int id_N1 = 11;
	public static final int id_O1 = 12;
	/**
	 * id_P1 to id_T1 hold 0 to 4, id_U1 to id_Y1 hold 6 to 10, and id_Z1 drops back to 0.
	 */
	public static final int id_P1 = 0;
	public static final int id_Q1 = 1;
	public static final int id_R1 = 2;
	public static final int id_S1 = 3;
	public static final int id_T1 = 4;
	public static final int id_U1 = 6;
	public static final int id_V1 = 7;
	public static final int id_W1 = 8;
	public static final int id_X1 = 9;
	public static final int id_Y1 = 10;
	public static final int id_Z1 = 0;
	/**
	 * id_a1 to id_e1 hold 12 to 16, and id_f1 to id_h1 hold 19 to 21.
	 */
	public static final int id_a1 = 12;
	public static final int id_b1 = 13;
	public static final int id_c1 = 14;
	public static final int id_d1 = 15;
	public static final int id_e1 = 16;
	public static final int id_f1 = 19;
	public static final int id_g1 = 20;
	public static final int id_h1 = 21;
	/**
	 * id_i1 to id_l1 count 0 to 3. id_m1 then restarts at 1 and rises to 5 at id_q1, and id_r1 to
	 * id_u1 hold 7 to 10.
	 */
	public static final int id_i1 = 0;
	public static final int id_j1 = 1;
	public static final int id_k1 = 2;
	public static final int id_l1 = 3;
	public static final int id_m1 = 1;
	public static final int id_n1 = 2;
	public static final int id_o1 = 3;
	public static final int id_p1 = 4;
	public static final int id_q1 = 5;
	public static final int id_r1 = 7;
	public static final int id_s1 = 8;
	public static final int id_t1 = 9;
	public static final int id_u1 = 10;
	/**
	 * id_v1 to id_z1 count 0 to 4.
	 */
	public static final int id_v1 = 0;
	public static final int id_w1 = 1;
	public static final int id_x1 = 2;
	public static final int id_y1 = 3;
	public static final int id_z1 = 4;
	/**
	 * id_A2 to id_P2 rise by one from 13 to 28, and id_Q2 to id_U2 hold 31 to 35.
	 */
	public static final int id_A2 = 13;
	public static final int id_B2 = 14;
	public static final int id_C2 = 15;
	public static final int id_D2 = 16;
	public static final int id_E2 = 17;
	public static final int id_F2 = 18;
	public static final int id_G2 = 19;
	public static final int id_H2 = 20;
	public static final int id_I2 = 21;
	public static final int id_J2 = 22;
	public static final int id_K2 = 23;
	public static final int id_L2 = 24;
	public static final int id_M2 = 25;
	public static final int id_N2 = 26;
	public static final int id_O2 = 27;
	public static final int id_P2 = 28;
	public static final int id_Q2 = 31;
	public static final int id_R2 = 32;
	public static final int id_S2 = 33;
	public static final int id_T2 = 34;
	public static final int id_U2 = 35;
	/**
	 * Five fields in a row, id_V2 to id_Z2, all hold 0. A test such as x == id_W2 is therefore
	 * also true for id_V2, id_X2 and every other zero-valued field.
	 */
	public static final int id_V2 = 0;
	public static final int id_W2 = 0;
	public static final int id_X2 = 0;
	public static final int id_Y2 = 0;
	public static final int id_Z2 = 0;
	/**
	 * Alternating short runs: id_a2 is 1, id_b2 and id_c2 are 0 and 1, id_d2 to id_f2 are 0 to 2,
	 * id_g2 to id_i2 are 0 to 2, and id_j2 to id_n2 are 0 to 4.
	 */
	public static final int id_a2 = 1;
	public static final int id_b2 = 0;
	public static final int id_c2 = 1;
	public static final int id_d2 = 0;
	public static final int id_e2 = 1;
	public static final int id_f2 = 2;
	public static final int id_g2 = 0;
	public static final int id_h2 = 1;
	public static final int id_i2 = 2;
	public static final int id_j2 = 0;
	public static final int id_k2 = 1;
	public static final int id_l2 = 2;
	public static final int id_m2 = 3;
	public static final int id_n2 = 4;
	/**
	 * id_o2 to id_z2 rise by one from 1 to 12.
	 */
	public static final int id_o2 = 1;
	public static final int id_p2 = 2;
	public static final int id_q2 = 3;
	public static final int id_r2 = 4;
	public static final int id_s2 = 5;
	public static final int id_t2 = 6;
	public static final int id_u2 = 7;
	public static final int id_v2 = 8;
	public static final int id_w2 = 9;
	public static final int id_x2 = 10;
	public static final int id_y2 = 11;
	public static final int id_z2 = 12;
	/**
	 * id_A3 to id_I3 hold 2 to 10, followed by id_J3 at 12 and id_K3 at 14.
	 */
	public static final int id_A3 = 2;
	public static final int id_B3 = 3;
	public static final int id_C3 = 4;
	public static final int id_D3 = 5;
	public static final int id_E3 = 6;
	public static final int id_F3 = 7;
	public static final int id_G3 = 8;
	public static final int id_H3 = 9;
	public static final int id_I3 = 10;
	public static final int id_J3 = 12;
	public static final int id_K3 = 14;
	/**
	 * id_L3 and id_M3 both hold 0, and id_N3 to id_Z3 then count 1 to 13.
	 */
	public static final int id_L3 = 0;
	public static final int id_M3 = 0;
	public static final int id_N3 = 1;
	public static final int id_O3 = 2;
	public static final int id_P3 = 3;
	public static final int id_Q3 = 4;
	public static final int id_R3 = 5;
	public static final int id_S3 = 6;
	public static final int id_T3 = 7;
	public static final int id_U3 = 8;
	public static final int id_V3 = 9;
	public static final int id_W3 = 10;
	public static final int id_X3 = 11;
	public static final int id_Y3 = 12;
	public static final int id_Z3 = 13;
	/**
	 * id_a3 to id_i3 count 1 to 9.
	 */
	public static final int id_a3 = 1;
	public static final int id_b3 = 2;
	public static final int id_c3 = 3;
	public static final int id_d3 = 4;
	public static final int id_e3 = 5;
	public static final int id_f3 = 6;
	public static final int id_g3 = 7;
	public static final int id_h3 = 8;
	public static final int id_i3 = 9;
	/**
	 * id_j3 to id_n3 hold 2 to 6.
	 */
	public static final int id_j3 = 2;
	public static final int id_k3 = 3;
	public static final int id_l3 = 4;
	public static final int id_m3 = 5;
	public static final int id_n3 = 6;
	/**
	 * id_o3 to id_x3 count 0 to 9, and id_y3 and id_z3 restart at 0 and 1.
	 */
	public static final int id_o3 = 0;
	public static final int id_p3 = 1;
	public static final int id_q3 = 2;
	public static final int id_r3 = 3;
	public static final int id_s3 = 4;
	public static final int id_t3 = 5;
	public static final int id_u3 = 6;
	public static final int id_v3 = 7;
	public static final int id_w3 = 8;
	public static final int id_x3 = 9;
	public static final int id_y3 = 0;
	public static final int id_z3 = 1;
	/**
	 * id_A4 to id_V4 rise by one from 40 to 61, and id_W4 to id_Z4 hold 64 to 67.
	 */
	public static final int id_A4 = 40;
	public static final int id_B4 = 41;
	public static final int id_C4 = 42;
	public static final int id_D4 = 43;
	public static final int id_E4 = 44;
	public static final int id_F4 = 45;
	public static final int id_G4 = 46;
	public static final int id_H4 = 47;
	public static final int id_I4 = 48;
	public static final int id_J4 = 49;
	public static final int id_K4 = 50;
	public static final int id_L4 = 51;
	public static final int id_M4 = 52;
	public static final int id_N4 = 53;
	public static final int id_O4 = 54;
	public static final int id_P4 = 55;
	public static final int id_Q4 = 56;
	public static final int id_R4 = 57;
	public static final int id_S4 = 58;
	public static final int id_T4 = 59;
	public static final int id_U4 = 60;
	public static final int id_V4 = 61;
	public static final int id_W4 = 64;
	public static final int id_X4 = 65;
	public static final int id_Y4 = 66;
	public static final int id_Z4 = 67;
	/**
	 * id_a4 to id_z4 rise by one from 14 to 39 across all 26 letters. This overlaps the 24 to 37
	 * range of id_a0 to id_n0, so some values are shared: 24 is held by both id_k4 and id_a0.
	 */
	public static final int id_a4 = 14;
	public static final int id_b4 = 15;
	public static final int id_c4 = 16;
	public static final int id_d4 = 17;
	public static final int id_e4 = 18;
	public static final int id_f4 = 19;
	public static final int id_g4 = 20;
	public static final int id_h4 = 21;
	public static final int id_i4 = 22;
	public static final int id_j4 = 23;
	public static final int id_k4 = 24;
	public static final int id_l4 = 25;
	public static final int id_m4 = 26;
	public static final int id_n4 = 27;
	public static final int id_o4 = 28;
	public static final int id_p4 = 29;
	public static final int id_q4 = 30;
	public static final int id_r4 = 31;
	public static final int id_s4 = 32;
	public static final int id_t4 = 33;
	public static final int id_u4 = 34;
	public static final int id_v4 = 35;
	public static final int id_w4 = 36;
	public static final int id_x4 = 37;
	public static final int id_y4 = 38;
	public static final int id_z4 = 39;
	/**
	 * id_a5 to id_f5 continue from id_Z4's 67 up to 73, the largest int value declared here. Any
	 * of these values used as an index into an array below must be less than that array's length.
	 * The value 73 is in range only for ids_s_2, ids_M_2, ids_P_2, ids_N_2, ids_o0_2 and ids_C1_2,
	 * whose lengths are 127, 124, 122, 115, 76 and 74.
	 */
	public static final int id_a5 = 68;
	public static final int id_b5 = 69;
	public static final int id_c5 = 70;
	public static final int id_d5 = 71;
	public static final int id_e5 = 72;
	public static final int id_f5 = 73;
	/**
	 * id_g5 to id_i5 close the int fields with one more 0, 1, 2 run.
	 */
	public static final int id_g5 = 0;
	public static final int id_h5 = 1;
	public static final int id_i5 = 2;
	/**
	 * Each array field is final only as a reference: its elements can still be overwritten at run
	 * time, and because every reader shares the one object, a write would be seen everywhere.
	 * ids_a_4 has 29 elements, at indices 0 to 28. The value 2130969070 sits at index 12 here,
	 * index 3 in ids_k_4 and index 0 in ids_U_2, so a position found in one array cannot be reused
	 * for another.
	 */
	public static final int[] ids_a_4 = new int[]{
			2130968713, 2130968720, 2130968721, 2130968970,//4
			2130968971, 2130968972, 2130968973, 2130968974,//8
			2130968975, 2130969016, 2130969035, 2130969036,//12
			2130969070, 2130969229, 2130969237, 2130969243,//16
			2130969244, 2130969248, 2130969295, 2130969322,//20
			2130969460, 2130969645, 2130969695, 2130969702,//24
			2130969703, 2130969823, 2130969827, 2130969962,//28
			2130969976//29
	};
	/**
	 * A single-element array whose one value also opens ids_R_2, ids_q0_2 and ids_X0_2.
	 */
	public static final int[] ids_b_3 = new int[]{
			16842931
	};
	/**
	 * Holds one value that also opens ids_A_2 and appears inside ids_M_2, ids_C1_2 and ids_F1_2.
	 */
	public static final int[] ids_c_3 = new int[]{
			16843071
	};
	/**
	 * Empty, with length 0. A loop over it runs no iterations, reading index 0 throws
	 * ArrayIndexOutOfBoundsException, and Arrays.binarySearch on it returns -1 for any key
	 * (insertion point 0, encoded as -0 - 1).
	 */
	public static final int[] ids_d_3 = new int[]{
	};
	/**
	 * Six values, five of which also occur in ids_a_4; 2130968885 is the only one of the six
	 * missing from ids_a_4.
	 */
	public static final int[] ids_e_3 = new int[]{
			2130968713, 2130968720, 2130968885, 2130969229,//4
			2130969827, 2130969976//6
	};
	public static final int[] ids_f_3 = new int[]{
			2130969097, 2130969302
	};
	/**
	 * Eight values. Because the array ascends, Arrays.binarySearch on it needs at most four probes
	 * to settle any key, and it finds 2130969641 at index 5.
	 */
	public static final int[] ids_g_4 = new int[]{
			16842994, 2130968792, 2130968795, 2130969438,//4
			2130969439, 2130969641, 2130969767, 2130969775//8
	};
	/**
	 * Its six values match ids_t1_2 element for element, but each array comes from its own array
	 * creation expression. They are therefore distinct objects: ids_h_4 == ids_t1_2 is false while
	 * Arrays.equals on them is true, and a write to one does not show in the other.
	 */
	public static final int[] ids_h_4 = new int[]{
			16843036, 16843156, 16843157, 16843158,//4
			16843532, 16843533//6
	};
	/**
	 * 16843161 ends this two-element array, opens ids_j_4 and makes up the whole of ids_u1_2.
	 */
	public static final int[] ids_i_3 = new int[]{
			16842960, 16843161
	};
	public static final int[] ids_j_4 = new int[]{
			16843161, 16843849, 16843850, 16843851
	};
	public static final int[] ids_k_4 = new int[]{
			16842964, 16843919, 16844096, 2130969070,//4
			2130969098, 2130969425, 2130969426, 2130969427,//8
			2130969813//9
	};
	public static final int[] ids_l_4 = new int[]{
			2130969804, 2130969805, 2130969809, 2130969810
	};
	public static final int[] ids_m_4 = new int[]{
			2130969421, 2130969422, 2130969423
	};
	/**
	 * A second empty array with the same zero-length behaviour as ids_d_3, though it is a separate
	 * object, so ids_d_3 == ids_n_3 is false.
	 */
	public static final int[] ids_n_3 = new int[]{
	};
	public static final int[] ids_o_3 = new int[]{
			16843033, 2130969793, 2130969959, 2130969960
	};
	public static final int[] ids_p_3 = new int[]{
			16843074, 2130969953, 2130969954, 2130969955
	};
	/**
	 * Seven values. Its first value, 16842804, is also the first value of ids_r_2, ids_D_2,
	 * ids_I0_2, ids_j1_2, ids_k1_2, ids_D1_2 and ids_F1_2.
	 */
	public static final int[] ids_q_2 = new int[]{
			16842804, 16843117, 16843118, 16843119,//4
			16843120, 16843666, 16843667//7
	};
	public static final int[] ids_r_2 = new int[]{
			16842804, 2130968684, 2130968685, 2130968686,//4
			2130968687, 2130968688, 2130969050, 2130969051,//8
			2130969052, 2130969053, 2130969055, 2130969056,//12
			2130969057, 2130969058, 2130969074, 2130969153,//16
			2130969195, 2130969204, 2130969350, 2130969431,//20
			2130969871, 2130969926//22
	};
	/**
	 * With 127 elements, at indices 0 to 126, this is the longest array here. Since 127 is below
	 * 2^7, a binary search over it takes at most 7 probes. Only its first two values lie below the
	 * third, 2130968578.
	 */
	public static final int[] ids_s_2 = new int[]{
			16842839, 16842926, 2130968578, 2130968579,//4
			2130968580, 2130968581, 2130968582, 2130968583,//8
			2130968584, 2130968585, 2130968586, 2130968587,//12
			2130968588, 2130968589, 2130968590, 2130968592,//16
			2130968593, 2130968594, 2130968595, 2130968596,//20
			2130968597, 2130968598, 2130968599, 2130968600,//24
			2130968601, 2130968602, 2130968603, 2130968604,//28
			2130968605, 2130968606, 2130968607, 2130968608,//32
			2130968609, 2130968610, 2130968615, 2130968659,//36
			2130968660, 2130968661, 2130968662, 2130968681,//40
			2130968765, 2130968784, 2130968785, 2130968786,//44
			2130968787, 2130968788, 2130968797, 2130968798,//48
			2130968825, 2130968836, 2130968898, 2130968899,//52
			2130968900, 2130968902, 2130968903, 2130968904,//56
			2130968905, 2130968930, 2130968932, 2130968954,//60
			2130968985, 2130969032, 2130969033, 2130969034,//64
			2130969038, 2130969043, 2130969063, 2130969064,//68
			2130969067, 2130969068, 2130969069, 2130969243,//72
			2130969263, 2130969434, 2130969435, 2130969436,//76
			2130969437, 2130969440, 2130969441, 2130969442,//80
			2130969443, 2130969444, 2130969445, 2130969446,//84
			2130969447, 2130969448, 2130969672, 2130969673,//88
			2130969674, 2130969694, 2130969696, 2130969710,//92
			2130969712, 2130969713, 2130969714, 2130969740,//96
			2130969741, 2130969742, 2130969743, 2130969785,//100
			2130969786, 2130969835, 2130969894, 2130969896,//104
			2130969897, 2130969898, 2130969900, 2130969901,//108
			2130969902, 2130969903, 2130969914, 2130969915,//112
			2130969979, 2130969980, 2130969982, 2130969983,//116
			2130970056, 2130970070, 2130970071, 2130970072,//120
			2130970073, 2130970074, 2130970075, 2130970076,//124
			2130970077, 2130970078, 2130970079//127
	};
	public static final int[] ids_t_2 = new int[]{
			2130968679, 2130968714, 2130968724, 2130968725,//4
			2130968726, 2130968727, 2130968728, 2130968730,//8
			2130968731, 2130968732, 2130968733, 2130968734,//12
			2130968735, 2130968736, 2130968737, 2130968738,//16
			2130968739, 2130968740, 2130969245, 2130969246,//20
			2130969349, 2130969533, 2130969537, 2130969651,//24
			2130969653, 2130970054, 2130970055//27
	};
	public static final int[] ids_u_3 = new int[]{
			16843065, 2130969234, 2130969296, 2130969585,//4
			2130969760, 2130969762, 2130969991, 2130969994,//8
			2130969999//9
	};
	/**
	 * Seventeen values; it contains 2130969070 at index 2, a value shared with ids_a_4, ids_k_4
	 * and many later arrays.
	 */
	public static final int[] ids_v_2 = new int[]{
			2130968619, 2130968722, 2130969070, 2130969116,//4
			2130969117, 2130969118, 2130969119, 2130969120,//8
			2130969121, 2130969122, 2130969238, 2130969542,//12
			2130969644, 2130969664, 2130969666, 2130969667,//16
			2130969724//17
	};
	public static final int[] ids_w_2 = new int[]{
			16843072, 2130968960, 2130969316, 2130969747,//4
			2130969755//5
	};
	/**
	 * Twenty-four values. Its first five equal the first five of ids_n1_2, and the two diverge at
	 * index 5, where this array holds 2130968752 and ids_n1_2 holds 2130968987.
	 */
	public static final int[] ids_x_2 = new int[]{
			16843039, 16843040, 16843840, 2130968722,//4
			2130968751, 2130968752, 2130968753, 2130968754,//8
			2130968755, 2130968757, 2130968758, 2130968759,//12
			2130968760, 2130969211, 2130969480, 2130969481,//16
			2130969482, 2130969664, 2130969666, 2130969667,//20
			2130969671, 2130969747, 2130969755, 2130969759//24
	};
	public static final int[] ids_y_2 = new int[]{
			2130968663
	};
	public static final int[] ids_z_2 = new int[]{
			2130969709, 2130969758
	};
	/**
	 * Thirteen values. Its first two, 16843071 and 16843072, also appear side by side in ids_M_2,
	 * ids_N_2, ids_P_2 and ids_F1_2.
	 */
	public static final int[] ids_A_2 = new int[]{
			16843071, 16843072, 2130968801, 2130968802,//4
			2130968803, 2130968805, 2130968806, 2130968807,//8
			2130968976, 2130968977, 2130968979, 2130968980,//12
			2130968982//13
	};
	/**
	 * Eleven consecutive values, so index i holds 2130968809 + i; index 10, the last, holds
	 * 2130968819.
	 */
	public static final int[] ids_B_2 = new int[]{
			2130968809, 2130968810, 2130968811, 2130968812,//4
			2130968813, 2130968814, 2130968815, 2130968816,//8
			2130968817, 2130968818, 2130968819//11
	};
	public static final int[] ids_C_2 = new int[]{
			16843016, 2130968822, 2130968823, 2130968824
	};
	/**
	 * Forty-two values. 2130969747 and 2130969755 sit next to each other here, and that pair makes
	 * up the whole of ids_F0_2 and recurs in many other arrays.
	 */
	public static final int[] ids_D_2 = new int[]{
			16842804, 16842901, 16842904, 16842923,// 4
			16843039, 16843087, 16843237, 2130968828,// 8
			2130968829, 2130968833, 2130968834, 2130968837,// 12
			2130968838, 2130968839, 2130968841, 2130968842,// 16
			2130968843, 2130968844, 2130968845, 2130968846,// 20
			2130968847, 2130968852, 2130968853, 2130968854,// 24
			2130968856, 2130968878, 2130968879, 2130968880,// 28
			2130968881, 2130968882, 2130968883, 2130968884,// 32
			2130969086, 2130969235, 2130969249, 2130969253,// 36
			2130969727, 2130969747, 2130969755, 2130969764,// 40
			2130969916, 2130969931//42
	};
	public static final int[] ids_E_2 = new int[]{
			2130968827, 2130968848, 2130968849, 2130968850,// 4
			2130969744, 2130969776, 2130969777//7
	};
	public static final int[] ids_F_2 = new int[]{
			2130969297, 2130969299, 2130969301
	};
	public static final int[] ids_G_2 = new int[]{
			2130968874, 2130968877
	};
	public static final int[] ids_H_2 = new int[]{
			2130968875, 2130969511, 2130969745//3
	};
	public static final int[] ids_I_2 = new int[]{
			2130968889, 2130968890, 2130968891, 2130968983,// 4
			2130969100, 2130969101, 2130969102, 2130969103,// 8
			2130969104, 2130969105, 2130969106, 2130969107,// 12
			2130969115, 2130969206, 2130969536, 2130969734,// 16
			2130969736, 2130969814, 2130969962, 2130969964,// 20
			2130969965, 2130969972, 2130969975, 2130969978//24
	};
	public static final int[] ids_J_2 = new int[]{
			2130969359, 2130969360
	};
	/**
	 * Its first value, 16843173, is also the first value of ids_g0_2 and sits at index 2 of
	 * ids_U0_2.
	 */
	public static final int[] ids_K_2 = new int[]{
			16843173, 16843551, 16844359, 2130968664,// 4
			2130969345//5
	};
	public static final int[] ids_L_2 = new int[]{
			16843015, 2130968789, 2130968799, 2130968800
	};
	/**
	 * 124 values, the second longest array. A long run from 2130969361 to 2130969416 is shared
	 * with ids_N_2, ids_P_2 and ids_o0_2, but at different offsets. 2130969361 is at index 55
	 * here, index 57 in ids_N_2, index 59 in ids_P_2 and index 16 in ids_o0_2.
	 */
	public static final int[] ids_M_2 = new int[]{
			16842948, 16842960, 16842972, 16842996,// 4
			16842997, 16842999, 16843000, 16843001,// 8
			16843002, 16843039, 16843040, 16843071,// 12
			16843072, 16843551, 16843552, 16843553,// 16
			16843554, 16843555, 16843556, 16843557,// 20
			16843558, 16843559, 16843560, 16843701,// 24
			16843702, 16843770, 16843840, 2130968668,// 28
			2130968671, 2130968746, 2130968747, 2130968748,// 32
			2130968821, 2130968965, 2130968966, 2130969049,// 36
			2130969169, 2130969170, 2130969171, 2130969172,// 40
			2130969173, 2130969174, 2130969175, 2130969176,// 44
			2130969177, 2130969178, 2130969179, 2130969180,// 48
			2130969181, 2130969183, 2130969184, 2130969185,// 52
			2130969186, 2130969187, 2130969225, 2130969361,// 56
			2130969362, 2130969363, 2130969364, 2130969365,// 60
			2130969366, 2130969367, 2130969368, 2130969369,// 64
			2130969370, 2130969371, 2130969372, 2130969373,// 68
			2130969374, 2130969375, 2130969376, 2130969377,// 72
			2130969378, 2130969379, 2130969380, 2130969381,// 76
			2130969382, 2130969383, 2130969384, 2130969385,// 80
			2130969386, 2130969387, 2130969388, 2130969389,// 84
			2130969390, 2130969391, 2130969392, 2130969393,// 88
			2130969394, 2130969395, 2130969396, 2130969397,// 92
			2130969398, 2130969399, 2130969400, 2130969401,// 96
			2130969402, 2130969403, 2130969404, 2130969405,// 100
			2130969406, 2130969408, 2130969409, 2130969410,// 104
			2130969411, 2130969412, 2130969413, 2130969414,// 108
			2130969415, 2130969416, 2130969419, 2130969424,// 112
			2130969635, 2130969636, 2130969680, 2130969687,// 116
			2130969692, 2130969704, 2130969705, 2130969706,// 120
			2130970002, 2130970004, 2130970006, 2130970061//124
	};
	/**
	 * 115 values. It starts with the same 16842948 as ids_M_2, but the two diverge at index 1:
	 * 16842965 here against 16842960 there.
	 */
	public static final int[] ids_N_2 = new int[]{
			16842948, 16842965, 16842966, 16842967,// 4
			16842968, 16842969, 16842972, 16842996,// 8
			16842997, 16842998, 16842999, 16843000,// 12
			16843001, 16843002, 16843039, 16843040,// 16
			16843071, 16843072, 16843699, 16843700,// 20
			16843701, 16843702, 16843840, 16844091,// 24
			16844092, 2130968746, 2130968747, 2130968748,// 28
			2130968821, 2130968862, 2130968863, 2130968864,// 32
			2130968865, 2130968866, 2130968962, 2130968965,// 36
			2130968966, 2130969169, 2130969170, 2130969171,// 40
			2130969172, 2130969173, 2130969174, 2130969175,// 44
			2130969176, 2130969177, 2130969178, 2130969179,// 48
			2130969180, 2130969181, 2130969183, 2130969184,// 52
			2130969185, 2130969186, 2130969187, 2130969225,// 56
			2130969353, 2130969361, 2130969362, 2130969363,// 60
			2130969364, 2130969365, 2130969366, 2130969367,// 64
			2130969368, 2130969369, 2130969370, 2130969371,// 68
			2130969372, 2130969373, 2130969374, 2130969375,// 72
			2130969376, 2130969377, 2130969378, 2130969379,// 76
			2130969380, 2130969381, 2130969382, 2130969383,// 80
			2130969384, 2130969385, 2130969386, 2130969387,// 84
			2130969388, 2130969389, 2130969390, 2130969391,// 88
			2130969392, 2130969393, 2130969394, 2130969395,// 92
			2130969396, 2130969397, 2130969398, 2130969399,// 96
			2130969400, 2130969401, 2130969402, 2130969403,// 100
			2130969404, 2130969405, 2130969406, 2130969408,// 104
			2130969409, 2130969410, 2130969411, 2130969412,// 108
			2130969413, 2130969414, 2130969415, 2130969416,// 112
			2130969419, 2130969420, 2130969424//115
	};
	public static final int[] ids_O_2 = new int[]{
			2130968968, 2130969691
	};
	/**
	 * 122 values. It holds 2130969378 and 2130969380 as neighbours, where ids_M_2 also has
	 * 2130969379 between them, so positions past that point differ between the two arrays.
	 */
	public static final int[] ids_P_2 = new int[]{
			16842948, 16842960, 16842972, 16842996,// 4
			16842997, 16842999, 16843000, 16843001,// 8
			16843002, 16843039, 16843040, 16843071,// 12
			16843072, 16843189, 16843190, 16843551,// 16
			16843552, 16843553, 16843554, 16843555,// 20
			16843556, 16843557, 16843558, 16843559,// 24
			16843560, 16843701, 16843702, 16843770,// 28
			16843840, 2130968668, 2130968671, 2130968746,// 32
			2130968747, 2130968748, 2130968821, 2130968961,// 36
			2130968965, 2130968966, 2130969031, 2130969049,// 40
			2130969169, 2130969170, 2130969171, 2130969172,// 44
			2130969173, 2130969174, 2130969175, 2130969176,// 48
			2130969177, 2130969178, 2130969179, 2130969180,// 52
			2130969181, 2130969183, 2130969184, 2130969185,// 56
			2130969186, 2130969187, 2130969225, 2130969361,// 60
			2130969362, 2130969363, 2130969364, 2130969365,// 64
			2130969366, 2130969367, 2130969368, 2130969369,// 68
			2130969370, 2130969371, 2130969372, 2130969373,// 72
			2130969374, 2130969375, 2130969376, 2130969377,// 76
			2130969378, 2130969380, 2130969381, 2130969382,// 80
			2130969383, 2130969384, 2130969385, 2130969386,// 84
			2130969387, 2130969388, 2130969389, 2130969390,// 88
			2130969391, 2130969392, 2130969393, 2130969394,// 92
			2130969395, 2130969396, 2130969397, 2130969398,// 96
			2130969399, 2130969400, 2130969401, 2130969403,// 100
			2130969404, 2130969405, 2130969406, 2130969408,// 104
			2130969409, 2130969410, 2130969411, 2130969412,// 108
			2130969413, 2130969414, 2130969415, 2130969416,// 112
			2130969419, 2130969424, 2130969635, 2130969636,// 116
			2130969680, 2130969687, 2130969692, 2130969706,// 120
			2130970004, 2130970006// 122
	};
	public static final int[] ids_Q_2 = new int[]{
			2130969344, 2130969812
	};
	public static final int[] ids_R_2 = new int[]{
			16842931, 2130969356, 2130969357, 2130969358,// 4
			2130969407, 2130969417, 2130969418//7
	};
	public static final int[] ids_S_2 = new int[]{
			2130968678, 2130969010, 2130969011, 2130969012,// 4
			2130969013, 2130969014, 2130969015, 2130969017,// 8
			2130969018, 2130969019, 2130969583//11
	};
	public static final int[] ids_T_2 = new int[]{
			2130968676, 2130968677, 2130968745, 2130968897,// 4
			2130969054, 2130969210, 2130969784, 2130969937//8
	};
	public static final int[] ids_U_2 = new int[]{
			2130969070
	};
	/**
	 * Seven values. It holds 2130969070 at index 1, and its 2130969235 and 2130969764 also occur
	 * in ids_D_2 and ids_X_2.
	 */
	public static final int[] ids_V_2 = new int[]{
			2130968888, 2130969070, 2130969108, 2130969109,// 4
			2130969235, 2130969764, 2130969768//7
	};
	public static final int[] ids_W_2 = new int[]{
			2130968749, 2130968750
	};
	/**
	 * Thirty-seven values. Its first value, 16842766, also opens ids_x0_2, ids_L0_2, ids_o1_2 and
	 * ids_C1_2, and it is second in ids_M0_2.
	 */
	public static final int[] ids_X_2 = new int[]{
			16842766, 2130968722, 2130968723, 2130968764,// 4
			2130969070, 2130969086, 2130969123, 2130969124,// 8
			2130969125, 2130969126, 2130969127, 2130969128,// 12
			2130969129, 2130969130, 2130969131, 2130969132,// 16
			2130969133, 2130969134, 2130969135, 2130969136,// 20
			2130969137, 2130969138, 2130969139, 2130969140,// 24
			2130969141, 2130969142, 2130969143, 2130969144,// 28
			2130969235, 2130969247, 2130969535, 2130969701,// 32
			2130969727, 2130969747, 2130969755, 2130969764,// 36
			2130970050//37
	};
	public static final int[] ids_Y_2 = new int[]{
			2130968749
	};
	public static final int[] ids_Z_2 = new int[]{
			2130969333, 2130969432
	};
	/**
	 * Seven consecutive values, so index i holds 2130969196 + i, ending at 2130969202 at index 6.
	 */
	public static final int[] ids_a0_2 = new int[]{
			2130969196, 2130969197, 2130969198, 2130969199,// 4
			2130969200, 2130969201, 2130969202//7
	};
	public static final int[] ids_b0_2 = new int[]{
			16844082, 16844083, 16844095, 16844143,// 4
			16844144, 2130969194, 2130969203, 2130969204,// 8
			2130969205, 2130970011//10
	};
	public static final int[] ids_c0_2 = new int[]{
			16843017, 16843264, 2130969208
	};
	/**
	 * ids_e0_2 equals this array with the middle value 16842960 removed, so 16842961 is at index 2
	 * here and at index 1 there.
	 */
	public static final int[] ids_d0_2 = new int[]{
			16842755, 16842960, 16842961
	};
	public static final int[] ids_e0_2 = new int[]{
			16842755, 16842961
	};
	public static final int[] ids_f0_2 = new int[]{
			16843165, 16843166, 16843169, 16843170,// 4
			16843171, 16843172, 16843265, 16843275,// 8
			16844048, 16844049, 16844050, 16844051//12
	};
	public static final int[] ids_g0_2 = new int[]{
			16843173, 16844052
	};
	public static final int[] ids_h0_2 = new int[]{
			2130968666, 2130968761, 2130968783, 2130968984,// 4
			2130969005, 2130969264, 2130969265, 2130969266,// 8
			2130969267, 2130969662, 2130969729, 2130969730,// 12
			2130969731, 2130970063//14
	};
	public static final int[] ids_i0_2 = new int[]{
			2130969480, 2130969481, 2130969482, 2130969664,// 4
			2130969666, 2130969667, 2130969669, 2130969671//8
	};
	public static final int[] ids_j0_2 = new int[]{
			16843551, 16843552, 16843553, 16843554,// 4
			16843555, 16843556, 16843557, 16843558,// 8
			16843559, 16843560, 16843770, 16843840,// 12
			2130969009, 2130969209, 2130969635, 2130969637,// 16
			2130970002, 2130970004, 2130970006//19
	};
	/**
	 * ids_k0_2 and ids_m0_2 both have 21 values and agree on the first 16. After that, this array
	 * runs from 2130970065 to 2130970069 while ids_m0_2 runs from 2130970064 to 2130970068, so
	 * index 16 holds a different value in each.
	 */
	public static final int[] ids_k0_2 = new int[]{
			16843551, 16843554, 16843555, 16843556,// 4
			16843557, 16843558, 16843559, 16843560,// 8
			16843770, 16843840, 2130969009, 2130969209,// 12
			2130969635, 2130969637, 2130970004, 2130970006,// 16
			2130970065, 2130970066, 2130970067, 2130970068,// 20
			2130970069//21
	};
	public static final int[] ids_l0_2 = new int[]{
			2130969009, 2130969049, 2130969209, 2130969342,// 4
			2130969637, 2130969680, 2130969682, 2130969683,// 8
			2130969684, 2130969685, 2130969778, 2130970004//12
	};
	public static final int[] ids_m0_2 = new int[]{
			16843551, 16843554, 16843555, 16843556,// 4
			16843557, 16843558, 16843559, 16843560,// 8
			16843770, 16843840, 2130969009, 2130969209,// 12
			2130969635, 2130969637, 2130970004, 2130970006,// 16
			2130970064, 2130970065, 2130970066, 2130970067,// 20
			2130970068//21
	};
	public static final int[] ids_n0_2 = new int[]{
			2130969209, 2130969637, 2130969638, 2130969639,// 4
			2130969654, 2130969656, 2130969657, 2130970008,// 8
			2130970009, 2130970010, 2130970058, 2130970059,// 12
			2130970060//13
	};
	public static final int[] ids_o0_2 = new int[]{
			16842948, 16842996, 16842997, 16842999,// 4
			16843000, 16843001, 16843002, 16843701,// 8
			16843702, 2130968746, 2130968747, 2130968748,// 12
			2130968821, 2130968965, 2130968966, 2130969225,// 16
			2130969361, 2130969362, 2130969363, 2130969364,// 20
			2130969365, 2130969366, 2130969367, 2130969368,// 24
			2130969369, 2130969370, 2130969371, 2130969372,// 28
			2130969373, 2130969374, 2130969375, 2130969376,// 32
			2130969377, 2130969378, 2130969379, 2130969380,// 36
			2130969381, 2130969382, 2130969383, 2130969384,// 40
			2130969385, 2130969386, 2130969387, 2130969388,// 44
			2130969389, 2130969390, 2130969391, 2130969392,// 48
			2130969393, 2130969394, 2130969396, 2130969397,// 52
			2130969398, 2130969399, 2130969400, 2130969401,// 56
			2130969402, 2130969403, 2130969404, 2130969405,// 60
			2130969406, 2130969408, 2130969409, 2130969410,// 64
			2130969411, 2130969412, 2130969413, 2130969414,// 68
			2130969415, 2130969416, 2130969419, 2130969424,// 72
			2130969534, 2130969539, 2130969584, 2130969588// 76
	};
	public static final int[] ids_p0_2 = new int[]{
			16842927, 16842948, 16843046, 16843047,// 4
			16843048, 2130969036, 2130969041, 2130969540,// 8
			2130969763//9
	};
	public static final int[] ids_q0_2 = new int[]{
			16842931, 16842996, 16842997, 16843137
	};
	public static final int[] ids_r0_2 = new int[]{
			2130969294, 2130969298
	};
	public static final int[] ids_s0_2 = new int[]{
			16843436, 16843437
	};
	public static final int[] ids_t0_2 = new int[]{
			2130968715, 2130968716, 2130968717, 2130968718,// 4
			2130968722// 5
	};
	/**
	 * Six consecutive values, so index i holds 2130969483 + i; index 5 holds 2130969488.
	 */
	public static final int[] ids_u0_2 = new int[]{
			2130969483, 2130969484, 2130969485, 2130969486,// 4
			2130969487, 2130969488//6
	};
	public static final int[] ids_v0_2 = new int[]{
			16843296, 16843916, 2130969062, 2130969771,// 4
			2130969772, 2130969773, 2130969774//7
	};
	public static final int[] ids_w0_2 = new int[]{
			16842964, 16843191, 16843192, 16843193,// 4
			16843194, 16843237, 2130968722, 2130968723,// 8
			2130968993, 2130969070, 2130969248, 2130969250,// 12
			2130969251, 2130969252, 2130969254, 2130969255,// 16
			2130969727, 2130969747, 2130969755, 2130969815,// 20
			2130969816, 2130969977//22
	};
	public static final int[] ids_x0_2 = new int[]{
			16842766, 2130968826, 2130969744, 2130969777
	};
	public static final int[] ids_y0_2 = new int[]{
			16843277, 2130968722, 2130969020, 2130969021,// 4
			2130969022, 2130969023, 2130969650, 2130969711,// 8
			2130970080, 2130970081, 2130970082//11
	};
	public static final int[] ids_z0_2 = new int[]{
			16843191, 16843192, 16843193, 16843194,// 4
			2130969314, 2130969326, 2130969327, 2130969334,// 8
			2130969335, 2130969340//10
	};
	public static final int[] ids_A0_2 = new int[]{
			16843237, 2130968804, 2130968828, 2130968830,// 4
			2130968831, 2130968832, 2130968833, 2130969727,// 8
			2130969747, 2130969755, 2130969806, 2130969815,// 12
			2130969816// 13
	};
	public static final int[] ids_B0_2 = new int[]{
			16843015, 2130968789, 2130968791, 2130968793,// 4
			2130968794, 2130968799, 2130968820, 2130968835,// 8
			2130969087, 2130969094, 2130970052// 11
	};
	public static final int[] ids_C0_2 = new int[]{
			2130969807, 2130969808
	};
	public static final int[] ids_D0_2 = new int[]{
			2130969037, 2130969039, 2130969040, 2130969042,// 4
			2130969351//5
	};
	public static final int[] ids_E0_2 = new int[]{
			2130968799, 2130970052
	};
	public static final int[] ids_F0_2 = new int[]{
			2130969747, 2130969755
	};
	public static final int[] ids_G0_2 = new int[]{
			2130969940, 2130969941, 2130969942, 2130969943,// 4
			2130969995, 2130969996, 2130969997//7
	};
	/**
	 * ids_H0_2 and ids_I0_2 hold three values each and differ only at index 0: 16843958 here,
	 * 16842804 there.
	 */
	public static final int[] ids_H0_2 = new int[]{
			16843958, 16844159, 2130969431
	};
	public static final int[] ids_I0_2 = new int[]{
			16842804, 16844159, 2130969431
	};
	public static final int[] ids_J0_2 = new int[]{
			2130968722, 2130968876, 2130969343
	};
	public static final int[] ids_K0_2 = new int[]{
			2130969461, 2130969463, 2130969644, 2130969824,// 4
			2130969963//5
	};
	public static final int[] ids_L0_2 = new int[]{
			16842766, 16842960, 16843156, 16843230,// 4
			16843231, 16843232//6
	};
	/**
	 * Twenty-three values, starting with 16842754, which also opens ids_y1_2.
	 */
	public static final int[] ids_M0_2 = new int[]{
			16842754, 16842766, 16842960, 16843014,// 4
			16843156, 16843230, 16843231, 16843233,// 8
			16843234, 16843235, 16843236, 16843237,// 12
			16843375, 2130968591, 2130968611, 2130968613,// 16
			2130968665, 2130968969, 2130969254, 2130969255,// 20
			2130969652, 2130969761, 2130969985//23
	};
	public static final int[] ids_N0_2 = new int[]{
			16842926, 16843052, 16843053, 16843054,// 4
			16843055, 16843056, 16843057, 2130969700,// 8
			2130969817//9
	};
	public static final int[] ids_O0_2 = new int[]{
			2130969589, 2130969590, 2130969591, 2130969592,// 4
			2130969593, 2130969594//6
	};
	public static final int[] ids_P0_2 = new int[]{
			2130968668, 2130968671, 2130969049, 2130969634,// 4
			2130969636, 2130969680, 2130969704, 2130969705,// 8
			2130969706, 2130970004//10
	};
	public static final int[] ids_Q0_2 = new int[]{
			2130969655, 2130969658
	};
	public static final int[] ids_R0_2 = new int[]{
			2130968674, 2130969006, 2130969353, 2130969595,// 4
			2130969635, 2130969765//6
	};
	public static final int[] ids_S0_2 = new int[]{
			2130969024, 2130969354
	};
	public static final int[] ids_T0_2 = new int[]{
			2130969867, 2130969868, 2130969869
	};
	public static final int[] ids_U0_2 = new int[]{
			16843093, 16843097, 16843173, 2130969479,// 4
			2130969747//5
	};
	public static final int[] ids_V0_2 = new int[]{
			2130968614, 2130968722, 2130969070, 2130969312,// 4
			2130969313, 2130969318, 2130969319, 2130969323,// 8
			2130969324, 2130969325, 2130969337, 2130969338,// 12
			2130969339, 2130969340, 2130969348, 2130969541// 16
	};
	public static final int[] ids_W0_2 = new int[]{
			2130969228, 2130969321, 2130969543, 2130969664,// 4
			2130969669, 2130969671, 2130969747, 2130969755//8
	};
	public static final int[] ids_X0_2 = new int[]{
			16842931, 16842964, 16842973, 16843039,// 4
			2130968767, 2130969039, 2130969040, 2130969060,// 8
			2130969070, 2130969228, 2130969313, 2130969315,// 12
			2130969317, 2130969318, 2130969319, 2130969320,// 16
			2130969325, 2130969326, 2130969327, 2130969328,// 20
			2130969329, 2130969330, 2130969331, 2130969332,// 24
			2130969336, 2130969338, 2130969340, 2130969341,// 28
			2130969541, 2130969747, 2130969755, 2130969818,// 32
			2130969819, 2130969820, 2130969821, 2130969986//36
	};
	public static final int[] ids_Y0_2 = new int[]{
			2130968873, 2130969866
	};
	public static final int[] ids_Z0_2 = new int[]{
			2130968680, 2130969046, 2130969047, 2130969048,// 4
			2130969430, 2130969530, 2130969538, 2130969640,// 8
			2130969648, 2130969660, 2130969728, 2130969788,// 12
			2130969789, 2130969790, 2130969791, 2130969792,// 16
			2130969987, 2130969988, 2130969989//19
	};
	public static final int[] ids_a1_2 = new int[]{
			16843126, 16843465, 2130969661
	};
	public static final int[] ids_b1_2 = new int[]{
			2130969803
	};
	public static final int[] ids_c1_2 = new int[]{
			16842972, 16843551, 2130969395, 2130969635,// 4
			2130970061//5
	};
	public static final int[] ids_d1_2 = new int[]{
			2130969511
	};
	public static final int[] ids_e1_2 = new int[]{
			2130969586, 2130970053
	};
	public static final int[] ids_f1_2 = new int[]{
			2130969663, 2130969670
	};
	public static final int[] ids_g1_2 = new int[]{
			16842948, 16842987, 16842993, 2130969145,// 4
			2130969146, 2130969147, 2130969148, 2130969149,// 8
			2130969355, 2130969725, 2130969783, 2130969794//12
	};
	public static final int[] ids_h1_2 = new int[]{
			2130969303
	};
	public static final int[] ids_i1_2 = new int[]{
			2130968756
	};
	public static final int[] ids_j1_2 = new int[]{
			16842804, 16843087, 16843088, 2130968722,// 4
			2130969025, 2130969027, 2130969070, 2130969207,// 8
			2130969236, 2130969644, 2130969815, 2130969816,// 12
			2130969961//13
	};
	public static final int[] ids_k1_2 = new int[]{
			16842804, 16842970, 16843039, 16843087,// 4
			16843088, 16843296, 16843364, 2130968669,// 8
			2130968670, 2130968683, 2130968712, 2130968722,// 12
			2130968878, 2130968959, 2130969026, 2130969224,// 16
			2130969228, 2130969236, 2130969258, 2130969352,// 20
			2130969707, 2130969708, 2130969737, 2130969738,// 24
			2130969739, 2130969822, 2130969831, 2130970051,// 28
			2130970062//29
	};
	public static final int[] ids_l1_2 = new int[]{
			2130968988, 2130968989, 2130968990, 2130968991,// 4
			2130968992, 2130968994, 2130968995, 2130968996,// 8
			2130968997, 2130968998//10
	};
	public static final int[] ids_m1_2 = new int[]{
			2130968976, 2130968977, 2130968978, 2130968979,// 4
			2130968980, 2130968981, 2130968982, 2130969747,// 8
			2130969755, 2130969815, 2130969816//11
	};
	public static final int[] ids_n1_2 = new int[]{
			16843039, 16843040, 16843840, 2130968722,// 4
			2130968751, 2130968987, 2130969747, 2130969755//8
	};
	public static final int[] ids_o1_2 = new int[]{
			16842766, 16842788, 16843078, 16843486,// 4
			16843487, 2130969226, 2130969227, 2130969346,// 8
			2130969347, 2130969587, 2130969938, 2130969939,// 12
			2130969944, 2130969945, 2130969946, 2130969950,// 16
			2130969951, 2130969952, 2130969956, 2130969957,// 20
			2130969958, 2130969991, 2130969992, 2130969993,// 24
			2130969998//25
	};
	public static final int[] ids_p1_2 = new int[]{
			2130969780, 2130969781, 2130969782
	};
	public static final int[] ids_q1_2 = new int[]{
			16843039, 2130968612, 2130968672, 2130968719,// 4
			2130968722, 2130968723, 2130969070, 2130969531,// 8
			2130969747, 2130969755//10
	};
	public static final int[] ids_r1_2 = new int[]{
			16842930, 16843126, 16843131, 16843362,// 4
			2130969695//5
	};
	public static final int[] ids_s1_2 = new int[]{
			16842960, 2130968967
	};
	/**
	 * The same six values as ids_h_4, held in a separate array object.
	 */
	public static final int[] ids_t1_2 = new int[]{
			16843036, 16843156, 16843157, 16843158,//4
			16843532, 16843533//6
	};
	public static final int[] ids_u1_2 = new int[]{
			16843161
	};
	public static final int[] ids_v1_2 = new int[]{
			2130969028
	};
	/**
	 * Fourteen values; its 16843074 also opens ids_p_3.
	 */
	public static final int[] ids_w1_2 = new int[]{
			16843044, 16843045, 16843074, 2130969766,// 4
			2130969787, 2130969833, 2130969834, 2130969836,// 8
			2130969947, 2130969948, 2130969949, 2130969990,// 12
			2130970000, 2130970001//14
	};
	public static final int[] ids_x1_2 = new int[]{
			2130970052
	};
	public static final int[] ids_y1_2 = new int[]{
			16842754, 16842994, 16843087
	};
	public static final int[] ids_z1_2 = new int[]{
			2130969837, 2130969838, 2130969839, 2130969840,// 4
			2130969841, 2130969842, 2130969843, 2130969844,// 8
			2130969845, 2130969846, 2130969847, 2130969848,// 12
			2130969849, 2130969850, 2130969851, 2130969852,// 16
			2130969853, 2130969854, 2130969855, 2130969856,// 20
			2130969857, 2130969858, 2130969860, 2130969861,// 24
			2130969863, 2130969864, 2130969865//27
	};
	/**
	 * Sixteen values. Its last four, 2130969195, 2130969204, 2130969871 and 2130969926, all occur
	 * in ids_r_2 as well, with other values between them there.
	 */
	public static final int[] ids_A1_2 = new int[]{
			16842901, 16842902, 16842903, 16842904,// 4
			16842906, 16842907, 16843105, 16843106,// 8
			16843107, 16843108, 16843692, 16844165,// 12
			2130969195, 2130969204, 2130969871, 2130969926//16
	};
	public static final int[] ids_B1_2 = new int[]{
			2130969921
	};
	public static final int[] ids_C1_2 = new int[]{
			16842766, 16842906, 16843039, 16843071,// 4
			16843088, 16843095, 16843098, 2130968772,// 8
			2130968773, 2130968774, 2130968775, 2130968776,// 12
			2130968777, 2130968778, 2130968779, 2130968780,// 16
			2130968781, 2130968782, 2130968999, 2130969000,// 20
			2130969001, 2130969002, 2130969003, 2130969004,// 24
			2130969007, 2130969008, 2130969076, 2130969077,// 28
			2130969078, 2130969079, 2130969080, 2130969081,// 32
			2130969082, 2130969083, 2130969088, 2130969089,// 36
			2130969090, 2130969091, 2130969092, 2130969093,// 40
			2130969095, 2130969096, 2130969099, 2130969230,// 44
			2130969231, 2130969232, 2130969233, 2130969239,// 48
			2130969240, 2130969241, 2130969242, 2130969675,// 52
			2130969676, 2130969677, 2130969678, 2130969679,// 56
			2130969688, 2130969689, 2130969690, 2130969697,// 60
			2130969698, 2130969699, 2130969747, 2130969755,// 64
			2130969796, 2130969797, 2130969798, 2130969799,// 68
			2130969800, 2130969801, 2130969802, 2130969828,// 72
			2130969829, 2130969830//74
	};
	public static final int[] ids_D1_2 = new int[]{
			16842804, 2130969084, 2130969085
	};
	/**
	 * Thirty values. The run from 2130968970 to 2130968975 sits at indices 5 to 10 here and at
	 * indices 3 to 8 in ids_a_4.
	 */
	public static final int[] ids_E1_2 = new int[]{
			16842927, 16843072, 2130968790, 2130968886,// 4
			2130968887, 2130968970, 2130968971, 2130968972,// 8
			2130968973, 2130968974, 2130968975, 2130969460,// 12
			2130969462, 2130969532, 2130969541, 2130969642,// 16
			2130969643, 2130969695, 2130969823, 2130969825,// 20
			2130969826, 2130969962, 2130969966, 2130969967,// 24
			2130969968, 2130969969, 2130969970, 2130969971,// 28
			2130969973, 2130969974//30
	};
	public static final int[] ids_F1_2 = new int[]{
			16842804, 16842904, 16842965, 16842998,// 4
			16843071, 16843072, 16843087, 2130968722//8
	};
	public static final int[] ids_G1_2 = new int[]{
			16843552, 16843553, 16843554, 16843555,// 4
			16843556, 16843557, 16843558, 16843559,// 8
			16843560, 16843770, 16843840, 2130970002//12
	};
	public static final int[] ids_H1_2 = new int[]{
			16842960, 2130968689, 2130968963, 2130968964,// 4
			2130969065, 2130969354, 2130969632, 2130969680,// 8
			2130969795, 2130970003, 2130970005//11
	};
	/**
	 * The comma after the last element is allowed by Java and adds no element, so the length is 5.
	 */
	public static final int[] ids_I1_2 = new int[]{
			2130968967, 2130969720, 2130969721, 2130969722,// 4
			2130969723, // 5
	};
	public static final int[] ids_J1_2 = new int[]{
			16842752, 16842970, 2130969665, 2130969668,// 4
			2130969936//5
	};
	public static final int[] ids_K1_2 = new int[]{
			16842964, 2130968722, 2130968723
	};
	/**
	 * Its single value, 16842948, is also the first value of ids_M_2, ids_N_2, ids_P_2, ids_o0_2
	 * and ids_g1_2.
	 */
	public static final int[] ids_L1_2 = new int[]{
			16842948
	};
	/**
	 * Three values. 16842960 at index 0 also opens ids_s1_2 and ids_H1_2.
	 */
	public static final int[] ids_M1_2 = new int[]{
			16842960, 16842994, 16842995
	};
}
