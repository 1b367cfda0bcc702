/*
 * onCreate opens one MyDatabase handle and reads the stored kanji. A null list means nothing is
 * stored, so it starts LoadKanji when online and shows the failure dialog when offline. LoadKanji
 * calls LoadDataFromServer.getKanji off the main thread, and that call writes into the database.
 * onPostExecute then reopens the handle and rereads the list from there. Tapping a row fetches
 * that kanji's examples by id, and the handle stays open until onDestroy.
 */
package zendetec.it.kanjin5;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zendetec.it.config.CheckConnectInternet;
import zendetec.it.data.LoadDataFromServer;
import zendetec.it.data.MyDatabase;
import zendetec.it.dialog.DialogConnectInternetFailed;
import zendetec.it.item.ItemKanji;

/**
 * Lists the stored kanji, downloading them first when none are stored, and shows the detail of the
 * one tapped.
 */
public class HocKanji extends Activity {

	private ListView lvKanji;
	private TextView tvChiTietKanji;
	private MyDatabase myDatabase;
	private List<ItemKanji> listKanji;
	private DialogConnectInternetFailed dialogConnectInternetFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hoc_kanji);

		lvKanji = findViewById(R.id.lvKanji);
		tvChiTietKanji = findViewById(R.id.tvChiTietKanji);
		dialogConnectInternetFailed = new DialogConnectInternetFailed(this);

		lvKanji.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes listKanji directly, which works because hienThiKanji
				// builds the adapter rows in that same order.
				hienThiChiTiet(listKanji.get(position).getId());
			}
		});

		myDatabase = new MyDatabase(this);
		myDatabase.open();
		listKanji = myDatabase.getListKanji();

		// Downloads only when nothing is stored, because each download adds every example again.
		if (listKanji != null) {
			hienThiKanji();
		} else if (CheckConnectInternet.isNetworkAvailable(this)) {
			new LoadKanji().execute();
		} else {
			dialogConnectInternetFailed.show();
		}
	}

	/**
	 * One row per kanji showing only its character; listKanji must be non-null when this runs.
	 */
	private void hienThiKanji() {
		List<String> listChuKanji = new ArrayList<String>();
		for (ItemKanji itemKanji : listKanji) {
			listChuKanji.add(itemKanji.getChuKanji());
		}
		lvKanji.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listChuKanji));
	}

	private void hienThiChiTiet(String id) {
		ItemKanji itemKanji = myDatabase.getDetailKanji(id);
		// getDetailKanji gives null both for an unknown id and for a kanji stored without
		// examples, as DataTest checks, so both cases show the no-examples text.
		if (itemKanji == null) {
			tvChiTietKanji.setText(R.string.khong_co_vi_du);
			return;
		}

		// Four header lines come first, then one line per example, e.g. for 山 a single line "富士山
		// (ふじさん): Mount Fuji [noun]".
		StringBuilder chiTiet = new StringBuilder(getString(R.string.chi_tiet_kanji,
				itemKanji.getChuKanji(), itemKanji.getyNghia(), itemKanji.getAmKung(),
				itemKanji.getAmOn()));
		// Reads cachDoc, nghiaViDu and loai at the same index as viDu, so a shorter list there
		// would throw.
		for (int i = 0; i < itemKanji.getViDu().size(); i++) {
			chiTiet.append(getString(R.string.vi_du, itemKanji.getViDu().get(i),
					itemKanji.getCachDoc().get(i), itemKanji.getNghiaViDu().get(i),
					itemKanji.getLoai().get(i)));
		}
		tvChiTietKanji.setText(chiTiet);
	}

	private class LoadKanji extends AsyncTask<Void, Void, List<ItemKanji>> {

		@Override
		protected List<ItemKanji> doInBackground(Void... params) {
			return LoadDataFromServer.getKanji(HocKanji.this);
		}

		@Override
		protected void onPostExecute(List<ItemKanji> result) {
			// null is the failure case. On success getKanji may still answer an empty list, as
			// DataTest sees, so the list is reread from the database rather than taken from
			// result.
			if (result == null) {
				dialogConnectInternetFailed.show();
				return;
			}

			// getKanji closed the shared handle.
			myDatabase.open();
			listKanji = myDatabase.getListKanji();
			// Guards against a download that succeeded but still left nothing stored.
			if (listKanji != null) {
				hienThiKanji();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the handle opened in onCreate or reopened in onPostExecute.
		myDatabase.close();
	}

}
