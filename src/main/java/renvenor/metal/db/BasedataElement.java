package renvenor.metal.db;

import java.io.Serializable;

/**
 * 数据库记录：getId 是记录在其 dbtype 下的键
 */
public interface BasedataElement extends Serializable {

	public String getId();
}
