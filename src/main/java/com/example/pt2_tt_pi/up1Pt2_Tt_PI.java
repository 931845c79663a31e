/*
 * Draws a Bode diagram on a white canvas, with magnitude curves in the upper part and phase curves
 * in the lower part, across three frequency decades from 0.01 to 10. Each onDraw reads the six
 * parameters from the static fields of up2Pt2_Tt_PI and prints them. It then lays out a
 * logarithmic grid, fills twelve 601-point arrays with the frequency responses, and plots each
 * array as line segments. Red marks the two-lag plant with gain Ks, blue the PI part, black the
 * dead time and green their product or phase sum. Thick strokes are magnitude asymptotes or exact
 * phases; thin strokes are exact magnitudes or straight-line phase approximations.
 */
package com.example.pt2_tt_pi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class up1Pt2_Tt_PI extends View{
	 /**
	  * One Paint is reused for every primitive, so each block must set its own colour, stroke
	  * width and text size before drawing.
	  */
	 Paint paint = new Paint();

	 public up1Pt2_Tt_PI(Context context) {
	  super(context);
	 }

	 @Override
	 protected void onDraw(Canvas canvas) {
	  super.onDraw(canvas);
	  paint.setColor(Color.WHITE);
	  canvas.drawPaint(paint);
	  // Width and height are printed 30 px in from the right edge; ix0 and iy0 are reused further
	  // down as grid origins.
	  int ix0 = canvas.getWidth();   // Parameter für Gesamtzeichnung
	  int iy0 = canvas.getHeight();
	  paint.setColor(Color.BLACK);
	  paint.setTextSize(12f);
	  canvas.drawText(String.valueOf(ix0), canvas.getWidth() - 30, 20, paint);
	  canvas.drawText(String.valueOf(iy0), canvas.getWidth() - 30, 40, paint);

	  // The parameters are read again on every draw, so changes to the static fields appear on the
	  // next redraw.
	  double Ks = up2Pt2_Tt_PI.Ks;
	  double T1 = up2Pt2_Tt_PI.T1;
	  double T2 = up2Pt2_Tt_PI.T2;
	  double Tt = up2Pt2_Tt_PI.Tt;
	  double Kp = up2Pt2_Tt_PI.Kp;
	  double Tn = up2Pt2_Tt_PI.Tn;
	  // Tn is a divisor in the PI gain, the PI phase and the corner position, so values below
	  // 0.001, zero included, are raised to 0.001; the printed Tn is the raised value.
	  if (Tn < 0.001) Tn = 0.001;
	  paint.setColor(Color.RED);      //	Zeichnung der Streckenparameter
	  paint.setTextSize(20);
	  canvas.drawText("Ks, T1, T2, Tt:", 10, 20, paint);
	  canvas.drawText(String.valueOf(Ks), 150, 20, paint);
	  canvas.drawText(String.valueOf(T1), 225, 20, paint);
	  canvas.drawText(String.valueOf(T2), 300, 20, paint);
	  canvas.drawText(String.valueOf(Tt), 375, 20, paint);	 
  	  paint.setColor(Color.BLUE);      //	Zeichnung der Reglerparameter
  	  canvas.drawText("Kp, Tn:", 10, 45, paint);
  	  canvas.drawText(String.valueOf(Kp), 150, 45, paint);	 
  	  canvas.drawText(String.valueOf(Tn), 225, 45, paint);	 
	  // T1 ist danach die größere Zeitkonstante
	  if (T1 < T2) {double fak = T1; T1 = T2; T2 = fak;}
	  // Zeichnung der Koordinaten
	  ix0 = canvas.getWidth() / 20;
	  // ix0 is the left margin (width/20) and idxom is the pixels per frequency decade, six
	  // margins wide, so three decades span 18/20 of the width; for example, width 800 gives ix0
	  // 40 and idxom 240.
	  int idxom = ix0 * 6;
	  // iy0 is the gain-0.01 line at 55 % of the height, and idyG is the pixels per gain decade,
	  // with three decades fitted between iy0 and 60 px from the top; height 1000 gives iy0 550
	  // and idyG 163.
	  iy0 = (int) (0.55 * canvas.getHeight());
	  int idyG  = (int) ((iy0 - 60.0) / 3.0);
	  // idygrd is the pixels per 10 degrees of phase below iy0, with 30 steps filling the rest
	  // less 30 px, e.g. (1000-550-30)/30 = 14.
	  int idygrd = (canvas.getHeight() - iy0 - 30) / 30;
	  
	  paint.setColor(Color.BLACK);
	  paint.setStrokeWidth(3);	// dickere Linien zeichnen
	  canvas.drawLine(ix0, iy0-idyG*3, ix0, idygrd*30+iy0, paint);
	  canvas.drawLine(idxom*3+ix0, iy0-idyG*3, idxom*3+ix0, idygrd*30+iy0, paint);
      for (int i=0; i<4; i++)
      {
    	  canvas.drawLine(ix0, iy0 - i * idyG, idxom * 3 + ix0, iy0 - i * idyG, paint);
      }
      for (int i=0; i<4; i++)
      {
    	  // Thick phase lines at 0, -90, -180 and -270 degrees: zero sits 3 steps below iy0 and
    	  // each 90 degrees is 9 steps.
    	  canvas.drawLine(ix0, (i * 9 + 3) * idygrd + iy0, idxom * 3 + ix0, (i * 9 + 3) * idygrd + iy0, paint);
      }
      for (int i = 1; i < 3; i++)
	  {
          // Thick decade lines at 0.1 and 1; in the phase part they start at the 0-degree line,
          // leaving a gap between the two plots.
          canvas.drawLine(i * idxom+ix0, iy0, i * idxom+ix0, iy0-idyG*3, paint);
	  canvas.drawLine(i * idxom+ix0, idygrd * 3 + iy0, i * idxom+ix0,  iy0+idygrd * 30, paint); 	
	  } 
      paint.setStrokeWidth(1);	// zurück zu normaler Linienstärke
      for (int i=0; i<3; i++)
          for (int j=2; j<10; j++)
	  	{
	        // Thin lines at 2 to 9 times each decade, offset by idxom*log10(j); j=2 lies 72 px
	        // into a 240 px decade.
	        int ix1 = (int) (idxom * Math.log10(j));
	  		canvas.drawLine(i*idxom+ix0+ix1, iy0, i*idxom + ix0+ix1, iy0 - idyG*3, paint);
	  		canvas.drawLine(i*idxom+ix0+ix1, idygrd * 3 + iy0, i*idxom + ix0+ix1, idygrd * 30 + iy0, paint);
	  	}
      for (int i=0; i<3; i++)
        for (int j=2; j<10; j++)
      	{
            int iy1 = (int) (idyG * Math.log10(j));
      		canvas.drawLine(ix0, iy0 - i * idyG-iy1, idxom * 3 + ix0, iy0 - i * idyG-iy1, paint);
      	}
      for (int i=0; i<3; i++)
          for (int j=1; j<9; j++)
	  	{
	  		// Thin phase lines every 10 degrees between the thick 90-degree lines.
	  		canvas.drawLine(ix0, (i * 9+j+3) * idygrd + iy0, idxom * 3 + ix0, (i * 9+j+3) * idygrd + iy0, paint);
	  	}

	  paint.setColor(Color.BLACK  );
	  paint.setTextSize(20);
	  double[] om = new double[601];
	  double[] gs = new double[601];
	  double[] gsa = new double[601];
	  double[] gr = new double[601];
	  double[] gra = new double[601];
	  double[] go = new double[601];
	  double[] goa = new double[601];
	  double[] phi1 = new double[601];
	  double[] phi2 = new double[601];
	  double[] phit = new double[601];
	  double[] phir = new double[601];
	  double[] phio = new double[601];

	  // Berechnung der Frequenzgänge
	  double om_un = 0.01;
	  double ln10 = Math.log(10.0); 
	  
	  for (int i=0; i<601; i++)
	  {
		  // Sample i has frequency 0.01*10^(i/200), so there are 200 samples per decade; i=200
		  // gives 0.1 and i=600 gives 10, matching the x mapping i*idxom/200.
		  om[i] = Math.exp(i*ln10/200.0)*om_un;			  
		  // Exact plant gain is the product of two first-order lag magnitudes; dead time leaves
		  // the magnitude unchanged.
		  gs[i]  = Ks / (Math.sqrt(1.0+om[i]*T1*om[i]*T1)  * Math.sqrt(1.0+om[i]*T2*om[i]*T2)); 
		  gsa[i] = Ks; 
		  // The asymptote is Ks below 1/T1, falls one decade per decade above it and two above
		  // 1/T2. Swapping earlier so that T1 is the larger constant keeps 1/T2 the later corner,
		  // so the second test overrides the first. A zero constant makes 1/T infinite, and then
		  // its test is never true.
		  if (om[i] > 1.0/T1) gsa[i] = Ks/(om[i]*T1);
		  if (om[i] > 1.0/T2) gsa[i] = Ks/(om[i]*T1*om[i]*T2);
		  // PI gain is Kp*|1+1/(jωTn)|; its asymptote is Kp/(ωTn) below the corner 1/Tn and Kp
		  // above it.
		  gr[i] = Math.sqrt(1.0+1.0/(om[i]*Tn*om[i]*Tn))*Kp;
		  gra[i] = Kp/(om[i]*Tn);
		  if (om[i] > 1.0/Tn)
			  gra[i] = Kp;		  
		  go[i] = gs[i] * gr[i];
		  goa[i] = gsa[i] * gra[i];
		  
		  // Phases are negative and in degrees; dead time adds -ωTt radians, which is linear in ω
		  // and so bends steeply downward on the log axis.
		  phi1[i] = - 180.0/Math.PI * Math.atan(om[i]*T1);
		  phi2[i] = - 180.0/Math.PI * Math.atan(om[i]*T2);
		  phit[i] = - 180.0/Math.PI * om[i]*Tt;
		  phir[i] = - 180.0/Math.PI * Math.atan(1.0/(om[i]*Tn));
		  
		  // The open-loop phase is the sum of both lags, the dead time and the PI phase.
		  phio[i] = phi1[i]+phi2[i]+phit[i]+phir[i];
		  } 
	  
	  // Amplitudengang Strecke
	  paint.setColor(Color.RED);
	  paint.setStrokeWidth(1);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i * idxom / 200;
	  int ix2 = ix0 + (i + 1) * idxom / 200;
	  // Gain g is plotted at iy0 - 2*idyG - idyG*log10(g): gain 1 sits two decades above iy0, 0.01
	  // on iy0 and 10 on the top line. A segment is skipped when its start is at or above the top
	  // line or its end is at or below iy0.
	  int iy1 = iy0 - idyG * 2 - (int) (idyG * Math.log10(gs[i]));
	  int iy2 = iy0 - idyG * 2 - (int) (idyG * Math.log10(gs[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  // Asymptote des Amplitudengangs der Strecke
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i * idxom / 200;
	  int ix2 = ix0 + (i + 1) * idxom / 200;
	  int iy1 = iy0 - idyG * 2 - (int) (idyG * Math.log10(gsa[i]));
	  int iy2 = iy0 - idyG * 2 - (int) (idyG * Math.log10(gsa[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  // Amplitudengang Regler
	  paint.setColor(Color.BLUE);
	  paint.setStrokeWidth(1);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = iy0 - idyG*2 - (int) (idyG*Math.log10(gr[i]));
	  int iy2 = iy0 - idyG*2 - (int) (idyG*Math.log10(gr[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  // Asymptote des Amplitudengangs des Reglers
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = iy0 - idyG*2 - (int) (idyG*Math.log10(gra[i]));
	  int iy2 = iy0 - idyG*2 - (int) (idyG*Math.log10(gra[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  
	  // Amplitudengang Gesamt
	  paint.setColor(Color.GREEN);
	  paint.setStrokeWidth(1);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = iy0 - idyG*2 - (int) (idyG*Math.log10(go[i]));
	  int iy2 = iy0 - idyG*2 - (int) (idyG*Math.log10(go[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  
	  // Asymptote des Amplitudengangs Gesamt
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = iy0 - idyG*2 - (int) (idyG*Math.log10(goa[i]));
	  int iy2 = iy0 - idyG*2 - (int) (idyG*Math.log10(goa[i + 1]));
	  if ((iy1 > iy0-idyG*3) && (iy2 < iy0))	  
		  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  
	  // Phasengang T1
	  paint.setColor(Color.RED);
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  // Phase is plotted at iy0 + 3*idygrd - idygrd*phi/10, so 0 degrees is 3 steps below iy0 and
	  // -90 degrees is 12 steps; a single lag stays between 0 and -90 degrees, so it is drawn
	  // unclipped.
	  int iy1 = idygrd*3+iy0 - (int) (idygrd*phi1[i]/10.);
	  int iy2 = idygrd*3+iy0 - (int) (idygrd*phi1[i+1]/10.);	      
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }

	  // Näherungsgerade des Phasengangs um 1/T1
	  paint.setStrokeWidth(1); 
	  for (int i=0; i<201; i++)
	  {
	  // The straight-line phase approximation is centred on the x of 1/T1 and spans 0.7 decade
	  // each side in 201 steps, falling 9 steps from 0 to -90 degrees. Segments outside the plot
	  // width are skipped. T1=2 puts the centre 240*log10(50), about 407 px, right of ix0.
	  int ix1 = (int) (idxom*Math.log10(1.0/T1/om_un) ) + ix0 + (int) (0.7*(i-100)/100. * idxom);
	  int ix2 = (int) (idxom*Math.log10(1.0/T1/om_un) ) + ix0 + (int) (0.7*(i+1-100)/100. * idxom);
	  int iy1 = idygrd*3+iy0 + (int) (4.5*i/100.*idygrd);
	  int iy2 = idygrd*3+iy0 + (int) (4.5*(i+1)/100.*idygrd);	      
	  if ((ix1 > ix0) && (ix2 < ix0+idxom*3))
	  {
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  }
	  
	  // Phasengang T2
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = idygrd*3+iy0 - (int) (idygrd*phi2[i]/10.);
	  int iy2 = idygrd*3+iy0 - (int) (idygrd*phi2[i+1]/10.);	      
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }

	  // Näherungsgerade des Phasengangs um 1/T2
	  paint.setStrokeWidth(1); 
	  for (int i=0; i<201; i++)
	  {
	  int ix1 = (int) (idxom*Math.log10(1.0/T2/om_un)) + ix0 + (int) (0.7*(i-100)/100. * idxom);
	  int ix2 = (int) (idxom*Math.log10(1.0/T2/om_un) )+ ix0 + (int) (0.7*(i+1-100)/100. * idxom);
	  int iy1 = idygrd*3+iy0 +(int) ((4.5*i/100.)*idygrd);
	  int iy2 = idygrd*3+iy0 +(int) ((4.5*(i+1)/100.)*idygrd);	      
	  if ((ix1 > ix0) && (ix2 < ix0+idxom*3))
	  {
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  }
	  
	  
	  // Phasengang Totzeit
	  paint.setStrokeWidth(3);
	  paint.setColor(Color.BLACK);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = idygrd*3+iy0 - (int) (idygrd*phit[i]/10.);
	  int iy2 = idygrd*3+iy0 - (int) (idygrd*phit[i+1]/10.);
	  // Dead-time phase falls without bound, so only segments ending above the -270-degree line
	  // are drawn.
	  if (iy2 < iy0+idygrd*30)	  
	  {
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  }

	  // Phasengang Regler
	  paint.setColor(Color.BLUE);
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = idygrd*3+iy0 - (int) (idygrd*phir[i]/10.);
	  int iy2 = idygrd*3+iy0 - (int) (idygrd*phir[i+1]/10.);	      
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }

	  // Näherungsgerade des Phasengangs um 1/Tn
	  paint.setStrokeWidth(1); 
	  for (int i=0; i<201; i++)
	  {
	  int ix1 = (int) (idxom*Math.log10(1.0/Tn/om_un) )+ ix0 + (int) (0.7*(i-100)/100. * idxom);
	  int ix2 = (int) (idxom*Math.log10(1.0/Tn/om_un) )+ ix0 + (int) (0.7*(i+1-100)/100. * idxom);
	  // The PI approximation rises instead, from -90 degrees (12 steps) 0.7 decade below 1/Tn to 0
	  // degrees 0.7 decade above it.
	  int iy1 = idygrd*12+iy0 - (int) ((4.5*i/100.)*idygrd);
	  int iy2 = idygrd*12+iy0 - (int) ((4.5*(i+1)/100.)*idygrd);	      
	  if ((ix1 > ix0) && (ix2 < ix0+idxom*3))
	  {
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  }

	  // Phasengang Gesamt
	  paint.setColor(Color.GREEN);
	  paint.setStrokeWidth(3);
	  for (int i=0; i<600; i++)
	  {
	  int ix1 = ix0 + i*idxom/200;
	  int ix2 = ix0 + (i+1)*idxom/200;
	  int iy1 = idygrd*3+iy0 - (int) (idygrd*phio[i]/10.);
	  int iy2 = idygrd*3+iy0 - (int) (idygrd*phio[i+1]/10.);
	  // The total phase contains the dead time, so it is clipped at -270 degrees in the same way.
	  if (iy2 < iy0+idygrd*30)	  
	  {
	  canvas.drawLine(ix1, iy1, ix2, iy2, paint);
	  }
	  }

	}
}
