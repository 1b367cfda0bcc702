/*
 * Opens HocKanji the way the launcher does. It checks the list and the detail text built from the
 * server's two kanji, and what an offline start shows with and without stored kanji.
 */
package zendetec.it.kanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zendetec.it.data.LoadDataFromServer;
import zendetec.it.dialog.DialogConnectInternetFailed;

@RunWith(RobolectricTestRunner.class)
public class HocKanjiTest extends WithDataServer {

	@Test
	public void learnKanjiShowsTheServerKanjiAndEachOnesDetail() {
		HocKanji hocKanji = openFromStart(R.id.ivLearnKanji, HocKanji.class);
		ListView lvKanji = (ListView) hocKanji.findViewById(R.id.lvKanji);
		TextView tvChiTiet = (TextView) hocKanji.findViewById(R.id.tvChiTietKanji);
		// The server's kanji are 日 and 山, in that order.
		assertEquals(2, lvKanji.getAdapter().getCount());
		assertEquals("日", lvKanji.getAdapter().getItem(0));

		shadowOf(lvKanji).performItemClick(1);
		// The four header lines come first, then one line per example, with the type in brackets.
		assertEquals("山\nMeaning: mountain\nKun: やま\nOn: サン\n富士山 (ふじさん): Mount Fuji [noun]",
				tvChiTiet.getText().toString());
		shadowOf(lvKanji).performItemClick(0);
		String chiTiet = tvChiTiet.getText().toString();
		assertTrue(chiTiet.startsWith("日\nMeaning: sun, day\nKun: ひ\nOn: ニチ\n日曜日"));
		assertTrue(chiTiet.endsWith("\n毎日 (まいにち): every day [adverb]"));
	}

	@Test
	public void offlineShowsStoredKanjiOrSaysThereIsNoConnection() {
		offline();
		// Offline with nothing stored, the failure dialog shows and the list gets no adapter.
		HocKanji hocKanji = openFromStart(R.id.ivLearnKanji, HocKanji.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogConnectInternetFailed);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) hocKanji.findViewById(R.id.lvKanji)).getAdapter());
		hocKanji.finish();

		// Calling the download directly fills the database, so the next offline start lists both
		// kanji without any connection.
		LoadDataFromServer.getKanji(hocKanji);
		hocKanji = openFromStart(R.id.ivLearnKanji, HocKanji.class);
		assertEquals(2, ((ListView) hocKanji.findViewById(R.id.lvKanji)).getAdapter().getCount());
	}

}
