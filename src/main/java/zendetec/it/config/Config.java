package zendetec.it.config;

public class Config {

	/**
	 * The address of data folder n beside the file that Constant.url names, ending in '/'.
	 */
	public static String getRF(int n) {
		return Constant.url.substring(0, Constant.url.lastIndexOf('/') + 1) + n + "/";
	}

}
