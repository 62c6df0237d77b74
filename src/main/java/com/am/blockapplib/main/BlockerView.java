/*
 * Shows a full-screen purchase panel over a game at growing frequency until a product is bought
 * through Nokia In-App Payment. Timings, image paths, positions and texts come from Settings when
 * the object is built. update counts seconds and shows the panel when the current interval runs
 * out, and it reveals the close button after a delay. pointerPressed sends taps to close, to buy
 * (which starts a purchase or offers to install the payment component) and to back-to-game. The
 * payment callbacks fill in the price text and record a completed purchase in PurchaseStore, and
 * every visibility change is reported to the BlockerListener.
 */
package com.am.blockapplib.main;

import com.am.blockapplib.tools.DrawableString;
import com.am.blockapplib.tools.ImageHelper;
import com.am.blockapplib.tools.TextReader;
import com.am.blockapplib.utils.PurchaseStore;
import com.am.blockapplib.utils.Settings;
import com.nokia.payment.NPayException;
import com.nokia.payment.NPayListener;
import com.nokia.payment.NPayManager;
import com.nokia.payment.ProductData;
import com.nokia.payment.PurchaseData;

import javax.microedition.global.Formatter;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public class BlockerView implements NPayListener{
	Image background;
	String msg = "";
	NPayManager payMgr;
	int width;
	int height;
	Sprite buyBtn;
	Sprite closeBtn;
	Sprite backToGame;
	/**
	 * Holds the alert title, message, install label and exit label, chosen by the locale in the
	 * constructor.
	 */
	String[]alerts = new String[4];
	
	MIDlet appMid;
	String productID;
	PurchaseStore pStore;
	
	/**
	 * The interval between appearances, in minutes: update compares the seconds counter with
	 * period*60.
	 */
	int period;
	/**
	 * Subtracted from period each time the panel is shown, as long as the result stays at or above
	 * minPeriod.
	 */
	int periodDecrease;
	BlockerListener listener;
	
	int minPeriod;
	/**
	 * Seconds counted since the last interval check; it is reset even when the panel is not shown.
	 */
	float counter = 0;
	
	/**
	 * Seconds the panel has been visible while the close button is still hidden.
	 */
	float closeBtnEnabler = 0;
	DrawableString text;
	DrawableString completedText;
	
	/**
	 * Gives the screen size for translateCoord and is made current again when the user picks exit
	 * in the install alert.
	 */
	Displayable gameDisplay;
	
	private boolean visible;
	
	private static final int TEXT_COLOR = 0xFFFFFF;

	/**
	 * 
	 * @param mid MidLet instance that allow to use Nokia Pay
	 * @param listener A listener that allow to receive messages from Blocker
	 * @param gameDisplay A displayable instance (screen) on which your game is drawed
	 */
	public BlockerView(MIDlet mid,BlockerListener listener,Displayable gameDisplay)
	{
		// All setup is inside this try, so an NPayException from NPayManager skips the remaining
		// assignments and only prints the stack trace.
		try {
			payMgr = new NPayManager(mid);
			payMgr.setNPayListener(this);
			//Obtaining settings from settings file	
	        productID = Settings.getString("PRODUCT_ID");
	        this.gameDisplay = gameDisplay;
	        appMid = mid;
	        this.listener = listener;
	        pStore = new PurchaseStore(Settings.getString("STORE_NAME"));
	        
	        period = Settings.getInt("BLOCK_TIME");
	        periodDecrease = Settings.getInt("BLOCK_DEC");
	        minPeriod = Settings.getInt("MIN_BLOCK_TIME");
	        
	        background = ImageHelper.loadCached(Settings.getString("BG_PATH"));
	        

	        Image buyImg = ImageHelper.loadCached(Settings.getString("BUY_PATH"));
	        buyBtn = new Sprite(buyImg,buyImg.getWidth(),buyImg.getHeight());
	        // Negative configured coordinates are measured from the right or bottom edge, see
	        // translateCoord.
	        buyBtn.setPosition(
	        		translateCoord(Settings.getInt("BUY_POS_X"),0),
	        		translateCoord(Settings.getInt("BUY_POS_Y"),1));
	        
	        Image closeImg = ImageHelper.loadCached(Settings.getString("CLOSE_PATH"));
	        closeBtn = new Sprite(closeImg,closeImg.getWidth(),closeImg.getHeight());
	        closeBtn.setPosition(
	        		translateCoord(Settings.getInt("CLOSE_POS_X"),0),
	        		translateCoord(Settings.getInt("CLOSE_POS_Y"),1));
	        // The close button starts hidden, and update reveals it once the panel has been
	        // visible for CLOSE_BTN_ENABLE_PERIOD seconds.
	        closeBtn.setVisible(false);
	        
	        Image backToGameImg = ImageHelper.loadCached(Settings.getString("BACK_TO_GAME_PATH"));
	        backToGame = new Sprite(backToGameImg,backToGameImg.getWidth(),backToGameImg.getHeight());
	        backToGame.setPosition(
	        		translateCoord(Settings.getInt("BACK_TO_GAME_POS_X"),0),
	        		translateCoord(Settings.getInt("BACK_TO_GAME_POS_Y"),1));
	        
	        // The reply comes through productDataReceived, the listener registered above, which
	        // builds the price message that paint shows.
	        payMgr.getProductData(new String[] { productID });
	        String locale = System.getProperty("microedition.locale");
	        
	        // Cuts a locale such as "es-ES" down to its language code "es" for the comparisons
	        // below.
	        if(locale.length() > 2)
	        	locale = locale.substring(0,2);
	        
	        System.out.println("WIDTH = " + gameDisplay.getWidth() + " HEIGHT = " + gameDisplay.getHeight());
	        
	         if(locale.equals("ru"))
	         {
        		alerts[0] = "Неустановленный компонент";
        		alerts[1] = "Необходимо установить Nokia In App Payment Support, чтобы использовать данное приложение.";
        		alerts[2] = "Установить";
        		alerts[3] = "Выход";
	         }
	        else if(locale.equals("es"))
	         {
        		alerts[0] = "Componente que falta";
        		alerts[1] = "Para usar esta aplicaión tu tienes que instalar Nokia In App Payment support";
        		alerts[2] = "Instalar";
        		alerts[3] = "Salir";
	         }else
	         {
        		alerts[0] = "Missing component";
        		alerts[1] = "You need to install Nokia In App Payment support to use this application!";
        		alerts[2] = "Install";
        		alerts[3] = "Exit";
	         }
		} catch (NPayException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps a negative value to an offset from the far edge, using width for axis 0 and height for
	 * axis 1. For example, -50 on axis 0 with a width of 240 gives 190. Zero, positive values and
	 * any other axis are returned unchanged.
	 */
	private int translateCoord(int val, int axis)
	{
		int result = val;
		if(result < 0 && axis == 0)
			result += gameDisplay.getWidth();
		
		else if(result < 0 && axis == 1)
			result += gameDisplay.getHeight();
		
		return result;
	}
	
	private static boolean containsPoint(Sprite s,int x,int y)
	{
		int rx = x - s.getX();
		int ry = y - s.getY();
		
		// Both edges count as inside, so a 40-pixel sprite at x 10 accepts x from 10 to 50. Sprite
		// visibility is not checked here.
		if(rx >= 0 && ry >= 0 && rx <= s.getWidth() && ry <= s.getHeight())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Draws a blocker to given graphics
	 * @param g - graphics to paint to
	 * @param x
	 * @param y
	 */
	public void paint(Graphics g, int x, int y)
	{
		// x and y are not used. The background is drawn at the origin, and completedText only
		// exists after purchaseCompleted has run.
		if(!isVisible())
			return;
		g.setColor(0);
		g.drawImage(background, 0, 0, 0);
		
		g.setColor(TEXT_COLOR);
		
		if(!isPurchased())
		{	
			text.paint(g);
			closeBtn.paint(g);
			buyBtn.paint(g);
			
		}else
		{
			completedText.paint(g);
			backToGame.paint(g);	
		}
	}
	
	/**
	 * Handles pointer actions of Blocker. User may pass only some touch events except calling this function.
	 * @param x
	 * @param y
	 */
	public void pointerPressed(int x,int y)
	{
		if(!isVisible())
		{
			return;
		}	
		
		// The close area is tested first. A tap there while the button is still hidden returns at
		// once, so buy is not checked even where the two areas overlap.
		if(containsPoint(closeBtn, x, y))
		{
			if(!closeBtn.isVisible())
			{
				return;
			}
			setVisible(false);
			// Hiding the close button again makes the delay in update start over the next time the
			// panel appears.
			closeBtn.setVisible(false);
		}else
		{	
			// Buy only reacts before the purchase. Any exception from the payment calls is printed
			// and swallowed.
			if(containsPoint(buyBtn, x, y) && !isPurchased())
			{
				try {
					unlockApplication();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else
			{
				// Back-to-game only reacts after the purchase, and it tells the listener that the
				// app is unlocked.
				if(containsPoint(backToGame,x,y) && isPurchased())
				{
                    setVisible(false);
                    listener.onAppUnlock();
				}
			}
		}
	}
	/**
	 * Updates Blocker's internal timers. Call this function every frame to make Blocker functioning properly. 
	 * @param delta param. that is calculated in parent application's class as count of seconds passed from last 
	 * frame render
	 */
	public void update(float delta)
	{
		counter += delta;
		// With period 5 this fires after 300 seconds. When it fires, the period shrinks first, so
		// the next wait already uses the new value. With period 5, decrease 2 and minimum 1 the
		// series is 5, 3, 1, 1.
		if(counter >= period*60)
		{
				counter = 0;
				if(!isPurchased() && !isVisible())
				{
					if(period - periodDecrease >= minPeriod)
					{
						period-=periodDecrease;
					}
					setVisible(true);
				}
		}
		
		if(isVisible() && !closeBtn.isVisible())
		{
			closeBtnEnabler+=delta;
			// The setting is read again every frame while the close button is hidden.
			if(closeBtnEnabler>=Settings.getInt("CLOSE_BTN_ENABLE_PERIOD")){
				closeBtnEnabler = 0;
				closeBtn.setVisible(true);
			}
		}
	}
	/**
	 * Returns true if product is purchased and false if not.
	 * @return
	 */
	public boolean isPurchased()
	{
		// The purchase state lives in the PurchaseStore opened with STORE_NAME, keyed by the
		// configured product ID.
		return pStore.isPurchased(productID);
	}
	
	public void buttonIsDragged(int index, int x, int y) {
	}
	
	public void buttonIsPressed(int index) {
	
	}
	
	public void buttonIsReleased(int index) {
	
	}

	/**
	 * If the payment component is missing, an alert offers to install it or to go back to the game
	 * screen. Otherwise a purchase starts, and its result arrives in purchaseCompleted.
	 */
	private void unlockApplication() throws SecurityException, IllegalStateException, NPayException
	{
		if (!payMgr.isNPayAvailable()) {
            Alert alert = new Alert(alerts[0],alerts[1],
                    null, AlertType.CONFIRMATION);
            final Command cmdInstallEnabler = new Command(alerts[2],
                    Command.OK,1);
            final Command cmdExit = new Command(alerts[3],
                    Command.CANCEL,2);
            alert.addCommand(cmdInstallEnabler);
            alert.addCommand(cmdExit);
            // The alert stays until the user picks one of its two commands.
            alert.setTimeout(Alert.FOREVER);
            alert.setCommandListener(new javax.microedition.lcdui.CommandListener() {
                public void commandAction(javax.microedition.lcdui.Command c,
                                javax.microedition.lcdui.Displayable d) {
           
                        // Check if the user has accepted downloading, if yes do it
                        if (c == cmdInstallEnabler) {
                                try {
                                        payMgr.launchNPaySetup();
                                }           
                                catch (IllegalStateException e) {
                                        e.printStackTrace();
                                }
                                catch (ConnectionNotFoundException e) {
                                        e.printStackTrace();
                                }
                        }   
           
                        if (c == cmdExit) {
                                Display.getDisplay(appMid).setCurrent(gameDisplay);
                        }
                }
        });
           
            Display.getDisplay(appMid).setCurrent(alert);
    }
   
    else {
    	payMgr.purchaseProduct(productID);
    }	
	}
	
	public void returnState(int id, int result) {
	
	}
	
	public void productDataReceived(ProductData[] dataItems) {
		System.out.println(dataItems[0]);
		// Only the first item is read, matching the single ID requested in the constructor. On
		// platforms whose name contains "Nokia3", the {0} and {1} placeholders are replaced by
		// plain text substitution instead of Formatter. {0} becomes the localized price and {1}
		// becomes the currency, so "Buy for {0} {1}" gives the price followed by the currency.
		if(System.getProperty(Settings.MICROEDITION_PLATFORM).indexOf("Nokia3") == -1)
			msg = Formatter.formatMessage(Settings.getLocalizedString("MESSAGE"), new String[]{dataItems[0].getLocalizedPrice(),dataItems[0].getCurrency()});
		else{
			msg = Settings.getLocalizedString("MESSAGE");
			msg = TextReader.replace("{1}", dataItems[0].getCurrency(),TextReader.replace("{0}", dataItems[0].getLocalizedPrice(), msg));
		}
		
		Font font = Settings.getFont("MSG_FONT");
        int color = Settings.getInt("MSG_COLOR",16);
        text = new DrawableString(msg,color,font);
        text.setPosition(Settings.getInt("TEXT_POS_X"),Settings.getInt("TEXT_POS_Y"));
	}
	
	public void purchaseCompleted(PurchaseData data) {
		// Status 0 or 2 records the purchase and shows the panel in its completed state with
		// END_MSG and the back-to-game button. Status 1 hides the panel, and any other status
		// changes nothing.
		if(data.getStatus() == 2  || data.getStatus() == 0)
        {
                pStore.store(productID);
                completedText = new DrawableString(Settings.getLocalizedString("END_MSG"),Settings.getInt("END_MSG_COLOR",16),Settings.getFont("END_MSG_FONT"));
                completedText.setPosition(Settings.getInt("END_MSG_POS_X"),Settings.getInt("END_MSG_POS_Y"));
                setVisible(true);
                
        } else if(data.getStatus() == 1)
        {
                setVisible(false);
        }
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * The listener is notified on every call, even when the value does not change.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		if(visible)
			listener.onBlockerShow();
		else
			listener.onBlockerHide();
	}

	
}
