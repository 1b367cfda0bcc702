/*
 * onCreate opens MyDatabase and clears the answers from an earlier run. It then either refreshes
 * the questions through LoadCauHoi or, offline, goes straight to batDau with what is stored.
 * hienThiCauHoi shows the question at viTri with its four answers shuffled over the buttons. Each
 * tap records the chosen button's tag through createDataKetQua and moves viTri on. When viTri
 * reaches the end, hienThiKetQua counts right answers from the stored results, lists every answer
 * and reveals the name field and save button. luuDiem then stores the score with a timestamp.
 */
package zendetec.it.kanjin5;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zendetec.it.config.CheckConnectInternet;
import zendetec.it.data.LoadDataFromServer;
import zendetec.it.data.MyDatabase;
import zendetec.it.dialog.DialogConnectInternetFailed;
import zendetec.it.item.DapAn;
import zendetec.it.item.ItemCauHoi;

/**
 * The kanji test: asks the stored questions one by one, then shows the score and the answers, and
 * saves the score under a name.
 */
public class MenuDiem extends Activity implements View.OnClickListener {

	private TextView tvCauHoi, tvKetQua;
	private Button[] btnDapAn = new Button[4];
	private EditText etHoTen;
	private Button btnLuuDiem;
	private MyDatabase myDatabase;
	private List<ItemCauHoi> listCauHoi;
	/**
	 * viTri is the index of the question on screen and equals the list size once all are answered;
	 * diem is the score that luuDiem saves.
	 */
	private int viTri, diem;
	private DialogConnectInternetFailed dialogConnectInternetFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_diem);

		tvCauHoi = findViewById(R.id.tvCauHoi);
		tvKetQua = findViewById(R.id.tvKetQua);
		etHoTen = findViewById(R.id.etHoTen);
		btnLuuDiem = findViewById(R.id.btnLuuDiem);
		int[] idDapAn = { R.id.btnDapAn1, R.id.btnDapAn2, R.id.btnDapAn3, R.id.btnDapAn4 };
		for (int i = 0; i < 4; i++) {
			btnDapAn[i] = findViewById(idDapAn[i]);
			btnDapAn[i].setOnClickListener(this);
		}
		dialogConnectInternetFailed = new DialogConnectInternetFailed(this);

		btnLuuDiem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				luuDiem();
			}
		});

		myDatabase = new MyDatabase(this);
		myDatabase.open();
		// Needed because the score and the review read every stored answer, not just this run's.
		myDatabase.deleteTatCaKetQuaTraLoi();

		// Online, the questions are refreshed first and batDau runs from onPostExecute; offline,
		// batDau runs at once.
		if (CheckConnectInternet.isNetworkAvailable(this)) {
			new LoadCauHoi().execute();
		} else {
			batDau();
		}
	}

	/**
	 * Starts the test on the stored questions, which serve offline too.
	 */
	private void batDau() {
		listCauHoi = myDatabase.getListCauHoi();
		// null means no question is stored, for example offline on first use, so the test cannot
		// start.
		if (listCauHoi == null) {
			dialogConnectInternetFailed.show();
			return;
		}
		hienThiCauHoi();
	}

	/**
	 * Each button's tag is the number of its answer: 1 for the right one, 2 to 4 for the others.
	 */
	private void hienThiCauHoi() {
		// Reached after the last tap: with 3 questions, the third tap makes viTri 3 and the
		// results replace the question.
		if (viTri == listCauHoi.size()) {
			hienThiKetQua();
			return;
		}

		ItemCauHoi itemCauHoi = listCauHoi.get(viTri);
		String[] dapAn = { itemCauHoi.getDapAnDung(), itemCauHoi.getDapAn2(),
				itemCauHoi.getDapAn3(), itemCauHoi.getDapAn4() };
		// Arrays.asList gives a fixed-size list backed by an array, which shuffle can reorder in
		// place.
		List<Integer> thuTu = Arrays.asList(1, 2, 3, 4);
		Collections.shuffle(thuTu);

		tvCauHoi.setText(itemCauHoi.getCauHoi());
		for (int i = 0; i < 4; i++) {
			// thuTu maps button to answer: with [3, 1, 4, 2], button 1 shows dapAn3 tagged 3 and
			// button 2 shows the right answer tagged 1.
			btnDapAn[i].setText(dapAn[thuTu.get(i) - 1]);
			btnDapAn[i].setTag(thuTu.get(i));
		}
	}

	@Override
	public void onClick(View v) {
		ItemCauHoi itemCauHoi = listCauHoi.get(viTri);
		// The tag is stored as text, so a right answer is saved as "1"; getSoCauTraLoiDung and the
		// review below both rely on that.
		myDatabase.createDataKetQua(itemCauHoi.getCauHoi(), String.valueOf(v.getTag()),
				itemCauHoi.getDapAnDung());
		viTri++;
		hienThiCauHoi();
	}

	private void hienThiKetQua() {
		// Counted from the stored results rather than tallied during the test, which is why
		// onCreate empties them first.
		diem = myDatabase.getSoCauTraLoiDung();

		StringBuilder ketQua = new StringBuilder(getString(R.string.diem, diem,
				listCauHoi.size()));
		for (DapAn dapAn : myDatabase.getListDapAn()) {
			ketQua.append(getString(R.string.dap_an, dapAn.getNoiDung(),
					getString("1".equals(dapAn.getCauTraLoi()) ? R.string.dung : R.string.sai),
					dapAn.getDapAn()));
		}

		// Hiding the answer buttons stops any further tap from indexing past the end of
		// listCauHoi.
		tvCauHoi.setVisibility(View.GONE);
		for (Button button : btnDapAn) {
			button.setVisibility(View.GONE);
		}
		tvKetQua.setText(ketQua);
		etHoTen.setVisibility(View.VISIBLE);
		btnLuuDiem.setVisibility(View.VISIBLE);
	}

	private void luuDiem() {
		String hoTen = etHoTen.getText().toString().trim();
		// An empty or blank name puts an error on the field and saves nothing.
		if (hoTen.length() == 0) {
			etHoTen.setError(getString(R.string.can_ho_ten));
			return;
		}
		// The score is saved as text, together with the current date and time in day/month/year
		// hours:minutes:seconds form.
		myDatabase.createDataDiemCao(hoTen, String.valueOf(diem),
				DateFormat.format("dd/MM/yyyy HH:mm:ss", new Date()).toString());
	}

	private class LoadCauHoi extends AsyncTask<Void, Void, List<ItemCauHoi>> {

		@Override
		protected List<ItemCauHoi> doInBackground(Void... params) {
			return LoadDataFromServer.getDataCauHoi(MenuDiem.this);
		}

		@Override
		protected void onPostExecute(List<ItemCauHoi> result) {
			// After a failed download the stored questions are kept; after a successful one they
			// are replaced as a whole, not merged.
			if (result != null) {
				myDatabase.deleteTatCaCauHoi();
				for (ItemCauHoi itemCauHoi : result) {
					myDatabase.createDataCauHoi(itemCauHoi.getId(), itemCauHoi.getCauHoi(),
							itemCauHoi.getDapAnDung(), itemCauHoi.getDapAn2(),
							itemCauHoi.getDapAn3(), itemCauHoi.getDapAn4());
				}
			}
			// Runs in both cases, so a failed download still starts the test from whatever the
			// database holds.
			batDau();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate.
		myDatabase.close();
	}

}
