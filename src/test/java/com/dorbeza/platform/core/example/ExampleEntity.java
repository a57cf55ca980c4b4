/*
 * Sample JPA entity for TBEXAMPLE, with ID and NAME plus the audit columns inherited from
 * ManageColumns. Its SqlResultSetMapping is named after the class, so native queries can map rows
 * back to this type by that name.
 */
package com.dorbeza.platform.core.example;

import com.dorbeza.platform.core.pattern.common.model.ManageColumns;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.EntityResult;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SqlResultSetMapping;
import jakarta.persistence.Table;

/**
 * Example of a caller's entity: its table TBEXAMPLE is made by Hibernate.
 */
@Entity
@Table(name = "TBEXAMPLE")
@SqlResultSetMapping(name = "com.dorbeza.platform.core.example.ExampleEntity", entities = @EntityResult(entityClass = ExampleEntity.class))
public class ExampleEntity extends ManageColumns {
	/**
	 * IDENTITY leaves id null until the insert runs, then sets the key the database generated.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private Long id;
	@Column(name = "NAME")
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
