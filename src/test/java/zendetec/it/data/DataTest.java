/*
 * Robolectric tests of LoadDataFromServer and MyDatabase, run against the HTTPS data server that
 * WithDataServer starts around the class. They check the parsed questions and that the kanji
 * download stores each kanji with its examples. They check that both downloads give null once the
 * server stops. They also check how MyDatabase answers for missing kanji, stored results and
 * emptied tables.
 */
package zendetec.it.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dataserver.DataServer;
import zendetec.it.item.DapAn;
import zendetec.it.item.ItemCauHoi;
import zendetec.it.item.ItemKanji;
import zendetec.it.kanjin5.WithDataServer;

@RunWith(RobolectricTestRunner.class)
public class DataTest extends WithDataServer {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void questionsComeFromTheServerWithC1Right() {
		List<ItemCauHoi> list = LoadDataFromServer.getDataCauHoi(context);
		// The server serves three questions; the second is 山, with やま right and three other
		// readings.
		assertEquals(3, list.size());
		ItemCauHoi cauHoi = list.get(1);
		assertEquals("2", cauHoi.getId());
		assertEquals("山", cauHoi.getCauHoi());
		assertEquals("やま", cauHoi.getDapAnDung());
		assertEquals(Arrays.asList("かわ", "き", "みず"),
				Arrays.asList(cauHoi.getDapAn2(), cauHoi.getDapAn3(), cauHoi.getDapAn4()));
	}

	@Test
	public void kanjiAndEachExampleGoIntoTheDatabase() {
		// getKanji answers an empty list even though it stored the kanji, so the checks below read
		// the database instead.
		assertEquals(0, LoadDataFromServer.getKanji(context).size());

		// open returns the database itself, which lets it be chained here.
		MyDatabase myDatabase = new MyDatabase(context).open();
		List<ItemKanji> list = myDatabase.getListKanji();
		assertEquals("k2", list.get(1).getId());
		assertEquals("山", list.get(1).getChuKanji());
		ItemKanji nichi = myDatabase.getDetailKanji("k1");
		assertEquals(Arrays.asList("日", "sun, day", "ひ", "ニチ"), Arrays.asList(
				nichi.getChuKanji(), nichi.getyNghia(), nichi.getAmKung(), nichi.getAmOn()));
		assertEquals(Arrays.asList("日曜日", "毎日"), nichi.getViDu());
		assertEquals(Arrays.asList("にちようび", "まいにち"), nichi.getCachDoc());
		assertEquals(Arrays.asList("Sunday", "every day"), nichi.getNghiaViDu());
		assertEquals(Arrays.asList("noun", "adverb"), nichi.getLoai());
		myDatabase.close();
	}

	@Test
	public void downloadsGiveNullWhenTheServerIsDown() throws Exception {
		// Stopping the shared server makes both downloads fail; the finally block restarts it so
		// later tests in the class can still reach it.
		server.stop(0);
		try {
			assertNull(LoadDataFromServer.getDataCauHoi(context));
			assertNull(LoadDataFromServer.getKanji(context));
		} finally {
			server = DataServer.start(System.getProperty("keystore"));
		}
	}

	@Test
	public void kanjiWithoutExamplesOrUnknownHasNoDetail() {
		MyDatabase myDatabase = new MyDatabase(context).open();
		myDatabase.createDataKanji("k9", "九", "nine", "ここの", "キュウ");
		// A kanji stored without examples has no detail, just like an unknown id.
		assertNull(myDatabase.getDetailKanji("k9"));
		assertNull(myDatabase.getDetailKanji("k0"));
		myDatabase.close();
	}

	@Test
	public void resultsComeBackUnderTheirOwnNamesAndOnlyOnesCount() {
		MyDatabase myDatabase = new MyDatabase(context).open();
		myDatabase.createDataKetQua("日", "1", "にち");
		myDatabase.createDataKetQua("山", "3", "やま");
		myDatabase.createDataKetQua("水", "1", "みず");

		List<DapAn> list = myDatabase.getListDapAn();
		assertEquals(3, list.size());
		DapAn dapAn = list.get(1);
		assertEquals(Arrays.asList("山", "3", "やま"),
				Arrays.asList(dapAn.getNoiDung(), dapAn.getCauTraLoi(), dapAn.getDapAn()));
		assertEquals("水", list.get(2).getNoiDung());
		// Two of the three stored answers are "1", so two count as right while "3" does not.
		assertEquals(2, myDatabase.getSoCauTraLoiDung());

		// A question is stored first so that deleteTatCaCauHoi has something to remove.
		myDatabase.createDataCauHoi("1", "日", "にち", "つき", "ひと", "やま");
		myDatabase.deleteTatCaKetQuaTraLoi();
		myDatabase.deleteTatCaCauHoi();
		// Once emptied, both lists come back null rather than empty.
		assertNull(myDatabase.getListDapAn());
		assertNull(myDatabase.getListCauHoi());
		myDatabase.close();
	}

}
