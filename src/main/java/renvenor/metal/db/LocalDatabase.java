/*
 * Stores each record as a Java-serialized blob in one SQLite table whose key is the pair of dbtype
 * and the record's getId. Writes go through add, which replaces any row with the same pair, and
 * reads deserialize blobs back into records through query.
 */
package renvenor.metal.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import renvenor.metal.ability.DatabaseAbility;

/**
 * 应用的数据库：每个 dbtype 与键一条记录，保存在设备的 SQLite 中
 */
public class LocalDatabase extends SQLiteOpenHelper implements DatabaseAbility {

	private static final String TABLE = "element";

	private static final String WHERE = "dbtype = ? AND id = ?";

	public LocalDatabase(Context context) {
		super(context, "iqtest.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		// The composite primary key allows only one row per type and id, which is what lets add
		// replace rows with CONFLICT_REPLACE.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (dbtype INTEGER, id TEXT, data BLOB, PRIMARY KEY (dbtype, id))");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** stores the element, replacing one under the same type and key */
	public boolean add(int dbtype, BasedataElement newElement) {
		ContentValues values = new ContentValues();
		values.put("dbtype", dbtype);
		values.put("id", newElement.getId());
		values.put("data", toBytes(newElement));
		// Returns false only when the insert reports -1.
		return getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE) != -1;
	}

	public boolean del(int dbtype, String elementKey) {
		// Returns true only if a row was actually removed, so deleting the same key a second time
		// gives false.
		return getWritableDatabase().delete(TABLE, WHERE,
				new String[] { String.valueOf(dbtype), elementKey }) > 0;
	}

	public boolean update(int dbtype, BasedataElement newValue) {
		// Update is the same as add, so it also inserts a record that was missing.
		return add(dbtype, newValue);
	}

	public BasedataElement get(int dbtype, String elementKey) {
		BasedataElement[] found = query(WHERE, new String[] {
				String.valueOf(dbtype), elementKey });
		// Returns null when no row has this type and key.
		return found.length == 0 ? null : found[0];
	}

	public BasedataElement[] getElements(int dbtype) {
		return query("dbtype = ?", new String[] { String.valueOf(dbtype) });
	}

	private BasedataElement[] query(String where, String[] args) {
		Vector found = new Vector();
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "data" },
				where, args, null, null, null);
		try {
			// Every matching row is deserialized, and the rows are returned in cursor order.
			while (c.moveToNext()) {
				found.addElement(fromBytes(c.getBlob(0)));
			}
		} finally {
			c.close();
		}
		BasedataElement[] elements = new BasedataElement[found.size()];
		found.copyInto(elements);
		return elements;
	}

	private static byte[] toBytes(BasedataElement element) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(element);
			out.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			// A serialization failure surfaces as an unchecked IllegalStateException, so callers
			// see no checked exception.
			throw new IllegalStateException(e);
		}
	}

	private static BasedataElement fromBytes(byte[] data) {
		try {
			return (BasedataElement) new ObjectInputStream(
					new ByteArrayInputStream(data)).readObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
