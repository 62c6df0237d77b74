/*
 * Wraps text into rows with TextReader at a width of 240 for the given font, then paints them
 * downward in one color from the stored position, leaving 2 pixels between rows; the position
 * stays 0,0 until setPosition is called.
 */
package com.am.blockapplib.tools;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Klasa pozwalająca do wyrysować dowolny napis na ekranie
 *
 */
public class DrawableString {
	/** Zbiór predefiniowanych kolorów */
	public static final int COLOR_BLACK =  0;
	public static final int COLOR_WHITE =  16777215;	
	public static final int COLOR_RED =  16711680;
	public static final int COLOR_BLUE =  255;
	public static final int COLOR_GREEN =  65280;
	public static final int COLOR_YELLOW =  16776960;
	public static final int COLOR_MAROON =  8388608;
	
	int color;
	Font font;
	private int posX;
	private int posY;
	private String[] lines;
	
	public DrawableString(String txt, int clr, Font fnt){	
		if (txt == null || txt.equals("")) {
			// Null or empty text is swapped for a warning naming this object.
			txt = "WARNING: This string was empty (Object: "+this.toString()+")";
		}	
		lines = TextReader.getTextRows(txt, fnt, 240);
		font = fnt;
		color = clr;		
	}
	
	public void paint(Graphics g){
		g.setColor(color);
		g.setFont(font);
		int py = posY;
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], posX, py,0);
			py += font.getHeight()+2;
		}
	}
		
	public int getHeight(){
		// Drops the trailing gap: font height 10 with 3 rows gives 12*3-2 = 34.
		return (font.getHeight()+2)*lines.length - 2;
	}
	
	public void setPosition(int x, int y){
		posX = x;
		posY = y;
	}
	
}
