/*
 * Holds the audit columns for entities. As a mapped superclass it has no table of its own; its
 * five columns go into each subclass's table, as TBEXAMPLE gets them for ExampleEntity. The
 * example tests see createtime equal to lastupdate after an insert. After an update they see
 * createtime and creator kept while lastupdate moves later.
 */
package com.dorbeza.platform.core.pattern.common.model;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.util.Date;

/**
 * 管理欄位，所有 Entity 皆繼承此類別，由 BaseService 新增及修改時填入
 */
@MappedSuperclass
public class ManageColumns {
	@Column(name = "VERSION")
	private Integer version;
	@Column(name = "CREATETIME")
	private Date createtime;
	@Column(name = "LASTUPDATE")
	private Date lastupdate;
	@Column(name = "CREATOR")
	private String creator;
	@Column(name = "MODIFIER")
	private String modifier;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getLastupdate() {
		return lastupdate;
	}

	public void setLastupdate(Date lastupdate) {
		this.lastupdate = lastupdate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}
}
