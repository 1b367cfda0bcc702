/*
 * Plain holder for one kanji: its id, the character, its meaning and its two readings, plus four
 * example lists that are read side by side by index.
 */
package zendetec.it.item;

import java.util.List;

/**
 * A kanji with its examples; index i of viDu, cachDoc, nghiaViDu and loai describes one example.
 */
public class ItemKanji {

	/**
	 * yNghia is the meaning, amKung the kun reading and amOn the on reading, in the order HocKanji
	 * passes them to its Meaning, Kun and On lines.
	 */
	private String id, chuKanji, yNghia, amKung, amOn;
	/**
	 * HocKanji loops by the size of viDu and indexes the other three lists the same way, so they
	 * must be at least that long.
	 */
	private List<String> viDu, cachDoc, nghiaViDu, loai;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChuKanji() {
		return chuKanji;
	}

	public void setChuKanji(String chuKanji) {
		this.chuKanji = chuKanji;
	}

	public String getyNghia() {
		return yNghia;
	}

	public void setyNghia(String yNghia) {
		this.yNghia = yNghia;
	}

	public String getAmKung() {
		return amKung;
	}

	public void setAmKung(String amKung) {
		this.amKung = amKung;
	}

	public String getAmOn() {
		return amOn;
	}

	public void setAmOn(String amOn) {
		this.amOn = amOn;
	}

	public List<String> getViDu() {
		return viDu;
	}

	public void setViDu(List<String> viDu) {
		this.viDu = viDu;
	}

	public List<String> getCachDoc() {
		return cachDoc;
	}

	public void setCachDoc(List<String> cachDoc) {
		this.cachDoc = cachDoc;
	}

	public List<String> getNghiaViDu() {
		return nghiaViDu;
	}

	public void setNghiaViDu(List<String> nghiaViDu) {
		this.nghiaViDu = nghiaViDu;
	}

	public List<String> getLoai() {
		return loai;
	}

	public void setLoai(List<String> loai) {
		this.loai = loai;
	}

}
