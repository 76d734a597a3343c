/*
 * Wraps a list of City, created empty so cities starts non-null.
 */
package com.dorrivik.tcmj.bean;

import java.util.ArrayList;
import java.util.List;

public class CityModel {

	public List<City> cities = new ArrayList<>();


}
