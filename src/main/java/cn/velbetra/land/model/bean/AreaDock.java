/*
 * Lowest area level: an id and name inherited from AreaBase plus an optional link up to its
 * AreaCity, which only the three-argument constructor or setCity fill.
 */
package cn.velbetra.land.model.bean;

import java.io.Serializable;

public class AreaDock extends AreaBase implements Serializable {

	private AreaCity mCity;

	public AreaDock(){

	}

	public AreaDock(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public AreaDock(int id, String name,AreaCity mCity) {
		this.id = id;
		this.name = name;
		this.mCity = mCity;
	}

	public AreaCity getCity() {
		return mCity;
	}

	public void setCity(AreaCity mCity) {
		this.mCity = mCity;
	}

	/**
	 * Prints only id and name; the city link is omitted.
	 */
	@Override
	public String toString() {
		return "AreaDock{" +
				"id=" + id +
				", name='" + name + '\'' +
				'}';
	}
}
