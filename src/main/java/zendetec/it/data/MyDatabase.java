/*
 * Stores quiz questions, answer results, high scores, kanji and kanji examples in one SQLite file
 * with five tables. A caller constructs it with a Context, calls open() before any insert or
 * query, and calls close() when done. The database handle and context are static, so every
 * instance uses whichever handle was opened last. Insert methods copy their arguments into
 * ContentValues; readers run raw queries and copy cursor rows into item objects, and the list and
 * detail readers return null instead of an empty result. OpenHelper builds the schema on first
 * open and rebuilds it, empty, when the version rises.
 */
package zendetec.it.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import zendetec.it.item.DapAn;
import zendetec.it.item.ItemCauHoi;
import zendetec.it.item.ItemKanji;

public class MyDatabase {
public static final String COLUMN_CAUHOI_ID = "_idCauHoi";
public static final String COLUMN_CAUHOI_NOIDUNG = "NoiDung";
public static final String COLUMN_CAUHOI_DAPANDUNG = "DapAnDung";
public static final String COLUMN_CAUHOI_DAPAN2 = "DapAn2";
public static final String COLUMN_CAUHOI_DAPAN3 = "DapAn3";
public static final String COLUMN_CAUHOI_DAPAN4 = "DapAn4";

public static final String COLUMN_KETQUA_ID = "_idKetQua";
public static final String COLUMN_KETQUA_NOIDUNG = "CauHoi";
public static final String COLUMN_KETQUA_CAUTRALOI = "KetQuaDaChon";
public static final String COLUMN_KETQUA_DAPAN = "DapAn";

public static final String COLUMN_DIEMCAO_ID = "_idDiemCao";
public static final String COLUMN_DIEMCAO_HOTEN = "HoTen";
public static final String COLUMN_DIEMCAO_DIEMSO = "DiemSo";
public static final String COLUMN_DIEMCAO_THOIGIAN = "ThoiGian";

public static final String COLUMN_K_ID = "_id";
public static final String COLUMN_K_CHUKANJI = "ChuKanji";
public static final String COLUMN_K_YNGHIA = "YNghia";
public static final String COLUMN_K_AMKUNG = "AmKung";
public static final String COLUMN_K_AMON = "AmOn";

public static final String COLUMN_VD_ID = "_idViDu";
public static final String COLUMN_VD_NOIDUNGVIDU = "ViDu";
public static final String COLUMN_VD_CACHDOC = "CachDoc";
public static final String COLUMN_VD_NGHIA = "Nghia";
public static final String COLUMN_VD_LOAI = "Loai";

/**
 * File name handed to SQLiteOpenHelper; a different name opens a separate, empty database.
 */
private static final String DATABASE_NAME = "Arial.tff";
/**
 * Raising this runs onUpgrade on the next open, which deletes all stored data.
 */
private static final int DATABASE_VERSION = 1;

private static final String TABLE_CAUHOI = "CauHoiTongHop";
private static final String TABLE_KETQUA = "KetQua";
private static final String TABLE_DIEMCAO = "DiemCao";
private static final String TABLE_KANJI = "K";
private static final String TABLE_VIDU = "VD";

private OpenHelper openHelper;
/**
 * Static, so open() on any instance replaces the handle that all instances query through.
 */
private static SQLiteDatabase db;
/**
 * Also static: the most recent constructor call decides which Context the next open() uses.
 */
private static Context context;

public MyDatabase(Context context) {
    MyDatabase.context = context;
}

/**
 * Builds a new helper on each call. getWritableDatabase creates the file and runs onCreate on
 * first use, and throws if the database cannot be opened for writing.
 */
public MyDatabase open() throws SQLException {
    openHelper = new OpenHelper(context);
    db = openHelper.getWritableDatabase();
    return this;
}

/**
 * Calling this before open() fails, because openHelper is set only there.
 */
public void close() {
    openHelper.close();
}

/**
 * The id goes into an INTEGER PRIMARY KEY column, so numeric text is stored as an integer and a
 * repeated id makes insert return -1.
 */
public long createDataCauHoi(String id, String noiDung, String dapAnDung,
	String dapAn2, String dapAn3, String dapAn4) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_CAUHOI_ID, id);
    cv.put(COLUMN_CAUHOI_NOIDUNG, noiDung);
    cv.put(COLUMN_CAUHOI_DAPANDUNG, dapAnDung);
    cv.put(COLUMN_CAUHOI_DAPAN2, dapAn2);
    cv.put(COLUMN_CAUHOI_DAPAN3, dapAn3);
    cv.put(COLUMN_CAUHOI_DAPAN4, dapAn4);

    return db.insert(TABLE_CAUHOI, null, cv);
}

/**
 * No id is given, so SQLite assigns the next rowid; getListDapAn sorts on it to return results in
 * insertion order.
 */
public long createDataKetQua(String cauHoi, String ketQuaDaChon, String dapAn) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_KETQUA_NOIDUNG, cauHoi);
    // The column has INTEGER affinity, so text such as 1 is stored as the number 1, which
    // getSoCauTraLoiDung counts.
    cv.put(COLUMN_KETQUA_CAUTRALOI, ketQuaDaChon);
    cv.put(COLUMN_KETQUA_DAPAN, dapAn);

    return db.insert(TABLE_KETQUA, null, cv);
}

public long createDataDiemCao(String hoTen, String diemSo, String thoiGian) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_DIEMCAO_HOTEN, hoTen);
    cv.put(COLUMN_DIEMCAO_DIEMSO, diemSo);
    cv.put(COLUMN_DIEMCAO_THOIGIAN, thoiGian);

    return db.insert(TABLE_DIEMCAO, null, cv);
}

public long createDataKanji(String id, String chuKanji, String yNghia,
	String amKung, String amOn) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_K_ID, id);
    cv.put(COLUMN_K_CHUKANJI, chuKanji);
    cv.put(COLUMN_K_YNGHIA, yNghia);
    cv.put(COLUMN_K_AMKUNG, amKung);
    cv.put(COLUMN_K_AMON, amOn);

    return db.insert(TABLE_KANJI, null, cv);
}

public long createDataViDu(String id, String viDu, String cachDoc,
	String nghia, String loai) {
    ContentValues cv = new ContentValues();
    cv.put(COLUMN_VD_ID, id);
    cv.put(COLUMN_VD_NOIDUNGVIDU, viDu);
    cv.put(COLUMN_VD_CACHDOC, cachDoc);
    cv.put(COLUMN_VD_NGHIA, nghia);
    cv.put(COLUMN_VD_LOAI, loai);

    return db.insert(TABLE_VIDU, null, cv);
}

/**
 * Fills only the id and character of each item. It returns null, not an empty list, for an empty
 * table, and with no ORDER BY the row order is not guaranteed.
 */
public List<ItemKanji> getListKanji() {
    List<ItemKanji> listKanji = new ArrayList<ItemKanji>();

    Cursor c = db.rawQuery("select * from " + TABLE_KANJI, null);

    if (c.getCount() < 1) {
	c.close();
	return null;
    } else {
	int cId = c.getColumnIndex(COLUMN_K_ID);
	int cChuKanji = c.getColumnIndex(COLUMN_K_CHUKANJI);

	c.moveToFirst();
	while (!c.isAfterLast()) {
	    Log.v("", "-------------");
	    Log.v("", c.getString(cId));
	    Log.v("", c.getString(cChuKanji));
	    ItemKanji itemKanji = new ItemKanji();
	    itemKanji.setId(c.getString(cId));
	    itemKanji.setChuKanji(c.getString(cChuKanji));
	    listKanji.add(itemKanji);

	    c.moveToNext();
	}

	c.close();
	return listKanji;
    }
}

/**
 * Needs two hits: the kanji row by key, then every example row sharing that id. A kanji with no
 * example rows also yields null, even though its own row exists.
 */
public ItemKanji getDetailKanji(String id) {
    ItemKanji itemKanji = new ItemKanji();

    // a null id matches no row
    if (id == null) {
	return null;
    }

    // The id is bound as a parameter, so its text is never parsed as SQL.
    Cursor c = db.rawQuery("select * from " + TABLE_KANJI + " WHERE "
	    + COLUMN_K_ID + " = ?", new String[] { id });

    if (c.getCount() < 1) {
	c.close();
	return null;
    } else {
	int cChuKanji = c.getColumnIndex(COLUMN_K_CHUKANJI);
	int cYNghia = c.getColumnIndex(COLUMN_K_YNGHIA);
	int cAmKung = c.getColumnIndex(COLUMN_K_AMKUNG);
	int cAmOn = c.getColumnIndex(COLUMN_K_AMON);

	// The primary key allows at most one row, so only the first is read.
	c.moveToFirst();
	itemKanji.setChuKanji(c.getString(cChuKanji));
	itemKanji.setyNghia(c.getString(cYNghia));
	itemKanji.setAmKung(c.getString(cAmKung));
	itemKanji.setAmOn(c.getString(cAmOn));
	c.close();

    }

    c = db.rawQuery("select * from " + TABLE_VIDU + " WHERE "
	    + COLUMN_VD_ID + " = ?", new String[] { id });

    if (c.getCount() < 1) {
	c.close();
	return null;
    } else {
	int cViDu = c.getColumnIndex(COLUMN_VD_NOIDUNGVIDU);
	int cCachDoc = c.getColumnIndex(COLUMN_VD_CACHDOC);
	int cNghia = c.getColumnIndex(COLUMN_VD_NGHIA);
	int cLoai = c.getColumnIndex(COLUMN_VD_LOAI);

	// These are four parallel lists, where index i in each comes from the same example row; two
	// rows give four lists of size 2.
	List<String> listViDu = new ArrayList<String>();
	List<String> listCachDoc = new ArrayList<String>();
	List<String> listNghia = new ArrayList<String>();
	List<String> listLoai = new ArrayList<String>();

	c.moveToFirst();
	while (!c.isAfterLast()) {
	    listViDu.add(c.getString(cViDu));
	    listCachDoc.add(c.getString(cCachDoc));
	    listNghia.add(c.getString(cNghia));
	    listLoai.add(c.getString(cLoai));

	    c.moveToNext();
	}

	c.close();

	itemKanji.setViDu(listViDu);
	itemKanji.setCachDoc(listCachDoc);
	itemKanji.setNghiaViDu(listNghia);
	itemKanji.setLoai(listLoai);

	return itemKanji;
    }
}

/**
 * Ids are stored as integers, so the sort is numeric: 2 comes before 10.
 */
public List<ItemCauHoi> getListCauHoi() {
    List<ItemCauHoi> listItemCauHoi = new ArrayList<ItemCauHoi>();

    Cursor c = db.rawQuery("select * from " + TABLE_CAUHOI + " ORDER BY "
	    + COLUMN_CAUHOI_ID + " ASC", null);

    if (c.getCount() < 1) {
	c.close();
	return null;
    } else {
	int cId = c.getColumnIndex(COLUMN_CAUHOI_ID);
	int cNoiDung = c.getColumnIndex(COLUMN_CAUHOI_NOIDUNG);
	int cDapAnDung = c.getColumnIndex(COLUMN_CAUHOI_DAPANDUNG);
	int cDapAn2 = c.getColumnIndex(COLUMN_CAUHOI_DAPAN2);
	int cDapAn3 = c.getColumnIndex(COLUMN_CAUHOI_DAPAN3);
	int cDapAn4 = c.getColumnIndex(COLUMN_CAUHOI_DAPAN4);

	c.moveToFirst();
	while (!c.isAfterLast()) {
	    ItemCauHoi itemCauHoi = new ItemCauHoi();
	    itemCauHoi.setId(c.getString(cId));
	    itemCauHoi.setCauHoi(c.getString(cNoiDung));
	    itemCauHoi.setDapAnDung(c.getString(cDapAnDung));
	    itemCauHoi.setDapAn2(c.getString(cDapAn2));
	    itemCauHoi.setDapAn3(c.getString(cDapAn3));
	    itemCauHoi.setDapAn4(c.getString(cDapAn4));

	    listItemCauHoi.add(itemCauHoi);

	    c.moveToNext();
	}

	c.close();
	return listItemCauHoi;
    }
}

public List<DapAn> getListDapAn() {
    List<DapAn> listItemDapAn = new ArrayList<DapAn>();

    Cursor c = db.rawQuery("select * from " + TABLE_KETQUA + " ORDER BY "
	    + COLUMN_KETQUA_ID + " ASC", null);

    if (c.getCount() < 1) {
	c.close();
	return null;
    } else {
	int cCauHoi = c.getColumnIndex(COLUMN_KETQUA_NOIDUNG);
	int cKetQuaDaChon = c.getColumnIndex(COLUMN_KETQUA_CAUTRALOI);
	int cDapAn = c.getColumnIndex(COLUMN_KETQUA_DAPAN);

	c.moveToFirst();
	while (!c.isAfterLast()) {
	    DapAn itemDapAn = new DapAn();
	    itemDapAn.setNoiDung(c.getString(cCauHoi));
	    itemDapAn.setCauTraLoi(c.getString(cKetQuaDaChon));
	    itemDapAn.setDapAn(c.getString(cDapAn));

	    listItemDapAn.add(itemDapAn);

	    c.moveToNext();
	}

	c.close();
	return listItemDapAn;
    }
}

/**
 * Counts rows by fetching them and taking the cursor size; 10 stored results with 7 marked 1 give
 * 7.
 */
public int getSoCauTraLoiDung() {
    Cursor c = db.rawQuery("select * from " + TABLE_KETQUA
	    + " WHERE KetQuaDaChon = 1", null);
    int result = 0;
    if (c != null) {
	result = c.getCount();
    }

    c.close();

    return result;
}

/**
 * A null where clause removes every question row but keeps the table.
 */
public void deleteTatCaCauHoi() {
    db.delete(TABLE_CAUHOI, null, null);

}

/**
 * Clears all results. The key has no AUTOINCREMENT, so new results start again at rowid 1.
 */
public void deleteTatCaKetQuaTraLoi() {
    db.delete(TABLE_KETQUA, null, null);
}

private static class OpenHelper extends SQLiteOpenHelper {

    public OpenHelper(Context context) {
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
	// _idCauHoi as INTEGER PRIMARY KEY aliases the rowid, so ids must be whole numbers or the
	// insert is rejected.
	db.execSQL("CREATE TABLE " + TABLE_CAUHOI + " (" + COLUMN_CAUHOI_ID
		+ " INTEGER PRIMARY KEY, " + COLUMN_CAUHOI_NOIDUNG + " TEXT, "
		+ COLUMN_CAUHOI_DAPANDUNG + " TEXT, " + COLUMN_CAUHOI_DAPAN2
		+ " TEXT, " + COLUMN_CAUHOI_DAPAN3 + " TEXT, "
		+ COLUMN_CAUHOI_DAPAN4 + " TEXT" + ");");

	db.execSQL("CREATE TABLE " + TABLE_KETQUA + " (" + COLUMN_KETQUA_ID
		+ " INTEGER PRIMARY KEY, " + COLUMN_KETQUA_NOIDUNG + " TEXT, "
		+ COLUMN_KETQUA_CAUTRALOI + " INTEGER, " + COLUMN_KETQUA_DAPAN
		+ " TEXT" + ");");

	db.execSQL("CREATE TABLE " + TABLE_DIEMCAO + " (" + COLUMN_DIEMCAO_ID
		+ " INTEGER PRIMARY KEY, " + COLUMN_DIEMCAO_HOTEN + " TEXT, "
		+ COLUMN_DIEMCAO_DIEMSO + " INTEGER, "
		+ COLUMN_DIEMCAO_THOIGIAN + " TEXT" + ");");

	// The kanji id is a TEXT key, so ids compare and sort as strings.
	db.execSQL("CREATE TABLE " + TABLE_KANJI + " (" + COLUMN_K_ID
		+ " TEXT PRIMARY KEY, " + COLUMN_K_CHUKANJI + " TEXT, "
		+ COLUMN_K_YNGHIA + " TEXT, " + COLUMN_K_AMKUNG + " TEXT, "
		+ COLUMN_K_AMON + " TEXT" + ");");

	// No key here: _idViDu repeats the kanji id once per example row, and duplicate rows are
	// allowed.
	db.execSQL("CREATE TABLE " + TABLE_VIDU + " (" + COLUMN_VD_ID
		+ " TEXT, " + COLUMN_VD_NOIDUNGVIDU + " TEXT, "
		+ COLUMN_VD_CACHDOC + " TEXT, " + COLUMN_VD_NGHIA + " TEXT, "
		+ COLUMN_VD_LOAI + " TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	// Drops every table, including downloaded kanji and saved results, then rebuilds the empty
	// schema. No table references another, so the drop order does not matter.
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_CAUHOI);
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_KETQUA);
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_DIEMCAO);
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_KANJI);
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDU);
	onCreate(db);
    }

}
}
