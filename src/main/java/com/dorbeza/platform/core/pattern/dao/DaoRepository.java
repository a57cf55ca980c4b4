/*
 * Generic data-access bean for entity type T. It saves, merges, finds and deletes entities through
 * the Hibernate Session unwrapped from the injected EntityManager, and runs native SQL with named
 * parameters. Every public method is @Transactional, so each call runs inside a transaction and
 * that transaction's session does the work. Each query binds every params entry by name, and a
 * null map binds nothing.
 */
package com.dorbeza.platform.core.pattern.dao;

import com.dorbeza.platform.core.pattern.common.utils.ConvertUtil;

import jakarta.persistence.EntityManager;
import jakarta.persistence.PersistenceContext;
import jakarta.persistence.Query;
import jakarta.persistence.Tuple;
import jakarta.transaction.Transactional;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
public class DaoRepository<T> {

	@PersistenceContext
	private EntityManager entityManager;

	private Session getSession() {
		// the session of the transaction that @Transactional opened
		return entityManager.unwrap(Session.class);
	}

	@Transactional
	public T saveEntity(T insertObj) {
		getSession().persist(insertObj);
		return insertObj;
	}

	@Transactional
	public void deleteById(Class<T> clazz, Object pk) {
		getSession().remove(getSession().find(clazz, pk));
	}

	@Transactional
	public T updateEntity(T updateObj) {
		// When updateObj is detached, merge copies its state onto a managed instance that is not
		// returned here, so the caller gets back its own object.
		getSession().merge(updateObj);
		return updateObj;
	}

	@Transactional
	public T findById(Class<T> clazz, Object pk) {
		return getSession().find(clazz, pk);
	}
	
	/**
	 * 使用SQL查詢返回對應model
	 */	
	@Transactional
	public List<T> findBySQL(String sql, Map<String, Object> params, String setMapping) {
		// setMapping names a @SqlResultSetMapping that tells JPA how to turn each row into the
		// result type.
		Query q = entityManager.createNativeQuery(sql, setMapping);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				q.setParameter(entry.getKey(), entry.getValue());
			}
		}
		return q.getResultList();
	}
		
	/**
	 * 使用SQL查詢直接回覆map
	 */
	@Transactional
	public List<Map<String, Object>> findBySQL(String sql, Map<String, Object> params) {
		Query q = entityManager.createNativeQuery(sql, Tuple.class);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				q.setParameter(entry.getKey(), entry.getValue());
			}
		}
		List<Tuple> results = q.getResultList();
		// Tuple rows keep each column's alias, so the rows can be handed to ConvertUtil._toMap to
		// build the returned list of maps.
		return ConvertUtil._toMap(results);
	}
	
	/**
	 * 使用SQL新增,修改,刪除
	 */
	@Transactional
	public int excuteSQL(String sql, Map<String, Object> params) {
		Query q = entityManager.createNativeQuery(sql);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				q.setParameter(entry.getKey(), entry.getValue());
			}
		}
		// Returns the number of rows the statement changed.
		return q.executeUpdate();
	}
	

}
