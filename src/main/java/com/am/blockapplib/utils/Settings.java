package com.am.blockapplib.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Klasa zajmująca się obsługą metod statycznych
 */
public class Settings {
	public static final String MICROEDITION_PLATFORM = "microedition.platform";
	/**
	 * Shared by every loader, so a later file overwrites keys that are already present.
	 */
	private static Hashtable text = new Hashtable();
	public static final String SEPARATOR = "|";
	
	private static boolean initialized = false;
	
	public static final String PATH_TO_BLOCKER_SETTINGS = "/text/blocker.txt";

	/**
	 * Inicjalizuje Settings plikiem ładowanym z domyslącej lokalizacji: '"/text/blocker.txt"'. Metoda rzuca wyjątki
	 * @throws IOException
	 */
	public static void initTextRes() throws IOException{
		Settings s = new Settings();
		s.readFile(Settings.PATH_TO_BLOCKER_SETTINGS);				
		// Set only after the default file is read without error, so a failed load is retried on
		// every getString call.
		initialized = true;
	}
	
	
	/**
	 * Inicjalizuje Settings plikiem ładowanym z domyslącej lokalizacji: '"/text/blocker.txt"'. Zawiera obsługę wyjątków i wysyła je do System.err 
	 * 
	 */
	private static void silentInitTextRes() {
			try {
				initTextRes();
			} catch (UnsupportedEncodingException e) {	
				System.err.println("Wrong encoding in "+PATH_TO_BLOCKER_SETTINGS);
				e.printStackTrace();
			} catch (IOException e) {
				System.err.println("Error reading file "+PATH_TO_BLOCKER_SETTINGS);
				e.printStackTrace();
			}
	}
	
	/**
	 * Inicjalizuje Settings plikiem ładowanym z zadanej lokalizacji. Metoda rzuca wyjątki
	 * @throws IOException
	 */
	public static void initTextRes(String filepath) throws UnsupportedEncodingException, IOException {
		Settings s = new Settings();
		// Does not set initialized, so the first getString still loads the default file, which
		// replaces values under matching keys.
		s.readFile(filepath);
	}
	
	

	/**
	 * Zwraca wartosc dla klucza lub " " gdy klucza nie ma
	 * @param key
	 * @return
	 */
	public static String getString(String key) {
		if (!initialized) {
			silentInitTextRes();
		}
		String result = null;
		Object value = text.get(key);
		if (value != null) {
			result = (String) value;
		} else {
			// A missing key yields a single space, never null. getLocalizedString treats " " as
			// absent, so a stored value of one space also looks missing.
			result = " ";
		}
		return result;		
	}
	
	/**
	 * Zwraca czcionke w rozmiarze zapisanym pod kluczem (SMALL, LARGE, domyslnie MEDIUM)
	 * 
	 * @param key
	 * @return
	 */
	public static Font getFont(String key) {
		// Any value other than SMALL or LARGE, including a missing key, gives MEDIUM. The face and
		// style are always proportional italic.
		String fontName = getString(key);
		if (fontName.equals("SMALL")){
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_SMALL);
		} else 	if (fontName.equals("LARGE")){
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_LARGE);
		} else {
			return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
		}
	}
	
	
	public static String getLocalizedString(String key) {
		// klucz z przyrostkiem jezyka, np. KEY_EN; gdy brak - wartosc dla samego klucza
		String locale = System.getProperty("microedition.locale");
		// For example "pl-PL" becomes "PL", so key TITLE is looked up as TITLE_PL before falling
		// back to TITLE.
		if (locale.length()>2){
			locale = locale.substring(0,2);
		}		
		locale = locale.toUpperCase();
		String localizedKey = key+"_"+locale;
		String localizedValue = getString(localizedKey);
		if (localizedValue.equals(" ")){
			System.out.println("[Settings] Warning: Can not find localized (locale = "+locale+") for key = " + localizedKey);
			localizedValue = getString(key);  
		} 
		return localizedValue;
	}
	
	/**
	 * Metoda odczytująca plik definicjami do statycznej lini tekstu
	 * @param filepath
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	private void readFile(String filepath) throws UnsupportedEncodingException, IOException {
		// wczytanie pliku
		Reader r = new InputStreamReader(getClass().getResourceAsStream(filepath), "UTF-8");
		// bufer pojedynczej linii
		String line = null;
		try {
		// czytam dopóki są linie w pliku (linie = kończone znakiem \n)
		while( (line = readLine(r)) != null ) {
			// czy linia jest pusta?
			if (line.length() == 0) {
				continue;
			}			
			// Only the first two parts are kept: "A|b|c" stores b under A, and "A|" stores an
			// empty string under A.
			String result[] = split(line, Settings.SEPARATOR);
			// czy to komentarz - ignorujemy tylko komentarze jednolinijkowe w formacie '//'
			if ( result[0].startsWith("//")) {
				// komentarz
				continue;
			}
			// linia bez separatora nie ma wartosci - pomijamy ja
			if (result.length < 2) {
				continue;
			}
			// dodajemy parę klucz-wartość do listy
			text.put(result[0], result[1]);
		}
		} catch (IOException e) {
			throw e;
		} finally {
			// Closed on every path, including when a read fails.
			r.close();
		}
	}
	
	/**
	 * Metoda czyta pojedynczą linię z Readera
	 * @param r - reader
	 * @return linia bez znakow konca linii lub null na koncu strumienia
	 * @throws IOException
	 */
	private String readLine(Reader r) throws IOException {		
		int ch;

		// Read a line of text.
		// If at end of stream (-1), then return null.
		ch = r.read();		
		// A last line without a trailing newline is still returned; null comes only when nothing
		// is left to read.
		if (ch == -1) {
			return null;
		}
		StringBuffer string = new StringBuffer("");
		while ((ch != -1) && (ch != '\n')) {
			// Carriage returns are dropped anywhere in the line, so CRLF files give the same keys
			// as LF files.
			if (ch != '\r')
				string.append((char) ch);
			ch = r.read();
		}
		return string.toString();
	}
	
	/**
	 * Metoda rozdziela danego stringa jąc go na części wedle separatora
	 * @param original - oryginał string
	 * @param separator - separator poszczególnych stringów
	 * @return tablica stringów rozdzielonych separatorem
	 */
	private String[] split(String original, String separator) {
		Vector nodes = new Vector();

		// Parse nodes into vector
		int index = original.indexOf(separator);
		while (index >= 0) {
			nodes.addElement( new String( original.substring(0, index) ) );
			original = original.substring(index + separator.length());
			index = original.indexOf(separator);
		}
		// Get the last node
		nodes.addElement( original );

		// Create splitted string array
		String[] result = new String[ nodes.size() ];
		if( nodes.size() > 0 ) {
		  for(int loop = 0; loop < nodes.size(); loop++)
		  {
		      result[loop] = (String)nodes.elementAt( loop );
		  }               
		}
		return result;
	}	
	
	/**
	 * Metoda odczytująca parę: klucz - wartość i konwertuje ją do int
	 * @param key - klucz
	 * @param radix - radix (czyli w którym systemie chcemy przekonwertować liczbę)
	 * @return liczba int wartości dla klucza 
	 */
	public static int getInt(String key, int radix) {
		int val = 0;
		try {
			// A missing key parses " " and fails, so missing and non-numeric values both give 0
			// and log an error. With radix 16, "FF" gives 255.
			val = Integer.parseInt(getString(key), radix);
		} catch (NumberFormatException e) {
			System.out.println("[Settings] ERROR: Using getInt for key "+key+". Value for this key is not int! (Value = "+getString(key)+", radix = "+radix+")");
		}
		return val;		
	}


	/**
	 * Metoda odczytująca parę: klucz - wartość i konwertuje ją do int - radix = 10
	 * @param key - klucz
	 * @return liczba int wartości dla klucza
	 */
	public static int getInt(String key) {
		return getInt(key,10);
	}

}
