/*
 * Static parameters shared with the drawing view, read on every redraw.
 */
package com.example.pt2_tt_pi;

public class up2Pt2_Tt_PI {
	static double Kp;
	static double Ks;
	static double T1;
	static double T2;
	static double Tn;
	static double Tt;
}
