/*
 * Keeps one static list of five HardwareSettings objects, built on first use, and looks entries up
 * by robot code or applies saved preferences to each. getTypes() creates and caches the list;
 * reset() drops it, so the next call builds new instances and loses preferences applied to the old
 * ones.
 */
package org.sytenia.studio.stack.hardware;

import android.content.SharedPreferences;

import java.util.ArrayList;

public final class HardwareRegistry {
	
	private static ArrayList cachedTypes;
	
	
	/**
	 * Maps a code to a fixed list index: 0x204 to 0, 0x20E to 1, 0x209 to 2, 0x205 to 3, 0x207 to
	 * 4; any other code returns null.
	 */
	public static HardwareSettings findByCode(int robotCode) {
		HardwareSettings settings = null;
		
		switch(robotCode) {
			case 0x204:
				settings = (HardwareSettings)getTypes().get(0);
				break;
			case 0x205:
				settings = (HardwareSettings)getTypes().get(3);
				break;
			case 0x207:
				settings = (HardwareSettings)getTypes().get(4);
				break;
			case 0x209:
				settings = (HardwareSettings)getTypes().get(2);
				break;
			case 0x20E:
				settings = (HardwareSettings)getTypes().get(1);
				break;
		}
		
		return settings;
	}
	
	public static void reset() {
		if(cachedTypes != null) {
			cachedTypes.clear();
			cachedTypes = null;
		}
	}
	
	/**
	 * Builds the list first if needed, then passes the same preferences to every entry in list
	 * order.
	 */
	public static void loadPreferences(SharedPreferences preferences) {
		ArrayList types = getTypes();
		
		for(int i = 0, count = types.size(); i < count; i++) {
			HardwareSettings type = (HardwareSettings)types.get(i);
			
			type.applyPreferences(preferences);
		}
	}
	
	/**
	 * The add order fixes the indices findByCode relies on; reordering or inserting entries
	 * changes which settings each code returns.
	 */
	public static ArrayList getTypes() {
		ArrayList types = cachedTypes;
		
		if(types == null) {
			types = new ArrayList();
			
			cachedTypes = types;
			
			types.add(new HamsterDefaults());
			types.add(new MotorHardware());
			types.add(new TurtleDefaultValues());
			types.add(new AlbertSchoolDefaults());
			types.add(new AlbertUoDefaults());
		}
		
		return types;
	}
	
}
