package com.obvara.livewallpaper.DaylightOcean;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This is a separate Thread in which actual drawing on the canvas happens.
 */
public class LiveWallpaperPainting extends Thread {
	private boolean run; //indicates whether the main loop of the running thread is started 
	private boolean wait; // indicates whether painting is paused or not
	private SurfaceHolder surfaceHolder;
	private List<TouchPoint> points; //list of the ripple points

	/**
	 * Static, so setRadius or a new instance changes the radius for every instance.
	 */
	public static int radius;

	private long previousTime; //last time the drawing function is called

	private int width;
	private int height;
	private Context context;
 
	private Bitmap icon_bitmap = null;        // the wolke1 piktogram bitmap
	Matrix matrix = new Matrix();
	float scaleWidth = 1;         
	float scaleHeight = 1;
	float minusx = 0;
	
	/**
	 * Sets ripple point radius
	 * @param radius new radius value
	 */
	public void setRadius(int radius)
	{
		LiveWallpaperPainting.radius = radius;
	}

	/**
	 * Pauses painting in wallpaper
	 */
	public void pausePainting() {
		this.wait = true;
		// The flag is written before the monitor is taken. The thread rereads it once per frame,
		// after posting.
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Resumes painting in wallpaper
	 */
	public void resumePainting() {
		this.wait = false;
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Stops the thread
	 */
	public void stopPainting() {
		this.run = false;
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Main constructor
	 * @param surfaceHolder
	 * @param context
	 * @param radius radius of the ripple point
	 */
	public LiveWallpaperPainting(SurfaceHolder surfaceHolder, Context context, int radius) {
		this.surfaceHolder = surfaceHolder;
		this.context = context;
		this.wait = true;
		this.points = new ArrayList<TouchPoint>();
		LiveWallpaperPainting.radius = radius;
	}

	/**
	 * The function that is actually running in this thread and draws the flag animation
	 */
	public void run() {
		Canvas c;
		this.run = true;

		Paint paint = new Paint();

	// This frame's size sets the scale for all frames, so every flagge frame is assumed to share
	// its dimensions.
	Bitmap background_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flagge0000);      // the flag bitmap

		// Hintergrundbild an die Grösse der Flagge anpassen! Dabei Verzerrung der Hintergrundfarben vermeiden...
	    
		Display display = ((WindowManager)context.getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay();
		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated
		// Worked: on a 1080x1920 portrait display, 1920/1080 is about 1.778, so the factor is
		// about 1.237. A display whose height is exactly 1.4375 times its width, such as 320x460,
		// gives a factor of 1 and leaves the width scale unchanged.
		float scaleWidthfactor = ((float) height / width) / 1.4375f;        // factor to prevent drawing distortion
        // setSurfaceSize reads these fields and rebuilds the matrix on another thread.
        synchronized (surfaceHolder) {
	        scaleWidth = ((float) width) / background_bitmap.getWidth();         
	        scaleWidth = scaleWidth * scaleWidthfactor;
	        scaleHeight = ((float) height) / background_bitmap.getHeight();
	        // With the 1080x1920 numbers, 1080 / 1.237 / 1.5 is about 582, so minusx is about 498. At
	        // a factor of 1 it is one third of the width. preScale keeps this x position fixed while
	        // scaling, so it anchors the frames horizontally.
	        minusx = width-(width/scaleWidthfactor/1.5f);  // set the x position of the flag relative to the pictogram
	        matrix.preScale(scaleWidth,scaleHeight,minusx,0);      // +vorher erzeugtes Matrix-Feld für Drehung und Skalierung
        }



	    icon_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.wolke1);      // the wolke1 pictogram bitmap
	    
		int stelle = 0;            // flag index variable
	    
	    // Bitmap-Ressourcen dem Array hinzufügen
	    Resources res = context.getResources();
	    


// Index i holds frame i+1 (flagge0001 to flagge0229). The loop wraps on flagge.length, so adding
// or removing frames only needs this array to change.
int [] flagge = new int[229];  // Von 0001 bis 0229 : 229

flagge[0] = R.drawable.flagge0001;
flagge[1] = R.drawable.flagge0002;
flagge[2] = R.drawable.flagge0003;
flagge[3] = R.drawable.flagge0004;
flagge[4] = R.drawable.flagge0005;
flagge[5] = R.drawable.flagge0006;
flagge[6] = R.drawable.flagge0007;
flagge[7] = R.drawable.flagge0008;
flagge[8] = R.drawable.flagge0009;
flagge[9] = R.drawable.flagge0010;
flagge[10] = R.drawable.flagge0011;
flagge[11] = R.drawable.flagge0012;
flagge[12] = R.drawable.flagge0013;
flagge[13] = R.drawable.flagge0014;
flagge[14] = R.drawable.flagge0015;
flagge[15] = R.drawable.flagge0016;
flagge[16] = R.drawable.flagge0017;
flagge[17] = R.drawable.flagge0018;
flagge[18] = R.drawable.flagge0019;
flagge[19] = R.drawable.flagge0020;
flagge[20] = R.drawable.flagge0021;
flagge[21] = R.drawable.flagge0022;
flagge[22] = R.drawable.flagge0023;
flagge[23] = R.drawable.flagge0024;
flagge[24] = R.drawable.flagge0025;
flagge[25] = R.drawable.flagge0026;
flagge[26] = R.drawable.flagge0027;
flagge[27] = R.drawable.flagge0028;
flagge[28] = R.drawable.flagge0029;
flagge[29] = R.drawable.flagge0030;
flagge[30] = R.drawable.flagge0031;
flagge[31] = R.drawable.flagge0032;
flagge[32] = R.drawable.flagge0033;
flagge[33] = R.drawable.flagge0034;
flagge[34] = R.drawable.flagge0035;
flagge[35] = R.drawable.flagge0036;
flagge[36] = R.drawable.flagge0037;
flagge[37] = R.drawable.flagge0038;
flagge[38] = R.drawable.flagge0039;
flagge[39] = R.drawable.flagge0040;
flagge[40] = R.drawable.flagge0041;
flagge[41] = R.drawable.flagge0042;
flagge[42] = R.drawable.flagge0043;
flagge[43] = R.drawable.flagge0044;
flagge[44] = R.drawable.flagge0045;
flagge[45] = R.drawable.flagge0046;
flagge[46] = R.drawable.flagge0047;
flagge[47] = R.drawable.flagge0048;
flagge[48] = R.drawable.flagge0049;
flagge[49] = R.drawable.flagge0050;
flagge[50] = R.drawable.flagge0051;
flagge[51] = R.drawable.flagge0052;
flagge[52] = R.drawable.flagge0053;
flagge[53] = R.drawable.flagge0054;
flagge[54] = R.drawable.flagge0055;
flagge[55] = R.drawable.flagge0056;
flagge[56] = R.drawable.flagge0057;
flagge[57] = R.drawable.flagge0058;
flagge[58] = R.drawable.flagge0059;
flagge[59] = R.drawable.flagge0060;
flagge[60] = R.drawable.flagge0061;
flagge[61] = R.drawable.flagge0062;
flagge[62] = R.drawable.flagge0063;
flagge[63] = R.drawable.flagge0064;
flagge[64] = R.drawable.flagge0065;
flagge[65] = R.drawable.flagge0066;
flagge[66] = R.drawable.flagge0067;
flagge[67] = R.drawable.flagge0068;
flagge[68] = R.drawable.flagge0069;
flagge[69] = R.drawable.flagge0070;
flagge[70] = R.drawable.flagge0071;
flagge[71] = R.drawable.flagge0072;
flagge[72] = R.drawable.flagge0073;
flagge[73] = R.drawable.flagge0074;
flagge[74] = R.drawable.flagge0075;
flagge[75] = R.drawable.flagge0076;
flagge[76] = R.drawable.flagge0077;
flagge[77] = R.drawable.flagge0078;
flagge[78] = R.drawable.flagge0079;
flagge[79] = R.drawable.flagge0080;
flagge[80] = R.drawable.flagge0081;
flagge[81] = R.drawable.flagge0082;
flagge[82] = R.drawable.flagge0083;
flagge[83] = R.drawable.flagge0084;
flagge[84] = R.drawable.flagge0085;
flagge[85] = R.drawable.flagge0086;
flagge[86] = R.drawable.flagge0087;
flagge[87] = R.drawable.flagge0088;
flagge[88] = R.drawable.flagge0089;
flagge[89] = R.drawable.flagge0090;
flagge[90] = R.drawable.flagge0091;
flagge[91] = R.drawable.flagge0092;
flagge[92] = R.drawable.flagge0093;
flagge[93] = R.drawable.flagge0094;
flagge[94] = R.drawable.flagge0095;
flagge[95] = R.drawable.flagge0096;
flagge[96] = R.drawable.flagge0097;
flagge[97] = R.drawable.flagge0098;
flagge[98] = R.drawable.flagge0099;
flagge[99] = R.drawable.flagge0100;
flagge[100] = R.drawable.flagge0101;
flagge[101] = R.drawable.flagge0102;
flagge[102] = R.drawable.flagge0103;
flagge[103] = R.drawable.flagge0104;
flagge[104] = R.drawable.flagge0105;
flagge[105] = R.drawable.flagge0106;
flagge[106] = R.drawable.flagge0107;
flagge[107] = R.drawable.flagge0108;
flagge[108] = R.drawable.flagge0109;
flagge[109] = R.drawable.flagge0110;
flagge[110] = R.drawable.flagge0111;
flagge[111] = R.drawable.flagge0112;
flagge[112] = R.drawable.flagge0113;
flagge[113] = R.drawable.flagge0114;
flagge[114] = R.drawable.flagge0115;
flagge[115] = R.drawable.flagge0116;
flagge[116] = R.drawable.flagge0117;
flagge[117] = R.drawable.flagge0118;
flagge[118] = R.drawable.flagge0119;
flagge[119] = R.drawable.flagge0120;
flagge[120] = R.drawable.flagge0121;
flagge[121] = R.drawable.flagge0122;
flagge[122] = R.drawable.flagge0123;
flagge[123] = R.drawable.flagge0124;
flagge[124] = R.drawable.flagge0125;
flagge[125] = R.drawable.flagge0126;
flagge[126] = R.drawable.flagge0127;
flagge[127] = R.drawable.flagge0128;
flagge[128] = R.drawable.flagge0129;
flagge[129] = R.drawable.flagge0130;
flagge[130] = R.drawable.flagge0131;
flagge[131] = R.drawable.flagge0132;
flagge[132] = R.drawable.flagge0133;
flagge[133] = R.drawable.flagge0134;
flagge[134] = R.drawable.flagge0135;
flagge[135] = R.drawable.flagge0136;
flagge[136] = R.drawable.flagge0137;
flagge[137] = R.drawable.flagge0138;
flagge[138] = R.drawable.flagge0139;
flagge[139] = R.drawable.flagge0140;
flagge[140] = R.drawable.flagge0141;
flagge[141] = R.drawable.flagge0142;
flagge[142] = R.drawable.flagge0143;
flagge[143] = R.drawable.flagge0144;
flagge[144] = R.drawable.flagge0145;
flagge[145] = R.drawable.flagge0146;
flagge[146] = R.drawable.flagge0147;
flagge[147] = R.drawable.flagge0148;
flagge[148] = R.drawable.flagge0149;
flagge[149] = R.drawable.flagge0150;
flagge[150] = R.drawable.flagge0151;
flagge[151] = R.drawable.flagge0152;
flagge[152] = R.drawable.flagge0153;
flagge[153] = R.drawable.flagge0154;
flagge[154] = R.drawable.flagge0155;
flagge[155] = R.drawable.flagge0156;
flagge[156] = R.drawable.flagge0157;
flagge[157] = R.drawable.flagge0158;
flagge[158] = R.drawable.flagge0159;
flagge[159] = R.drawable.flagge0160;
flagge[160] = R.drawable.flagge0161;
flagge[161] = R.drawable.flagge0162;
flagge[162] = R.drawable.flagge0163;
flagge[163] = R.drawable.flagge0164;
flagge[164] = R.drawable.flagge0165;
flagge[165] = R.drawable.flagge0166;
flagge[166] = R.drawable.flagge0167;
flagge[167] = R.drawable.flagge0168;
flagge[168] = R.drawable.flagge0169;
flagge[169] = R.drawable.flagge0170;
flagge[170] = R.drawable.flagge0171;
flagge[171] = R.drawable.flagge0172;
flagge[172] = R.drawable.flagge0173;
flagge[173] = R.drawable.flagge0174;
flagge[174] = R.drawable.flagge0175;
flagge[175] = R.drawable.flagge0176;
flagge[176] = R.drawable.flagge0177;
flagge[177] = R.drawable.flagge0178;
flagge[178] = R.drawable.flagge0179;
flagge[179] = R.drawable.flagge0180;
flagge[180] = R.drawable.flagge0181;
flagge[181] = R.drawable.flagge0182;
flagge[182] = R.drawable.flagge0183;
flagge[183] = R.drawable.flagge0184;
flagge[184] = R.drawable.flagge0185;
flagge[185] = R.drawable.flagge0186;
flagge[186] = R.drawable.flagge0187;
flagge[187] = R.drawable.flagge0188;
flagge[188] = R.drawable.flagge0189;
flagge[189] = R.drawable.flagge0190;
flagge[190] = R.drawable.flagge0191;
flagge[191] = R.drawable.flagge0192;
flagge[192] = R.drawable.flagge0193;
flagge[193] = R.drawable.flagge0194;
flagge[194] = R.drawable.flagge0195;
flagge[195] = R.drawable.flagge0196;
flagge[196] = R.drawable.flagge0197;
flagge[197] = R.drawable.flagge0198;
flagge[198] = R.drawable.flagge0199;
flagge[199] = R.drawable.flagge0200;
flagge[200] = R.drawable.flagge0201;
flagge[201] = R.drawable.flagge0202;
flagge[202] = R.drawable.flagge0203;
flagge[203] = R.drawable.flagge0204;
flagge[204] = R.drawable.flagge0205;
flagge[205] = R.drawable.flagge0206;
flagge[206] = R.drawable.flagge0207;
flagge[207] = R.drawable.flagge0208;
flagge[208] = R.drawable.flagge0209;
flagge[209] = R.drawable.flagge0210;
flagge[210] = R.drawable.flagge0211;
flagge[211] = R.drawable.flagge0212;
flagge[212] = R.drawable.flagge0213;
flagge[213] = R.drawable.flagge0214;
flagge[214] = R.drawable.flagge0215;
flagge[215] = R.drawable.flagge0216;
flagge[216] = R.drawable.flagge0217;
flagge[217] = R.drawable.flagge0218;
flagge[218] = R.drawable.flagge0219;
flagge[219] = R.drawable.flagge0220;
flagge[220] = R.drawable.flagge0221;
flagge[221] = R.drawable.flagge0222;
flagge[222] = R.drawable.flagge0223;
flagge[223] = R.drawable.flagge0224;
flagge[224] = R.drawable.flagge0225;
flagge[225] = R.drawable.flagge0226;
flagge[226] = R.drawable.flagge0227;
flagge[227] = R.drawable.flagge0228;
flagge[228] = R.drawable.flagge0229;


	    
		int flaggesize = flagge.length;
		long oldtime = 0;
	    

		while (this.run) {
			c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					
					// The index is advanced before drawing, so the first frame drawn is flagge[1].
					// flagge[0] appears only after the first wrap.
					stelle++;       // from now on only change drawing resource id (flag index number) 
					if (stelle>=flaggesize){
						stelle=0;
					}
					Bitmap flagBitmap = BitmapFactory.decodeResource(res, flagge[stelle]);     // get flag from flagge[]-array
					// oldtime is taken after the previous draw, and this difference includes the
					// decode above, so the sleep only fills what is left of the 75 ms. The first
					// frame never sleeps because oldtime starts at 0.
					long difftime = System.currentTimeMillis() - oldtime;
					if (difftime < 75){
						try {
							// With 229 frames at least 75 ms apart, one full cycle takes at least
							// about 17.2 seconds, roughly 13 frames per second.
							sleep(75 - difftime);   // wait until 75 milliseconds have passed since the last frame
						} catch (InterruptedException ee){
						}
					}
					c.drawBitmap(flagBitmap, matrix, paint);       // matrix ist Matrix-Feld für Drehung und Skalierung
					// Each frame is decoded fresh and released right after drawing, so only one
					// animation frame's pixels are held at a time.
					flagBitmap.recycle();
					oldtime = System.currentTimeMillis();
				}
			} finally {
				// The canvas is posted in finally so the surface is not left locked if decoding or
				// drawing throws.
				if (c != null)
					surfaceHolder.unlockCanvasAndPost(c);
			}
			
			// After each posted frame the thread blocks here while the wait flag is set, unless
			// stopPainting has already ended the run (its notify may have come before this block).
			// pausePainting, resumePainting, stopPainting and setSurfaceSize all notify this
			// monitor. Because the constructor sets wait, the thread draws one frame and then
			// blocks. If it is woken while wait is still set, it draws one more frame and blocks
			// again.
			synchronized (this) {
				if (this.wait && this.run) {
					try {
						this.wait();
					} catch (Exception e) {
					}
				}
			}
		}
	
	}

	/**
	 * Handles surface resize events
	 * @param width
	 * @param height
	 */
	public void setSurfaceSize(int width, int height) {
		// The painting thread draws with this matrix under the same lock, so it never sees it half rebuilt.
		synchronized (surfaceHolder) {
			if(width>height)  // LANDSCAPE
			{
		        // setRotate replaces the whole matrix, so the scale below has to be applied again or
		        // it is lost. Rotating -90 degrees about (h/2, h/2) maps a point (x, y) to (y, h - x),
		        // so the portrait top-left corner lands at (0, h).
		        matrix.setRotate(-90, height/2, height/2);
		        // preScale is applied before the rotation, so frames are scaled in portrait
		        // coordinates first. If this runs before run() has computed the scale fields, it uses
		        // their defaults of 1, 1 and 0.
		        matrix.preScale(scaleWidth,scaleHeight,minusx,0);      // +vorher erzeugtes Matrix-Feld für Drehung und Skalierung
			}
			else  // PORTRAIT
			{
		        matrix.setRotate(0);
		        matrix.preScale(scaleWidth,scaleHeight,minusx,0);      // +vorher erzeugtes Matrix-Feld für Drehung und Skalierung
			}
		}
		this.width = width;
		this.height = height;
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Called when touch event is performed on the surface.
	 * @param event
	 */
	public void doTouchEvent(MotionEvent event) {
	}

	/**
	 * Draw all ripples on the surface
	 * @param canvas
	 * @param paint
	 */
	private void doDraw(Canvas canvas, Paint paint) {
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - previousTime;
		if (elapsed > 20) {
			List<TouchPoint> pointsToRemove = new ArrayList<TouchPoint>();
			synchronized (points) {
				for (TouchPoint point : points) {
					paint.setColor(point.color);


					// Integer division: the radius shrinks by one per full 20 ms, so 45 ms elapsed
					// subtracts 2.
					point.radius -= (elapsed / 20);
					if (point.radius <= 0) {
						pointsToRemove.add(point);
					} else
					{

						      // A radius of 50 draws the icon at its own size, and 25 draws it at
						      // half size.
						      float scaleWidth = ((float) point.radius / 50);         
						      float scaleHeight = ((float) point.radius /50);
						      Matrix matrix = new Matrix();
						      matrix.postScale(scaleWidth, scaleHeight);
						      Bitmap resizedBitmap = Bitmap.createBitmap(icon_bitmap, 0, 0, icon_bitmap.getWidth(), icon_bitmap.getHeight(), matrix, true);
							  // Subtracting half the scaled size centres the icon on the touch
							  // point.
							  int myx =  point.x -  resizedBitmap.getWidth()/2;              // ACHTUNG!!!! Centre bmp!!!
							  int myy =  point.y -  resizedBitmap.getHeight()/2;
						      canvas.drawBitmap(resizedBitmap, myx, myy, paint);
					}
				};

				// Points are removed after the loop so the list is not modified while it is being
				// iterated. Code that adds points must lock the same list.
				points.removeAll(pointsToRemove);
			}
			previousTime = currentTime;

			// With no ripples left, the wait flag is set so the main loop blocks after its next
			// frame.
			if (points.size() == 0) {
				this.wait = true;
			}
		}
	}

	/**
	 * This class stores coordinates, radius and color of a single ripple
	 */
	class TouchPoint {
		int x, y;
		int radius;
		int color;

		/**
		 * Parameter order is x, y, color, radius, which differs from the field order.
		 */
		public TouchPoint(int x, int y, int color, int radius) {
			this.x = x;
			this.y = y;
			this.radius = radius;
			this.color = color;
		}
	}
}
