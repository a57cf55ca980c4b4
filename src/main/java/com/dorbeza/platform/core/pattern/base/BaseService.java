package com.dorbeza.platform.core.pattern.base;

import com.dorbeza.platform.core.pattern.common.model.ManageColumns;
import com.dorbeza.platform.core.pattern.dao.DaoRepository;
import com.dorbeza.platform.core.pattern.inf.IBaseService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Entities given to insertEntity and updateEntity must implement ManageColumns, or the cast throws
 * ClassCastException.
 */
public class BaseService<T> implements IBaseService {

	@Autowired
	private DaoRepository<T> dao;

	// the service is a singleton: each request thread keeps its own user info
	private final ThreadLocal<Map<?, ?>> dto = new ThreadLocal<>();
	/**
	 * Unlike dto, this is an ordinary field shared by every thread using this instance.
	 */
	private String test;

	/**
	 * @method insertEntity
	 * @return entity
	 */
	public T insertEntity(T insertObj) {
		// The version starts at 1. Createtime and lastupdate come from separate Date calls and may
		// differ slightly. A null creator or modifier is taken from OPERATOR, an absent OPERATOR
		// gives "", and setUserInfo must have run on this thread first or dto.get() is null.
		ManageColumns mc = (ManageColumns) insertObj;
		mc.setVersion(1);
		mc.setCreatetime(new Date());
		mc.setLastupdate(new Date());
		if (mc.getCreator() == null) {
			mc.setCreator(Objects.toString(dto.get().get("OPERATOR"), ""));
		}
		if (mc.getModifier() == null) {
			mc.setModifier(Objects.toString(dto.get().get("OPERATOR"), ""));
		}
		return dao.saveEntity(insertObj);
	}

	/**
	 * 
	 * @method deleteById 
	 * @Description The
	 *             method deleteById is delete entity with PK.
	 * @param clazz
	 *            the entity calss
	 * @param pk
	 *            the entity PK value, data type is Object, example 1.if PK is
	 *            Java.lang data type,you need keywrod like
	 *            (Integer)7,(String)"STR"(Date)new Date(). 2.if PK is
	 *            UDT,example
	 *            (TestTablePk)"new TestTablePk("1","2","3").getId()"
	 **/
	public void deleteById(Class clazz, Object pk) {
		dao.deleteById(clazz, pk);
	}

	/**
	 * @method updateEntity sets the last update time and modifier, then
	 *         updates the entity.
	 */
	public T updateEntity(T updateObj) {
		// The version is left unchanged here. A null modifier needs setUserInfo on this thread, as
		// in insertEntity.
		ManageColumns mc = (ManageColumns) updateObj;
		mc.setLastupdate(new Date());
		if (mc.getModifier() == null) {
			mc.setModifier(Objects.toString(dto.get().get("OPERATOR"), ""));
		}
		return dao.updateEntity(updateObj);
	}

	/**
	 * 
	 * @method findById 
	 * @Description The
	 *             method findById is find entity with PK, and retrun single
	 *             entity instance
	 * @param clazz
	 *            the entity calss
	 * @param pk
	 *            the entity PK value, data type is Object, example 1.if PK is
	 *            Java.lang data type,you need keywrod like (Integer)7,(String)"STR"
	 *            (Date)new Date(). 2.if PK is UDT,example
	 *            (TestTablePk)"new TestTablePk("1","2","3").getId()"
	 **/
	public Object findById(Class clazz, Object pk) {
		return dao.findById(clazz, pk);
	}

	/**
	 * @method findBySQL this method compile sql and excute query and set data to map or
	 *         entity.
	 * @param sql
	 * @param params
	 *            input parameter
	 * @param setMapping
	 *            if set or query for db, if you using named sql try to change
	 *            and change set data mapping class, please use name like
	 *            [packagename].[classname], EXAMPLE: com.dorbeza.TestClass
	 * @return
	 */
	public List<T> findBySQL(String sql, Map<String, Object> params, String setMapping) {
		return dao.findBySQL(sql, params, setMapping);
	}

	/**
	 * @method findBySQL this method compile sql and excute query and set data to Map<>,
	 *         key and value.
	 * @param sql
	 * @param params
	 * @return
	 */
	public List<Map<String, Object>> findBySQL(String sql, Map<String, Object> params) {
		return dao.findBySQL(sql, params);
	}

	/**
	 * @method excuteSQL executes insert, update and delete sql and returns the
	 *         result of the execution.
	 */
	public int excuteSQL(String sql, Map<String, Object> params) {
		return dao.excuteSQL(sql, params);
	}

	@Override
	public void setUserInfo(Map<?, ?> dto) {
		// The value stays on the thread until replaced, since nothing here removes it.
		this.dto.set(dto);
	}

	@Override
	public Map<?, ?> getUserInfo() {
		return dto.get();
	}

	@Override
	public void setTest(String test) {
		this.test = test;
	}

	@Override
	public String getTest() {
		return test;
	}

}
