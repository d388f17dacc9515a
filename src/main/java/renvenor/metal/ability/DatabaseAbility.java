/*
 * Contract for a typed record store: an int dbtype picks the table and a string key picks the
 * record. INIT, ADD, DEL and UPDATE are action codes that DataModule passes to its listeners.
 */
package renvenor.metal.ability;

import renvenor.metal.db.BasedataElement;

/**
 * 数据库支持接口，定义数据库的增，删，改，查接口
 * 
 */
public interface DatabaseAbility
{

	public static final int INIT = 0;
	public static final int ADD = 1;
	public static final int DEL = 2;
	public static final int UPDATE = 3;

	public boolean add(int dbtype, BasedataElement newElement);

	public boolean del(int dbtype, String elementKey);

	public boolean update(int dbtype, BasedataElement newValue);

	public BasedataElement get(int dbtype, String elementKey);

	public BasedataElement[] getElements(int dbtype);
}
