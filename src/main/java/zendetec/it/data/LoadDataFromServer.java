/*
 * Downloads XML documents over the network and reads them with a DOM parser. One method turns each
 * item element into a question object; the other writes each item's kanji row and its example rows
 * into MyDatabase. Both share an entity resolver that turns every external entity into empty
 * input, and both read text through two helpers that take the first or every occurrence of a tag.
 * Any exception ends in a null return, and the blocking network I/O must run off Android's main
 * thread.
 */
package zendetec.it.data;

import android.content.Context;
import android.util.Log;

import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import zendetec.it.config.Config;
import zendetec.it.item.ItemCauHoi;
import zendetec.it.item.ItemKanji;
import zendetec.it.kanjin5.R;

public class LoadDataFromServer {

/**
 * Shared across calls: getKanji replaces it on each run, and its catch closes whatever instance it
 * last held.
 */
private static MyDatabase myDatabase;

// Resolves every external entity to empty content so remote documents cannot pull in other resources
private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
	return new InputSource(new StringReader(""));
    }
};

public static List<ItemCauHoi> getDataCauHoi(Context context) {
    List<ItemCauHoi> listCauHoi = new ArrayList<ItemCauHoi>();
    try {

	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	DocumentBuilder db = dbf.newDocumentBuilder();
	db.setEntityResolver(NO_EXTERNAL_ENTITIES);
	Document doc = db.parse(new URL(Config.getRF(1) + "KanjiTextN5.xml")
		.openStream());

	// Normalizing merges adjacent text nodes, so the first child of a tag holds its whole text,
	// which getTagValue depends on.
	doc.getDocumentElement().normalize();
	NodeList nList = doc.getElementsByTagName("item");

	for (int temp = 0; temp < nList.getLength(); temp++) {

	    Node nNode = nList.item(temp);

	    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
		Element eElement = (Element) nNode;
		ItemCauHoi itemCauHoi = new ItemCauHoi();

		Log.v("", "--------------------------");
		Log.v("", "id : " + getTagValue("id", eElement));
		Log.v("", "cauhoi : " + getTagValue("c", eElement));
		Log.v("", "cautraloidung : " + getTagValue("c1", eElement));
		Log.v("", "cautraloi2 : " + getTagValue("c2", eElement));
		Log.v("", "cautraloi3 : " + getTagValue("c3", eElement));
		Log.v("", "cautraloi4 : " + getTagValue("c4", eElement));

		// Tags map as follows: id to id, c to the question, c1 to the correct answer, and c2 to c4
		// to the other answers.
		itemCauHoi.setId(getTagValue("id", eElement));
		itemCauHoi.setCauHoi(getTagValue("c", eElement));
		itemCauHoi.setDapAnDung(getTagValue("c1", eElement));
		itemCauHoi.setDapAn2(getTagValue("c2", eElement));
		itemCauHoi.setDapAn3(getTagValue("c3", eElement));
		itemCauHoi.setDapAn4(getTagValue("c4", eElement));

		listCauHoi.add(itemCauHoi);
	    }
	}

    } catch (Exception e) {
	e.printStackTrace();
	listCauHoi = null;
    }
    return listCauHoi;
}

public static List<ItemKanji> getKanji(Context context) {
    List<ItemKanji> listKanji = new ArrayList<ItemKanji>();
    try {
	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	DocumentBuilder db = dbf.newDocumentBuilder();
	db.setEntityResolver(NO_EXTERNAL_ENTITIES);
	Log.v("", "https://" + context.getString(R.string.url_i2)
		+ ".googledrive.com/host/" + context.getString(R.string.url_f2)
		+ "/" + context.getString(R.string.url_n2) + ".xml");
	Document doc = db.parse(new URL("https://"
		+ context.getString(R.string.url_i2)
		+ ".googledrive.com/host/" + context.getString(R.string.url_f2)
		+ "/" + context.getString(R.string.url_n2) + ".xml").openStream());

	doc.getDocumentElement().normalize();
	NodeList nList = doc.getElementsByTagName("item");

	// The database is opened only after download and parsing succeed, so a network or XML failure
	// writes nothing.
	myDatabase = new MyDatabase(context);
	myDatabase.open();

	for (int temp = 0; temp < nList.getLength(); temp++) {

	    Node nNode = nList.item(temp);
	    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
		Element eElement = (Element) nNode;
		// The K table is keyed on this id. A second load of the same item makes insert return -1
		// without throwing, while the keyless example rows are added again.
		myDatabase.createDataKanji(getTagValue("id", eElement),
			getTagValue("c", eElement), getTagValue("n", eElement),
			getTagValue("ak", eElement),
			getTagValue("ao", eElement));

		List<String> listViDu = getTagValues("vc", eElement);
		List<String> listCachDoc = getTagValues("vd", eElement);
		List<String> listNghia = getTagValues("vn", eElement);
		List<String> listLoai = getTagValues("vl", eElement);

		// The loop runs over the vc count and reads vd, vn and vl at the same index. An item with
		// 3 vc but 2 vd throws on the third pass, and rows inserted before that stay, since no
		// transaction wraps them.
		int size = listViDu.size();
		for (int i = 0; i < size; i++) {
		    myDatabase.createDataViDu(getTagValue("id", eElement),
			    listViDu.get(i), listCachDoc.get(i),
			    listNghia.get(i), listLoai.get(i));
		}

	    }
	}

	myDatabase.close();
    } catch (Exception e) {
	e.printStackTrace();
	listKanji = null;
	if (myDatabase != null) {
	    myDatabase.close();
	}
    }
    return listKanji;

}

/**
 * Returns the value of the first child node of the first matching descendant. A missing tag or an
 * empty element makes item(0) yield null, and the next call throws.
 */
private static String getTagValue(String sTag, Element eElement) {
    NodeList nlList = eElement.getElementsByTagName(sTag).item(0)
	    .getChildNodes();
    Node nValue = nlList.item(0);

    return nValue.getNodeValue();
}

private static List<String> getTagValues(String sTag, Element eElement) {
    List<String> listValue = new ArrayList<String>();
    try {
	// An empty element anywhere makes this throw, and the catch returns null instead of a partial
	// list.
	for (int i = 0; i < eElement.getElementsByTagName(sTag).getLength(); i++) {
	    Node nValue = eElement.getElementsByTagName(sTag).item(i)
		    .getChildNodes().item(0);
	    Log.v("", sTag + ": " + nValue.getNodeValue());
	    listValue.add(nValue.getNodeValue());
	}
    } catch (Exception e) {
	listValue = null;
    }

    return listValue;
}
}
