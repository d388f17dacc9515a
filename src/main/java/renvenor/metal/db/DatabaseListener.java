/*
 * Callbacks receive the record type, the action code, and either one record or an array.
 */
package renvenor.metal.db;

/**
 * 数据库变化监听；INIT 送来整个数组，其余动作送来单个记录
 */
public interface DatabaseListener {

	public void onUpdate(int dbtype, int dbAct, BasedataElement bde);

	public void onUpdate(int dbtype, int dbAct, BasedataElement[] bdes);
}
