package com.welroDor.variable;

import java.util.concurrent.ConcurrentHashMap;

public class StoreVariable {
	
	public ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

	public void storeVariable(String variableName, String value) {

		// Only the first value stored under a name is kept; later calls with the same name are
		// ignored.
		this.map.putIfAbsent(variableName, value);
	}

	public String getVariable(String variableName) {

		return this.map.get(variableName);
	}

}
