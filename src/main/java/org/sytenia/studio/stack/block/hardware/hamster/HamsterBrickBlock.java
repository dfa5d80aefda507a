package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.block.hardware.HardwareBrickBlock;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.value.Value;
import org.xmlpull.v1.XmlPullParser;

/**
 * Base for Hamster statement blocks, adding how parameters are loaded from project XML.
 */
public abstract class HamsterBrickBlock extends HardwareBrickBlock {
	protected HamsterBrickBlock(Context context, int category, int[] labelIds) {
		super(context, category, labelIds, HamsterResourceProvider.getInstance());
	}

	protected HamsterBrickBlock(HamsterBrickBlock origin) {
		super(origin);
	}
	
	protected BaseHardware getRobot() {
		return (BaseHardware) super.findHardware();
	}
	
	@Override
	protected HardwareItem findHardware() {
		return getRobot();
	}
	
	/**
	 * Reads one parameter element. Without xsi:type the element is read into the existing value at
	 * index. With it, the type names a class (':' in place of '.'), and only DataBlock classes are
	 * built through their Context constructor and set as the input. Exceptions are logged and skipped, and
	 * index + 1 is always returned so later parameters keep their positions.
	 */
	@Override
	protected int loadDataChild(Context context, XmlPullParser parser,
			StackProject project, BlockContainer parentBlockList, int index) {
		String type = parser.getAttributeValue("http://www.w3.org/2001/XMLSchema-instance", "type");
		
		try {
		    if (type == null) {
		    	Value innerValue = getParamInfo(index);
		    	if (innerValue != null) {
		    		readChild(context, parser, project, parentBlockList, innerValue);
		    	}
		    } else {
		    	Class<?> klass = Class.forName(type.replace(':', '.'));
		    	
		    	// only block classes may be created from a project file
		    	if (DataBlock.class.isAssignableFrom(klass)) {
		    		Constructor<?> constructor = klass.getConstructor(Context.class);
		    		Object object = constructor.newInstance(context);
		    		
		    		if (object instanceof DataBlock) {
		    			DataBlock block = (DataBlock) object;
		    			
		    			setInput(index, block);
		    			block.readXml(context, parser, project, parentBlockList);
		    		}
		    	}
		    }
		} catch (Exception e) {
			Log.w("HamsterBrickBlock", "Failed to load parameter " + index + " of type " + type, e);
		}
		
		return index + 1;
	}
	
	/**
	 * Default reader hands the element to the value. Subclasses override it to translate older
	 * file formats.
	 */
	protected void readChild(Context context, XmlPullParser parser,
			StackProject project, BlockContainer parentBlockList, DataHandler handler) {
		handler.readXml(context, parser, project, parentBlockList);
	}
}
