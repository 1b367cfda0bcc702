/*
 * Collects the app's fixed strings as static final fields, with no methods or state: package ids,
 * store links built from them, preference keys, a data address, broadcast action names and ad
 * identifiers. Concatenations of constants here are compile-time constants, so every use sees the
 * joined text directly.
 */
package zendetec.it.config;

public class Constant {
public static final String keyValueIntent = "keyValueIntent";

public static final String urlKanjiP = "org.example.kanjin5";
public static final String urlGrammarP = "org.example.grammarn5";
public static final String urlVocabularyP = "org.example.vocabularyn5";
public static final String urlReadingP = "org.example.readingn5";
public static final String urlListenerP = "org.example.listenern5";

/**
 * Each details link is the market scheme prefix joined to the package id declared above it, so
 * editing a package constant also changes its link.
 */
public static final String urlKanji = "market://details?id="+urlKanjiP;
public static final String urlGrammar = "market://details?id="+urlGrammarP;
public static final String urlVocabulary = "market://details?id="+urlVocabularyP;
public static final String urlReading = "market://details?id="+urlReadingP;
public static final String urlListener = "market://details?id="+urlListenerP;

public static final String urlAppFB = "market://details?id=com.facebook.katana";

/**
 * These open a store search for a term rather than a single listing. They are typed out in full
 * instead of being built from other constants.
 */
public static final String urlN5 = "market://search?q=org.example.japanesen5";
public static final String urlN4 = "market://search?q=org.example.japanesen4";
public static final String urlN3 = "market://search?q=org.example.japanesen3";
public static final String urlN2 = "market://search?q=org.example.japanesen2";
public static final String urlN1 = "market://search?q=org.example.japanesen1";

/**
 * Web https forms of store pages, unlike the market scheme links above.
 */
public static final String urlApp = "https://play.google.com/store/apps/details?id=org.example.kanjin5";
public static final String urlAuthor = "https://play.google.com/store/apps/developer?id=Example+Studio";

/**
 * Names of preference keys; renaming one makes values saved under the old name unreachable.
 */
public static final String keySPTimeDisplayAd = "timeDisplayAd";
public static final String keySPTimeUpdate = "timeUpdate";

public static final String url = "https://data.example/host/CauHoiTest.xml";

/**
 * Each action string equals a package id with .SendBroadcast appended, but is written out
 * literally, so it does not follow edits to the package constants.
 */
public static final String keyActionKanji = "org.example.kanjin5.SendBroadcast";
public static final String keyActionGrammar = "org.example.grammarn5.SendBroadcast";
public static final String keyActionVocabulary = "org.example.vocabularyn5.SendBroadcast";
public static final String keyActionReading = "org.example.readingn5.SendBroadcast";
public static final String keyActionListener = "org.example.listenern5.SendBroadcast";

public static final String keyKanji = "keyKanji";

/**
 * Twenty-one banner ad unit identifiers in one array, indexed 0 to 20.
 */
public static final String[] MY_AD_UNIT_ID_BANNER = new String[]{
	"YOUR_BANNER_AD_UNIT_ID_1",
	"YOUR_BANNER_AD_UNIT_ID_2",
	"YOUR_BANNER_AD_UNIT_ID_3",
	"YOUR_BANNER_AD_UNIT_ID_4",
	"YOUR_BANNER_AD_UNIT_ID_5",
	"YOUR_BANNER_AD_UNIT_ID_6",
	"YOUR_BANNER_AD_UNIT_ID_7",
	"YOUR_BANNER_AD_UNIT_ID_8",
	"YOUR_BANNER_AD_UNIT_ID_9",
	"YOUR_BANNER_AD_UNIT_ID_10",
	"YOUR_BANNER_AD_UNIT_ID_11",
	"YOUR_BANNER_AD_UNIT_ID_12",
	"YOUR_BANNER_AD_UNIT_ID_13",
	"YOUR_BANNER_AD_UNIT_ID_14",
	"YOUR_BANNER_AD_UNIT_ID_15",
	"YOUR_BANNER_AD_UNIT_ID_16",
	"YOUR_BANNER_AD_UNIT_ID_17",
	"YOUR_BANNER_AD_UNIT_ID_18",
	"YOUR_BANNER_AD_UNIT_ID_19",
	"YOUR_BANNER_AD_UNIT_ID_20",
	"YOUR_BANNER_AD_UNIT_ID_21" };

public static final String MY_AD_UNIT_ID_FULL =
	"YOUR_FULLSCREEN_AD_UNIT_ID";

public final static String ADBUDDIZ_ID = "YOUR_ADBUDDIZ_ID";
public final static String APPNEXT_ID = "YOUR_APPNEXT_ID";
public final static String STARTAPP_ID_DEV = "YOUR_STARTAPP_DEV_ID";
public final static String STARTAPP_ID_APP = "YOUR_STARTAPP_APP_ID";

}
