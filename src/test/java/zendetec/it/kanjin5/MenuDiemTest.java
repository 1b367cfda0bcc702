/*
 * Drives MenuDiem through the launcher against the data server's three questions. It covers
 * answering all of them, saving a score, and the offline start. Answers are picked by their text
 * because MenuDiem shuffles the buttons on every question.
 */
package zendetec.it.kanjin5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zendetec.it.data.MyDatabase;
import zendetec.it.dialog.DialogConnectInternetFailed;

@RunWith(RobolectricTestRunner.class)
public class MenuDiemTest extends WithDataServer {

	/**
	 * The four answer buttons in screen order; their texts are searched to find the wanted answer.
	 */
	private static final int[] ANSWERS = { R.id.btnDapAn1, R.id.btnDapAn2, R.id.btnDapAn3,
			R.id.btnDapAn4 };

	private static String text(MenuDiem menuDiem, int id) {
		return ((TextView) menuDiem.findViewById(id)).getText().toString();
	}

	/** Taps the answer button that shows this text. */
	private static void answer(MenuDiem menuDiem, String question, String dapAn) {
		// Fails at once if the screen shows a different question than expected.
		assertEquals(question, text(menuDiem, R.id.tvCauHoi));
		for (int id : ANSWERS) {
			if (text(menuDiem, id).equals(dapAn)) {
				menuDiem.findViewById(id).performClick();
				return;
			}
		}
		throw new AssertionError(dapAn + " is not among the answers");
	}

	private static long diemCaoRows(MenuDiem menuDiem) {
		// Opens the app's database file directly by its name, read-only, to count saved scores
		// without going through MyDatabase.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(menuDiem.getDatabasePath("Arial.tff")
				.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		long rows = DatabaseUtils.queryNumEntries(db, "DiemCao");
		db.close();
		return rows;
	}

	private static MenuDiem answerAll() {
		MenuDiem menuDiem = openFromStart(R.id.ivTestKanji, MenuDiem.class);
		answer(menuDiem, "日", "にち");
		// かわ is one of the wrong answers for 山, so this run scores 2 out of 3.
		answer(menuDiem, "山", "かわ");
		answer(menuDiem, "水", "みず");
		return menuDiem;
	}

	@Test
	public void testKanjiScoresTheAnswersAndReviewsThem() {
		assertEquals("Score: 2 / 3\n日: right, answer にち\n山: wrong, answer やま\n水: right, answer みず",
				text(answerAll(), R.id.tvKetQua));
	}

	@Test
	public void savingNeedsAName() {
		MenuDiem menuDiem = answerAll();
		EditText etHoTen = (EditText) menuDiem.findViewById(R.id.etHoTen);
		Button btnLuuDiem = (Button) menuDiem.findViewById(R.id.btnLuuDiem);
		btnLuuDiem.performClick();
		// With an empty name the field gets an error and no row is saved.
		assertNotNull(etHoTen.getError());
		assertEquals(0, diemCaoRows(menuDiem));

		etHoTen.setText("Lan");
		btnLuuDiem.performClick();
		assertEquals(1, diemCaoRows(menuDiem));
	}

	@Test
	public void offlineAsksTheStoredQuestionsOrSaysThereAreNone() {
		offline();
		MenuDiem menuDiem = openFromStart(R.id.ivTestKanji, MenuDiem.class);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DialogConnectInternetFailed);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		menuDiem.finish();

		// Storing one question while still offline lets the next start ask it instead of showing
		// the dialog.
		new MyDatabase(menuDiem).open().createDataCauHoi("1", "日", "にち", "つき", "ひと", "やま");
		answer(openFromStart(R.id.ivTestKanji, MenuDiem.class), "日", "にち");
	}

}
