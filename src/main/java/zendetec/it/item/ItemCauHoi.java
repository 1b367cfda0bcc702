/*
 * Plain holder for one test question, as parsed from the server or read back from the database:
 * its id, the question text, the right answer and three others.
 */
package zendetec.it.item;

public class ItemCauHoi {

	/**
	 * Order matters: MenuDiem tags dapAnDung as answer 1 and dapAn2 to dapAn4 as answers 2 to 4
	 * when it shuffles them.
	 */
	private String id, cauHoi, dapAnDung, dapAn2, dapAn3, dapAn4;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCauHoi() {
		return cauHoi;
	}

	public void setCauHoi(String cauHoi) {
		this.cauHoi = cauHoi;
	}

	public String getDapAnDung() {
		return dapAnDung;
	}

	public void setDapAnDung(String dapAnDung) {
		this.dapAnDung = dapAnDung;
	}

	public String getDapAn2() {
		return dapAn2;
	}

	public void setDapAn2(String dapAn2) {
		this.dapAn2 = dapAn2;
	}

	public String getDapAn3() {
		return dapAn3;
	}

	public void setDapAn3(String dapAn3) {
		this.dapAn3 = dapAn3;
	}

	public String getDapAn4() {
		return dapAn4;
	}

	public void setDapAn4(String dapAn4) {
		this.dapAn4 = dapAn4;
	}

}
