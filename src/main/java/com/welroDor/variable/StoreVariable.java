package com.welroDor.variable;

import java.util.concurrent.ConcurrentHashMap;

public class StoreVariable {
	
	public ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

	public void storeVariable(String variableName, String value) {

		// The latest value stored under a name replaces any earlier one.
		this.map.put(variableName, value);
	}

	public String getVariable(String variableName) {

		return this.map.get(variableName);
	}

}
