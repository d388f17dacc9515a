/*
 * Cache layered over a wrapped DatabaseAbility, holding one Hashtable and one listener list per
 * type. Writes update the cache and notify listeners before delegating to the store, so listeners
 * see a change even if the store then returns false.
 */
package renvenor.metal.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import renvenor.metal.ability.DatabaseAbility;
import renvenor.metal.db.BasedataElement;
import renvenor.metal.db.DatabaseListener;

public class DataModule implements DatabaseAbility {

	DatabaseAbility _dba;

	Hashtable[] _cache;

	Vector[] _listener;

	/** types whose stored records have all been read into the cache */
	boolean[] _loaded = new boolean[9];

	/**
	 * Types run 0 to 8, and any other dbtype throws ArrayIndexOutOfBoundsException.
	 */
	public DataModule(DatabaseAbility dba) {
		_dba = dba;
		_cache = new Hashtable[9];
		_listener = new Vector[9];

		for (int i = 0; i < 9; i++) {
			_cache[i] = new Hashtable();
			_listener[i] = new Vector();
		}

	}

	public boolean add(int dbtype, BasedataElement newValue) {
		_cache[dbtype].put(newValue.getId(), newValue);
		notifyDbListener(dbtype, DatabaseAbility.ADD, newValue);
		return _dba.add(dbtype, newValue);
	}

	public boolean del(int dbtype, String elementKey) {
		// get may load the record from the store first. A key found in neither the cache nor the
		// store returns false, with no notification and no store delete.
		BasedataElement target = get(dbtype, elementKey);
		// 判断记录是否存在
		if (target != null) {
			_cache[dbtype].remove(elementKey);
			notifyDbListener(dbtype, DatabaseAbility.DEL, target);
			return _dba.del(dbtype, elementKey);
		}
		return false;
	}

	public boolean update(int dbtype, BasedataElement newValue) {
		_cache[dbtype].put(newValue.getId(), newValue);
		notifyDbListener(dbtype, DatabaseAbility.UPDATE, newValue);
		return _dba.update(dbtype, newValue);
	}

	/**
	 * A record found in the store is cached under the lookup key, whereas add and update key the
	 * cache by getId().
	 */
	public BasedataElement get(int dbtype, String elementKey) {

		BasedataElement target = (BasedataElement) _cache[dbtype]
				.get(elementKey);
		if (target == null) {
			target = _dba.get(dbtype, elementKey);
			if (target != null) {
				_cache[dbtype].put(elementKey, target);
			}
		}

		return target;
	}

	/**
	 * The first successful call per type copies the whole store into the cache. Later calls read
	 * only the cache, in Hashtable order. A null result from the store leaves the type unloaded,
	 * so the store is asked again next time.
	 */
	public BasedataElement[] getElements(int dbtype) {
		BasedataElement[] bdes = null;

		// The backing store is read once per type; after that the cache holds every record.
		if (_loaded[dbtype]) {
			Enumeration enu = _cache[dbtype].elements();
			int index = 0;
			bdes = new BasedataElement[_cache[dbtype].size()];
			while (enu.hasMoreElements() && index < bdes.length) {
				bdes[index++] = (BasedataElement) enu.nextElement();
			}

		} else if (bdes == null) {
			bdes = _dba.getElements(dbtype);
			if (bdes != null) {
				_loaded[dbtype] = true;
				for (int i = 0; i < bdes.length; i++) {
					_cache[dbtype].put(bdes[i].getId(), bdes[i]);
				}
			}
		}

		return bdes;
	}

	public void addListener(int dbtype, DatabaseListener dbl) {

		_listener[dbtype].addElement(dbl);
		BasedataElement[] bdes = this.getElements(dbtype);
		// The INIT broadcast reaches every listener of the type, so earlier listeners receive the
		// full set again, or null if the store returned none.
		notifyDbListener(dbtype, DatabaseAbility.INIT, bdes);

		return;

	}

	private void notifyDbListener(int dbtype, int dbAct, BasedataElement bde) {

		// A null single element is never broadcast, while the array form below passes even a null
		// array on.
		if (bde != null) {
			if (_listener[dbtype].size() > 0) {
				for (int i = 0; i < _listener[dbtype].size(); i++) {
					((DatabaseListener) _listener[dbtype].elementAt(i))
							.onUpdate(dbtype, dbAct, bde);
				}
			}
		}

		return;

	}

	private void notifyDbListener(int dbtype, int dbAct,
			BasedataElement[] bdes) {

		if (_listener[dbtype].size() > 0) {

			for (int i = 0; i < _listener[dbtype].size(); i++) {

				((DatabaseListener) _listener[dbtype].elementAt(i)).onUpdate(
						dbtype, dbAct, bdes);
			}

			return;
		}

		return;
	}
}
