package zendetec.it.item;

/**
 * One stored answer: the question's text, the number of the chosen answer (1 is the right one)
 * and the right answer's text.
 */
public class DapAn {

	private String noiDung, cauTraLoi, dapAn;

	public String getNoiDung() {
		return noiDung;
	}

	public void setNoiDung(String noiDung) {
		this.noiDung = noiDung;
	}

	public String getCauTraLoi() {
		return cauTraLoi;
	}

	public void setCauTraLoi(String cauTraLoi) {
		this.cauTraLoi = cauTraLoi;
	}

	public String getDapAn() {
		return dapAn;
	}

	public void setDapAn(String dapAn) {
		this.dapAn = dapAn;
	}

}
